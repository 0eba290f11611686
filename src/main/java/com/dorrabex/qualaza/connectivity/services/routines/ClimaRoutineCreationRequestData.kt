/*
 * Converts the inputs for creating a clima routine into a Timer and a TimerProfile. getTimer and
 * getProfile work independently, and the caller supplies the profile id and the profile name.
 */
package com.dorrabex.qualaza.connectivity.services.routines

import java.util.Date
import technology.cariad.cat.mbb.remotedeparturetime.Timer
import technology.cariad.cat.mbb.remotedeparturetime.TimerProfile
import technology.cariad.cat.mbb.remotedeparturetime.TimerProfileId
import technology.cariad.cat.mbb.remotedeparturetime.HeaterSource

data class ClimaRoutineCreationRequestData(
    val departureDate: Date,
    val isProgrammed: Boolean,
    val defrostEnabled: Boolean,
) {
    fun getTimer(profileId: TimerProfileId): Timer {
        // isProgrammed maps straight to PROGRAMMED or NOT_PROGRAMMED, and the timer always fires
        // once at departureDate.
        val timerProgrammedStatus =
            if (isProgrammed) Timer.ProgrammedStatus.PROGRAMMED else Timer.ProgrammedStatus.NOT_PROGRAMMED
        return Timer(
            profileId = profileId,
            programmedStatus = timerProgrammedStatus,
            frequency = Timer.Frequency.Single(
                departureDate,
            ),
        )
    }

    /**
     * The profile ignores this request's fields. Its heater source is always ELECTRIC, whatever
     * defrostEnabled says.
     */
    fun getProfile(profileName: String): TimerProfile {
        return TimerProfile(
            profileName,
            false,
            false,
            heaterSource = HeaterSource.ELECTRIC,
        )
    }
}
