/*
 * One tag on a location, with an optional type, a last-use time, use counters, metadata and user
 * data.
 */
package com.dorrabex.qualaza.car_finder.domain.models

data class HereTag(
    val type: HereType? = null,
    val lastUsage: String,
    val useFrequency: Int = 0,
    val rank: Int = 0,
    val metadata: HereMetadata,
    val userData: Map<String, String>? = emptyMap()
)
