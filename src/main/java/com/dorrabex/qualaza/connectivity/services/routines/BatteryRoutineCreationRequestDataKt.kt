/*
 * Converts between java.util.Date and the API's hour-and-minute Time. This is used for departure
 * times and night-rate times.
 */
@file:JvmName("BatteryRoutineCreationRequestDataKt")

package com.dorrabex.qualaza.connectivity.services.routines

import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import java.util.Calendar
import java.util.Date
import technology.cariad.cat.mbb.common.Time
import technology.cariad.cat.utility.extensions.toLocalDateTime

fun Date.toTime(): Time {
    // Only the local hour and minute are kept, so the date part of the Date is dropped.
    return Time.Deserializer.fromLocal(toLocalDateTime().hour, toLocalDateTime().minute)
}

fun Time.toDate(): Date {
    // The result is based on the current date and has only its hour and minute replaced, so it
    // always falls on today.
    val calendar = DateUtils.toCalendar(Date())
    calendar.set(Calendar.HOUR_OF_DAY, utcHour)
    calendar.set(Calendar.MINUTE, utcMinute)
    return calendar.time
}
