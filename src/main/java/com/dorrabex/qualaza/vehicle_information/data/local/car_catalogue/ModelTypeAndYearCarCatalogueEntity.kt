/*
 * Holds one car catalogue entry as an immutable value: display text, image links, performance
 * figures paired with unit strings, and section and emission data reused from the remote DTO
 * types.
 */
package com.dorrabex.qualaza.vehicle_information.data.local.car_catalogue

import com.dorrabex.qualaza.home_page.data.remote.models.EmissionDataDTO
import com.dorrabex.qualaza.home_page.data.remote.models.SectionDTO

/**
 * Every property has a default, so an instance can be built without arguments; only modelType is
 * non-null, defaulting to an empty string.
 */
data class ModelTypeAndYearCarCatalogueEntity(
    val modelType: String = "",
    val id: String? = null,
    val carLine: String? = null,
    val subtitle: String? = null,
    val title: String? = null,
    val description: String? = null,
    val image: String? = null,
    val power: Int? = null,
    val powerUnitOfMeasure: String? = null,
    val maxSpeed: Int? = null,
    val maxSpeedUnitOfMeasure: String? = null,
    val secondsTo100kmh: Double? = null,
    val sections: List<SectionDTO>? = null,
    val carFamilyImageUrl: String? = null,
    val emissionData: EmissionDataDTO? = null,
    val handbook: String? = null
)
