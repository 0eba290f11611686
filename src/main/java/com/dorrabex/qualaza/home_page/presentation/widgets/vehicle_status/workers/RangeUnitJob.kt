/*
 * Reads the user's length measurement preference and stores its distance unit label in the shared
 * reference for the widget worker.
 */
package com.dorrabex.qualaza.home_page.presentation.widgets.vehicle_status.workers

import com.dorrabex.qualaza.core.data.unit_measure.units

import kotlin.jvm.internal.Ref

internal suspend fun VehicleStatusWidgetWorker.rangeUnitJob(rangeUnit: Ref.ObjectRef<String>) {
    val lengthUnitMeasurement = userPreferencesRepository.getLengthMeasurementSystemPreference()
    rangeUnit.element = lengthUnitMeasurement.units().distance
}
