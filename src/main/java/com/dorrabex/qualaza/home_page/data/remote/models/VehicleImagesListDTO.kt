package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.Serializable

/**
 * Data model for a list of vehicle images.
 */
@Serializable
data class VehicleImagesListDTO(
    val items: List<VehicleImageDTO>
)
