/*
 * Converts sets of DayOfWeek to and from three-letter day codes in JSON. decodeWeekdays reads a
 * string list found under one or more keys and turns each code into a day. getSerializedWeekDays
 * turns each day back into its code in a JSONArray.
 */
@file:JvmName("ScheduleKt")

package technology.cariad.cat.mbb.alerts

import java.time.DayOfWeek
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.stringList

/**
 * Null entries are skipped and repeated codes count once, so ["Mon","Fri","Mon"] gives {MONDAY,
 * FRIDAY}. Codes must match exactly, so "mon" or "Monday" throws JSONException.
 */
internal fun JSONObject.decodeWeekdays(key: String, vararg keys: String): Set<DayOfWeek> {
	val weekdays = stringList(key, *keys).filterNotNull()
	val daysOfWeek = mutableListOf<DayOfWeek>()
	weekdays.forEach {
		when (it) {
			MONDAY ->
				daysOfWeek += DayOfWeek.MONDAY
			TUESDAY ->
				daysOfWeek += DayOfWeek.TUESDAY
			WEDNESDAY ->
				daysOfWeek += DayOfWeek.WEDNESDAY
			THURSDAY ->
				daysOfWeek += DayOfWeek.THURSDAY
			FRIDAY ->
				daysOfWeek += DayOfWeek.FRIDAY
			SATURDAY ->
				daysOfWeek += DayOfWeek.SATURDAY
			SUNDAY ->
				daysOfWeek += DayOfWeek.SUNDAY
			else -> throw JSONException("Wrong element $it in weekdays array")
		}
	}
	return daysOfWeek.toSet()
}

internal fun Set<DayOfWeek>.getSerializedWeekDays(): JSONArray {
	val jsonArray = JSONArray()
	// Covers every DayOfWeek, so no day can fail to map.
	return map {
		when(it) {
			DayOfWeek.MONDAY ->
				MONDAY
			DayOfWeek.TUESDAY ->
				TUESDAY
			DayOfWeek.WEDNESDAY ->
				WEDNESDAY
			DayOfWeek.THURSDAY ->
				THURSDAY
			DayOfWeek.FRIDAY ->
				FRIDAY
			DayOfWeek.SATURDAY ->
				SATURDAY
			DayOfWeek.SUNDAY ->
				SUNDAY
		}
	}.let {
		jsonArray.encode(it)
	}
}

/**
 * decodeWeekdays matches these codes exactly, including case.
 */
const val MONDAY = "Mon"
const val TUESDAY = "Tue"
const val WEDNESDAY = "Wed"
const val THURSDAY = "Thu"
const val FRIDAY = "Fri"
const val SATURDAY = "Sat"
const val SUNDAY = "Sun"
