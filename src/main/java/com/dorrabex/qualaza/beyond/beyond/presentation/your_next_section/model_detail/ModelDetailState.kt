/*
 * Immutable state for the model detail screen; a default instance starts with loading on and every
 * other field null.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.model_detail

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.vehicle_information.domain.models.ModelTypeAndYearCarCatalogue

/**
 * Change single fields with copy() and keep the rest.
 */
data class ModelDetailState(
    val isLoading: Boolean = true,
    val modelType: String? = null,
    val modelYear: String? = null,
    val modelDetail: ModelTypeAndYearCarCatalogue? = null,
    val measurementSystem: MeasurementSystem? = null,
    val contentLiked: Boolean? = null
)
