/*
 * Describes one vehicle media item by type, url and position; missing fields stay null.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class VehicleMediaDTO(
    val mediaType: String? = null,
    val url: String? = null,
    val position: Int? = null
)
