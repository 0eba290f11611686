/*
 * Turns a battery routine request into the two remote departure-time objects: a Timer, which sets
 * when and how often the departure happens, and a TimerProfile, which sets the operations that
 * run. getTimer and getProfile do not depend on each other. The caller supplies the profile id and
 * the profile name, so the caller is the one that links the timer to its profile.
 */
package com.dorrabex.qualaza.connectivity.services.routines

import com.dorrabex.qualaza.controls.presentation.components.repeat_timer.RepeatTimerDaysFrequency
import java.util.Date
import technology.cariad.cat.mbb.remotedeparturetime.HeaterSource
import technology.cariad.cat.mbb.remotedeparturetime.Timer
import technology.cariad.cat.mbb.remotedeparturetime.TimerProfile
import technology.cariad.cat.mbb.remotedeparturetime.TimerProfileId

@Suppress("MagicNumber")
data class BatteryRoutineCreationRequestData(
    val departureDate: Date,
    val isProgrammed: Boolean,
    val isClimaActive: Boolean,
    val preferredChargingTime: BatteryRoutinePreferredChargingTime?,
    val frequency: List<RepeatTimerDaysFrequency>?,
) {
    /**
     * The timer refers to its profile only by the profileId passed in here, not by any field of
     * this object.
     */
    fun getTimer(profileId: TimerProfileId): Timer = Timer(
        profileId = profileId,
        programmedStatus = if (isProgrammed) Timer.ProgrammedStatus.PROGRAMMED else Timer.ProgrammedStatus.NOT_PROGRAMMED,
        frequency = if (!frequency.isNullOrEmpty()) {
            // A non-empty frequency gives a repeating timer that keeps only the hour and minute of
            // departureDate. Mapping into a set merges entries that turn into the same weekday.
            Timer.Frequency.Cyclic(
                departureTime = departureDate.toTime(),
                weekdays = frequency.map { it.toDayOfWeek() }.toSet(),
            )
        } else {
            // A null or empty frequency gives a one-off timer that keeps the full departureDate,
            // day included.
            Timer.Frequency.Single(departureDate)
        },
    )

    /**
     * isClimaActive sets climatisation. Charging, with the night rate, is enabled exactly when a
     * preferred window exists, and the window's ends are the night-rate times (what
     * RoutinesService reads back as the preferred charging time).
     */
    fun getProfile(profileName: String): TimerProfile = TimerProfile(
        name = profileName,
        isOperationClimatisation = isClimaActive,
        isOperationCharging = preferredChargingTime != null,
        nightRateActive = preferredChargingTime != null,
        nightRateStart = preferredChargingTime?.start?.toTime(),
        nightRateEnd = preferredChargingTime?.end?.toTime(),
        heaterSource = HeaterSource.ELECTRIC,
    )
}
