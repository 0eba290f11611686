/*
 * Holds what the trip details screen renders; by default it has no trip details, international
 * units and an empty vin.
 */
package com.dorrabex.qualaza.board_diaries.presentation.trip_details_screen

import com.dorrabex.qualaza.board_diaries.presentation.models.DetailedTripUI
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem

data class TripDetailsScreenState(
    val tripDetails: DetailedTripUI? = null,
    val measurementSystem: MeasurementSystem = MeasurementSystem.INTERNATIONAL,
    val vin: String = ""
)
