/*
 * Holds optional start and end times, and recomputes their HH_mm display text and the confirm flag
 * on each read.
 */
package com.dorrabex.qualaza.controls.presentation.components.preferred_charging_time

import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import java.util.Date

/**
 * Represents the state of the Preferred Charging Time Bottom Sheet.
 */
data class PreferredChargingTimeState(
    val start: Date? = null,
    val end: Date? = null,
) {
    /**
     * A null start shows as an empty string.
     */
    val startText: String
        get() = start?.let { DateUtils.format(it, DatePattern.HH_mm) } ?: ""
    val endText: String
        get() = end?.let { DateUtils.format(it, DatePattern.HH_mm) } ?: ""
    /**
     * Equal start and end times keep confirm disabled.
     */
    val isConfirmButtonEnabled: Boolean
        get() = start!= null && end != null && start.before(end)
}
