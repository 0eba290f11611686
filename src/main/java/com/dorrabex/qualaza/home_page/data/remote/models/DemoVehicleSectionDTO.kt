/*
 * Kotlinx serialization models for a home page section holding one demo vehicle with its model
 * details and typed image links.
 */
package com.dorrabex.qualaza.home_page.data.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This serial name is the type tag that picks this class when decoding a SectionDTO.
 */
@Serializable
@SerialName("demo-vehicle")
data class DemoVehicleSectionDTO(
    override val id: Int,
    val demoVehicle: DemoVehicleDTO? = null
) : SectionDTO {
    /**
     * Only id is required; a missing optional key decodes to null.
     */
    @Serializable
    data class DemoVehicleDTO(
        val id: String,
        val carLine: String? = null,
        val modelType: String? = null,
        val modelYear: String? = null,
        val images: List<DemoVehicleImagesDTO>? = null
    )

    @Serializable
    data class DemoVehicleImagesDTO(val type: String? = null, val url: String? = null)
}
