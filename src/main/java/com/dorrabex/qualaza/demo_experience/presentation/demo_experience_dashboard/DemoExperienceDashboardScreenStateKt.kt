/*
 * Adds a partial-update helper on the dashboard state flow: callers name only the fields to
 * change, and every other field is copied from the current state. JvmName fixes the Java-visible
 * class name for this top-level function.
 */
@file:JvmName("DemoExperienceDashboardScreenStateKt")

package com.dorrabex.qualaza.demo_experience.presentation.demo_experience_dashboard

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.demo_experience.domain.models.DemoVehicleConnectedServices
import com.dorrabex.qualaza.demo_experience.presentation.models.DemoVehicleDetailsUI

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Null arguments keep the current value of the corresponding field.
internal fun MutableStateFlow<DemoExperienceDashboardScreenState>.update(
    isRemoteBatterySheetVisible: Boolean? = null,
    demoVehicleDetails: DemoVehicleDetailsUI? = null,
    measurementSystem: MeasurementSystem? = null,
    loadingServices: List<DemoVehicleConnectedServices>? = null,
    activeServices: List<DemoVehicleConnectedServices>? = null,
) {
    // Delegates to the kotlinx update, which re-runs the lambda until its compare-and-set
    // succeeds, so concurrent calls don't drop each other's changes. For example,
    // update(activeServices = listOf(s)) leaves visibility, vehicle and units as they were. A list
    // is cleared by passing emptyList().
    update { state ->
        state.copy(
            isRemoteBatterySheetVisible = isRemoteBatterySheetVisible ?: state.isRemoteBatterySheetVisible,
            demoVehicleDetails = demoVehicleDetails ?: state.demoVehicleDetails,
            measurementSystem = measurementSystem ?: state.measurementSystem,
            loadingServices = loadingServices ?: state.loadingServices,
            activeServices = activeServices ?: state.activeServices,
        )
    }
}
