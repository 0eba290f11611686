/*
 * Adds a partial-update helper that merges only the fields given into the current screen state.
 */
package com.dorrabex.qualaza.board_diaries.presentation.trip_details_screen

import com.dorrabex.qualaza.board_diaries.presentation.models.DetailedTripUI
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * A null argument keeps the current value, so this cannot clear tripDetails; for example,
 * update(vin = "X") leaves the other two fields unchanged.
 */
internal fun MutableStateFlow<TripDetailsScreenState>.update(
  tripDetails: DetailedTripUI? = null,
  measurementSystem: MeasurementSystem? = null,
  vin: String? = null,
) {
    // The flow's update retries on concurrent writes, so each merge starts from the latest state.
    update { currentState ->
        currentState.copy(
            tripDetails = tripDetails ?: currentState.tripDetails,
            measurementSystem = measurementSystem ?: currentState.measurementSystem,
            vin = vin ?: currentState.vin
        )
    }
}
