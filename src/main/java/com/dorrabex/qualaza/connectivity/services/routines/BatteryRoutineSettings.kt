/*
 * Builds the battery routine view state from a Timer, taking the active flag from its programmed
 * status and a concrete departure date from either a one-off or a weekly schedule. For cyclic
 * timers, fromTimer maps the weekdays and passes them with the departure time to
 * getCyclicTimerNextDepartureDate. That method resolves the next date against the current clock,
 * so the same timer yields different dates on different days.
 */
package com.dorrabex.qualaza.connectivity.services.routines

import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import com.dorrabex.qualaza.controls.presentation.components.repeat_timer.RepeatTimerDaysFrequency
import com.dorrabex.qualaza.controls.presentation.components.repeat_timer.toRepeatTimerDaysFrequency
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.Calendar
import java.util.Date
import technology.cariad.cat.mbb.remotedeparturetime.Timer
import technology.cariad.cat.utility.extensions.toLocalDate
import technology.cariad.cat.utility.extensions.toLocalDateTime

data class BatteryRoutineSettings(
    val status: ConnectedServiceStatus = ConnectedServiceStatus.INACTIVE,
    val departureDate: Date,
    val preferredChargingTime: BatteryRoutinePreferredChargingTime?,
    val frequency: List<RepeatTimerDaysFrequency>?,
    val isClimaActive: Boolean,
) {

    val isActive = status == ConnectedServiceStatus.ACTIVE
    val isPending = status == ConnectedServiceStatus.PENDING

    companion object {
        fun fromTimer(
            timer: Timer,
            isClimaActive: Boolean,
            preferredChargingTime: BatteryRoutinePreferredChargingTime?,
        ): BatteryRoutineSettings {
            // Only Cyclic timers carry weekdays; every other frequency leaves this null.
            val frequency = if (timer.frequency is Timer.Frequency.Cyclic) {
                timer.frequency.weekdays.map { it.toRepeatTimerDaysFrequency() }
            } else {
                null
            }

            val departureDate = if (timer.frequency is Timer.Frequency.Single) {
                timer.frequency.departure
            } else {
                // Any frequency that is not Single is cast to Cyclic here, so fromTimer expects
                // exactly those two kinds.
                val cyclic = timer.frequency as Timer.Frequency.Cyclic
                getCyclicTimerNextDepartureDate(frequency, cyclic.departureTime.toDate())
            }

            return BatteryRoutineSettings(
                status = if (timer.programmedStatus == Timer.ProgrammedStatus.PROGRAMMED) {
                    ConnectedServiceStatus.ACTIVE
                } else {
                    ConnectedServiceStatus.INACTIVE
                },
                departureDate = departureDate,
                frequency = frequency,
                preferredChargingTime = preferredChargingTime,
                isClimaActive = isClimaActive,
            )
        }

        // Picks the first upcoming occurrence of the departure time on one of the selected weekdays,
        // looking at this week and the next one.
        private fun getCyclicTimerNextDepartureDate(
            frequency: List<RepeatTimerDaysFrequency>?,
            departureDate: Date,
        ): Date {
            if (frequency == null) {
                return departureDate
            }
            val now = Date()
            val oneWeekAhead = DateUtils.addTime(now, Calendar.HOUR, 24 * 7)
            val daysOfWeek = frequency.map { it.toDayOfWeek() }
            val hoursAndMinutes = departureDate.toLocalDateTime()
            // LocalDate.with(DayOfWeek) stays within the same Monday-to-Sunday week, so a weekday
            // earlier than today lands in the past. Candidates keep frequency order, with this
            // week's before next week's.
            val days = daysOfWeek.map { now.toLocalDate().with(it) } +
                daysOfWeek.map { oneWeekAhead.toLocalDate().with(it) }

            val datesList =
                days.map { it.atTime(hoursAndMinutes.hour, hoursAndMinutes.minute) }

            // Only the hour and minute of the departure are used, and the first candidate in list
            // order that is not before now wins. Example: it is Wednesday 10:00, the frequency is
            // [Monday, Friday] and the departure is 07:30. Monday 07:30 is past, so Friday 07:30
            // is returned. If nothing matches, the current time is returned.
            val nextDepartureDate = datesList.firstOrNull { DateUtils.toDate(it) >= now }
            return nextDepartureDate?.let { DateUtils.toDate(it) } ?: Date()
        }

        /**
         * Returns every candidate this week and next at hours:minutes that is not earlier than the
         * current minute on the system clock. Seconds are truncated, so a time in the current
         * minute still counts.
         */
        private fun extractNextDatesFromWeekdays(
            weekdays: List<DayOfWeek>,
            hours: Int,
            minutes: Int,
        ): List<LocalDateTime> {
            val today = LocalDate.now()
            val nextWeek = today.plusWeeks(1)
            val days = weekdays.map { today.with(it) } +
                weekdays.map { nextWeek.with(it) }
            val datesList =
                days.map {
                    it.atTime(hours, minutes)
                }
            val nextDatesList = datesList.filter {
                it >= today.atTime(LocalDateTime.now().hour, LocalDateTime.now().minute)
            }
            return nextDatesList
        }
    }
}
