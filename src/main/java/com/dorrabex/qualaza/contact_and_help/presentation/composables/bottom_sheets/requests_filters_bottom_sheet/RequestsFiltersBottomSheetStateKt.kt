/*
 * Extension helpers on the sheet's state flow: one merges partial changes into the current state,
 * the other restores the defaults.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.requests_filters_bottom_sheet

import com.dorrabex.qualaza.contact_and_help.presentation.utils.RequestsFilterTypes
import com.dorrabex.qualaza.contact_and_help.presentation.utils.RequestsTopicFilter
import com.dorrabex.qualaza.contact_and_help.presentation.utils.RequestsTypeFilter
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Only non-null arguments replace fields, so a null keeps the current value; a chosen dealer or
 * car can be cleared only by resetFilters. Example: update(selectedCar = car) leaves types, topics
 * and dealer as they were.
 */
fun MutableStateFlow<RequestsFiltersBottomSheetState>.update(
    selectedTypes: List<RequestsFilterTypes>? = null,
    selectedTopics: List<RequestsFilterTypes>? = null,
    selectedDealer: DealerDetails? = null,
    selectedCar: GarageVehicle? = null
) {
    // The library's update repeats this copy until its compare-and-set succeeds, so concurrent
    // writes are not lost and the lambda may run more than once.
    update {
        it.copy(
            selectedTypes = selectedTypes ?: it.selectedTypes,
            selectedTopics = selectedTopics ?: it.selectedTopics,
            selectedDealer = selectedDealer ?: it.selectedDealer,
            selectedCar = selectedCar ?: it.selectedCar
        )
    }
}

/**
 * Writes the same values as the data class defaults.
 */
fun MutableStateFlow<RequestsFiltersBottomSheetState>.resetFilters() {
    update {
        it.copy(
            selectedTypes = listOf(RequestsTypeFilter.ALL),
            selectedTopics = listOf(RequestsTopicFilter.ALL),
            selectedDealer = null,
            selectedCar = null
        )
    }
}
