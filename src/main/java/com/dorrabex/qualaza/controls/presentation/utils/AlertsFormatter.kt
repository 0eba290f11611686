/*
 * Builds one short text summarising the active alerts from the speed, geofencing and valet states.
 * Each piece takes its value from one state and falls back to another when that value is null. The
 * speed, radius and end-date pieces may each be null. The combiner drops missing pieces and joins
 * the rest in the order speed, radius, time.
 */
package com.dorrabex.qualaza.controls.presentation.utils

import com.dorrabex.qualaza.connectivity.services.alerts.GeofencingAlertServiceState
import com.dorrabex.qualaza.connectivity.services.alerts.SpeedAlertServiceState
import com.dorrabex.qualaza.connectivity.services.alerts.ValetAlertServiceState
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import java.util.Calendar
import java.util.Date

// Alert Text Formatters
fun getCompleteAlertsText(
    speedAlertState: SpeedAlertServiceState,
    geofencingAlertState: GeofencingAlertServiceState,
    valetAlertState: ValetAlertServiceState
): String? {
    val speedText = getSpeedAlertText(speedAlertState, valetAlertState)
    val timerText = getEndDateAlertText(geofencingAlertState, speedAlertState)
    val radiusText = getRadiusAlertText(geofencingAlertState, valetAlertState)

    // Combine all enabled alerts
    val alertTexts = listOfNotNull(
        speedText, radiusText?.let { "$it" }, timerText
    )

    // If only speed and radius text exist, the result is "speed - radius". An empty list gives
    // null, not an empty string.
    return if (alertTexts.isEmpty()) null else alertTexts.joinToString(" - ")
}

fun getRadiusAlertText(
    geofencingAlertState: GeofencingAlertServiceState,
    valetAlertState: ValetAlertServiceState
): String? {
    // The radius passes through toInt and is shown with the geofencing state's own unit.
    val geofencingText = geofencingAlertState.radius?.let {
        "${it.toInt()} ${geofencingAlertState.radiusUnit}"
    }

    val valetText = valetAlertState.radius?.let {
        "${it.toInt()} ${valetAlertState.radiusUnit}"
    }

    // When both states have a radius, the geofencing one wins and the valet radius is ignored.
    return geofencingText ?: valetText
}

fun getSpeedAlertText(
    speedAlertState: SpeedAlertServiceState,
    valetAlertState: ValetAlertServiceState
): String? {
    // The valet speed is used only when the speed state has none. The unit always comes from the
    // speed state, even for the valet value.
    val speed = speedAlertState.speed ?: valetAlertState.speed
    return speed?.takeIf { it > 0 }?.let { "$it ${speedAlertState.speedUnit}" }
}

fun getEndDateAlertText(
    geofencingAlertState: GeofencingAlertServiceState,
    speedAlertState: SpeedAlertServiceState
): String? {
    val endDate = geofencingAlertState.endDate ?: speedAlertState.endDate
    // A date is shown only if it is earlier than now plus two hours, so past dates also pass.
    // Later dates give null.
    return endDate?.takeIf { it.before(DateUtils.addTime(Date(), 2, Calendar.HOUR_OF_DAY)) }
        ?.let { "${DateUtils.formatForAlert(it)}" }
}
