/*
 * Provides the changes made to a MutableStateFlow of AlertsState: partial field updates, moving
 * forward and back through RADIUS, SPEED and DURATION, storing choices and custom values, and a
 * full reset. Each change runs inside the flow's atomic update, which may run its lambda more than
 * once under contention. For that reason each lambda builds the new state from the state it is
 * given, using copy. Under MEDIUM precision the custom radius is converted from kilometers to
 * meters here, the reverse of what AlertsState.getCustomValue does for display.
 */
@file:JvmName("AlertsStateKt")

package com.dorrabex.qualaza.controls.presentation.states

import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.Precision
import com.dorrabex.qualaza.core.domain.local.Distance
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * A null argument keeps the current value, so this function can set fields but can never clear a
 * nullable one, such as radiusCenterPosition, back to null. The step argument maps to alertType,
 * and radiusPrecision maps to radiusPressision.
 */
fun MutableStateFlow<AlertsState>.update(
    step: AlertType? = null,
    alerts: Alerts? = null,
    radiusCenterDistance: Distance? = null,
    radiusCenterPosition: LatLng? = null,
    lengthMeasurementSystem: MeasurementSystem? = null,
    precision: Precision? = null,
    radiusPrecision: Precision? = null,
    isAlertInfoShown: Boolean? = null,
    isCurrentlyShowingRadiusBottomSheet: Boolean? = null,

    ) {
    // The trailing lambda makes this call resolve to the library's update, not to this extension,
    // so it does not recurse.
    update { state ->
        state.copy(
            alertType = step ?: state.alertType,
            alerts = alerts ?: state.alerts,
            radiusCenterDistance = radiusCenterDistance ?: state.radiusCenterDistance,
            radiusCenterPosition = radiusCenterPosition ?: state.radiusCenterPosition,
            lengthMeasurementSystem = lengthMeasurementSystem
                ?: state.lengthMeasurementSystem,
            precision = precision ?: state.precision,
            isAlertInfoShown = isAlertInfoShown ?: state.isAlertInfoShown,
            isCurrentlyShowingRadiusBottomSheet = isCurrentlyShowingRadiusBottomSheet
                ?: state.isCurrentlyShowingRadiusBottomSheet,
            radiusPressision = radiusPrecision ?: state.radiusPressision
        )
    }
}

fun MutableStateFlow<AlertsState>.goToNextStep() {
    update { state ->
        val nextAlertType = when (state.alertType) {
            AlertType.RADIUS -> AlertType.SPEED
            AlertType.SPEED -> AlertType.DURATION
            AlertType.DURATION -> null
        } ?: state.alertType
        state.copy(alertType = nextAlertType)
    }
}


fun MutableStateFlow<AlertsState>.goToPreviousStep() {
    update { state ->
        val prevAlertType = when (state.alertType) {
            AlertType.RADIUS -> null
            AlertType.SPEED -> AlertType.RADIUS
            AlertType.DURATION -> AlertType.SPEED
        } ?: state.alertType
        state.copy(alertType = prevAlertType)
    }
}


fun MutableStateFlow<AlertsState>.updateAlert(alertType: AlertType, selection: AlertSelection) {
    update { state ->
        val updatedAlerts = state.alerts
        when (alertType) {
            AlertType.RADIUS -> state.copy(
                alerts = updatedAlerts.copy(
                    radiusSelection = (selection as? AlertSelection.Radius)?.value
                )
            )

            AlertType.SPEED -> state.copy(
                alerts = updatedAlerts.copy(
                    speedSelection = (selection as? AlertSelection.Speed)?.value
                )
            )

            AlertType.DURATION -> state.copy(
                alerts = updatedAlerts.copy(
                    durationSelection = (selection as? AlertSelection.Duration)?.value
                )
            )
        }
    }
}


fun MutableStateFlow<AlertsState>.updateCustomValue(
    alertType: AlertType,
    customValue: String?,
    precision: Precision,
) {
    update { state ->
        val updatedAlerts = state.alerts
        when (alertType) {
            AlertType.RADIUS -> {
                // With MEDIUM precision the input is in kilometers and is stored in meters
                if (precision == Precision.MEDIUM) {
                    // Empty or unparsable input is stored as null, so the custom radius stays
                    // unset. For example, "2.5" km is
                    // stored as "2500.0".
                    val km = customValue?.toDoubleOrNull()
                    val meters = km?.times(1000.0)
                    // Only the radius branches also set radiusPressision; the speed and duration
                    // branches update only precision.
                    state.copy(
                        alerts = updatedAlerts.copy(radiusCustomSelection = meters?.toString()),
                        precision = precision,
                        radiusPressision = precision
                    )
                } else {
                    // Other precisions store the input text as given, without parsing, so a blank
                    // string is stored rather than null.
                    state.copy(
                        alerts = updatedAlerts.copy(radiusCustomSelection = customValue),
                        precision = precision,
                        radiusPressision = precision
                    )
                }
            }
            AlertType.SPEED -> state.copy(
                alerts = updatedAlerts.copy(speedCustomSelection = customValue),
                precision = precision
            )
            AlertType.DURATION -> state.copy(
                alerts = updatedAlerts.copy(durationCustomSelection = customValue),
                precision = precision
            )
        }
    }
}

fun MutableStateFlow<AlertsState>.resetState() {
    // Replaces the whole state with the constructor defaults, dropping every alert choice, custom
    // value and map position.
    update { AlertsState() }
}
