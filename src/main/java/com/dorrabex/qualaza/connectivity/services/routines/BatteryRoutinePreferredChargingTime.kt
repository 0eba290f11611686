package com.dorrabex.qualaza.connectivity.services.routines

import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import java.util.Date
import technology.cariad.cat.mbb.remotedeparturetime.TimerProfile

data class BatteryRoutinePreferredChargingTime(
    val start: Date,
    val end: Date,
) {
    /**
     * Built once at construction, e.g. 22:00-06:00. It is not part of equals because it is outside
     * the constructor.
     */
    val formatted = "$startText-$endText"

    val startText get() = DateUtils.format(start, DatePattern.HH_mm)
    val endText get() = DateUtils.format(end, DatePattern.HH_mm)
}

/**
 * The charging window a battery routine's profile holds (the reverse of
 * BatteryRoutineCreationRequestData.getProfile): null when the profile does not charge or lacks
 * either end of the window.
 */
fun TimerProfile.getPreferredChargingTime(): BatteryRoutinePreferredChargingTime? {
    if (!isOperationCharging) return null
    val start = nightRateStart ?: return null
    val end = nightRateEnd ?: return null
    return BatteryRoutinePreferredChargingTime(start.toDate(), end.toDate())
}
