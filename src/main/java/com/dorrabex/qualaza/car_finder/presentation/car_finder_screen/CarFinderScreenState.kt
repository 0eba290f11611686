/*
 * Holds the immutable UI state of the car finder screen. Every field has a default, so
 * CarFinderScreenState() gives a non-loading screen with no address or distance, a marker at
 * defaultMapPosition, map zoom 16 and international units.
 */
package com.dorrabex.qualaza.car_finder.presentation.car_finder_screen

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.utils.defaultMapPosition
import com.dorrabex.qualaza.core.domain.local.Distance
import com.dorrabex.qualaza.core.presentation.components.MapConfiguration
import com.dorrabex.qualaza.core.presentation.components.MarkerConfiguration

/**
 * New states are made with copy, as the update helpers do, because the fields are read-only.
 */
data class CarFinderScreenState(
    val isLoading : Boolean = false,
    val address : String? = null,
    val distance: Distance? = null,
    val markerConfiguration: MarkerConfiguration = MarkerConfiguration(defaultMapPosition, size = DpSize(94.dp, 60.dp)),
    val measurementSystem: MeasurementSystem = MeasurementSystem.INTERNATIONAL,
    val mapConfiguration: MapConfiguration = MapConfiguration(zoom = 16f),
    val shouldShowPlanAtripBottomSheet : Boolean = false,
)
