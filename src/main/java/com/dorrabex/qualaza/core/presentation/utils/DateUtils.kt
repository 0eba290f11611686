package com.dorrabex.qualaza.core.presentation.utils

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.ranges.ClosedRange

/**
 * Utility object for working with dates, times, and calendar-related operations.
 * 
 * This object provides comprehensive functionality for date manipulation, formatting,
 * parsing, and comparison operations. It supports multiple date formats, timezone
 * conversions, and calendar calculations.
 * 
 * Key features:
 * - Date formatting and parsing with locale support
 * - ISO date handling
 * - Date comparison with various precision levels
 * - Calendar operations and time calculations
 * - Date range formatting and manipulation
 * 
 * @see DatePattern for available date format patterns
 * @see DateComparisonPrecision for comparison granularity options
 */
object DateUtils: KoinComponent {

    /**
     * Resolved lazily by Koin on first use, so Koin must be started before any locale-dependent
     * format or parse.
     */
    private val userRepository: UserRepository by inject()
    /**
     * Returns a formatted date string based on the specified [pattern].
     * Uses the user's current locale for formatting.
     *
     * @param pattern The date format pattern to use.
     * @return Formatted date string.
     */
    private fun Date.format(pattern: String): String =
        SimpleDateFormat(pattern, userRepository.getCurrentLocale()?.let { Locale.forLanguageTag(it) } ?: Locale.getDefault()).format(this)

    /**
     * Returns a formatted date string using the specified [DatePattern].
     *
     * @param pattern The predefined date pattern to use.
     * @return Formatted date string.
     */
    fun Date.format(pattern: DatePattern): String = format(pattern.value)

    /**
     * Returns the date as a formatted ISO date-time string in UTC (yyyy-MM-dd'T'HH:mm:ss.SSS'Z').
     *
     * @return Formatted ISO date-time string.
     */
    fun Date.formatToIso(): String {
        val tz = TimeZone.getTimeZone("UTC")
        // Locale.US keeps the digits ASCII whatever the user's locale. A new formatter per call
        // avoids sharing a SimpleDateFormat, which is not thread-safe.
        val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.US)
        df.timeZone = tz
        return df.format(this)
    }

    /**
     * Returns the date as a formatted ISO date string (yyyy-MM-dd).
     *
     * @return Formatted ISO date string.
     */
    fun Date.formatToIsoOnlyDate(): String {
        // Formatting is in the device zone, matching date-only parsing, which gives local
        // midnight, so that midnight prints as the same calendar day.
        val tz = TimeZone.getDefault()
        val df = SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
        df.timeZone = tz
        return df.format(this)
    }

    /**
     * Parses an ISO date or date-time string into a [Date].
     * Strings containing a space or no "T" are parsed as a date only (yyyy-MM-dd).
     *
     * @return Parsed Date object, or null if the string is empty or parsing fails.
     */
    @Suppress("TooGenericExceptionCaught")
    fun String.parseFromIsoToDate(): Date? {
        return if (isEmpty()) {
            null
        } else if (this.contains(" ")) {
            split(" ").firstOrNull()?.parse(DatePattern.yyyy_MM_dd)
        }
        else if (!this.contains("T")) {
            this.parse(DatePattern.yyyy_MM_dd)
        } else {
            // Instant.parse needs a zone designator such as "Z". A local date-time like
            // "2024-01-05T10:00:00" throws, is logged and yields null.
            try {
                // Parse the string into an Instant object
                val instant = Instant.parse(this)
                // Convert the Instant to a Date object
                Date.from(instant)
            } catch (exception: Exception) {
                Timber.e("ERROR - Impossible to parse date: $this to Date. Error: ${exception.message}")
                null
            }
        }
    }

    /**
     * Returns a formatted date string using the specified [DatePattern].
     *
     * @param pattern The predefined date pattern to use.
     * @return Formatted date string.
     */
    fun LocalDate.format(pattern: DatePattern): String = toDate().format(pattern.value)

    /**
     * Formats the date with minimal information based on proximity to the current date,
     * abbreviating the information shown for faster recognition.
     *
     * Rules:
     * - If the date is today, only the time is shown.
     * - If the date has the same year, the day of the month and the month name are shown, with the time.
     * - In other cases, the day of the month, month name, and shortened year are displayed, with the time.
     *
     * @return A formatted string of the date with minimal information.
     */
    fun Date.formatWithMinimalInformation(): String {
        // Checked from the finest precision down, so today matches the time-only branch first; any
        // same-day date is also same-year and would otherwise take the day-and-month format. Both
        // checks use the device time zone.
        val currentDate = Date()
        return when {
            compareWithPrecision(currentDate, DateComparisonPrecision.DAY) -> format(DatePattern.HH_mm)
            compareWithPrecision(currentDate, DateComparisonPrecision.YEAR) -> format(DatePattern.dd_MMMM_HH_mm)
            else -> format(DatePattern.dd_MMMM_yy_HH_mm)
        }
    }

    /**
     * Returns a formatted date string for alert or notification purposes,
     * showing the time if the date is today, or day, month and time if it's another day.
     *
     * Prefixes the date string with the translation of "until".
     *
     * @return Formatted alert date string.
     */
    fun Date.formatForAlert(): String {
        val date = if (this.compareWithPrecision(Date(), DateComparisonPrecision.DAY)) {
            this.format(DatePattern.HH_mm)
        } else {
            this.format(DatePattern.dd_MMMM_HH_mm)
        }
        return "${TranslationProvider.translateString("until")} $date"
    }

    /**
     * Parses a date string into a [Date] object based on the specified [DatePattern].
     *
     * @param pattern The predefined date pattern to use for parsing.
     * @return Parsed Date object, or null if parsing fails.
     */
    @Suppress("TooGenericExceptionCaught")
    fun String.parse(pattern: DatePattern): Date? {
        if (length == 0) {
            return null
        }
        return try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over. It also
            // reads only a leading match, so trailing text after a valid date is ignored. Any
            // failure is logged and gives null.
            SimpleDateFormat(pattern.value, userRepository.getCurrentLocale()?.let { Locale.forLanguageTag(it) } ?: Locale.getDefault()).parse(this)
        } catch (exception: Exception) {
            Timber.e("ERROR - Impossible to parse date: $this to Date. Error: ${exception.message}")
            null
        }
    }

    /**
     * Compares two dates with the specified precision.
     *
     * @param otherDate The date to compare against.
     * @param precision The precision level for the comparison (year, month, day, etc.).
     * @return True if the dates are equal at the specified precision, false otherwise.
     */
    fun Date.compareWithPrecision(otherDate: Date, precision: DateComparisonPrecision): Boolean {
        val thisCalendar = this.toLocalCalendar()
        val otherCalendar = otherDate.toLocalCalendar()

        return thisCalendar.compareWithPrecision(otherCalendar, precision)
    }

    /**
     * Converts a [Date] to a [Calendar] instance initialized with the default time zone and locale.
     *
     * @return Calendar set to this date.
     */
    private fun Date.toLocalCalendar() = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault()).apply { time = this@toLocalCalendar }

    /**
     * Compares two [Calendar] objects with the specified precision.
     *
     * @param otherCalendar The calendar to compare against.
     * @param precision The precision level for the comparison.
     * @return True if the calendars are equal at the specified precision, false otherwise.
     */
    fun Calendar.compareWithPrecision(otherCalendar: Calendar, precision: DateComparisonPrecision): Boolean {
        return when (precision) {
            DateComparisonPrecision.YEAR -> this.compareToYear(otherCalendar)
            DateComparisonPrecision.MONTH -> this.compareToMonth(otherCalendar)
            DateComparisonPrecision.DAY -> this.compareToDay(otherCalendar)
            DateComparisonPrecision.HOUR -> this.compareToHour(otherCalendar)
            DateComparisonPrecision.MINUTE -> this.compareToMinute(otherCalendar)
            DateComparisonPrecision.SECOND -> this.compareToSecond(otherCalendar)
            // Both calendars are built with the same zone and locale, so equality reduces to the
            // same instant to the millisecond.
            DateComparisonPrecision.MILLISECOND -> this == otherCalendar
        }
    }

    /**
     * Checks if two [Calendar] objects are equal up to the year.
     *
     * @param otherCalendar The calendar to compare against.
     * @return True if the year is the same, false otherwise.
     */
    private fun Calendar.compareToYear(otherCalendar: Calendar): Boolean {
        return this.year == otherCalendar.year
    }

    /**
     * Checks if two [Calendar] objects are equal up to the month.
     *
     * @param otherCalendar The calendar to compare against.
     * @return True if the month is the same, false otherwise.
     */
    private fun Calendar.compareToMonth(otherCalendar: Calendar): Boolean {
        // Each finer check requires every coarser field to match, so 5 March 2023 and 5 March 2024
        // are not the same DAY. Month is Calendar's zero-based value.
        return this.compareToYear(otherCalendar) && this.month == otherCalendar.month
    }

    /**
     * Checks if two [Calendar] objects are equal up to the day of the month.
     *
     * @param otherCalendar The calendar to compare against.
     * @return True if the day is the same, false otherwise.
     */
    @Suppress("MemberNameEqualsClassName")
    private fun Calendar.compareToDay(otherCalendar: Calendar): Boolean {
        return this.compareToMonth(otherCalendar) && this.dayOfMonth == otherCalendar.dayOfMonth
    }

    /**
     * Checks if two [Calendar] objects are equal up to the hour.
     *
     * @param otherCalendar The calendar to compare against.
     * @return True if the hour is the same, false otherwise.
     */
    private fun Calendar.compareToHour(otherCalendar: Calendar): Boolean {
        return this.compareToDay(otherCalendar) && this.hour == otherCalendar.hour
    }

    /**
     * Checks if two [Calendar] objects are equal up to the minute.
     *
     * @param otherCalendar The calendar to compare against.
     * @return True if the minute is the same, false otherwise.
     */
    private fun Calendar.compareToMinute(otherCalendar: Calendar): Boolean {
        return this.compareToHour(otherCalendar) && this.minute == otherCalendar.minute
    }

    /**
     * Checks if two [Calendar] objects are equal up to the second.
     *
     * @param otherCalendar The calendar to compare against.
     * @return True if the second is the same, false otherwise.
     */
    private fun Calendar.compareToSecond(otherCalendar: Calendar): Boolean {
        return this.compareToMinute(otherCalendar) && this.second == otherCalendar.second
    }

    /**
     * Adds the specified amount of time to the date, expressed in [amount] of [calendarField].
     *
     * @param calendarField The field of the [Calendar] to modify.
     * @param amount The amount of time to add.
     * @return The modified [Date] object.
     */
    fun Date.addTime(calendarField: Int, amount: Int): Date {
        val calendar = this.toCalendar()
        calendar.add(calendarField, amount)
        return calendar.time
    }

    /**
     * Converts a [Date] to a [Calendar] instance set to UTC time zone and the default locale.
     *
     * @return Calendar set to the date's time in UTC.
     */
    fun Date.toCalendar(): Calendar {
        // Fields are added in UTC, so adding one DAY always adds exactly 24 hours, and local clock
        // time can shift across a daylight-saving change.
        val calendar: Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.getDefault())
        calendar.time = this
        return calendar
    }

    /**
     * Formats a [ClosedRange] of [Date] into a string representation of the range.
     * Returns the formatted range based on whether the start and end dates are in the same day,
     * month, or year.
     *
     * @param dayPattern The pattern to format the day part of the date.
     * @param monthPattern The pattern to format the month part of the date.
     * @param showYear Whether to include the year in the output.
     * @param separator The separator to use between start and end.
     * @return A formatted string representing the range.
     */
    fun ClosedRange<Date>.format(
        dayPattern: String = "dd",
        monthPattern: String = "MMMM",
        showYear: Boolean = true,
        separator: String = "-",
    ): String {
        val monthFormat = "$dayPattern $monthPattern"
        val fullFormat = "$monthFormat${if (showYear) " yyyy" else ""}"
        val start = start.ignoreTime()
        val end = endInclusive.ignoreTime()
        val startCal = Calendar.getInstance().apply { time = start }
        val endCal = Calendar.getInstance().apply { time = end }
        val endStr = end.format(fullFormat)

        return when {
            // Calendar equality also compares zone and settings, but both come from
            // Calendar.getInstance() and were truncated to midnight, so this means "same day".
            // Example: 3 to 7 March 2024 gives "03 - 07 March 2024", and 28 February to 2 March
            // gives "28 February - 02 March 2024".
            startCal == endCal -> endStr
            startCal.month == endCal.month && startCal.year == endCal.year -> "${
                start.format(
                    dayPattern
                )
            } $separator $endStr"

            startCal.year == endCal.year -> "${
                start.format(
                    monthFormat
                )
            } $separator $endStr"

            else -> "${start.format(fullFormat)} $separator $endStr"
        }
    }

    /**
     * Creates a [DateProgression] from this date to [other].
     * */
    operator fun LocalDate.rangeTo(other: LocalDate) = DateProgression(this, other)

    /**
     * Returns a [Date] object that represents the date without time, based on a given date,
     * by setting the hour, minute, second, and millisecond values to zero.
     *
     * @return A [Date] object with the time set to zero.
     */
    fun Date.ignoreTime(): Date = Calendar.getInstance().apply { time = this@ignoreTime }.ignoreTime().time

    /**
     * Returns a [Calendar] object that represents the date without time, based on a given calendar,
     * by setting the hour, minute, second, and millisecond values to zero.
     *
     * @return A [Calendar] object with the time set to zero.
     */
    fun Calendar.ignoreTime(): Calendar = apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    val Calendar.year get() = get(Calendar.YEAR)
    val Calendar.month get() = get(Calendar.MONTH)
    val Calendar.dayOfMonth get() = get(Calendar.DAY_OF_MONTH)
    val Calendar.hour get() = get(Calendar.HOUR_OF_DAY)
    val Calendar.minute get() = get(Calendar.MINUTE)
    val Calendar.second get() = get(Calendar.SECOND)

    /**
     * Converts a [LocalDate] instance to a [Date] instance using the system's default time zone.
     *
     * @param zoneId The time zone identifier to use for the conversion. Defaults to the system's default time zone.
     * @return The [Date] instance corresponding to this [LocalDate] at the start of the day in the specified time zone.
     */
    fun LocalDate.toDate(zoneId: ZoneId = ZoneId.systemDefault()): Date {
        // atStartOfDay picks the earliest valid time, so on a day whose midnight is skipped by
        // daylight saving the result may be 01:00.
        return Date.from(atStartOfDay(zoneId).toInstant())
    }

    /**
     * Converts a [LocalDateTime] instance to a [Date] instance using the system's default time zone.
     *
     * @param zoneId The time zone identifier to use for the conversion. Defaults to the system's default time zone.
     * @return The [Date] instance corresponding to this [LocalDateTime] in the specified time zone.
     */
    fun LocalDateTime.toDate(zoneId: ZoneId = ZoneId.systemDefault()): Date {
        return Date.from(atZone(zoneId).toInstant())
    }

    fun LocalDate.atEndOfDay(): LocalDateTime {
        // LocalTime.MAX is 23:59:59.999999999; converting to Date keeps only milliseconds.
        return LocalDateTime.of(this, LocalTime.MAX)
    }

    /**
     * Converts a time range in "HH:mm-HH:mm" format to a Pair of AM/PM formatted strings
     * using existing DateUtils functions.
     *
     * @param timeRange The time range string in "HH:mm-HH:mm" format
     * @return Pair of AM/PM formatted time strings, or null if parsing fails
     */
    fun timeRangeToAmPmTimes(timeRange: String): Pair<String, String>? {
        return try {
            // Split the string by the hyphen
            val times = timeRange.split("-").map { it.trim() }

            // Parse both times using existing DateUtils functions
            val startTime = times[0].parse(DatePattern.HH_mm) ?: return null
            // A time parsed with HH:mm falls on the epoch day in local time; only the clock part
            // is used when reformatting.
            val endTime = times[1].parse(DatePattern.HH_mm) ?: return null

            // Format both times using existing DateUtils functions
            val startAmPm = startTime.format(DatePattern.h_mm_a)
            val endAmPm = endTime.format(DatePattern.h_mm_a)

            Pair(startAmPm, endAmPm)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Extension function to check if a Date is today
     */
    fun Date.isToday(): Boolean {
        val today = LocalDate.now()
        // Both sides use the system zone, so "today" is the device's local day.
        val dateToCheck = this.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
        return today == dateToCheck
    }
    
    /**
     * Checks if this date is before today (ignoring time).
     * 
     * @return `true` if this date is before today, `false` otherwise
     */
    fun Date.isBeforeToday(): Boolean {
        // Both dates are truncated to local midnight, so any earlier time today is not "before
        // today".
        val today = Date().ignoreTime()
        val thisDate = this.ignoreTime()
        return thisDate.before(today)
    }

    // The same members in the call form that callers use: DateUtils.format(date, pattern) and so on.
    @JvmName("formatDate") fun format(date: Date, pattern: DatePattern): String = date.format(pattern)
    @JvmName("formatLocalDate") fun format(date: LocalDate, pattern: DatePattern): String = date.format(pattern)
    @JvmName("formatRange") fun format(range: ClosedRange<Date>, dayPattern: String = "dd", monthPattern: String = "MMMM", showYear: Boolean = true, separator: String = "-"): String = range.format(dayPattern, monthPattern, showYear, separator)
    @JvmName("parseString") fun parse(text: String, pattern: DatePattern): Date? = text.parse(pattern)
    @JvmName("parseIsoString") fun parseFromIsoToDate(text: String): Date? = text.parseFromIsoToDate()
    @JvmName("formatDateToIso") fun formatToIso(date: Date): String = date.formatToIso()
    @JvmName("formatDateToIsoOnlyDate") fun formatToIsoOnlyDate(date: Date): String = date.formatToIsoOnlyDate()
    @JvmName("formatDateForAlert") fun formatForAlert(date: Date): String = date.formatForAlert()
    @JvmName("addTimeToDate") fun addTime(date: Date, calendarField: Int, amount: Int): Date = date.addTime(calendarField, amount)
    @JvmName("dateToCalendar") fun toCalendar(date: Date): Calendar = date.toCalendar()
    @JvmName("ignoreTimeOfDate") fun ignoreTime(date: Date): Date = date.ignoreTime()
    @JvmName("ignoreTimeOfCalendar") fun ignoreTime(calendar: Calendar): Calendar = calendar.ignoreTime()
    @JvmName("localDateToDate") fun toDate(date: LocalDate, zoneId: ZoneId = ZoneId.systemDefault()): Date = date.toDate(zoneId)
    @JvmName("localDateTimeToDate") fun toDate(dateTime: LocalDateTime, zoneId: ZoneId = ZoneId.systemDefault()): Date = dateTime.toDate(zoneId)
    @JvmName("isDateToday") fun isToday(date: Date): Boolean = date.isToday()
    @JvmName("isDateBeforeToday") fun isBeforeToday(date: Date): Boolean = date.isBeforeToday()
    @JvmName("compareDatesWithPrecision") fun compareWithPrecision(date: Date, otherDate: Date, precision: DateComparisonPrecision): Boolean = date.compareWithPrecision(otherDate, precision)
}
