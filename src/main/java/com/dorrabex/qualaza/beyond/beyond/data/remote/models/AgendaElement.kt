/*
 * Models one agenda activity with parsed times and recomputes, on every read, its calendar day, a
 * start–end label and a status checked against the current clock.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

data class AgendaElement(
    val activityId: String? = null,
    val activityName: String? = null,
    val activityDescription: String? = null,
    val activityStartTime: Date? = null,
    val activityEndTime: Date? = null,
    val specialActivity: Boolean
) {
    /**
     * Null when there is no start time; otherwise the start's calendar day in the device's default
     * time zone.
     */
    val localDate: LocalDate?
        get() = (activityStartTime?.toInstant()?.atZone(ZoneId.systemDefault()))?.toLocalDate()

    /**
     * The formatted start, followed by a dash and the formatted end only when an end time exists.
     */
    val eventStartEnd: String
        get() = "${activityStartTime?.let { DateUtils.format(it, DatePattern.HH_mm) }} ${if (activityEndTime != null) "- ${DateUtils.format(activityEndTime, DatePattern.HH_mm)}" else ""}"

    val status: EventStatus
        get() {
            val today = Date()
            // Local copies let the nullable times smart-cast to non-null in the branches below.
            val activityStartTime = activityStartTime
            val activityEndTime = activityEndTime

            // Branch order decides the result: with start 10:00 and end 11:00, now 10:30 gives
            // LIVE and now 11:30 gives FINISH; with no end, any moment after the start is FINISH.
            return when {
                (activityStartTime == null) -> EventStatus.TO_BE
                (activityEndTime != null && today.after(activityStartTime) && today.before(
                    activityEndTime
                )) -> EventStatus.LIVE

                (activityEndTime != null && today.after(activityEndTime)) -> EventStatus.FINISH
                (activityEndTime == null && today.after(activityStartTime)) -> EventStatus.FINISH
                today.before(activityStartTime) -> EventStatus.TO_BE

                else -> EventStatus.TO_BE
            }
        }
}
