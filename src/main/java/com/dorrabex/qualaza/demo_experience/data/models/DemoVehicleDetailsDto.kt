/*
 * Holds one demo vehicle's details for kotlinx.serialization; only id is required, and every other
 * field, plain or nested, defaults to null.
 */
package com.dorrabex.qualaza.demo_experience.data.models

import kotlinx.serialization.Serializable

/**
 * Because each optional property has a default, decoding still succeeds when its key is missing,
 * but a missing id makes decoding fail.
 */
@Serializable
data class DemoVehicleDetailsDto(
    val id: String,
    val carLine: String? = null,
    val modelType: String? = null,
    val modelYear: String? = null,
    val vin: String? = null,
    val licensePlate: String? = null,
    val carPosition: DemoVehicleCarPositionDto? = null,
    val emissionData: DemoVehicleEmissionDataDto? = null,
    val range: DemoVehicleRangeDto? = null,
    val tripExperience: DemoVehicleTripExperienceDto? = null,
    val connectedServices: Set<String>? = null,
    val carFamilyImageUrl: String? = null,
    val carImageUrl: String? = null,
    val images: DemoVehicleImagesDto? = null,
    val colorHex: String? = null,
)
