/*
 * Describes everything the demo dashboard renders as one immutable value, with defaults that give
 * an empty screen.
 */
package com.dorrabex.qualaza.demo_experience.presentation.demo_experience_dashboard

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.demo_experience.domain.models.DemoVehicleConnectedServices
import com.dorrabex.qualaza.demo_experience.presentation.models.DemoVehicleDetailsUI

/**
 * demoVehicleDetails starts null, and the flow update helper treats null as "keep", so that helper
 * can set it but never reset it to null.
 */
data class DemoExperienceDashboardScreenState(
    val isRemoteBatterySheetVisible: Boolean = false,
    val demoVehicleDetails: DemoVehicleDetailsUI? = null,
    val measurementSystem: MeasurementSystem = MeasurementSystem.INTERNATIONAL,
    val loadingServices: List<DemoVehicleConnectedServices> = emptyList(),
    val activeServices: List<DemoVehicleConnectedServices> = emptyList(),
)
