package com.dorrabex.qualaza.controls.presentation.components.timer_settings

import com.dorrabex.qualaza.connectivity.services.routines.BatteryRoutinePreferredChargingTime
import com.dorrabex.qualaza.controls.presentation.components.repeat_timer.RepeatTimerDaysFrequency
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import java.util.Date

/**
 * Data class representing the settings for a remote battery timer.
 *
 * @param departureTime The time of departure.
 * @param repeatTimerFrequency The frequency at which the timer repeats.
 * @param preferredChargingTime The preferred charging time if availiable.
 * @param isPreTripClimatizationEnabled Whether pre-trip climatization is enabled.
 */
data class RemoteBatteryTimerSettingsState(
    val departureTime: Date = Date(),
    val repeatTimerFrequency: List<RepeatTimerDaysFrequency> = emptyList(),
    val preferredChargingTime: BatteryRoutinePreferredChargingTime? = null,
    val isPreTripClimatizationEnabled: Boolean = false,
) {
    /**
     * Returns the departure date-time text formatted according to the predefined pattern.
     */
    fun getDepartureDateTimeText(): String = DateUtils.format(departureTime, DatePattern.EEE_dd_MMM_yyyy_H_mm)

    /**
     * Returns the departure time text formatted according to the predefined pattern.
     */
    fun getDepartureTimeText(): String = DateUtils.format(departureTime, DatePattern.HH_mm)
}
