/*
 * Adds a partial-update helper for the screen's state flow: callers name only the fields to
 * change, and the helper builds a copy and publishes it atomically. Because null means "keep",
 * this helper can never reset a field back to null. The JvmName annotation fixes the class name
 * under which Java sees these top-level functions.
 */
@file:JvmName("TelemetryDetailScreenStateKt")

package com.dorrabex.qualaza.telemetries.presentation.telemetry_detail_screen

import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.telemetries.domain.models.TelemetryDetail
import kotlinx.coroutines.flow.MutableStateFlow

internal fun MutableStateFlow<TelemetryDetailScreenState>.update(
    vehicleImageUrl: String? = null,
    vehicleLogoImageUrl: String? = null,
    hexColor: Long? = null,
    telemetryDetail: TelemetryDetail? = null,
    lengthMeasurementSystem: MeasurementSystem? = null,
    vin: String? = null,
    analyseAndCompareUrl: String? = null,
    isLoading: Boolean? = null,
    isUpdatingDriver: Boolean? = null
) {
    // Null arguments keep the current value; retry until the swap succeeds.
    while (true) {
        // The snapshot is re-read on every pass, so a change made by another writer is merged into
        // the copy rather than overwritten.
        val oldValue = this.value

        val newValue = oldValue.copy(
            vehicleImageUrl = vehicleImageUrl ?: oldValue.vehicleImageUrl,
            vehicleLogoImageUrl = vehicleLogoImageUrl ?: oldValue.vehicleLogoImageUrl,
            hexColor = hexColor ?: oldValue.hexColor,
            telemetryDetail = telemetryDetail ?: oldValue.telemetryDetail,
            lengthMeasurementSystem = lengthMeasurementSystem ?: oldValue.lengthMeasurementSystem,
            vin = vin ?: oldValue.vin,
            analyseAndCompareUrl = analyseAndCompareUrl ?: oldValue.analyseAndCompareUrl,
            isLoading = isLoading ?: oldValue.isLoading,
            isUpdatingDriver = isUpdatingDriver ?: oldValue.isUpdatingDriver,
        )

        // compareAndSet fails when the flow's value no longer equals the snapshot, and the loop
        // then rebuilds the copy from the fresh value.
        if (this.compareAndSet(oldValue, newValue)) break
    }
}
