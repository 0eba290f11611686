/*
 * A preferred charging window given by start and end Dates, with ready-made text for display.
 */
package com.dorrabex.qualaza.connectivity.services.routines

import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import java.util.Date

data class BatteryRoutinePreferredChargingTime(
    val start: Date,
    val end: Date,
) {
    /**
     * Computed once, when the object is built, from the two getters below. For example, 22:00 and
     * 06:00 give "22:00-06:00".
     */
    val formatted = "$startText-$endText"

    /**
     * These getters format the value again on each read, and only the hour and minute are shown.
     */
    val startText get() = DateUtils.format(start, DatePattern.HH_mm)
    val endText get() = DateUtils.format(end, DatePattern.HH_mm)
}
