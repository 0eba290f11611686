/*
 * Holds catalogue data for one model type and year, covering its descriptive text, images,
 * performance figures, sections, emission data and handbook.
 */
package com.dorrabex.qualaza.vehicle_information.domain.models

import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.home_page.domain.models.EmissionData
import com.dorrabex.qualaza.home_page.domain.models.Section

/**
 * Every property is nullable and defaults to null, so any subset can be supplied. Power and top
 * speed keep their numeric values apart from their unit strings.
 */
data class ModelTypeAndYearCarCatalogue(
    val id: String? = null,
    val modelType: CarModel? = null,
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
    val sections: List<Section>? = null,
    val carFamilyImageUrl: String? = null,
    val emissionData: EmissionData? = null,
    val handbook: String? = null,

    )
