/*
 * Carries one demo vehicle's decoded data, with every property nullable and defaulting to null.
 */
package com.dorrabex.qualaza.demo_experience.data.models

import kotlinx.serialization.Serializable

/**
 * The defaults let kotlinx.serialization decode input that lacks any of these keys.
 */
@Serializable
data class DemoVehicleDto(
    val id: String? = null,
    val carLine: String? = null,
    val modelType: String? = null,
    val modelYear: String? = null,
    val carFamilyImageUrl: String? = null,
    val carImageUrl: String? = null,
    val images: DemoVehicleImagesDto? = null,
    val colorHex: String? = null,
)
