/*
 * Gives ModelDetailState a partial-update helper in which each non-null argument replaces its
 * field and each null argument keeps the current value.
 */
@file:JvmName("ModelDetailViewModelKt")

package com.dorrabex.qualaza.beyond.beyond.presentation.your_next_section.model_detail

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.vehicle_information.domain.models.ModelTypeAndYearCarCatalogue
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<ModelDetailState>.update(
    isLoading: Boolean? = null,
    modelType: String? = null,
    modelYear: String? = null,
    modelDetail: ModelTypeAndYearCarCatalogue? = null,
    measurementSystem: MeasurementSystem? = null,
    contentLiked: Boolean? = null
) {
    // MutableStateFlow.update reruns the lambda if another writer changes the value in the
    // meantime, so concurrent calls each merge into the latest state. Because null means keep, no
    // field can be reset to null through this helper.
    update {
        it.copy(
            isLoading = isLoading ?: it.isLoading,
            modelType = modelType ?: it.modelType,
            modelYear = modelYear ?: it.modelYear,
            modelDetail = modelDetail ?: it.modelDetail,
            measurementSystem = measurementSystem ?: it.measurementSystem,
            contentLiked = contentLiked ?: it.contentLiked
        )
    }
}
