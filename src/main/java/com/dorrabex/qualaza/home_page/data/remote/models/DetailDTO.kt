/*
 * Holds one serializable detail record whose fields are all nullable strings defaulting to null,
 * so missing keys still decode.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class DetailDTO(
    val productId: String? = null,
    val contentId: String? = null,
    val eventId: String? = null,
    val vehicleIdentifier: String? = null,
    val title: String? = null,
    val type: String? = null,
)
