/*
 * Extension functions on JSONObject read a date or time value found at a key or a nested key path.
 * They return it as a java.time type or as the deprecated Date and Time types. Each value type has
 * a throwing form and an OrNull form; the throwing form calls the OrNull form or string, and turns
 * a null result into a JSONException naming the key path. Formatted variants read text through
 * stringOrNull and pass it to a String parse extension for the chosen format or DateTimeFormatter.
 * The epoch-based variants walk the path themselves and accept epoch milliseconds as an Int, a
 * Long or a numeric String, or an already-built temporal object stored in the JSONObject, and
 * convert it to the requested type and zone.
 */
package technology.cariad.cat.utility.extensions

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.OffsetTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.TimeZone

import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.utility.date.DateFormatter
import technology.cariad.cat.utility.date.Time
import technology.cariad.cat.utility.date.TimeFormatter
import technology.cariad.cat.utility.time.InstantFormat
import technology.cariad.cat.utility.time.LocalDateFormat
import technology.cariad.cat.utility.time.LocalDateTimeFormat
import technology.cariad.cat.utility.time.LocalTimeFormat
import technology.cariad.cat.utility.time.OffsetDateTimeFormat
import technology.cariad.cat.utility.time.OffsetTimeFormat

/**
 * Returns the [Date] at the given [key] in [dateFormatter],
 * saved with a valid [TimeZone].
 */
@Deprecated("Use instantOrNull, localDateOrNull, offsetDateTime or zonedDateOrNull instead.")
fun JSONObject.date(
    dateFormatter: DateFormatter,
    timeZone: TimeZone,
    key: String,
    vararg additionalKeys: String
): Date {
    // The value is read through string rather than stringOrNull, so string decides what happens
    // when the key is missing. The JSONException here is raised only when parseOrNull returns null
    // for the text under the given time zone. The message joins key and additionalKeys with
    // commas, so key "a" with no extra keys starts with "a," and ends with
    // dateFormatter.inputFormat.
    return dateFormatter.parseOrNull(
        string(key, *additionalKeys),
        timeZone
    ) ?: throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} is not a String that match ${dateFormatter.inputFormat}.")
}

/**
 * Returns the [Date] at the given [key],
 * which has a valid [TimeZone],
 * using [DateFormatter.defaultTimeZone].
 */
@Deprecated("Use instantOrNull, localDateOrNull, offsetDateTime or zonedDateOrNull instead.")
fun JSONObject.date(
    dateFormatter: DateFormatter, key: String, vararg additionalKeys: String
): Date {
    // Routes to the overload that takes an explicit TimeZone and fills it with the formatter's own
    // defaultTimeZone, so parsing never uses the device zone unless the formatter's default is
    // that zone.
    return date(
        timeZone = dateFormatter.defaultTimeZone,
        key = key,
        dateFormatter = dateFormatter,
        additionalKeys = additionalKeys
    )
}

/**
 * Optionally returns the [Date] at the given [key] in [dateFormatter],
 * saved with a valid [TimeZone].
 */
@Deprecated("Use instantOrNull, localDateOrNull, offsetDateTime or zonedDateOrNull instead.")
fun JSONObject.dateOrNull(
    dateFormatter: DateFormatter,
    timeZone: TimeZone,
    key: String,
    vararg additionalKeys: String
): Date? {
    // stringOrNull can yield null, and that null is passed straight to parseOrNull. parseOrNull
    // therefore decides the result for both absent and unparsable text, and this function raises
    // no exception of its own.
    return dateFormatter.parseOrNull(
        stringOrNull(key, *additionalKeys),
        timeZone
    )
}

/**
 * Optionally returns the [Date] at the given [key],
 * which has a valid [TimeZone],
 * using [DateFormatter.defaultTimeZone].
 */
@Deprecated("Use instantOrNull, localDateOrNull, offsetDateTime or zonedDateOrNull instead.")
fun JSONObject.dateOrNull(dateFormatter: DateFormatter, key: String, vararg additionalKeys: String): Date? {
    // Same as the overload above, with the time zone taken from dateFormatter.defaultTimeZone.
    return dateOrNull(
        timeZone = dateFormatter.defaultTimeZone,
        dateFormatter = dateFormatter,
        key = key,
        additionalKeys = additionalKeys
    )
}

/**
 * Throwing form of the epoch-based dateOrNull below. A missing key, a JSON null at any level, or
 * an absent leaf comes back as null there and becomes a JSONException here. Wrong value types and
 * non-object levels are already thrown inside dateOrNull.
 */
@Deprecated("Use instantOrNull, localDateOrNull, offsetDateTime or zonedDateOrNull instead.")
fun JSONObject.date(
    key: String,
    vararg additionalKeys: String
): Date {
    return dateOrNull(
        key = key,
        additionalKeys = additionalKeys
    )
    ?: throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} not found or value is not a deserialized Date.")
}

@Deprecated("Use instantOrNull, localDateOrNull, offsetDateTime or zonedDateOrNull instead.")
fun JSONObject.dateOrNull(
    key: String,
    vararg additionalKeys: String
): Date? {
    // With no additionalKeys, key names the value directly in this object. Otherwise key names the
    // first nested object, each further key but the last names a deeper object, and the last key
    // names the value. Example: key "trip" with additionalKeys ["start", "time"] reads
    // this["trip"]["start"]["time"].
    return if (additionalKeys.isEmpty()) {
        // opt returns null for a missing key, so the safe call makes the whole result null without
        // entering the when.
        opt(key)?.let { deserializedObject ->
            when {
                deserializedObject === null || deserializedObject === JSONObject.NULL -> {
                    null
                }
                // A string must hold a whole number of epoch milliseconds. "1000" becomes one
                // second after the epoch, while "1.5" or "10:30" fails toLongOrNull and throws
                // instead of returning null.
                deserializedObject is String -> {
                    deserializedObject.toLongOrNull()?.let {
                        Date(it)
                    } ?: throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} is neither a date nor a serialized Date.")
                }
                // Int and Long are both read as epoch milliseconds, and an Int is widened first,
                // so 86400000 gives exactly one day after the epoch. Other numeric types, such as
                // Double, are not matched and reach the else branch.
                deserializedObject is Int -> {
                    Date(deserializedObject.toLong())
                }
                deserializedObject is Long -> {
                    Date(deserializedObject)
                }
                // A Date stored in the JSONObject as an object is returned as the same instance,
                // not copied.
                deserializedObject is Date -> {
                    deserializedObject
                }
                else -> {
                    // Any other type, such as Boolean, JSONObject or JSONArray, throws. The OrNull
                    // form therefore absorbs only absence, never a wrong type.
                    throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} is neither a date nor a serialized Date.")
                }
            }
        }
    } else {
        // The first level is read on its own because it has to be checked as a JSONObject before
        // the loop. A JSON null here ends the lookup with null, just like a missing key.
        val value = opt(key)?.let {
            if ((it == JSONObject.NULL)) {
                null
            } else {
                it
            }
        }

        if (value == null) {
            return null
        }

        // A value that is present at the first key but is not an object is treated as a structural
        // error and throws, while absence returns null.
        if (value !is JSONObject) {
            throw JSONException("$key is not a JSONObject")
        }

        var json: JSONObject? = value
        var i = 0
        // Walks every additional key except the last, each of which must name a nested JSONObject;
        // the last key is kept for the value. With three additional keys the loop runs twice. A
        // missing or JSON null level sets json to null, which stops the loop and leads to a null
        // result; a non-object level throws and names that key.
        while (json != null && i < additionalKeys.size - 1) {
            json = json.opt(additionalKeys[i]).let {
                when {
                    it === null || it === JSONObject.NULL -> {
                        null
                    }
                    it is JSONObject -> {
                        it
                    }
                    else -> {
                        throw JSONException("${additionalKeys[i]} is not a JSONObject")
                    }
                }
            }
            i++
        }

        // Reads the leaf from the deepest object reached; if any level was absent, json is null
        // and the safe call yields null.
        json?.opt(additionalKeys.last())?.let { deserializedObject ->
            when {
                deserializedObject === null || deserializedObject === JSONObject.NULL -> {
                    null
                }
                // The leaf conversion repeats the single-key branch case by case, so a change to
                // the accepted types has to be made in both branches.
                deserializedObject is String -> {
                    deserializedObject.toLongOrNull()?.let {
                        Date(it)
                    } ?: throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} is neither a date nor a serialized Date.")
                }
                deserializedObject is Int -> {
                    Date(deserializedObject.toLong())
                }
                deserializedObject is Long -> {
                    Date(deserializedObject)
                }
                deserializedObject is Date -> {
                    deserializedObject
                }
                else -> {
                    throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} is neither a date nor a serialized Date.")
                }
            }
        }
    }
}

/**
 * Returns the [Instant] at the given [key] in the given [instantFormat].
 */
fun JSONObject.instant(instantFormat: InstantFormat, key: String, vararg additionalKeys: String): Instant {
    // Delegates to instantOrNull with the format, so this exception covers both a missing value
    // and text that does not match instantFormat.
    return instantOrNull(
        instantFormat = instantFormat,
        key = key,
        additionalKeys = additionalKeys
    ) ?: throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} is neither a string nor matches it the format of ${instantFormat}.")
}

/**
 * Optionally returns the [Instant] at the given [key] in the given [instantFormat].
 */
fun JSONObject.instantOrNull(instantFormat: InstantFormat, key: String, vararg additionalKeys: String): Instant? {
    // The string found at the path is parsed by the String.instantOrNull extension for the given
    // format. A missing value short-circuits to null before any parsing.
    return stringOrNull(key, *additionalKeys)?.instantOrNull(instantFormat)
}

fun JSONObject.instant(
    key: String,
    vararg additionalKeys: String
): Instant {
    // Throwing form of the epoch-based instantOrNull; only its null result becomes this exception,
    // and type errors propagate from instantOrNull unchanged.
    return instantOrNull(
        key = key,
        additionalKeys = additionalKeys
    )
        ?: throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} not found or value is not a serialized Instant.")
}

fun JSONObject.instantOrNull(
    key: String,
    vararg additionalKeys: String
): Instant? {
    // Uses the same key-path rules and traversal as the epoch-based dateOrNull; only the leaf
    // conversion differs.
    return if (additionalKeys.isEmpty()) {
        opt(key)?.let { deserializedObject ->
            when {
                deserializedObject === null || deserializedObject === JSONObject.NULL -> {
                    null
                }
                // A numeric string is read as epoch milliseconds, so "1500" gives 1.5 seconds
                // after the epoch. A non-numeric string throws.
                deserializedObject is String -> {
                    deserializedObject.toLongOrNull()?.let {
                        Instant.ofEpochMilli(it)
                    } ?: throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} does not match the format of a serialized Instant.")
                }
                deserializedObject is Int -> {
                    Instant.ofEpochMilli(deserializedObject.toLong())
                }
                deserializedObject is Long -> {
                    Instant.ofEpochMilli(deserializedObject)
                }
                // Every stored temporal object is reduced to its point on the time line: Date
                // through toInstant, while OffsetDateTime and ZonedDateTime drop their offset or
                // zone without shifting the moment. A stored LocalDateTime has no offset, so it is
                // not matched and throws in the else branch.
                deserializedObject is Date -> {
                    deserializedObject.toInstant()
                }
                deserializedObject is Instant -> {
                    deserializedObject.let { Instant.from(it) }
                }
                deserializedObject is OffsetDateTime -> {
                    deserializedObject.toInstant()
                }
                deserializedObject is ZonedDateTime -> {
                    deserializedObject.toInstant()
                }
                else -> {
                    throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} is neither an Instant nor a serialized Instant.")
                }
            }
        }
    } else {
        val value = opt(key)?.let {
            if ((it == JSONObject.NULL)) {
                null
            } else {
                it
            }
        }

        if (value == null) {
            return null
        }

        if (value !is JSONObject) {
            throw JSONException("$key is not a JSONObject")
        }

        // Nested objects are walked exactly as in dateOrNull: missing or JSON null levels give
        // null, and non-object levels throw.
        var json: JSONObject? = value
        var i = 0
        while (json != null && i < additionalKeys.size - 1) {
            json = json.opt(additionalKeys[i]).let {
                when {
                    it === null || it === JSONObject.NULL -> {
                        null
                    }
                    it is JSONObject -> {
                        it
                    }
                    else -> {
                        throw JSONException("${additionalKeys[i]} is not a JSONObject")
                    }
                }
            }
            i++
        }

        // Leaf conversion mirrors the single-key branch; keep both lists of accepted types in
        // step.
        json?.opt(additionalKeys.last())?.let { deserializedObject ->
            when {
                deserializedObject === null || deserializedObject === JSONObject.NULL -> {
                    null
                }
                deserializedObject is String -> {
                    deserializedObject.toLongOrNull()?.let {
                        Instant.ofEpochMilli(it)
                    } ?: throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} does not match the format of a serialized Instant.")
                }
                deserializedObject is Int -> {
                    Instant.ofEpochMilli(deserializedObject.toLong())
                }
                deserializedObject is Long -> {
                    Instant.ofEpochMilli(deserializedObject)
                }
                deserializedObject is Date -> {
                    deserializedObject.toInstant()
                }
                deserializedObject is Instant -> {
                    deserializedObject.let { Instant.from(it) }
                }
                deserializedObject is OffsetDateTime -> {
                    deserializedObject.toInstant()
                }
                deserializedObject is ZonedDateTime -> {
                    deserializedObject.toInstant()
                }
                else -> {
                    throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} is neither an Instant nor a serialized Instant.")
                }
            }
        }
    }
}

/**
 * Returns the [LocalDate] at the given [key] in [LocalDateFormat.ISO_LOCAL_DATE] if no
 * [format] is provided.
 */
fun JSONObject.localDate(
    format: LocalDateFormat = LocalDateFormat.ISO_LOCAL_DATE,
    key: String,
    vararg additionalKeys: String
): LocalDate {
    // Reads through string rather than stringOrNull, so string decides what happens on absence,
    // and this exception covers only text that localDateOrNull rejects for format. Because format
    // has a default but comes before key, leaving it out requires naming key, as in localDate(key
    // = "day").
    return string(key, *additionalKeys).localDateOrNull(format)
        ?: throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} is neither a string nor matches it the format of ${format}.")
}

/**
 * Optionally returns the [LocalDate] at the given [key] in [LocalDateFormat.ISO_LOCAL_DATE] if no
 * [format] is provided.
 */
fun JSONObject.localDateOrNull(
    format: LocalDateFormat = LocalDateFormat.ISO_LOCAL_DATE,
    key: String,
    vararg additionalKeys: String
): LocalDate? {
    // A missing value short-circuits to null. Otherwise the result is whatever
    // String.localDateOrNull yields for the text under format.
    return stringOrNull(key, *additionalKeys)?.localDateOrNull(format)
}

/**
 * Overload for a caller-supplied DateTimeFormatter, chosen over the LocalDateFormat version by the
 * type of the first argument. Like that version, it reads through string.
 */
fun JSONObject.localDate(
    dateTimeFormatter: DateTimeFormatter,
    key: String,
    vararg additionalKeys: String
): LocalDate {
    return string(key, *additionalKeys).localDateOrNull(dateTimeFormatter)
        ?: throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} is neither a string nor matches it the expected format.")
}

fun JSONObject.localDateOrNull(
    dateTimeFormatter: DateTimeFormatter,
    key: String,
    vararg additionalKeys: String
): LocalDate? {
    // Same lookup as the LocalDateFormat overload, with the parsing left to the given
    // DateTimeFormatter.
    return stringOrNull(key, *additionalKeys)?.localDateOrNull(dateTimeFormatter)
}

/**
 * Returns the [LocalDateTime] at the given [key] in the given [format].
 */
fun JSONObject.localDateTime(format: LocalDateTimeFormat, key: String, vararg additionalKeys: String): LocalDateTime {
    // Unlike localDate, this goes through localDateTimeOrNull, so a missing key also ends in this
    // JSONException.
    return localDateTimeOrNull(
        format = format,
        key = key,
        additionalKeys = additionalKeys
    ) ?: throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} is neither a string nor matches it the format of ${format}.")
}

/**
 * Optionally returns the [LocalDateTime] at the given [key] in the given [format].
 */
fun JSONObject.localDateTimeOrNull(format: LocalDateTimeFormat, key: String, vararg additionalKeys: String): LocalDateTime? {
    return stringOrNull(key, *additionalKeys)?.localDateTimeOrNull(format)
}

fun JSONObject.localDateTime(
    dateTimeFormatter: DateTimeFormatter,
    key: String,
    vararg additionalKeys: String
): LocalDateTime {
    // The exception covers both an absent value and text that dateTimeFormatter does not accept.
    return localDateTimeOrNull(
        dateTimeFormatter = dateTimeFormatter,
        key = key,
        additionalKeys = additionalKeys
    ) ?: throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} is neither a string nor matches it the expected format.")
}

fun JSONObject.localDateTimeOrNull(
    dateTimeFormatter: DateTimeFormatter,
    key: String,
    vararg additionalKeys: String
): LocalDateTime? {
    // Text-only lookup; epoch numbers and stored objects are converted only by the overload
    // without a formatter.
    return stringOrNull(key, *additionalKeys)?.localDateTimeOrNull(dateTimeFormatter)
}

fun JSONObject.localDateTime(
    key: String,
    vararg additionalKeys: String
): LocalDateTime {
    // Throwing form of the epoch-based localDateTimeOrNull below; a missing path or a JSON null
    // becomes this exception.
    return localDateTimeOrNull(
        key = key,
        additionalKeys = additionalKeys
    ) ?: throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} not found or value is not a serialized LocalDateTime.")
}

fun JSONObject.localDateTimeOrNull(
    key: String,
    vararg additionalKeys: String
): LocalDateTime? {
    // The result depends on the device zone, because every epoch value and every zoned or offset
    // object is converted with ZoneId.systemDefault. The same input can therefore give different
    // wall-clock times on devices set to different zones.
    return if (additionalKeys.isEmpty()) {
        opt(key)?.let { deserializedObject ->
            when {
                deserializedObject === null || deserializedObject === JSONObject.NULL -> {
                    null
                }
                deserializedObject is String -> {
                    deserializedObject.toLongOrNull()?.let {
                        // Example: "0" under a system zone at offset +02:00 yields 02:00 on the
                        // epoch day, because the instant is placed in that zone before the offset
                        // is dropped.
                        Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()).toLocalDateTime()
                    } ?: throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} does not match the format of a serialized LocalDateTime.")
                }
                deserializedObject is Int -> {
                    Instant.ofEpochMilli(deserializedObject.toLong()).atZone(ZoneId.systemDefault()).toLocalDateTime()
                }
                deserializedObject is Long -> {
                    Instant.ofEpochMilli(deserializedObject).atZone(ZoneId.systemDefault()).toLocalDateTime()
                }
                deserializedObject is Date -> {
                    // A Date is converted by the toLocalDateTime extension on Date, so its zone
                    // handling is set there, not by the systemDefault calls in the other branches.
                    deserializedObject.toLocalDateTime()
                }
                deserializedObject is Instant -> {
                    deserializedObject.atZone(ZoneId.systemDefault()).toLocalDateTime()
                }
                // A stored LocalDateTime has no zone to convert and is returned unchanged.
                deserializedObject is LocalDateTime -> {
                    deserializedObject
                }
                // Keeps the instant and takes the system zone's wall-clock time, so 12:00+00:00
                // becomes 13:00 under a system zone at +01:00.
                deserializedObject is OffsetDateTime -> {
                    deserializedObject.atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
                }
                deserializedObject is ZonedDateTime -> {
                    deserializedObject.withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
                }
                else -> {
                    throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} is neither an LocalDateTime nor a serialized LocalDateTime.")
                }
            }
        }
    } else {
        val value = opt(key)?.let {
            if ((it == JSONObject.NULL)) {
                null
            } else {
                it
            }
        }

        if (value == null) {
            return null
        }

        if (value !is JSONObject) {
            throw JSONException("$key is not a JSONObject")
        }

        // Same nested traversal as dateOrNull; only the leaf conversion below is specific to
        // LocalDateTime.
        var json: JSONObject? = value
        var i = 0
        while (json != null && i < additionalKeys.size - 1) {
            json = json.opt(additionalKeys[i]).let {
                when {
                    it === null || it === JSONObject.NULL -> {
                        null
                    }
                    it is JSONObject -> {
                        it
                    }
                    else -> {
                        throw JSONException("${additionalKeys[i]} is not a JSONObject")
                    }
                }
            }
            i++
        }

        // Leaf conversion mirrors the single-key branch, including the use of the system zone.
        json?.opt(additionalKeys.last())?.let { deserializedObject ->
            when {
                deserializedObject === null || deserializedObject === JSONObject.NULL -> {
                    null
                }
                deserializedObject is String -> {
                    deserializedObject.toLongOrNull()?.let {
                        Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()).toLocalDateTime()
                    } ?: throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} does not match the format of a serialized LocalDateTime.")
                }
                deserializedObject is Int -> {
                    Instant.ofEpochMilli(deserializedObject.toLong()).atZone(ZoneId.systemDefault()).toLocalDateTime()
                }
                deserializedObject is Long -> {
                    Instant.ofEpochMilli(deserializedObject).atZone(ZoneId.systemDefault()).toLocalDateTime()
                }
                deserializedObject is Date -> {
                    deserializedObject.toLocalDateTime()
                }
                deserializedObject is Instant -> {
                    deserializedObject.let { it.atZone(ZoneId.systemDefault()).toLocalDateTime() }
                }
                deserializedObject is LocalDateTime -> {
                    deserializedObject
                }
                deserializedObject is OffsetDateTime -> {
                    deserializedObject.atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
                }
                deserializedObject is ZonedDateTime -> {
                    deserializedObject.withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
                }
                else -> {
                    throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} is neither an LocalDateTime nor a serialized LocalDateTime.")
                }
            }
        }
    }
}

/**
 * Returns the [OffsetDateTime] at the given [key] in the given [format].
 */
fun JSONObject.offsetDateTime(format: OffsetDateTimeFormat, key: String, vararg additionalKeys: String): OffsetDateTime {
    // The exception covers both a missing value and text rejected by the format, because both make
    // offsetDateTimeOrNull return null.
    return offsetDateTimeOrNull(
        format = format,
        key = key,
        additionalKeys = additionalKeys
    ) ?: throw JSONException("$key,${additionalKeys.joinToString(separator = ",")} is neither a string nor matches it the format of $format.")
}

/**
 * Optionally returns the [OffsetDateTime] at the given [key] in the given [format].
 */
fun JSONObject.offsetDateTimeOrNull(format: OffsetDateTimeFormat, key: String, vararg additionalKeys: String): OffsetDateTime? {
    // This overload only reads text through stringOrNull; epoch numbers are converted only by the
    // zoneId overloads below.
    return stringOrNull(key, *additionalKeys)?.offsetDateTimeOrNull(format)
}

fun JSONObject.offsetDateTime(
    dateTimeFormatter: DateTimeFormatter,
    key: String,
    vararg additionalKeys: String
): OffsetDateTime {
    // The exception covers an absent value as well as text that dateTimeFormatter does not accept.
    return offsetDateTimeOrNull(
        dateTimeFormatter = dateTimeFormatter,
        key = key,
        additionalKeys = additionalKeys
    ) ?: throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} is neither a string nor matches it the expected format")
}

fun JSONObject.offsetDateTimeOrNull(
    dateTimeFormatter: DateTimeFormatter,
    key: String,
    vararg additionalKeys: String
): OffsetDateTime? {
    return stringOrNull(key, *additionalKeys)?.offsetDateTimeOrNull(dateTimeFormatter)
}

/**
 * zoneId defaults to the system zone but comes before key, so callers who want the default must
 * pass key by name. A positional ZoneId argument selects this overload over the format and
 * formatter ones.
 */
fun JSONObject.offsetDateTime(
    zoneId: ZoneId = ZoneId.systemDefault(),
    key: String,
    vararg additionalKeys: String
): OffsetDateTime {
    return offsetDateTimeOrNull(
        zoneId = zoneId,
        key = key,
        additionalKeys = additionalKeys
    ) ?: throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} not found or value is not a serialized OffsetDateTime.")
}

fun JSONObject.offsetDateTimeOrNull(
    zoneId: ZoneId = ZoneId.systemDefault(),
    key: String,
    vararg additionalKeys: String
): OffsetDateTime? {
    // zoneId sets the offset of converted values. Long 0 with a zoneId at offset +02:00 gives
    // 02:00+02:00 on the epoch day, the same instant as midnight UTC.
    return if (additionalKeys.isEmpty()) {
        opt(key)?.let { deserializedObject ->
            when {
                deserializedObject === null || deserializedObject === JSONObject.NULL -> {
                    null
                }
                deserializedObject is String -> {
                    deserializedObject.toLongOrNull()?.let {
                        Instant.ofEpochMilli(it).atZone(zoneId).toOffsetDateTime()
                    } ?: throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} does not match the format of a serialized OffsetDateTime.")
                }
                deserializedObject is Int -> {
                    Instant.ofEpochMilli(deserializedObject.toLong()).atZone(zoneId).toOffsetDateTime()
                }
                deserializedObject is Long -> {
                    Instant.ofEpochMilli(deserializedObject).atZone(zoneId).toOffsetDateTime()
                }
                // A Date is converted by the toOffsetDateTime extension on Date, using the same
                // zoneId.
                deserializedObject is Date -> {
                    deserializedObject.toOffsetDateTime(zoneId)
                }
                deserializedObject is Instant -> {
                    deserializedObject.atZone(zoneId).toOffsetDateTime()
                }
                // A stored OffsetDateTime keeps its own offset and is not moved to zoneId. A
                // stored ZonedDateTime, by contrast, is re-expressed at zoneId through its
                // instant.
                deserializedObject is OffsetDateTime -> {
                    deserializedObject
                }
                deserializedObject is ZonedDateTime -> {
                    deserializedObject.toInstant().let { it.atZone(zoneId) }.toOffsetDateTime()
                }
                else -> {
                    throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} is neither an OffsetDateTime nor a serialized OffsetDateTime.")
                }
            }
        }
    } else {
        val value = opt(key)?.let {
            if ((it == JSONObject.NULL)) {
                null
            } else {
                it
            }
        }

        if (value == null) {
            return null
        }

        if (value !is JSONObject) {
            throw JSONException("$key is not a JSONObject")
        }

        // Same nested traversal as dateOrNull: missing levels give null, and non-object levels
        // throw.
        var json: JSONObject? = value
        var i = 0
        while (json != null && i < additionalKeys.size - 1) {
            json = json.opt(additionalKeys[i]).let {
                when {
                    it === null || it === JSONObject.NULL -> {
                        null
                    }
                    it is JSONObject -> {
                        it
                    }
                    else -> {
                        throw JSONException("${additionalKeys[i]} is not a JSONObject")
                    }
                }
            }
            i++
        }

        // Leaf conversion mirrors the single-key branch, applying zoneId in the same cases.
        json?.opt(additionalKeys.last())?.let { deserializedObject ->
            when {
                deserializedObject === null || deserializedObject === JSONObject.NULL -> {
                    null
                }
                deserializedObject is String -> {
                    deserializedObject.toLongOrNull()?.let {
                        Instant.ofEpochMilli(it).atZone(zoneId).toOffsetDateTime()
                    } ?: throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} does not match the format of a serialized OffsetDateTime.")
                }
                deserializedObject is Int -> {
                    Instant.ofEpochMilli(deserializedObject.toLong()).atZone(zoneId).toOffsetDateTime()
                }
                deserializedObject is Long -> {
                    Instant.ofEpochMilli(deserializedObject).atZone(zoneId).toOffsetDateTime()
                }
                deserializedObject is Date -> {
                    deserializedObject.toOffsetDateTime(zoneId)
                }
                deserializedObject is Instant -> {
                    deserializedObject.atZone(zoneId).toOffsetDateTime()
                }
                deserializedObject is OffsetDateTime -> {
                    deserializedObject
                }
                deserializedObject is ZonedDateTime -> {
                    deserializedObject.toInstant().let { it.atZone(zoneId) }.toOffsetDateTime()
                }
                else -> {
                    throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} is neither an OffsetDateTime nor a serialized OffsetDateTime.")
                }
            }
        }
    }
}

/**
 * Returns the [ZonedDateTime] at the given [key] parsed with the given [dateTimeFormatter].
 */
fun JSONObject.zonedDateTime(
    dateTimeFormatter: DateTimeFormatter,
    key: String,
    vararg additionalKeys: String
): ZonedDateTime {
    // The exception covers both a missing value and text that the formatter does not accept.
    return zonedDateTimeOrNull(
        dateTimeFormatter = dateTimeFormatter,
        key = key,
        additionalKeys = additionalKeys
    ) ?: throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} is neither a string nor matches it the expected format")
}

/**
 * Optionally returns the [ZonedDateTime] at the given [key] parsed with the given [dateTimeFormatter].
 */
fun JSONObject.zonedDateTimeOrNull(
    dateTimeFormatter: DateTimeFormatter,
    key: String,
    vararg additionalKeys: String
): ZonedDateTime? {
    // The zone comes from the parsed text and dateTimeFormatter, as handled by
    // String.zonedDateTimeOrNull; no zoneId is applied here.
    return stringOrNull(key, *additionalKeys)?.zonedDateTimeOrNull(dateTimeFormatter)
}


/**
 * Returns the [ZonedDateTime] at the given [key],
 * using the [ZoneId.systemDefault] if no [zoneId] is supplied.
 */
fun JSONObject.zonedDateTime(
    zoneId: ZoneId = ZoneId.systemDefault(),
    key: String,
    vararg additionalKeys: String
): ZonedDateTime {
    // Throwing form of the zoneId-based zonedDateTimeOrNull; absence anywhere on the path ends in
    // this exception.
    return zonedDateTimeOrNull(
        zoneId = zoneId,
        key = key,
        additionalKeys = additionalKeys
    ) ?: throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} not found or value is not a serialized ZonedDateTime.")
}

/**
 * Optionally returns the [ZonedDateTime] at the given [key],
 * using the [ZoneId.systemDefault] if no [zoneId] is supplied.
 */
fun JSONObject.zonedDateTimeOrNull(
    zoneId: ZoneId = ZoneId.systemDefault(),
    key: String,
    vararg additionalKeys: String
): ZonedDateTime? {
    // Epoch values become ZonedDateTime.ofInstant in zoneId, so the zone's rules, including any
    // daylight-saving shift, decide the offset for that instant.
    return if (additionalKeys.isEmpty()) {
        opt(key)?.let { deserializedObject ->
            when {
                deserializedObject === null || deserializedObject === JSONObject.NULL -> {
                    null
                }
                deserializedObject is String -> {
                    deserializedObject.toLongOrNull()?.let {
                        ZonedDateTime.ofInstant(Instant.ofEpochMilli(it), zoneId)
                    } ?: throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} does not match the format of a serialized ZonedDateTime.")
                }
                deserializedObject is Int -> {
                    ZonedDateTime.ofInstant(Instant.ofEpochMilli(deserializedObject.toLong()), zoneId)
                }
                deserializedObject is Long -> {
                    ZonedDateTime.ofInstant(Instant.ofEpochMilli(deserializedObject), zoneId)
                }
                deserializedObject is Date -> {
                    // A Date is converted by the toZonedDateTime extension on Date with the given
                    // zoneId.
                    deserializedObject.toZonedDateTime(zoneId)
                }
                deserializedObject is Instant -> {
                    ZonedDateTime.ofInstant(deserializedObject, zoneId)
                }
                // An OffsetDateTime is moved to zoneId with its instant kept, while a stored
                // ZonedDateTime below is returned with its own zone, not moved to zoneId.
                deserializedObject is OffsetDateTime -> {
                    deserializedObject.toZonedDateTime().withZoneSameInstant(zoneId)
                }
                deserializedObject is ZonedDateTime -> {
                    deserializedObject
                }
                else -> {
                    throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} is neither an ZonedDateTime nor a serialized ZonedDateTime.")
                }
            }
        }
    } else {
        val value = opt(key)?.let {
            if ((it == JSONObject.NULL)) {
                null
            } else {
                it
            }
        }

        if (value == null) {
            return null
        }

        if (value !is JSONObject) {
            throw JSONException("$key is not a JSONObject")
        }

        // Same nested traversal as dateOrNull; only the leaf conversion is specific to
        // ZonedDateTime.
        var json: JSONObject? = value
        var i = 0
        while (json != null && i < additionalKeys.size - 1) {
            json = json.opt(additionalKeys[i]).let {
                when {
                    it === null || it === JSONObject.NULL -> {
                        null
                    }
                    it is JSONObject -> {
                        it
                    }
                    else -> {
                        throw JSONException("${additionalKeys[i]} is not a JSONObject")
                    }
                }
            }
            i++
        }

        // Leaf conversion mirrors the single-key branch, so the two branches must accept the same
        // types.
        json?.opt(additionalKeys.last())?.let { deserializedObject ->
            when {
                deserializedObject === null || deserializedObject === JSONObject.NULL -> {
                    null
                }
                deserializedObject is String -> {
                    deserializedObject.toLongOrNull()?.let {
                        ZonedDateTime.ofInstant(Instant.ofEpochMilli(it), zoneId)
                    } ?: throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} does not match the format of a serialized ZonedDateTime.")
                }
                deserializedObject is Int -> {
                    ZonedDateTime.ofInstant(Instant.ofEpochMilli(deserializedObject.toLong()), zoneId)
                }
                deserializedObject is Long -> {
                    ZonedDateTime.ofInstant(Instant.ofEpochMilli(deserializedObject), zoneId)
                }
                deserializedObject is Date -> {
                    deserializedObject.toZonedDateTime(zoneId)
                }
                deserializedObject is Instant -> {
                    ZonedDateTime.ofInstant(deserializedObject, zoneId)
                }
                deserializedObject is OffsetDateTime -> {
                    deserializedObject.toZonedDateTime().withZoneSameInstant(zoneId)
                }
                deserializedObject is ZonedDateTime -> {
                    deserializedObject
                }
                else -> {
                    throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} is neither an ZonedDateTime nor a serialized ZonedDateTime.")
                }
            }
        }
    }
}

/**
 * Returns the [LocalTime] at the given [key] in [LocalTimeFormat.ISO_LOCAL_TIME] if no
 * [format] is provided.
 */
fun JSONObject.localTime(
    format: LocalTimeFormat = LocalTimeFormat.ISO_LOCAL_TIME,
    key: String,
    vararg additionalKeys: String
): LocalTime {
    // Goes through localTimeOrNull, so both an absent value and text rejected by format raise this
    // exception. format defaults to ISO_LOCAL_TIME but comes before key, so the default applies
    // only when key is passed by name.
    return localTimeOrNull(
        format = format,
        key = key,
        additionalKeys = additionalKeys
    ) ?: throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} is neither a string nor matches it the format of ${format}.")
}

/**
 * Optionally returns the [LocalTime] at the given [key] in [LocalTimeFormat.ISO_LOCAL_TIME] if no
 * [format] is provided.
 */
fun JSONObject.localTimeOrNull(
    format: LocalTimeFormat = LocalTimeFormat.ISO_LOCAL_TIME,
    key: String,
    vararg additionalKeys: String
): LocalTime? {
    // There is no epoch-based LocalTime reader; the value must be text, which
    // String.localTimeOrNull parses under format.
    return stringOrNull(key, *additionalKeys)?.localTimeOrNull(format)
}

fun JSONObject.localTime(
    dateTimeFormatter: DateTimeFormatter,
    key: String,
    vararg additionalKeys: String
): LocalTime {
    // The exception covers both an absent value and text that dateTimeFormatter does not accept.
    return localTimeOrNull(
        dateTimeFormatter = dateTimeFormatter,
        key = key,
        additionalKeys = additionalKeys
    ) ?: throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} is neither a string nor matches it the expected format.")
}

fun JSONObject.localTimeOrNull(
    dateTimeFormatter: DateTimeFormatter,
    key: String,
    vararg additionalKeys: String
): LocalTime? {
    return stringOrNull(key, *additionalKeys)?.localTimeOrNull(dateTimeFormatter)
}

/**
 * Returns the [OffsetTime] at the given [key] in [OffsetTimeFormat.ISO_OFFSET_TIME] if no
 * [format] is provided.
 */
fun JSONObject.offsetTime(
    format: OffsetTimeFormat = OffsetTimeFormat.ISO_OFFSET_TIME,
    key: String,
    vararg additionalKeys: String
): OffsetTime {
    // Goes through offsetTimeOrNull, so an absent value and text rejected by format both end in
    // this exception. Like localTime, the default format applies only when key is passed by name.
    return offsetTimeOrNull(
        format = format,
        key = key,
        additionalKeys = additionalKeys
    ) ?: throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} is neither a string nor matches it the format of ${format}.")
}

/**
 * Optionally returns the [OffsetTime] at the given [key] in [OffsetTimeFormat.ISO_OFFSET_TIME] if no
 * [format] is provided.
 */
fun JSONObject.offsetTimeOrNull(
    format: OffsetTimeFormat = OffsetTimeFormat.ISO_OFFSET_TIME,
    key: String,
    vararg additionalKeys: String
): OffsetTime? {
    // The offset comes from the text itself under format; this function takes no zone parameter
    // and applies none.
    return stringOrNull(key, *additionalKeys)?.offsetTimeOrNull(format)
}

fun JSONObject.offsetTime(
    dateTimeFormatter: DateTimeFormatter,
    key: String,
    vararg additionalKeys: String
): OffsetTime {
    // The exception covers both an absent value and text that dateTimeFormatter rejects.
    return offsetTimeOrNull(
        dateTimeFormatter = dateTimeFormatter,
        key = key,
        additionalKeys = additionalKeys
    ) ?: throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} is neither a string nor matches it the expected format.")
}

fun JSONObject.offsetTimeOrNull(
    dateTimeFormatter: DateTimeFormatter,
    key: String,
    vararg additionalKeys: String
): OffsetTime? {
    return stringOrNull(key, *additionalKeys)?.offsetTimeOrNull(dateTimeFormatter)
}

/**
 * Returns the [Time] at the given [key] in [timeFormatter]
 * which has a valid [TimeZone].
 */
@Deprecated("Time deprecated. Use localTime instead.")
fun JSONObject.time(
    timeFormatter: TimeFormatter, timeZone: TimeZone,
    key: String,
    vararg additionalKeys: String
): Time {
    // Like the formatter-based date overload, this reads through string, so the exception here
    // covers only text that timeFormatter.parseOrNull rejects under timeZone.
    return timeFormatter.parseOrNull(
        string(key, *additionalKeys),
        timeZone
    ) ?: throw JSONException("${key},${additionalKeys.joinToString(separator = ",")} is not a String that match ${timeFormatter.format}.")
}

/**
 * Returns the [Time] at the given [key],
 * which has a valid [TimeZone],
 * using [TimeZone.getDefault].
 */
@Deprecated("Time deprecated. Use localTime instead.")
fun JSONObject.time(
    timeFormatter: TimeFormatter, key: String, vararg additionalKeys: String
): Time {
    // Uses TimeZone.getDefault, the JVM default zone, whereas the formatter-based date overloads
    // take the formatter's own defaultTimeZone.
    return time(timeFormatter, TimeZone.getDefault(), key, *additionalKeys)
}

/**
 * Optionally returns the [Time] at the given [key] in [timeFormatter]
 * which has a valid [TimeZone].
 */
@Deprecated("Time deprecated. Use localTime instead.")
fun JSONObject.timeOrNull(
    timeFormatter: TimeFormatter,
    timeZone: TimeZone,
    key: String,
    vararg additionalKeys: String
): Time? {
    // A missing value reaches parseOrNull as null, and the formatter decides the result for both
    // absent and unparsable text.
    return timeFormatter.parseOrNull(
        stringOrNull(key, *additionalKeys),
        timeZone
    )
}

/**
 * Optionally returns the [Time] at the given [key],
 * which has a valid [TimeZone],
 * using [TimeZone.getDefault].
 */
@Deprecated("Time deprecated. Use localTime instead.")
fun JSONObject.timeOrNull(
    timeFormatter: TimeFormatter,
    key: String,
    vararg additionalKeys: String
): Time? {
    // Default-zone form of timeOrNull above; the zone is read at call time, so a change to the JVM
    // default affects later calls.
    return timeOrNull(timeFormatter, TimeZone.getDefault(), key, *additionalKeys)
}

/**
 * Returns the [Time] at the given [key].
 */
@Deprecated("Time deprecated. Use localTime instead.")
fun JSONObject.time(
    key: String,
    vararg additionalKeys: String
): Time {
    // Delegates to the generic get with Time.Deserializer as the instantiator, so the value at the
    // path is built by that deserializer instead of being parsed from text here.
    return get(
        instantiator = Time.Deserializer,
        key = key,
        additionalKeys = additionalKeys
    )
}

/**
 * Optionally returns the [Time] at the given [key].
 */
@Deprecated("Time deprecated. Use localTime instead.")
fun JSONObject.timeOrNull(
    key: String,
    vararg additionalKeys: String
): Time? {
    // OrNull counterpart using getOrNull with the same deserializer; what counts as absent is
    // decided there.
    return getOrNull(
        instantiator = Time.Deserializer,
        key = key,
        additionalKeys = additionalKeys
    )
}
