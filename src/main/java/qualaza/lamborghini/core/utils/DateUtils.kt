/*
 * Converts between epoch millis, java.time values, java.util.Date and display strings for several
 * server and UI formats. Parsers turn a source string into a Date and usually give null or an
 * empty string on failure. Formatters then render that Date in a pattern localized with
 * getAppLanguage(). Most format properties rebuild their SimpleDateFormat on each read, so no
 * instance is shared between calls. Time zones differ by method: some pin UTC or GMT, and most use
 * the device default zone.
 */
package qualaza.lamborghini.core.utils

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import android.text.format.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * Reads epoch millis as wall-clock time in the device's default zone. The zone is looked up on
 * each call, so a zone change applies at once.
 */
fun Long.toLocalDateTime(): LocalDateTime {
    val instant: Instant = Instant.ofEpochMilli(this)
    val zoneId: ZoneId = ZoneId.systemDefault()
    val zonedDateTime: ZonedDateTime = instant.atZone(zoneId)
    return LocalDateTime.from(zonedDateTime)
}

/**
 * Inverse of toLocalDateTime, using the default zone's offset at this local time. Near
 * daylight-saving changes one local time can match two instants or none, so a round trip can shift
 * by the transition.
 */
fun LocalDateTime.toLong(): Long {
    val zoneId: ZoneId = ZoneId.systemDefault()
    val instant: Instant = this.toInstant(zoneId.rules.getOffset(this))
    return instant.toEpochMilli()
}

/**
 * Expects an ISO-8601 instant ending in Z. Null or malformed input throws, since nothing catches
 * here. The output always uses UTC and US English month names, whatever the app language.
 */
fun getDateForAccessoryCover(inputDateStr: String?): String {
    val inputDate: Instant = Instant.parse(inputDateStr)

    // Define the formatter for the desired output format
    val outputFormatter = DateTimeFormatter.ofPattern("dd MMMM yyyy", Locale.US)

    // Convert Instant to ZonedDateTime for formatting
    val zonedDateTime: ZonedDateTime = inputDate.atZone(ZoneId.of("UTC"))

    // Format the date and return the result
    return outputFormatter.format(zonedDateTime)
}

/**
 * Turns a yyyy-MM-dd string into "dd MMM, yyyy" with month names in the app language, then passes
 * the result through capitalizeWords. Null or empty input gives "". Any other text that doesn't
 * match throws DateTimeParseException.
 */
fun getFormattedDateForOwnerDateInDashboard(inputDate: String?): String {
    if (inputDate.isNullOrEmpty()) return ""
    val inputFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale(getAppLanguage()))
    val outputFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("dd MMM, yyyy", Locale(getAppLanguage()))
    val date: LocalDate = LocalDate.parse(inputDate, inputFormatter)
    return capitalizeWords(date.format(outputFormatter))
}

/**
 * Holds no state beyond the format getters, so its methods can be called in any order.
 */
object DateUtils {
    /**
     * Each format below is a get() property, so every read builds a fresh SimpleDateFormat in the
     * current app language. A language change takes effect on the next call, and setting timeZone
     * on one read never affects another. Unless a zone is set, each parses and formats in the
     * device default zone. Here 'Z' is a quoted literal, so a trailing Z is only matched and not
     * read as UTC.
     */
    private val BACKEND_DATE_FORMAT get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale(getAppLanguage()))
    /**
     * Unquoted Z reads an RFC 822 offset such as +0100, so the parsed instant follows the sender's
     * offset.
     */
    private val CARING_ATTACHMENT_DATE_FORMAT get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale(getAppLanguage()))
    /**
     * XXX accepts an ISO offset such as +01:00 or a bare Z, so this format and CMS_DATE_FORMAT
     * read the offset instead of assuming the device zone.
     */
    private val DRIVE_RECORDER_DATE_FORMAT get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale(getAppLanguage()))
    /**
     * Same as BACKEND_DATE_FORMAT without the millisecond field. The SPD and drive-recorder
     * helpers try this one first and fall back to the millisecond form.
     */
    private val BACKEND_MBB_DATE_FORMAT get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale(getAppLanguage()))
    private val CMS_DATE_FORMAT get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale(getAppLanguage()))
    private val YYYY_MM_DD_DATE_FORMAT get() = SimpleDateFormat("yyyy-MM-dd", Locale(getAppLanguage()))
    private val DD_MM_YYYY_DATE_FORMAT get() = SimpleDateFormat("dd/MM/yyyy", Locale(getAppLanguage()))
    private val DD_MM_YY_DATE_FORMAT get() = SimpleDateFormat("dd/MM/yy", Locale(getAppLanguage()))
    /**
     * Public so callers can reuse it. parseCompleteDateStringToDate parses with it, so strings
     * rendered under one app language parse back only under that same language.
     */
    val MMMM_DD_YYYY_DATE_FORMAT get() =  SimpleDateFormat("MMMM dd, yyyy", Locale(getAppLanguage()))
    val MMMM_YYYY_DATE_FORMAT get() =  SimpleDateFormat("MMMM, yyyy", Locale(getAppLanguage()))
    private val DATE_FORMAT_FULL_MONTH_NAME get() = SimpleDateFormat("dd MMMM yyyy", Locale(getAppLanguage()))
    private val DATE_FORMAT_SHORT_MONTH_NAME get() = SimpleDateFormat("dd MMM yyyy", Locale(getAppLanguage()))
    private val TIME_FORMAT_HOURS_MINUTES_SECONDS get() = SimpleDateFormat("HH:mm:ss", Locale(getAppLanguage()))
    private val DATE_FORMAT_MONTH_NAME_H_M get() = SimpleDateFormat("dd MMM yyyy | HH:mm", Locale(getAppLanguage()))
    private val DATE_FORMAT_MONTH_NAME_DAY get() = SimpleDateFormat("yyyyMMdd", Locale(getAppLanguage()))
    private val DATE_FORMAT_FULL_MONTH_NAME_H_M get() = SimpleDateFormat("dd MMMM yyyy | HH:mm", Locale(getAppLanguage()))
    private val DATE_FORMAT_FULL_WithTime_H_M get() = SimpleDateFormat("dd MMMM yyyy - HH:mm", Locale(getAppLanguage()))
    private val DATE_FORMAT_FULL_WithTime_H_M_A get() = SimpleDateFormat("dd MMM yyyy - HH:mm a", Locale(getAppLanguage()))
    private val DATE_FORMAT_FULL_MONTH_NO_YEAR get() = SimpleDateFormat("dd MMMM", Locale(getAppLanguage()))
    private val DATE_FORMAT_FULL_MONTH_NAME_WITH_TIME get() =  SimpleDateFormat("dd MMMM yyyy HH:mm:ss", Locale(getAppLanguage()))
    private val STANDARD_DATE_FORMAT get() = SimpleDateFormat("yyyy-MM-dd", Locale(getAppLanguage()))
    private val COMPLETE_DATE_FORMAT get() = SimpleDateFormat("EEEE, MMMM dd, yyyy", Locale(getAppLanguage()))
    private val DATA_FORMAT_FULL_DAY get() = SimpleDateFormat("EEEE, MMMM dd, yyyy", Locale(getAppLanguage()))

    /**
     * Gives month abbreviation, weekday abbreviation, day and 24-hour time in the app language;
     * null gives null.
     */
    fun getExtendedTextualDate(date: Date?): String? {
        return formatDateAsStringWithPattern(date, "MMM, EEE dd HH:mm")
    }

    fun getFullWordsTextualDate(date: Date?): String? {
        return formatDateAsStringWithPattern(date, "EEEE, MMMM dd")
    }

    fun getTextualTime(date: Date?): String? {
        return formatDateAsStringWithPattern(date, "HH:mm")
    }

    /**
     * Builds a formatter per call with the app-language locale and the device zone. The return
     * inside let exits the whole function, and a null date skips it, giving null.
     */
    private fun formatDateAsStringWithPattern(date: Date?, pattern: String): String? {
        return date?.let {
            val formatter = SimpleDateFormat(pattern, Locale(getAppLanguage()))
            return formatter.format(it)
        }
    }

    /**
     * Compares year, month and day in UTC through toCalendar, so two instants on the same local
     * day can differ if a UTC midnight falls between them. Either argument being null gives false.
     */
    fun areDatesEqualWithDayPrecision(date1: Date?, date2: Date?): Boolean {
        if (date1 == null || date2 == null) return false

        val cal1 = date1.toCalendar()
        val cal2 = date2.toCalendar()

        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Member extension: outside DateUtils it is reachable only with DateUtils in scope, for
     * example inside with(DateUtils). The calendar is pinned to UTC, so its field reads give UTC
     * values.
     */
    fun Date.toCalendar(): Calendar {
        val calendar: Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale(getAppLanguage()))
        calendar.time = this
        return calendar
    }

    /**
     * Day and full month name in UTC rather than the device zone, so near midnight the day can
     * differ from the local calendar day.
     */
    fun getDayNumberAndMonthFromDate(date: Date): String {
        val formatter = SimpleDateFormat("dd MMMM", Locale(getAppLanguage()))
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return formatter.format(date)
    }

    fun getYearAndMonthFromDate(date: Date): String {
        val formatter = SimpleDateFormat("MMMM, yyyy", Locale(getAppLanguage()))
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return formatter.format(date)
    }

    /**
     * A null date makes format throw, and the catch turns that into "". The month is taken in the
     * device zone.
     */
    fun getMonthName(date: Date?): String {
        return try {
            SimpleDateFormat("MMMM", Locale(getAppLanguage())).format(date)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Abbreviated weekday in UTC. Unlike getMonthName there is no catch, so a null date throws.
     */
    fun getDayLiteralFromDate(date: Date?): String {
        val formatter = SimpleDateFormat("EE", Locale(getAppLanguage()))
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return formatter.format(date)
    }

    /**
     * Full weekday name in the device default zone, not UTC.
     */
    fun getDayOfWeekFromDate(date: Date): String {
        val formatter = SimpleDateFormat("EEEE", Locale(getAppLanguage()))
        return formatter.format(date)
    }

    /**
     * Both strings must use the backend format with milliseconds. Only the two-digit month is
     * compared, so the same month in different years counts as equal. Null, empty or unparseable
     * input on either side gives false.
     */
    fun areMonthsEquals(date1: String?, date2: String?): Boolean {
        if (date1.isNullOrEmpty() || date2.isNullOrEmpty()) return false

        val month1 = getMonthFromDateString(date1, "MM")
        val month2 = getMonthFromDateString(date2, "MM")

        return if (month2.isEmpty() || month1.isEmpty()) false else month1 == month2
    }

    /**
     * Parses with a fresh BACKEND_DATE_FORMAT in the default zone and reformats with monthFormat;
     * for example, "MM" gives "03" for March. Setting timeZone changes only this call's instance,
     * because the getter builds a new one. The month formatter uses the device locale, not the app
     * language. A ParseException is logged and gives "", while other exceptions propagate.
     */
    fun getMonthFromDateString(dateString: String, monthFormat: String): String {
        val tz = GregorianCalendar.getInstance().timeZone

        val dateFormatter = BACKEND_DATE_FORMAT
        dateFormatter.timeZone = tz

        val monthFormatter = SimpleDateFormat(monthFormat)
        monthFormatter.timeZone = tz

        return try {
            monthFormatter.format(dateFormatter.parse(dateString))
        } catch (e: ParseException) {
            Timber.e(e.message)
            ""
        }
    }

    /**
     * Same steps as getMonthFromDateString with a fixed "dd" output, giving the two-digit day of
     * month, or "" plus a log entry on ParseException.
     */
    fun getDayFromDateString(dateString: String): String {
        val tz = GregorianCalendar.getInstance().timeZone

        val dateFormatter = BACKEND_DATE_FORMAT
        dateFormatter.timeZone = tz

        val dayFormatter = SimpleDateFormat("dd")
        dayFormatter.timeZone = tz

        return try {
            dayFormatter.format(dateFormatter.parse(dateString))
        } catch (e: ParseException) {
            Timber.e(e.message)
            ""
        }
    }

    /**
     * Epoch millis of the current instant; the zone affects only calendar fields, not
     * timeInMillis.
     */
    fun getCurrentMillis() = Calendar.getInstance(TimeZone.getDefault()).timeInMillis

    /**
     * Splits a count of seconds into zero-padded hours, minutes and seconds. For 3725,
     * remainsPerHour is 125, remainsPerMinute 5, minutes 2 and hours 1, giving "01:02:05". Hours
     * of 100 or more print all their digits.
     */
    fun getFormattedSeconds(timestamp: Long): String {
        val remainsPerHour = timestamp % 3600
        val remainsPerMinute = remainsPerHour % 60
        val minutes = Math.floor((remainsPerHour / 60).toDouble()).toInt()
        val hours = Math.floor((timestamp / 3600).toDouble()).toInt()
        return (if (hours < 10) "0$hours" else hours.toString() + "") + ":" + (if (minutes < 10) "0$minutes" else minutes.toString() + "") + ":" + if (remainsPerMinute < 10) "0$remainsPerMinute" else remainsPerMinute.toString() + ""
    }

    /**
     * "hh" is the 12-hour clock with no am/pm marker, so 13:05:09 and 01:05:09 both print
     * "01:05:09". The device zone applies.
     */
    fun formatTime(timestampInMillis: Long): String {
        val calendar = Calendar.getInstance(Locale(getAppLanguage()))
        calendar.timeInMillis = timestampInMillis
        return DateFormat.format("hh:mm:ss", calendar).toString()
    }

    /**
     * Reads yyyy-MM-dd in the device zone. DateFormat.parse(String) may stop before the end of the
     * text, so a longer string that starts with such a date also parses and the rest is ignored.
     * Null or non-matching input gives null.
     */
    fun parseBackendTimeLiteToDate(dateTime: String?): Date? {
        return try {
            YYYY_MM_DD_DATE_FORMAT.parse(dateTime)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Local time now as yyyy-MM-dd_HH:mm:ss, in the device locale and zone.
     */
    fun getCurrentDate():String{
        val currentTime: LocalDateTime = LocalDateTime.now()
        val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd_HH:mm:ss")
        return currentTime.format(formatter)
    }

    /**
     * This helper and the three below re-render a yyyy-MM-dd string. it.time passes epoch millis,
     * which DateFormat.format accepts as a Number. Unparseable input gives "".
     */
    fun parseBackendTimeLiteToString(dateTime: String): String = parseBackendTimeLiteToDate(dateTime)?.let { MMMM_DD_YYYY_DATE_FORMAT.format(it.time) } ?: ""

    /**
     * When parsing fails it returns defaultString, or "" when that is null too.
     */
    fun parseBackendTimeLiteToMonthYear(dateTime: String?, defaultString: String? = null): String = parseBackendTimeLiteToDate(dateTime)?.let { MMMM_YYYY_DATE_FORMAT.format(it.time) } ?: defaultString ?: ""

    fun parseDayMonthYearToString(dateTime: String): String = parseBackendTimeLiteToDate(dateTime)?.let { DD_MM_YYYY_DATE_FORMAT.format(it.time) } ?: ""

    fun parseDDMMYYString(dateTime: String): String = parseBackendTimeLiteToDate(dateTime)?.let { DD_MM_YY_DATE_FORMAT.format(it.time) } ?: ""

    /**
     * Unlike the other parsers, this one has no catch. Null gives null, but text that doesn't
     * match throws ParseException.
     */
    fun parseCmsTimeToDate(dateTime: String?) = dateTime?.let {
        CMS_DATE_FORMAT.parse(it)
    }

    /**
     * Null, empty or unparseable text gives null.
     */
    fun parseBackendTimeToDate(dateTime: String?): Date? {
        return try {
            if (dateTime.isNullOrEmpty()) null else BACKEND_DATE_FORMAT.parse(dateTime)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Inverse of parseBackendTimeToDate: it writes device-zone time with a literal Z, so parsing
     * its output with that method gives back the same instant. Null gives null.
     */
    fun formatBackendDateToTime(date: Date?): String? {
        return try {
            date?.let {
                BACKEND_DATE_FORMAT.format(it)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Null, empty or unparseable text gives null; the offset is read as
     * CARING_ATTACHMENT_DATE_FORMAT describes.
     */
    fun parseAttachmentDate(dateTime: String?): Date? {
        return try {
            if (dateTime.isNullOrEmpty()) null else CARING_ATTACHMENT_DATE_FORMAT.parse(dateTime)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Same pattern as BACKEND_DATE_FORMAT but fixed to GMT and Locale.ROOT, so the digits are read
     * as UTC. For the same string, this result and parseBackendTimeToDate's differ by the device
     * zone's offset.
     */
    fun parseBackendTimeToDateNoLocale(dateTime: String?): Date? {
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT)
        formatter.timeZone = TimeZone.getTimeZone("GMT")

        return try {
            formatter.parse(dateTime)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Null or unparseable text gives null, since the catch covers both.
     */
    fun parseDriveRecorderDateFormat(dateTime: String?): Date? {
        return try {
            DRIVE_RECORDER_DATE_FORMAT.parse(dateTime)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Seconds-precision backend form; null or unparseable text gives null.
     */
    fun parseMBBBackendTimeToDate(dateTime: String?): Date? {
        return try {
            BACKEND_MBB_DATE_FORMAT.parse(dateTime)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Full month name in the app language, or "" when the backend string doesn't parse.
     */
    fun parseBackendTimeToString(dateTime: String?): String = parseBackendTimeToDate(dateTime)?.let { DATE_FORMAT_FULL_MONTH_NAME.format(it.time) } ?: ""

    /**
     * Renders compact yyyyMMdd digits from the seconds-precision form only. Input with
     * milliseconds fails at the '.' and gives "".
     */
    fun parseSDPDateYearMonthName(dateTime: String?): String {
        return parseMBBBackendTimeToDate(dateTime)?.let { DATE_FORMAT_MONTH_NAME_DAY.format (it.time) } ?: ""
    }

    /**
     * Both parsers always run. The seconds-precision result wins, and the millisecond form applies
     * when the first parser fails on the '.' after the seconds. Output is HH:mm:ss in the device
     * zone, or "" when neither matches.
     */
    fun parseSPDTimeToString(dateTime: String?): String {
        val mbbDateTime = parseMBBBackendTimeToDate(dateTime)?.let { TIME_FORMAT_HOURS_MINUTES_SECONDS.format(it.time) }
        val backendDateTime = parseBackendTimeToDate(dateTime)?.let { TIME_FORMAT_HOURS_MINUTES_SECONDS.format(it.time) }

        return mbbDateTime ?: backendDateTime ?: ""
    }
    /**
     * Same fallback order as parseSPDTimeToString, rendered as "dd MMM yyyy | HH:mm".
     */
    fun parseSPDDateAndTimeToStringDriveRecorderFormat(dateTime: String?): String {
        val mbbDateTime = parseMBBBackendTimeToDate(dateTime)?.let { DATE_FORMAT_MONTH_NAME_H_M.format(it.time) }
        val backendDateTime = parseBackendTimeToDate(dateTime)?.let { DATE_FORMAT_MONTH_NAME_H_M.format(it.time) }

        return mbbDateTime ?: backendDateTime ?: ""
    }

    /**
     * Tries the ISO-offset drive-recorder form first, then the backend millisecond form, and
     * renders "dd MMMM yyyy | HH:mm". It gives "" when neither parses.
     */
    fun parseDriveRecorderFormatDate(dateTime: String?): String {
        val driveDateTime = parseDriveRecorderDateFormat(dateTime)?.let { DATE_FORMAT_FULL_MONTH_NAME_H_M.format(it.time) }
        val backendDateTime = parseBackendTimeToDate(dateTime)?.let { DATE_FORMAT_FULL_MONTH_NAME_H_M.format(it.time) }

        return driveDateTime ?: backendDateTime ?: ""
    }

    /**
     * Same fallback order as parseSPDDateAndTimeToStringDriveRecorderFormat, but with the full
     * month name.
     */
    fun parseSPDDateAndTimeToStringDriveRecorderWidgetFormat(dateTime: String?): String {
        val mbbDateTime = parseMBBBackendTimeToDate(dateTime)?.let { DATE_FORMAT_FULL_MONTH_NAME_H_M.format(it.time) }
        val backendDateTime = parseBackendTimeToDate(dateTime)?.let { DATE_FORMAT_FULL_MONTH_NAME_H_M.format(it.time) }

        return mbbDateTime ?: backendDateTime ?: ""
    }


    /**
     * Same fallback order again, rendering only day, full month and year.
     */
    fun parseSDPDateToStringFullMonthName(dateTime: String?): String {
        val monthNamefromMBB = parseMBBBackendTimeToDate(dateTime)?.let { DATE_FORMAT_FULL_MONTH_NAME.format(it.time) }
        val monthNameFromBackend = parseBackendTimeToDate(dateTime)?.let { DATE_FORMAT_FULL_MONTH_NAME.format(it.time) }

        return monthNamefromMBB ?: monthNameFromBackend ?: ""
    }

    /**
     * Day and full month without the year; bad input gives "".
     */
    fun parseBackendTimeToFullMonthNoYear(dateTime: String?): String = parseBackendTimeToDate(dateTime)?.let { DATE_FORMAT_FULL_MONTH_NO_YEAR.format(it.time) } ?: ""

    /**
     * Null gives "", and the catch covers formatting errors.
     */
    fun parserBordDiariesTripDateFromDate(dateTime: Date?): String {
        return try {
            return dateTime?.let { DATE_FORMAT_FULL_WithTime_H_M.format(it.time) } ?: ""
        } catch (e: Exception) {
            ""
        }
    }


    /**
     * A null or unparseable string is caught and gives ""; a parsed date is rendered with the full
     * month name.
     */
    fun parserBordDiariesTripDate(dateTime: String?): String {
        return try {
            val date = BACKEND_DATE_FORMAT.parse(dateTime)
            date?.let { DATE_FORMAT_FULL_MONTH_NAME.format(it.time) } ?: ""
        } catch (e: Exception) {
            ""
        }
    }


    /**
     * Same parse as the overload above, rendered as dd.MM.yyyy digits.
     */
    fun parserBordDiariesTripDetailDate(dateTime: String?): String {
        return try {
            val date = BACKEND_DATE_FORMAT.parse(dateTime)
            date?.let { SimpleDateFormat("dd.MM.yyyy", Locale(getAppLanguage())).format(it.time) } ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Date overload: renders day, short month, year and time; null gives "".
     */
    fun parserBordDiariesTripDate(dateTime: Date?): String {
        return try {
            return dateTime?.let { DATE_FORMAT_FULL_WithTime_H_M_A.format(it.time) } ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Day, full month and year; null gives "".
     */
    fun parseFilterDataMediaGallery(dateTime: Date?): String {
        return try {
            return dateTime?.let { DATE_FORMAT_FULL_MONTH_NAME.format(it.time) } ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Short-month variant of parseFilterDataMediaGallery.
     */
    fun parseFilterDataMediaGalleryDetail(dateTime: Date?): String {
        return try {
            return dateTime?.let { DATE_FORMAT_SHORT_MONTH_NAME.format(it.time) } ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    fun parseMBBBackendTimeToString(dateTime: String?): String =
        parseMBBBackendTimeToDate(dateTime)?.let { DATE_FORMAT_FULL_MONTH_NAME.format(it.time) }
            ?: ""

    /**
     * These Long helpers pass the epoch millis straight to format, which accepts a Number. Null
     * gives "", and the device zone applies.
     */
    fun formatTimeToFullMonthName(dateTime: Long?) = dateTime?.let { DATE_FORMAT_FULL_MONTH_NAME.format(it) } ?: ""

    fun formatTimeToDDMM(dateTime: Long?) = dateTime?.let { SimpleDateFormat("dd/MM", Locale(getAppLanguage())).format(it) } ?: ""

    fun formatTimeToDDMMMYYYY(dateTime: Long?) = dateTime?.let { SimpleDateFormat("dd MMM yyyy", Locale(getAppLanguage())).format(it) } ?: ""

    fun formatTimeToFullMonthNameNoYear(dateTime: Long?) = dateTime?.let { DATE_FORMAT_FULL_MONTH_NO_YEAR.format(it) } ?: ""

    fun formatTimeToFullMonthNameAndTime(dateTime: Long?) = dateTime?.let { DATE_FORMAT_FULL_MONTH_NAME_H_M.format(it) } ?: ""

    /**
     * Weekday, day and full month, without the year.
     */
    fun formatTimeToDateComplete(dateTime: Long?) = dateTime?.let { SimpleDateFormat("EEEE dd MMMM", Locale(getAppLanguage())).format(it) } ?: ""

    /**
     * Parses yyyy-MM-dd as midnight UTC; errors are logged and give null. parseStandardTimeToDate
     * reads the same text at device-zone midnight, so the two results differ by the zone offset.
     */
    fun fromStringToDate(strDate: String?): Date? {
        var date: Date? = null
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale(getAppLanguage()))
        formatter.timeZone = TimeZone.getTimeZone("UTC")

        if (strDate != null) {
            try {
                date = formatter.parse(strDate)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }

        return date
    }

    /**
     * Device-zone counterpart of fromStringToDate; null or bad input gives null without a log
     * entry.
     */
    fun parseStandardTimeToDate(dateTime: String?): Date? {
        return try {
            STANDARD_DATE_FORMAT.parse(dateTime)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Reads the "MMMM dd, yyyy" form, whose month name must be in the current app language;
     * failure gives null.
     */
    private fun parseCompleteDateStringToDate(birthDate: String?): Date? {
        return try {
            MMMM_DD_YYYY_DATE_FORMAT.parse(birthDate)
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Converts that form to yyyy-MM-dd, or gives "" when it doesn't parse.
     */
    fun parseCompleteDateToBackendString(birthDate: String): String =
        parseCompleteDateStringToDate(birthDate)?.let { YYYY_MM_DD_DATE_FORMAT.format(it.time) }
            ?: ""

    /**
     * Renders dd/MM/yyyy; any formatting error gives "".
     */
    fun formatDateToDayMonthYear(date: Date): String {
       return try {
                DD_MM_YYYY_DATE_FORMAT.format(date)
            } catch (e: Exception) {
                ""
            }
    }

    /**
     * A null date throws inside format, and the catch turns that into "".
     */
    fun formatDateToYearMonthDay(date: Date?): String {
        return try {
            YYYY_MM_DD_DATE_FORMAT.format(date)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Takes the millisecond gap from the computed today to the date, converts it to days and
     * rounds to the nearest whole day. A gap of 1.5 days gives 2, and past dates give negative
     * counts. Null or any exception gives 0.
     */
    fun getDaysUntilDate(date: Date?): Int {
        return try {
            if (date == null)
                0 // Invalid Date
            else {
                val today = Calendar.getInstance()
                today[Calendar.HOUR_OF_DAY] = 0
                val end = Calendar.getInstance()
                end.time = date

                val diff = end.time.time - today.time.time
                (diff.toDouble() / 1000 / 60 / 60 / 24).roundToInt()

            }
        } catch (e: Exception) {
            0 // Exception
        }
    }

    /**
     * Current time plus the given months. Calendar.add clamps the day, so adding one month to the
     * 31st lands on the last day of the next month. Negative values move back.
     */
    fun getDateInMillisecondWithAddMonths(monthsToAdd: Int): Long {
        val cal = Calendar.getInstance()
        cal.add(Calendar.MONTH, monthsToAdd)
        return cal.timeInMillis
    }

    /**
     * Adds years exactly as passed, so a caller must give a negative number to move back in time.
     */
    fun geDateMinusYears(years: Int): Date {
        val cal = Calendar.getInstance()
        cal.add(Calendar.YEAR, years)
        return cal.time
    }

    /**
     * Starts from the given date, or from now when it is null, then adds days. Negative days move
     * back, and month or year borders roll over.
     */
    fun plusDays(date: Date?, days: Int): Date {
        val calendar = Calendar.getInstance()
        date?.time?.let {
            calendar.time = Date(it)
        }
        calendar.add(Calendar.DATE, days)
        return calendar.time
    }

    /**
     * Midnight in the device zone of the given day, or of today when date is null.
     */
    fun resetMinutesHoursSec(date: Date?): Date {
        val calendar = Calendar.getInstance()
        date?.time?.let {
            calendar.time = Date(it)
        }
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.time
    }

    /**
     * True for local hours 0 to 5 and 18 to 23; hours 6 through 17 count as day.
     */
    fun isNightHours(): Boolean {
        val c = Calendar.getInstance()
        val timeOfDay = c[Calendar.HOUR_OF_DAY]

        return !(timeOfDay in 6..17)
    }

    /**
     * January 1 of the given year, keeping the current time of day and the device zone.
     */
    fun getDateFromYear(year: Int): Date {

        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = Calendar.JANUARY
        calendar[Calendar.DAY_OF_MONTH] = 1

        return calendar.time
    }

    /**
     * Renders MM/dd/yyyy in the device zone.
     */
    fun convertLongToDate(time: Long): String {
        val date = Date(time)
        return SimpleDateFormat("MM/dd/yyyy", Locale(getAppLanguage())).format(date)
    }

    /**
     * Under an hour, a space separates number and word: 2700 with strMinutes "m" gives "45 m".
     * With strHours "h", 5400 gives minutes 90, hours 1 and "1h 30m", with remaining minutes
     * padded to two digits. From a day on, with strDays "d", 93600 gives minutes 1560, hours 26,
     * days 1, remaining hours 2 and "1d 2h 0m", with minutes unpadded. Leftover seconds are
     * dropped, and every word is lowercased.
     */
    fun formatHoursAndMinutes(
        totalSeconds: Int,
        strMinutes: String,
        strHours: String,
        strDays: String
    ): String {
        val minutes = totalSeconds / 60
        return if (minutes < 60) {
            minutes.toString() + " " + strMinutes.lowercase(Locale.ROOT)
        } else {
            val remainingMinutes = minutes % 60
            var remainingMinStr = remainingMinutes.toString()

            if (remainingMinStr.length == 1)
                remainingMinStr = "0$remainingMinutes"

            val hours = minutes / 60
            if (minutes < 60)
                "$minutes${strMinutes.uppercase(Locale.ROOT)}"
            else {
                if (hours >= 24) {
                    val days = (minutes / 24) / 60
                    val remainingHours = hours % 24
                    val daysLiteral = strDays.lowercase(Locale.ROOT)
                    val hoursLiteral = strHours.lowercase(Locale.ROOT)
                    val minuteLiteral = strMinutes.lowercase(Locale.ROOT)
                    days.toString() + daysLiteral + " " + remainingHours.toString() + hoursLiteral + " " + remainingMinutes.toString() + minuteLiteral
                } else {
                    val hourParcial = strHours.lowercase(Locale.ROOT)
                    val minutesParcial = strMinutes.lowercase(Locale.ROOT)
                    "$hours$hourParcial $remainingMinStr$minutesParcial"
                }
            }
        }
    }

    /**
     * For 1565 minutes: days = 1565 / 24 / 60 = 1, hours = 26 % 24 = 2 and minutes = 5. That gives
     * 1 with the mode_on_day word, 2 with the hour_sigla word and 5 with the mode_on_minute word.
     * A day count other than 1 uses mode_on_days. When days are present, zero minutes are left
     * out; under an hour only minutes appear.
     */
    fun transformMinute(time: Int): String {
        val days = time / 24 / 60
        val hours = time / 60 % 24
        val minutes = time % 60
        var result: String? = ""
        if (days == 0) {
            if (hours == 0) {
                result = minutes.toString() + " " + "mode_on_minute".translateKey().lowercase(Locale.ROOT)
            } else {
                result = hours.toString() + " " + "hour_sigla".translateKey() + " " + minutes.toString() + " " + "mode_on_minute".translateKey().lowercase(Locale.ROOT)
            }
        } else {
            val mode = if (days == 1) "mode_on_day" else "mode_on_days"
            result = (days.toString()
                    + " "
                    + mode.translateKey().lowercase(Locale.ROOT)
                    + " "
                    + hours.toString()
                    + " "
                    + "hour_sigla".translateKey()
                    + (if (minutes > 0) " " + minutes + " " + "mode_on_minute".translateKey()
                .lowercase(Locale.ROOT) else ""))
        }
        return result
    }

    /**
     * Reformats yyyy-MM-dd into "dd MMM yyyy" in the app language. Null, empty or unparseable text
     * gives "" with a log entry.
     */
    fun getFormattedDateStringFromDateString(dateString: String?): String {
        if (dateString.isNullOrEmpty()) return ""

        val oldDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale(getAppLanguage()))
        val newDateFormat = SimpleDateFormat("dd MMM yyyy", Locale(getAppLanguage()))

        return try {
            oldDateFormat.parse(dateString)?.let {
                newDateFormat.format(it)
            } ?: ""
        } catch (e: ParseException) {
            Timber.e(e.localizedMessage)
            ""
        } catch (e: Exception) {
            Timber.e(e.localizedMessage)
            ""
        }
    }

    /**
     * Formats with any SimpleDateFormat pattern, defaulting to "dd MMM yyyy"; null gives "". The
     * formatter is built before the try, so an invalid pattern throws IllegalArgumentException to
     * the caller.
     */
    fun getFormattedDateStringFromDate(date: Date?, format: String = "dd MMM yyyy"): String {
        val newDateFormat = SimpleDateFormat(format, Locale(getAppLanguage()))

        return try {
            date?.let { dateLocal ->
                newDateFormat.format(dateLocal)
            } ?: ""
        } catch (e: ParseException) {
            Timber.e(e.localizedMessage)
            ""
        }
    }

    /**
     * For 3723123 ms: hours 1, minutes 62 - 60 = 2, seconds 3723 - 3720 = 3 and millisecond 123,
     * giving "1:02:03.123". The hour part and its colon are left out when hours are 0. Null gives
     * "".
     */
    fun millisecondsToTime(millis: Long?): String {
        if(millis == null) return ""
        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis))
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        val millisecond = millis - TimeUnit.SECONDS.toMillis(seconds) - TimeUnit.MINUTES.toMillis(minutes) - TimeUnit.HOURS.toMillis(hours)

        return  "${if (hours > 0) "$hours:" else ""}${if (minutes > 9) minutes else "0$minutes"}:${if (seconds > 9) seconds else "0$seconds"}.${if (millisecond > 99) millisecond else "0$millisecond"}"
    }

    /**
     * Whole minutes, truncated: 125 seconds gives "2 Min". Null gives "".
     */
    fun secondsToMinutes(seconds: Long?): String {
        return if(seconds != null) {
            "${TimeUnit.SECONDS.toMinutes(seconds)} Min"
        }else {
            ""
        }
    }

    /**
     * 3900 seconds gives hours 1 and minutes 65 - 60 = 5, so "1 H 5 Min". With no minutes, as for
     * 45, the raw seconds print followed by the translated sec word. Null gives "".
     */
    fun secondsToTime(seconds: Long?): String {
        if(seconds == null) return ""
        val hours = TimeUnit.SECONDS.toHours(seconds)
        val minutes = TimeUnit.SECONDS.toMinutes(seconds) - (hours * 60)
        return  "${if (hours > 0) "$hours H " else ""}${if (minutes > 0) "$minutes Min" else "$seconds ${"sec".translateKey()}"}"
    }

    /**
     * 125 minutes gives 2 with the hour_sigla word and 5 with the minute_sigla word. Zero parts
     * are skipped, so 0 gives "".
     */
    fun minToTimeString(min: Long): String {
        val hours = TimeUnit.MINUTES.toHours(min)
        val minutes = min - (hours * 60)
        return  "${if (hours > 0) "$hours ${"hour_sigla".translateKey()} " else ""}${if (minutes > 0) "$minutes ${"minute_sigla".translateKey()}" else ""}"
    }

    /**
     * Four-digit year of the epoch millis in the device zone and locale. Null makes !! throw, and
     * the catch turns that into "".
     */
    fun getYearStringFromLong(millis: Long?): String {
        return try {
            SimpleDateFormat("yyyy").format(Date(millis!!))
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Reformats yyyy-MM-dd to dd/MM/yyyy; text that doesn't match throws DateTimeParseException.
     */
    fun getFormattedDateForCaringTicket(inputDate: String): String {
        val inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val outputFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")
        val date = LocalDate.parse(inputDate, inputFormatter)
        return date.format(outputFormatter)
    }

    /**
     * 12-hour time with an am/pm marker in the app language; null gives null.
     */
    fun getFormattedDateForTimer(date: Date?): String? {
        val timerFormat = SimpleDateFormat("h:mm a", Locale(getAppLanguage()))
        return date?.let {
            timerFormat.format(it)
        }
    }

    /**
     * Short weekday, day and short month, plus the year unless hideYear is true; null gives null.
     */
    fun getNameDayAndNumber(date: Date?, hideYear: Boolean = false): String? {
        val timerFormat = SimpleDateFormat(if(!hideYear) "E dd MMM yyyy" else "E dd MMM", Locale(getAppLanguage()))
        return date?.let {
            timerFormat.format(it)
        }
    }

    /**
     * Short weekday and day number only; null gives null.
     */
    fun getNameDayShort(date: Date?): String? {
        val timerFormat = SimpleDateFormat("E dd", Locale(getAppLanguage()))
        return date?.let {
            timerFormat.format(it)
        }
    }

    /**
     * Compares year, month and day in the device zone, unlike areDatesEqualWithDayPrecision, which
     * uses UTC.
     */
    fun checkIfDateIsCurrentDay(date: Date): Boolean {
        val today = Calendar.getInstance()
        val intervalDate = Calendar.getInstance()

        intervalDate.time = date
        return intervalDate.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                intervalDate.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
                intervalDate.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Pads minutes to two digits but not hours, so hour 9 and minute 7 give "9:07".
     */
    fun getHoursAndMinutesFromTimer(timer: technology.cariad.cat.mbb.common.Time?): String{
        val hours = timer?.localHour
        val minutes = timer?.localMinute.toString().padStart(2, '0')
        return "$hours:$minutes"
    }

    /**
     * Parses "E dd MMM yyyy HH:mm" in the app language, then formats and reparses the result at
     * minute precision. SimpleDateFormat.parse(String) returns a Date or throws, so text that
     * doesn't match throws ParseException to the caller.
     */
    fun convertStringToDateFormat(date: String): Date? {
        val oldDateFormat = SimpleDateFormat("E dd MMM yyyy HH:mm", Locale(getAppLanguage())).parse(date)
        oldDateFormat?.let {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale(getAppLanguage()))
            return dateFormat.parse(dateFormat.format(it))
        } ?: kotlin.run {
            return null
        }
    }

    /**
     * Expects "H:mm" or "HH:mm": "07:30" gives hour 7 and minutes 30 for
     * Time.Deserializer.fromLocal. Non-numeric parts throw NumberFormatException, and text without
     * a colon throws IndexOutOfBoundsException.
     */
    fun convertStringToTimer(time: String): technology.cariad.cat.mbb.common.Time {
        val hour = time.split(":")[0].toInt()
        val minutes = time.split(":")[1].toInt()
        return technology.cariad.cat.mbb.common.Time.Deserializer.fromLocal(hour, minutes)
    }
}
