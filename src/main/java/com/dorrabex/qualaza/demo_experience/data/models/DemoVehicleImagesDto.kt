package com.dorrabex.qualaza.demo_experience.data.models

import kotlinx.serialization.Serializable

/**
 * A demo vehicle's pictures, each tagged with its view type (e.g. "EXT Side Top"). Every field
 * defaults, so absent JSON keys decode without failing.
 */
@Serializable
data class DemoVehicleImagesDto(
    val items: List<DemoVehicleImageDto>? = null,
) {
    @Serializable
    data class DemoVehicleImageDto(val type: String? = null, val url: String? = null)
}
