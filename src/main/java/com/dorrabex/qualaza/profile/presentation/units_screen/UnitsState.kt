/*
 * Screen state; both systems default to INTERNATIONAL and both progress flags start false, so a
 * new state shows no loading.
 */
package com.dorrabex.qualaza.profile.presentation.units_screen

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem

data class UnitsState(
    val lengthMeasurementSystem: MeasurementSystem = MeasurementSystem.INTERNATIONAL,
    val temperatureMeasurementSystem: MeasurementSystem = MeasurementSystem.INTERNATIONAL,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false
)
