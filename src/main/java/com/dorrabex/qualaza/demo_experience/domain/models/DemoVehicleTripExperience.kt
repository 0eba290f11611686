/*
 * Holds a demo vehicle's trip figures, each nullable and defaulting to null.
 */
package com.dorrabex.qualaza.demo_experience.domain.models

import com.dorrabex.qualaza.demo_experience.data.models.DemoVehicleDailyExperienceDto

/**
 * The daily entries reuse the data-layer DTO type, so this domain model depends on the data
 * package.
 */
data class DemoVehicleTripExperience(
    val driving: Int? = null,
    val range: Int? = null,
    val unitOfMeasureRange: String? = null,
    val dailyExperiences: List<DemoVehicleDailyExperienceDto>? = null,
)
