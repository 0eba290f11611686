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
     * A null or empty frequency gives a one-off timer at departureDate. Otherwise only the hour
     * and minute of departureDate are kept, and repeated days collapse into one set.
     */
    fun getTimer(profileId: TimerProfileId): Timer = Timer(
        profileId = profileId,
        status = if (isProgrammed) Timer.ProgrammedStatus.PROGRAMMED else Timer.ProgrammedStatus.NOT_PROGRAMMED,
        frequency = if (!frequency.isNullOrEmpty()) {
            Timer.Frequency.Cyclic(
                time = departureDate.toTime(),
                days = frequency.map { it.toDayOfWeek() }.toSet(),
            )
        } else {
            Timer.Frequency.Single(departureDate)
        },
    )

    /**
     * climatizationEnabled follows isProgrammed, while isClimaActive sets climatization. Charging
     * is enabled exactly when a preferred window exists.
     */
    fun getProfile(profileName: String): TimerProfile = TimerProfile(
        id = profileName,
        climatizationEnabled = isProgrammed,
        climatization = isClimaActive,
        chargingEnabled = preferredChargingTime != null,
        chargingStartTime = preferredChargingTime?.start?.toTime(),
        chargingEndTime = preferredChargingTime?.end?.toTime(),
        heaterSource = HeaterSource.ELECTRIC,
    )
}
