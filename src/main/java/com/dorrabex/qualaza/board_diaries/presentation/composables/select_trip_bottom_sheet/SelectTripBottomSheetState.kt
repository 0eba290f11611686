/*
 * Immutable state for the trip-selection sheet, held in a MutableStateFlow and changed through the
 * extension helpers below, which replace it with a modified copy. startLoading and stopLoading
 * reuse the partial update to toggle only the loading flag.
 */
package com.dorrabex.qualaza.board_diaries.presentation.composables.select_trip_bottom_sheet

import com.dorrabex.qualaza.board_diaries.presentation.models.TripUI
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

data class SelectTripBottomSheetState(
    val isLoading: Boolean = false,
    val trips: List<TripUI> = emptyList(),
    val preselectedTripId: List<String> = emptyList(),
    val selectedTrips: List<String> = emptyList(),
    val lengthMeasurementSystem: MeasurementSystem = MeasurementSystem.INTERNATIONAL
) {
    /**
     * Recomputed on each read by dropping trips whose id is in preselectedTripId, e.g. trips a, b,
     * c with preselected [b] gives a, c.
     */
    val filteredTrips: List<TripUI>
        get() = trips.filter { !preselectedTripId.contains(it.id) }
}

// Null arguments keep the current value of the corresponding field.
fun MutableStateFlow<SelectTripBottomSheetState>.update(
    trips: List<TripUI>? = null,
    selectedTrips: List<String>? = null,
    preselectedTripId: List<String>? = null,
    lengthMeasurementSystem: MeasurementSystem? = null,
    isLoading: Boolean? = null
) {
    // StateFlow update reruns the copy if another writer changed the value in between, so
    // concurrent partial updates keep each other's fields.
    update {
        it.copy(
            isLoading = isLoading ?: it.isLoading,
            trips = trips ?: it.trips,
            selectedTrips = selectedTrips ?: it.selectedTrips,
            preselectedTripId = preselectedTripId ?: it.preselectedTripId,
            lengthMeasurementSystem = lengthMeasurementSystem ?: it.lengthMeasurementSystem
        )
    }
}

fun MutableStateFlow<SelectTripBottomSheetState>.startLoading() {
    update(isLoading = true)
}

fun MutableStateFlow<SelectTripBottomSheetState>.stopLoading() {
    update(isLoading = false)
}
