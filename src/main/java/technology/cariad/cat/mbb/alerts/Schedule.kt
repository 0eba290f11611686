package technology.cariad.cat.mbb.alerts

import java.time.DayOfWeek
import java.util.Calendar
import java.util.Date
import org.json.JSONObject
import technology.cariad.cat.mbb.common.Time
import technology.cariad.cat.mbb.common.TimestampInterval
import technology.cariad.cat.utility.date.DateFormatting
import technology.cariad.cat.utility.extensions.date
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.utcFormat
import technology.cariad.cat.utility.extensions.weekdays
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * Describes the schedule of a [Condition].
 */
sealed class Schedule : JSONSerializable {
	/**
	 * Outputs the JSON from the schedule to be used as an HTTP body.
	 */
	internal abstract val jsonBody: JSONObject

	/**
	 * Describes a schedule for a condition recurring on the given weekdays.
	 *
	 * @param dateInterval The time interval for which the schedule is valid.
	 * @param start The time from which on the schedule is valid.
	 * @param end The time until which the schedule is valid.
	 * @param weekInterval The week interval which the condition is valid.
	 * @param weekdays The weekdays for which the condition is valid.
	 */
	data class Periodic(
		val dateInterval: TimestampInterval?,
		val start: Time,
		val end: Time,
		val weekInterval: Int,
		val weekdays: Set<DayOfWeek>
	) : Schedule() {

		/**
		 * Reads the form written by serialize(). The JSONObject constructor reads the HTTP body
		 * form instead.
		 */
		companion object Deserializer : JSONInstantiator<Periodic> {
			override fun instantiate(jsonObject: JSONObject) = Periodic(
				dateInterval = jsonObject.getOrNull(TimestampInterval.Deserializer, "dateInterval"),
				start = jsonObject.get(Time.Deserializer, "start"),
				end = jsonObject.get(Time.Deserializer, "end"),
				weekInterval = jsonObject.int("weekInterval"),
				weekdays = jsonObject.weekdays("weekdays")
			)
		}

		/**
		 * Reads the HTTP body form, so dateInterval is never null here. This holds even when the
		 * body was sent with the default interval.
		 */
		constructor(jsonObject: JSONObject) : this(
			TimestampInterval(
				start = jsonObject.date(DateFormatting.utc, "startTime"),
				end = jsonObject.date(DateFormatting.utc, "endTime")
			),
			start = Time.fromUTCString(jsonObject.string("startTimeOfDay")),
			end = Time.fromUTCString(jsonObject.string("endTimeOfDay")),
			weekInterval = jsonObject.int("weekInterval"),
			weekdays = jsonObject.decodeWeekdays("days", "day")
		)

		override fun serialize(): JSONObject {
			return JSONObject()
				.encodeNonNull(dateInterval, "dateInterval")
				.encode(start, "start")
				.encode(end, "end")
				.encode(weekInterval, "weekInterval")
				.encode(weekdays, "weekdays")
		}

		/**
		 * Used only when dateInterval is null, to send an interval that is open-ended in practice.
		 */
		private fun getDefaultInterval(): TimestampInterval {
			// Starts at the current moment, so every call gives a different start.
			val startDate = Date()
			val calendar =
				Calendar.getInstance(DateFormatting.utcTimeZone)
			// Calendar months are zero-based, so 11 is December, and the end is 3999-12-31
			// 23:59:59 UTC.
			calendar.set(3999, 11, 31, 23, 59, 59)
			val endDate = calendar.time
			return TimestampInterval(startDate, endDate)
		}

		override val jsonBody: JSONObject get() {
			// The default applies only to the body. The stored dateInterval stays null, and
			// serialize() still leaves it out.
			val dateInterval = dateInterval ?: getDefaultInterval()

			return JSONObject()
				.encode(dateInterval.start.utcFormat(), "startTime")
				.encode(dateInterval.end.utcFormat(), "endTime")
				.encode(start.utcString, "startTimeOfDay")
				.encode(end.utcString, "endTimeOfDay")
				.encode(weekInterval,"weekInterval")
				.encode(weekdays.getSerializedWeekDays(), "days", "day")
		}
	}

	/**
	 * Describes a schedule for a [Condition] valid between two timestamps
	 *
	 * @param interval The time interval for which the schedule is valid.
	 */
	data class Simple(
		val interval: TimestampInterval
	) : Schedule() {

		companion object Deserializer : JSONInstantiator<Simple> {
			override fun instantiate(jsonObject: JSONObject) = Simple(
				interval = jsonObject.get(TimestampInterval.Deserializer, "interval")
			)
		}

		/**
		 * Reads the HTTP body form. The companion instantiate reads the serialize() form.
		 */
		constructor(jsonObject: JSONObject) : this(
			TimestampInterval(
				start = jsonObject.date(DateFormatting.utc, "startTime"),
				end = jsonObject.date(DateFormatting.utc, "endTime")
			)
		)

		override fun serialize(): JSONObject {
			return JSONObject()
				.encode(interval, "interval")
		}

		override val jsonBody: JSONObject get() {
			return JSONObject()
				.encode(interval.start.utcFormat(),"startTime")
				.encode(interval.end.utcFormat(),"endTime")
		}
	}
}
