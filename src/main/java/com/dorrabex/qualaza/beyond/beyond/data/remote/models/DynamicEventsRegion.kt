/*
 * Enumerates world regions for events; each value string equals its entry name, underscores
 * included.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
enum class DynamicEventsRegion(val value: String) {
    europe("europe"),
    asia("asia"),
    north_america("north_america"),
    south_america("south_america"),
    australia("australia"),
    africa("africa");
}
