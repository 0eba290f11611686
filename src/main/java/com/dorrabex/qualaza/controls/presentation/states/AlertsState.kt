/*
 * Holds the immutable UI state of a three-step alert setup (radius, speed, duration) and answers
 * per-step questions about it. Each query method switches on an AlertType and reads the matching
 * fields of the nested Alerts value, so callers pass the current step instead of picking Alerts
 * fields themselves. The custom radius is kept in meters and is turned into kilometers for display
 * when precision is MEDIUM.
 */
package com.dorrabex.qualaza.controls.presentation.states

import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.Precision
import com.dorrabex.qualaza.core.domain.local.Distance
import kotlin.math.roundToInt

/**
 * The defaults describe a fresh setup: the radius step comes first, every Alerts field is null,
 * and units are international with MEDIUM precision. resetState rebuilds exactly these values.
 */
data class AlertsState(
    val alertType: AlertType = AlertType.RADIUS,
    val alerts: Alerts = Alerts(null, null, null, null, null, null),
    val radiusCenterDistance: Distance? = null,
    val radiusCenterPosition: LatLng? = null,
    val lengthMeasurementSystem: MeasurementSystem = MeasurementSystem.INTERNATIONAL,
    val precision: Precision = Precision.MEDIUM,
    val isAlertInfoShown: Boolean = false,
    val isCurrentlyShowingRadiusBottomSheet: Boolean = false,
    val radiusPressision: Precision? = null,
) {
    /**
     * Whole numbers lose their decimal part: 3000 m becomes 3.0 km and is shown as "3". A value
     * such as 2.5 keeps Double.toString and is shown as "2.5".
     */
    private fun Double.toDisplayString(): String {
        val intValue = this.roundToInt()
        return if (this == intValue.toDouble()) {
            intValue.toString()
        } else {
            this.toString()
        }
    }

    fun isCustomSelected(alertType: AlertType): Boolean =
        when (alertType) {
            AlertType.RADIUS -> alerts.radiusSelection == AlertRadiusSelection.CUSTOM
            AlertType.SPEED -> alerts.speedSelection == AlertSpeedSelection.CUSTOM
            AlertType.DURATION -> alerts.durationSelection == AlertDurationSelection.CUSTOM
        }


    fun getAlertSelection(alertType: AlertType): AlertSelection = when (alertType) {
        AlertType.RADIUS -> AlertSelection.Radius(alerts.radiusSelection)
        AlertType.SPEED -> AlertSelection.Speed(alerts.speedSelection)
        AlertType.DURATION -> AlertSelection.Duration(alerts.durationSelection)
    }

    fun getCustomValue(alertType: AlertType): String? = when (alertType) {
        AlertType.RADIUS -> {
            // The custom radius is stored in meters; with MEDIUM precision it is shown in kilometers
            if (precision == Precision.MEDIUM) {
                // A stored radius that is unset or cannot be parsed makes the whole result null
                // instead of a number. For example, a stored "2500.0" gives 2.5 km and is shown as
                // "2.5".
                val meters = alerts.radiusCustomSelection?.toDoubleOrNull() ?: return null
                val km = meters / 1000.0
                km.toDisplayString()
            } else {
                alerts.radiusCustomSelection
            }
        }
        AlertType.SPEED -> alerts.speedCustomSelection
        // For duration this returns durationFormatted, not the durationCustomSelection field that
        // hasSelection checks.
        AlertType.DURATION -> alerts.durationFormatted
    }

    /**
     * A step counts as selected only when a choice exists and, if that choice is CUSTOM, its
     * custom text is not null or blank. For example, CUSTOM with "" returns false.
     */
    fun hasSelection(alertType: AlertType): Boolean = when (alertType) {
        AlertType.RADIUS -> {
            val selection = alerts.radiusSelection ?: return false
            !(selection == AlertRadiusSelection.CUSTOM && alerts.radiusCustomSelection.isNullOrBlank())
        }
        AlertType.SPEED -> {
            val selection = alerts.speedSelection ?: return false
            !(selection == AlertSpeedSelection.CUSTOM && alerts.speedCustomSelection.isNullOrBlank())
        }
        AlertType.DURATION -> {
            val selection = alerts.durationSelection ?: return false
            !(selection == AlertDurationSelection.CUSTOM && alerts.durationCustomSelection.isNullOrBlank())
        }
    }
}
