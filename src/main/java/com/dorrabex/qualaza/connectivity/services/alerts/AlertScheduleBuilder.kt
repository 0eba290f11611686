/*
 * Builds the time window sent with alert definitions. The window ends the requested number of
 * minutes from now, and it starts now or, for short durations, earlier.
 */
package com.dorrabex.qualaza.connectivity.services.alerts

import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import java.util.Calendar
import java.util.Date
import technology.cariad.cat.mbb.alerts.Schedule
import technology.cariad.cat.mbb.common.TimestampInterval

object AlertScheduleBuilder {

    fun scheduleAlert(
        duration: Int
    ): Schedule {
        val start: Date =
            calculateStart(duration)
        // The end is now plus duration minutes in both cases. For example, duration 45 gives a
        // window from now to now+45, and duration 10 gives one from now−20 to now+10.
        val end: Date =
            DateUtils.addTime(
                date = Date(),
                calendarField = Calendar.MINUTE,
                amount = duration
            )
        return Schedule.Simple(
            TimestampInterval(
                start = start,
                end = end
            )
        )
    }

    // Alerts shorter than 30 minutes start in the past so that the interval always spans 30 minutes
    private fun calculateStart(duration: Int): Date =
        if (duration < 30) {
            DateUtils.addTime(
                date = Date(),
                calendarField = Calendar.MINUTE,
                amount = (duration - 30)
            )
        } else {
            Date()
        }
}
