package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.requests_filters_bottom_sheet

import androidx.lifecycle.ViewModel

import com.dorrabex.qualaza.contact_and_help.presentation.utils.RequestFiltersData
import com.dorrabex.qualaza.contact_and_help.presentation.utils.RequestsTopicFilter
import com.dorrabex.qualaza.contact_and_help.presentation.utils.RequestsTypeFilter
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle

import kotlinx.coroutines.flow.MutableStateFlow

class RequestsFiltersBottomSheetViewModel : ViewModel() {

    val requestsFiltersBottomSheetState = MutableStateFlow(RequestsFiltersBottomSheetState())

    /**
     * Handles the click event on a topic chip.
     * Manages logic for [RequestsTopicFilter.ALL] and specific topics, updating the [requestsFiltersBottomSheetState].
     * @param chip The [RequestsTopicFilter] that was clicked.
     */
    fun onTopicChipClick(
        chip: RequestsTopicFilter
    ) {
        when (chip) {
            RequestsTopicFilter.ALL -> {
                val selectedTopics = requestsFiltersBottomSheetState.value.selectedTopics
                // Clicking ALL while it is already selected changes nothing; otherwise every
                // specific topic is replaced by ALL alone.
                if (!selectedTopics.contains(RequestsTopicFilter.ALL)) {
                    requestsFiltersBottomSheetState.update(
                        selectedTopics = listOf(RequestsTopicFilter.ALL)
                    )
                }
            }
            else -> {
                // Take the current selection without .ALL.
                val baseTopics =
                    requestsFiltersBottomSheetState.value.selectedTopics.filter { it != RequestsTopicFilter.ALL }

                // Membership is tested on the full list, but the result is built from baseTopics,
                // so ALL never sits beside a specific topic. Example: [ALL] plus X gives [X], and
                // [X] minus X gives an empty list, which then falls back to [ALL].
                val updatedTopics =
                    if (!requestsFiltersBottomSheetState.value.selectedTopics.contains(chip)) {
                        baseTopics + chip // 'add' chip
                    } else {
                        baseTopics - chip // 'remove' chip
                    }

                // If the resulting list is empty, re-add .ALL.
                requestsFiltersBottomSheetState.update(
                    selectedTopics = updatedTopics.ifEmpty { listOf(RequestsTopicFilter.ALL) }
                )
            }
        }
    }

    /**
     * Handles the click event on a type chip.
     * Manages logic for [RequestsTypeFilter.ALL] and specific request types, updating the [requestsFiltersBottomSheetState].
     * @param chip The [RequestsTypeFilter] that was clicked.
     */
    fun onTypeChipClick(
        chip: RequestsTypeFilter
    ) {
        when (chip) {
            RequestsTypeFilter.ALL -> {
                val selectedTypes = requestsFiltersBottomSheetState.value.selectedTypes
                // Same rule as topics: a repeated ALL click is a no-op, and any other selection
                // collapses to ALL alone.
                if (!selectedTypes.contains(RequestsTypeFilter.ALL)) {
                    requestsFiltersBottomSheetState.update(
                        selectedTypes = listOf(RequestsTypeFilter.ALL)
                    )
                }
            }
            else -> {
                // Take the current selection without .ALL.
                val baseTypes =
                    requestsFiltersBottomSheetState.value.selectedTypes.filter { it != RequestsTypeFilter.ALL }

                // Works like the topic chips. [ALL] plus X gives [X], and removing the last type
                // leaves an empty list that becomes [ALL].
                val updatedTypes =
                    if (!requestsFiltersBottomSheetState.value.selectedTypes.contains(chip)) {
                        baseTypes + chip // 'add' chip
                    } else {
                        baseTypes - chip // 'remove' chip
                    }

                // If the resulting list is empty, re-add .ALL.
                requestsFiltersBottomSheetState.update(
                    selectedTypes = updatedTypes.ifEmpty { listOf(RequestsTypeFilter.ALL) }
                )
            }
        }
    }

    /**
     * Handles the selection of a dealer.
     * Updates the [requestsFiltersBottomSheetState].
     * @param dealer The [DealerDetails] that was selected.
     */
    fun onDealerSelected(dealer: DealerDetails) {
        // A dealer can only be set or replaced here; clearing it takes removeAllFilters.
        requestsFiltersBottomSheetState.update(selectedDealer = dealer)
    }

    /**
     * Handles the selection of a car.
     * Updates the [requestsFiltersBottomSheetState].
     * @param car The [GarageVehicle] that was selected.
     */
    fun onCarSelected(car: GarageVehicle) {
        requestsFiltersBottomSheetState.update(selectedCar = car)
    }

    /**
     * Builds [RequestFiltersData] based on the current state of the [requestsFiltersBottomSheetState].
     * @return The [RequestFiltersData] instance representing the currently selected filters.
     */
    fun buildFiltersDataToApply() =
        RequestFiltersData(
            selectedTypes = requestsFiltersBottomSheetState.value.selectedTypes,
            selectedTopics = requestsFiltersBottomSheetState.value.selectedTopics,
            selectedDealer = requestsFiltersBottomSheetState.value.selectedDealer,
            selectedCar = requestsFiltersBottomSheetState.value.selectedCar
        )

    /**
     * Resets all filters to their default values by calling the [requestsFiltersBottomSheetState.resetFilters] extension.
     * @return A [RequestFiltersData] instance built with its default values.
     */
    fun removeAllFilters(): RequestFiltersData {
        // The returned data is a new default instance rather than one read from the reset state,
        // so it matches the reset only through its own defaults.
        requestsFiltersBottomSheetState.resetFilters()
        return RequestFiltersData()
    }
}
