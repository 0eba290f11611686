/*
 * Bridges java.util.Date to java.time and adds Calendar-based helpers. The conversions go through
 * toInstant() and use the system default zone unless a zone is passed. calendar() builds a
 * Calendar for a chosen zone; asTime, midnight, isSameDay and the today, tomorrow and yesterday
 * checks all use it with the default zone. The formatting helpers only pass the date and a zone to
 * a DateFormatting preset. The local presets default to the system zone, the UTC ones to
 * DateFormatting.utcTimeZone, and the ISO 8601 and RFC 3339 ones to DateFormatting.gmtTimeZone.
 */
package technology.cariad.cat.utility.extensions

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import technology.cariad.cat.utility.date.DateFormatting
import technology.cariad.cat.utility.date.Time

fun Date.toLocalDate():LocalDate
{
	// A Date is only an instant, so the calendar day comes from the default zone. For example,
	// 23:30 UTC read in a zone at UTC+2 becomes 01:30 on the next day, so the same Date can give
	// different results on machines with different default zones.
	return toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
}

fun Date.toLocalDateTime():LocalDateTime
{
	return toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime()
}

fun Date.toOffsetDateTime(zoneId: ZoneId = ZoneId.systemDefault()):OffsetDateTime
{
	// The offset comes from zoneId's rules at that instant, so where daylight saving applies, one
	// zone can give different offsets in winter and in summer.
	return OffsetDateTime.ofInstant(toInstant(), zoneId)
}

fun Date.toZonedDateTime(zoneId: ZoneId = ZoneId.systemDefault()):ZonedDateTime
{
	return ZonedDateTime.ofInstant(toInstant(), zoneId)
}

@Deprecated("Use Java 8 Time API instead.")
fun Date.calendar(timeZone:TimeZone = TimeZone.getDefault()):Calendar
{
	return Calendar.getInstance().apply {
		// Fields read from the returned Calendar, such as HOUR_OF_DAY, belong to the given zone
		// and not to the default one.
		this.timeZone = timeZone
		time          = this@calendar
	}
}

@Deprecated("Time is deprecated.")
fun Date.asTime():Time
{
	val calendar = this.calendar()

	// The fields come from the default zone and the milliseconds are not passed on, so
	// 14:05:30.250 yields 14, 5 and 30.
	return Time(calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE], calendar[Calendar.SECOND], calendar.timeZone)
}

@Deprecated("Use Java 8 Time API instead.")
val Date.midnight:Date
	get()
	{
		val calendar = this.calendar()

		// Clearing all four fields gives the start of the same day in the default zone, so
		// 14:05:30.250 becomes 00:00:00.000. MILLISECOND must also be cleared, or the result keeps
		// the input's milliseconds.
		calendar[Calendar.HOUR_OF_DAY] = 0
		calendar[Calendar.MINUTE]      = 0
		calendar[Calendar.SECOND]      = 0
		calendar[Calendar.MILLISECOND] = 0

		return calendar.time
	}

@Deprecated("Use Java 8 Time API instead.")
fun Date.isSameDay(otherDate: Date):Boolean
{
	val thisCalendar  = this.calendar()
	val otherCalendar = otherDate.calendar()

	// Both calendars use the default zone, so two instants count as the same day only by that
	// zone's clock. ERA is compared because YEAR alone cannot tell 1 BC from 1 AD.
	return thisCalendar[Calendar.ERA]          == otherCalendar[Calendar.ERA] &&
	       thisCalendar[Calendar.YEAR]         == otherCalendar[Calendar.YEAR] &&
	       thisCalendar[Calendar.DAY_OF_YEAR]  == otherCalendar[Calendar.DAY_OF_YEAR]
}

@Deprecated("Use Java 8 Time API instead.")
val Date.isToday:Boolean
	get()
	{
		// The comparison uses the current time at each read, so the result can change across
		// midnight.
		return this.isSameDay(otherDate = Date())
	}

@Deprecated("Use Java 8 Time API instead.")
val Date.isTomorrow:Boolean
	get()
	{
		val calendar = Date().calendar().apply {
			// add() carries into YEAR, so on 31 December the comparison date is 1 January of the
			// next year.
			this.add(Calendar.DAY_OF_YEAR, 1)
		}

		return this.isSameDay(otherDate = calendar.time)
	}

@Deprecated("Use Java 8 Time API instead.")
val Date.isYesterday:Boolean
	get()
	{
		val calendar = Date().calendar().apply {
			this.add(Calendar.DAY_OF_YEAR, -1)
		}

		return this.isSameDay(otherDate = calendar.time)
	}

@Deprecated("Use Java 8 Time API instead.")
fun Date.withOffset(offset: Long, timeUnit: TimeUnit = TimeUnit.MILLISECONDS):Date =
	Date(this.time + timeUnit.toMillis(offset))

@Deprecated(message = "DateFormatting is deprecated")
fun Date.millisFormat(timeZone: TimeZone = TimeZone.getDefault()):String =
	DateFormatting.millis.format(this, timeZone = timeZone)


@Deprecated(message = "DateFormatting is deprecated")
fun Date.unixTimestampFormat(timeZone: TimeZone = TimeZone.getDefault()):String =
	DateFormatting.unixTimestamp.format(this, timeZone = timeZone)


@Deprecated(message = "DateFormatting is deprecated")
fun Date.dateFormat(timeZone: TimeZone = TimeZone.getDefault()):String =
	DateFormatting.date.format(this, timeZone = timeZone)


@Deprecated(message = "DateFormatting is deprecated")
fun Date.dateTimeFormat(timeZone: TimeZone = TimeZone.getDefault()):String =
	DateFormatting.dateTime.format(this, timeZone = timeZone)


@Deprecated(message = "DateFormatting is deprecated")
fun Date.dateTimeSecondsFormat(timeZone: TimeZone = TimeZone.getDefault()):String =
	DateFormatting.dateTimeSeconds.format(this, timeZone = timeZone)


@Deprecated(message = "DateFormatting is deprecated")
fun Date.shortDateFormat(timeZone: TimeZone = TimeZone.getDefault()):String =
	DateFormatting.shortDate.format(this, timeZone = timeZone)


@Deprecated(message = "DateFormatting is deprecated")
fun Date.shortDateTimeFormat(timeZone: TimeZone = TimeZone.getDefault()):String =
	DateFormatting.shortDateTime.format(this, timeZone = timeZone)


@Deprecated(message = "DateFormatting is deprecated")
fun Date.shortDateTimeSeconds(timeZone: TimeZone = TimeZone.getDefault()):String =
	DateFormatting.shortDateTimeSeconds.format(this, timeZone = timeZone)


@Deprecated(message = "DateFormatting is deprecated")
fun Date.utcFormat(timeZone: TimeZone = DateFormatting.utcTimeZone):String =
	DateFormatting.utc.format(this, timeZone = timeZone)


@Deprecated(message = "DateFormatting is deprecated")
fun Date.utcWithoutSecondsFormat(timeZone: TimeZone = DateFormatting.utcTimeZone):String =
	DateFormatting.utcWithoutSeconds.format(this, timeZone = timeZone)


@Deprecated(message = "DateFormatting is deprecated")
fun Date.iso8601Format(timeZone: TimeZone = DateFormatting.gmtTimeZone):String =
	DateFormatting.iso8601.format(this, timeZone = timeZone)


@Deprecated(message = "DateFormatting is deprecated")
fun Date.iso8601CommaMillisFormat(timeZone: TimeZone = DateFormatting.gmtTimeZone):String =
	DateFormatting.iso8601CommaMillis.format(this, timeZone = timeZone)


@Deprecated(message = "DateFormatting is deprecated")
fun Date.rfc3339Format(timeZone: TimeZone = DateFormatting.gmtTimeZone):String =
	DateFormatting.rfc3339.format(this, timeZone = timeZone)


@Deprecated(message = "DateFormatting is deprecated")
fun Date.rfc3339ColonOffsetFormat(timeZone: TimeZone = DateFormatting.gmtTimeZone):String =
	DateFormatting.rfc3339ColonOffset.format(this, timeZone = timeZone)


@Deprecated(message = "DateFormatting is deprecated")
fun Date.rfc3339MillisFormat(timeZone: TimeZone = DateFormatting.gmtTimeZone):String =
	DateFormatting.rfc3339Millis.format(this, timeZone = timeZone)


@Deprecated(message = "DateFormatting is deprecated")
fun Date.rfc3339CommaMillisFormat(timeZone: TimeZone = DateFormatting.gmtTimeZone):String =
	DateFormatting.rfc3339CommaMillis.format(this, timeZone = timeZone)


@Deprecated(message = "DateFormatting is deprecated")
fun Date.rfc3339MillisColonOffsetFormat(timeZone: TimeZone = DateFormatting.gmtTimeZone):String =
	DateFormatting.rfc3339MillisColonOffset.format(this, timeZone = timeZone)
