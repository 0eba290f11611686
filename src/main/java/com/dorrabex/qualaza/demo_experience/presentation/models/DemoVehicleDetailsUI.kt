/*
 * Holds one demo vehicle's presentation-layer details as one serializable value, combining
 * identity fields, data-layer objects for position, range, trips and emissions, and image URLs
 * with a colour.
 */
package com.dorrabex.qualaza.demo_experience.presentation.models

import com.dorrabex.qualaza.demo_experience.data.models.DemoVehicleCarPositionDto
import com.dorrabex.qualaza.demo_experience.data.models.DemoVehicleEmissionDataDto
import com.dorrabex.qualaza.demo_experience.data.models.DemoVehicleRangeDto
import com.dorrabex.qualaza.demo_experience.data.models.DemoVehicleTripExperienceDto
import com.dorrabex.qualaza.demo_experience.domain.models.DemoVehicleConnectedServices
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import kotlinx.serialization.Serializable

/**
 * Only id is required. Every other property defaults to null, so kotlinx.serialization can decode
 * the object when those keys are missing. Each nested type must itself be serializable.
 */
@Serializable
data class DemoVehicleDetailsUI(
    val id: String,
    val carLine: String? = null,
    val modelType: CarModel? = null,
    val modelYear: String? = null,
    val vin: String? = null,
    val licensePlate: String? = null,

    val carPosition: DemoVehicleCarPositionDto? = null,
    val range: DemoVehicleRangeDto? = null,
    val tripExperience: DemoVehicleTripExperienceDto? = null,
    val emissionData: DemoVehicleEmissionDataDto? = null,

    val connectedServices: Set<DemoVehicleConnectedServices>? = null,


    val carFamilyImageUrl: String? = null,
    val carImageUrl: String? = null,
    val headlightsImageUrl: String? = null,
    val colorHex: Long? = null
)
