/*
 * Carries a nearby place's id, name, nullable address, coordinates and type labels as
 * kotlinx-serializable data.
 */
package com.dorrabex.qualaza.media_gallery.data.models

import kotlinx.serialization.Serializable

@Serializable
data class NearbyPlaceDTO(
    val id: String,
    val name: String,
    val address: String?,
    val latitude: Double,
    val longitude: Double,
    val types: List<String>
)
