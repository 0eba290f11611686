/*
 * Holds one car model's catalogue entry (text, image, performance figures with their units,
 * sections, emission data, handbook) as a kotlinx.serialization data class.
 */
package com.dorrabex.qualaza.vehicle_information.data.models

import com.dorrabex.qualaza.home_page.data.remote.models.EmissionDataDTO
import com.dorrabex.qualaza.home_page.data.remote.models.SectionDTO
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so decoding still succeeds when a key is absent
 * and leaves that field null.
 */
@Serializable
data class ModelTypeAndYearCarCatalogueDto(
    val id: String? = null,
    val modelType: String? = null,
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
