package technology.cariad.cat.utility.extensions

import android.util.Base64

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

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.time.InstantFormat
import technology.cariad.cat.utility.time.LocalDateFormat
import technology.cariad.cat.utility.time.LocalDateTimeFormat
import technology.cariad.cat.utility.time.LocalTimeFormat
import technology.cariad.cat.utility.time.OffsetDateTimeFormat
import technology.cariad.cat.utility.time.OffsetTimeFormat

// region [String?]

/**
 * Adds the given `String` value to the [JSONObject], unless the value is `null`.
 *
 * __Note__: If adding a non-nullable value, you must use [encodeNonNull] instead.
 *
 * @param value The `String` value to add. If this argument is `null`, no change is made.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encode(value: String?, key: String, vararg additionalKeys: String): JSONObject =
    this.encodeInternal(false, value, key, *additionalKeys)

/**
 * Adds the given non-`null` `String` value to the [JSONObject].
 *
 * __Note__: If adding a nullable value, you must use [encode] instead.
 *
 * @param value The non-`null` `String` value to add.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject].
 */
fun JSONObject.encodeNonNull(
    value: String?, key: String, vararg additionalKeys: String
): JSONObject = this.encodeInternal(true , value, key, *additionalKeys)

// endregion

// region [Int?]

/**
 * Adds the given `Int` value to the [JSONObject], unless the value is `null`.
 *
 * __Note__: If adding a non-nullable value, you must use [encodeNonNull] instead.
 *
 * @param value The `Int` value to add. If this argument is `null`, no change is made.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encode(value: Int?, key: String, vararg additionalKeys: String): JSONObject =
    this.encodeInternal(false, value, key, *additionalKeys)

/**
 * Adds the given `Int` value to the [JSONObject], unless the value is `null`.
 *
 * __Note__: If adding a non-nullable value, you must use [encodeIntNonNull] instead.
 *
 * @param value The `Int` value to add. If this argument is `null`, no change is made.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encodeInt(value: Int?, key: String, vararg additionalKeys: String): JSONObject =
    this.encode(value, key, *additionalKeys)

/**
 * Adds the given non-`null` `Int` value to the [JSONObject].
 *
 * __Note__: If adding a nullable value, you must use [encode] or [encodeInt] instead.
 *
 * @param value The non-`null` `Int` value to add.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject].
 */
fun JSONObject.encodeNonNull(
    value: Int?, key: String, vararg additionalKeys: String
): JSONObject = this.encodeInternal(true , value, key, *additionalKeys)

/**
 * Adds the given non-`null` `Int` value to the [JSONObject].
 *
 * __Note__: If adding a nullable value, you must use [encode] or [encodeInt] instead.
 *
 * @param value The non-`null` `Int` value to add.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject].
 */
fun JSONObject.encodeIntNonNull(
    value: Int?, key: String, vararg additionalKeys: String
): JSONObject = this.encodeNonNull(value, key, *additionalKeys)

// endregion

// region [Long?]

/**
 * Adds the given `Long` value to the [JSONObject], unless the value is `null`.
 *
 * __Note__: If adding a non-nullable value, you must use [encodeNonNull] instead.
 *
 * @param value The `Long` value to add. If this argument is `null`, no change is made.
 * @param key The key to a potentially nested `Long` value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encode(value: Long?, key: String, vararg additionalKeys: String): JSONObject =
    this.encodeInternal(false, value, key, *additionalKeys)

/**
 * Adds the given `Long` value to the [JSONObject], unless the value is `null`.
 *
 * __Note__: If adding a non-nullable value, you must use [encodeLongNonNull] instead.
 *
 * @param value The `Long` value to add. If this argument is `null`, no change is made.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encodeLong(value: Long?, key: String, vararg additionalKeys: String): JSONObject =
    this.encode(value, key, *additionalKeys)

/**
 * Adds the given non-`null` [Long] value to the [JSONObject].
 *
 * __Note__: If adding a nullable value, you must use [encode] or [encodeLong] instead.
 *
 * @param value The `Long` value to add.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encodeNonNull(
    value: Long?, key: String, vararg additionalKeys: String
): JSONObject = this.encodeInternal(true , value, key, *additionalKeys)

/**
 * Adds the given non-`null` [Long] value to the [JSONObject].
 *
 * __Note__: If adding a nullable value, you must use [encode] or [encodeLong] instead.
 *
 * @param value The `Long` value to add.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encodeLongNonNull(
    value: Long?, key: String, vararg additionalKeys: String
): JSONObject = this.encodeNonNull(value, key, *additionalKeys)

// endregion

// region [Double?]

/**
 * Adds the given `Double` value to the [JSONObject], unless the value is `null`.
 *
 * __Note__: If adding a non-nullable value, you must use [encodeNonNull] instead.
 *
 * @param value The `Double` value to add. If this argument is `null`, no change is made.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encode(value: Double?, key: String, vararg additionalKeys: String): JSONObject =
    this.encodeInternal(false, value, key, *additionalKeys)

/**
 * Adds the given non-`null` `Double` value to the [JSONObject].
 *
 * __Note__: If adding a nullable value, you must use [encode] instead.
 *
 * @param value The non-`null` `Double` value to add.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encodeNonNull(
    value: Double?, key: String, vararg additionalKeys: String
): JSONObject = this.encodeInternal(true , value, key, *additionalKeys)

// endregion

// region [Boolean?]

/**
 * Adds the given `Boolean` value to the [JSONObject], unless the value is `null`.
 *
 * __Note__: If adding a non-nullable value, you must use [encodeNonNull] instead.
 *
 * @param value The `Boolean` value to add. If this argument is `null`, no change is made.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encode(value: Boolean?, key: String, vararg additionalKeys: String): JSONObject =
    this.encodeInternal(false, value, key, *additionalKeys)

/**
 * Adds the given non-`null` `Boolean` value to the [JSONObject].
 *
 * __Note__: If adding a nullable value, you must use [encode] instead.
 *
 * @param value The non-`null` `Boolean` value to add.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encodeNonNull(
    value: Boolean?, key: String, vararg additionalKeys: String
): JSONObject = this.encodeInternal(true , value, key, *additionalKeys)

// endregion

// region [Date?]

/**
 * Adds the given `Date` value to the [JSONObject], unless the value is `null`.
 *
 * __Note__: If adding a non-nullable value, you must use [encodeNonNull] **with** `Instant`,
 * `LocalDate`, `LocalDateTime`, `OffsetDateTime` or `ZonedDateTime`, instead.
 *
 * @param value The `Date` value to add. If this argument is `null`, no change is made.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
@Deprecated("Use encodeNonNull() with Instant, LocalDate, LocalDateTime, OffsetDateTime or ZonedDateTime instead.")
fun JSONObject.encode(value: Date?, key: String, vararg additionalKeys: String): JSONObject =
    this.encodeInternal(false, value, key, *additionalKeys)

/**
 * Adds the given non-`null` `Date` value to the [JSONObject].
 *
 * __Note__: If adding a nullable value, you must use [encode] instead.
 *
 * @param value The non-`null` `Date` value to add.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
@Deprecated("Use encodeNonNull() with Instant, LocalDate, LocalDateTime, OffsetDateTime or ZonedDateTime instead.")
fun JSONObject.encodeNonNull(
    value: Date?, key: String, vararg additionalKeys: String
): JSONObject = this.encodeInternal(true , value, key, *additionalKeys)

// endregion

// region [Instant?]

/**
 * Adds the given `java.time.Instant` value to the [JSONObject], unless the value is `null`.
 *
 * __Note__: If adding a non-nullable value, you must use [encodeNonNull] or the
 * [encodeNonNull] variant suffixed with an [InstantFormat] argument instead.
 *
 * @param value The `Instant` value to add. If this argument is `null`, no change is made.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encode(value: Instant?, key: String, vararg additionalKeys: String): JSONObject =
    this.encodeInternal(false, value, key, *additionalKeys)

/**
 * Adds the given non-`null` `java.time.Instant` value to the [JSONObject].
 *
 * __Note__: If adding a nullable value, you must use [encode] or the [encode] variant suffixed
 * with an [InstantFormat] argument instead.
 *
 * @param value The non-`null` `Instant` value to add.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encodeNonNull(
    value: Instant?, key: String, vararg additionalKeys: String
): JSONObject = this.encodeInternal(true , value, key, *additionalKeys)

/**
 * Adds the given `java.time.Instant` value, formatted by the [InstantFormat], to the [JSONObject].
 *
 * @param value The `Instant` value to add. If this argument is `null`, no change is made.
 * @param key The key to a potentially nested `String` value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encode(
    value: Instant?,
    format: InstantFormat,
    key: String,
    vararg additionalKeys: String
): JSONObject = this.encode(format.let { value?.let(it::format) }, key, *additionalKeys)

/**
 * Adds the given non-`null` `java.time.Instant` value, formatted by the [InstantFormat], to the
 * [JSONObject].
 *
 * @param value The non-`null` `Instant` value to add.
 * @param key The key to a potentially nested `String` value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encodeNonNull(
    value: Instant?,
    format: InstantFormat,
    key: String,
    vararg additionalKeys: String
): JSONObject = this.encodeNonNull(format.let { value?.let(it::format) }, key, *additionalKeys)

// endregion

// region [LocalDate?]

/**
 * Adds the given `java.time.LocalDate` value, formatted by the [LocalDateFormat], to the
 * [JSONObject], unless the value is `null`.
 *
 * __Note__: If adding a non-nullable value, you must use [encodeNonNull] instead.
 *
 * @param value The `LocalDate` value to add. If this argument is `null`, no change is made.
 * @param format The [LocalDateFormat] for formatting the `LocalDate` value before adding it.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encode(
    value: LocalDate?,
    format: LocalDateFormat = LocalDateFormat.ISO_LOCAL_DATE,
    key: String,
    vararg additionalKeys: String
): JSONObject = this.encode(format.let { value?.let(it::format) }, key, *additionalKeys)

/**
 * Adds the given non-`null` `java.time.LocalDate` value, formatted by the [LocalDateFormat], to
 * the [JSONObject].
 *
 * __Note__: If adding a nullable value, you must use [encode] instead.
 *
 * @param value The `LocalDate` value to add.
 * @param format The [LocalDateFormat] for formatting the `LocalDate` value before adding it.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encodeNonNull(
    value: LocalDate?,
    format: LocalDateFormat = LocalDateFormat.ISO_LOCAL_DATE,
    key: String,
    vararg additionalKeys: String
): JSONObject = this.encodeNonNull(format.let { value?.let(it::format) }, key, *additionalKeys)

/**
 * Adds the given `java.time.LocalDate` value, formatted by the
 * `java.time.format.DateTimeFormatter`, to the [JSONObject], unless the value is `null`.
 *
 * __Note__: If adding a non-nullable value, you must use [encodeNonNull] instead.
 *
 * @param value The [LocalDate] value to add. If this argument is `null`, no change is made.
 * @param dateTimeFormatter The `DateTimeFormatter` for formatting the `LocalDate` value before
 * adding it.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encode(
    value: LocalDate?,
    dateTimeFormatter: DateTimeFormatter,
    key: String,
    vararg additionalKeys: String
): JSONObject = this.encode(value?.format(dateTimeFormatter), key, *additionalKeys)

/**
 * Adds the given non-`null` `java.time.LocalDate` value, formatted by the
 * `java.time.format.DateTimeFormatter`, to the [JSONObject].
 *
 * __Note__: If adding a nullable value, you must use [encode] instead.
 *
 * @param value The [LocalDate] value to add.
 * @param dateTimeFormatter The `DateTimeFormatter` for formatting the `LocalDate` value before
 * adding it.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encodeNonNull(
    value: LocalDate?,
    dateTimeFormatter: DateTimeFormatter,
    key: String,
    vararg additionalKeys: String
): JSONObject = this.encodeNonNull(value?.format(dateTimeFormatter), key, *additionalKeys)

// endregion

// region [LocalDateTime?]

/**
 * Adds the given `java.time.LocalDateTime` value, converted to an `Instant` in the system
 * default time zone, to the [JSONObject], unless the value is `null`.
 *
 * __Note__: If adding a non-nullable value, you must use [encodeNonNull] instead.
 *
 * @param value The `LocalDateTime` to add. If this argument is `null`, no change is made.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encode(
    value: LocalDateTime?, key: String, vararg additionalKeys: String
): JSONObject = this.encode(
    value?.atZone(ZoneId.systemDefault())?.toInstant(), key, *additionalKeys
)

/**
 * Adds the given non-`null` `java.time.LocalDateTime` value, converted to an `Instant` in the
 * system default time zone, to the [JSONObject].
 *
 * __Note__: If adding a nullable value, you must use [encode], instead.
 *
 * @param value The non-`null` `LocalDateTime` to add.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encodeNonNull(
    value: LocalDateTime?, key: String, vararg additionalKeys: String
): JSONObject = this.encodeNonNull(
    value?.atZone(ZoneId.systemDefault())?.toInstant(), key, *additionalKeys
)

/**
 * Adds the given `java.time.LocalDateTime` value, formatted by the [LocalDateTimeFormat],
 * to the [JSONObject], unless the value is `null`.
 *
 * __Note__: If adding a non-nullable value, you must use [encodeNonNull] instead.
 *
 * @param value The `LocalDateTime` to add. If this argument is `null`, no change is made.
 * @param format The [LocalDateTimeFormat] for formatting the `LocalDateTime` value before
 * adding it.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encode(
    value: LocalDateTime?,
    format: LocalDateTimeFormat,
    key: String,
    vararg additionalKeys: String
): JSONObject = this.encode(format.let { value?.let(it::format) }, key, *additionalKeys)

/**
 * Adds the given non-`null` `java.time.LocalDateTime` value, formatted by the [LocalDateTimeFormat],
 * to the [JSONObject].
 *
 * __Note__: If adding a nullable value, you must use [encode] instead.
 *
 * @param value The `LocalDateTime` to add.
 * @param format The [LocalDateTimeFormat] for formatting the `LocalDateTime` value before
 * adding it.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encodeNonNull(
    value: LocalDateTime?,
    format: LocalDateTimeFormat,
    key: String,
    vararg additionalKeys: String
): JSONObject = this.encodeNonNull(format.let { value?.let(it::format) }, key, *additionalKeys)

/**
 * Adds the given `java.time.LocalDateTime` value, formatted by the
 * `java.time.format.DateTimeFormatter`, to the [JSONObject], unless the value is `null`.
 *
 * __Note__: If adding a non-nullable value, you must use [encodeNonNull] instead.
 *
 * @param value The [LocalDateTime] value to add. If this argument is `null`, no change is made.
 * @param dateTimeFormatter The `DateTimeFormatter` for formatting the `LocalDateTime` value before
 * adding it.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encode(
    value: LocalDateTime?,
    dateTimeFormatter: DateTimeFormatter,
    key: String,
    vararg additionalKeys: String
): JSONObject = this.encode(value?.format(dateTimeFormatter), key, *additionalKeys)

/**
 * Adds the given non-`null` `java.time.LocalDateTime` value, formatted by the
 * `java.time.format.DateTimeFormatter`, to the [JSONObject].
 *
 * __Note__: If adding a nullable value, you must use [encode] instead.
 *
 * @param value The [LocalDateTime] value to add.
 * @param dateTimeFormatter The `DateTimeFormatter` for formatting the `LocalDateTime` value before
 * adding it.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encodeNonNull(
    value: LocalDateTime?,
    dateTimeFormatter: DateTimeFormatter,
    key: String,
    vararg additionalKeys: String
): JSONObject = this.encodeNonNull(value?.format(dateTimeFormatter), key, *additionalKeys)

// endregion

// region [OffsetDateTime?]

/**
 * Adds the given `OffsetDateTime` value, converted to an `Instant`, to the [JSONObject], unless
 * the value is `null`.
 *
 * __Note__: If adding a non-nullable value, you must use [encodeNonNull] instead.
 *
 * @param value The `OffsetDateTime` value to add. If this argument is `null`, no change is made.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encode(
    value: OffsetDateTime?, key: String, vararg additionalKeys: String
): JSONObject = this.encode(value?.toInstant(), key, *additionalKeys)

/**
 * Adds the given non-`null` `OffsetDateTime` value, converted to an `Instant`, to the
 * [JSONObject].
 *
 * __Note__: If adding a nullable value, you must use [encode] instead.
 *
 * @param value The `OffsetDateTime` value to add.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encodeNonNull(
    value: OffsetDateTime?, key: String, vararg additionalKeys: String
): JSONObject = this.encodeNonNull(value?.toInstant(), key, *additionalKeys)

/**
 * Adds the given `OffsetDateTime` value to the [JSONObject], unless the value is `null`. The
 * [OffsetDateTimeFormat] is used for formatting the `OffsetDateTime` value before adding it.
 *
 * __Note__: If adding a non-nullable value, you must use [encodeNonNull] instead.
 *
 * @param value The `OffsetDateTime` value to add. If this argument is `null`, no change is made.
 * @param format The [OffsetDateTimeFormat] for formatting the `OffsetDateTime` value before
 * adding it.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encode(
    value: OffsetDateTime?,
    format: OffsetDateTimeFormat,
    key: String,
    vararg additionalKeys: String
): JSONObject = this.encode(format.let { value?.let(it::format) }, key, *additionalKeys)

/**
 * Adds the given non-`null` `OffsetDateTime` value to the [JSONObject]. The
 * [OffsetDateTimeFormat] is used for formatting the `OffsetDateTime` value before adding it.
 *
 * __Note__: If adding a nullable value, you must use [encode] instead.
 *
 * @param value The `OffsetDateTime` value to add.
 * @param format The [OffsetDateTimeFormat] for formatting the `OffsetDateTime` value before
 * adding it.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encodeNonNull(
    value: OffsetDateTime?,
    format: OffsetDateTimeFormat,
    key: String,
    vararg additionalKeys: String
): JSONObject = this.encodeNonNull(format.let { value?.let(it::format) }, key, *additionalKeys)

/**
 * Adds the given `java.time.OffsetDateTime` value, formatted by the
 * `java.time.format.DateTimeFormatter`, to the [JSONObject], unless the value is `null`.
 *
 * __Note__: If adding a non-nullable value, you must use [encodeNonNull] instead.
 *
 * @param value The `OffsetDateTime` value to add. If this argument is `null`, no change is made.
 * @param dateTimeFormatter The `java.time.format.DateTimeFormatter` for formatting the
 * `OffsetDateTime` value before adding it.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encode(
    value: OffsetDateTime?,
    dateTimeFormatter: DateTimeFormatter,
    key: String,
    vararg additionalKeys: String
): JSONObject = this.encode(value?.format(dateTimeFormatter), key, *additionalKeys)

/**
 * Adds the given non-`null` `java.time.OffsetDateTime` value, formatted by the
 * `java.time.format.DateTimeFormatter`, to the [JSONObject].
 *
 * __Note__: If adding a nullable value, you must use [encode] instead.
 *
 * @param value The [OffsetDateTime] value to add.
 * @param dateTimeFormatter The `DateTimeFormatter` for formatting the `OffsetDateTime` value before
 * adding it.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encodeNonNull(
    value: OffsetDateTime?,
    dateTimeFormatter: DateTimeFormatter,
    key: String,
    vararg additionalKeys: String
): JSONObject = this.encodeNonNull(value?.format(dateTimeFormatter), key, *additionalKeys)

// endregion

// region [ZonedDateTime]

/**
 * Adds the given `ZonedDateTime` value, converted to an `Instant`, to the [JSONObject], unless
 * the value is `null`.
 *
 * __Note__: If adding a non-nullable value, you must use [encodeNonNull] instead.
 *
 * @param value The `ZonedDateTime` value to add.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encode(
    value: ZonedDateTime?, key: String, vararg additionalKeys: String
): JSONObject = this.encode(value?.toInstant(), key, *additionalKeys)

/**
 * Adds the given non-`null` `ZonedDateTime` value, converted to an `Instant`, to the
 * [JSONObject].
 *
 * __Note__: If adding a nullable value, you must use [encode] instead.
 *
 * @param value The `ZonedDateTime` value to add.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encodeNonNull(
    value: ZonedDateTime?, key: String, vararg additionalKeys: String
): JSONObject = this.encodeNonNull(value?.toInstant(), key, *additionalKeys)

/**
 * Adds the given `java.time.ZonedDateTime` value, formatted by the
 * `java.time.format.DateTimeFormatter`, to the [JSONObject], unless the value is `null`.
 *
 * __Note__: If adding a non-nullable value, you must use [encodeNonNull] instead.
 *
 * @param value The `ZonedDateTime` value to add. If this argument is `null`, no change is made.
 * @param dateTimeFormatter The `java.time.format.DateTimeFormatter` for formatting the
 * `ZonedDateTime` value before adding it.
 * @param key The key to a potentially nested `ZonedDateTime` value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encode(
    value: ZonedDateTime?,
    dateTimeFormatter: DateTimeFormatter,
    key: String,
    vararg additionalKeys: String
): JSONObject = this.encode(value?.format(dateTimeFormatter), key, *additionalKeys)

/**
 * Adds the given non-`null` `java.time.ZonedDateTime` value, formatted by the
 * `java.time.format.DateTimeFormatter`, to the [JSONObject].
 *
 * __Note__: If adding a nullable value, you must use [encode] instead.
 *
 * @param value The [ZonedDateTime] value to add.
 * @param dateTimeFormatter The `DateTimeFormatter` for formatting the `ZonedDateTime` value
 * before adding it.
 * @param key The key to a potentially nested `ZonedDateTime` value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encodeNonNull(
    value: ZonedDateTime?,
    dateTimeFormatter: DateTimeFormatter,
    key: String,
    vararg additionalKeys: String
): JSONObject = this.encodeNonNull(value?.format(dateTimeFormatter), key, *additionalKeys)

// endregion

// region [LocalTime?]

/**
 * Adds the given `java.time.LocalTime` value, formatted by the [LocalTimeFormat], to the
 * [JSONObject], unless the value is `null`.
 *
 * __Note__: If adding a non-nullable value, you must use [encodeNonNull] instead.
 *
 * @param value The `LocalTime` value to add. If this argument is `null`, no change is made.
 * @param format The [LocalTimeFormat] **defaulting to [LocalTimeFormat.ISO_LOCAL_TIME]**.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encode(
    value: LocalTime?,
    format: LocalTimeFormat = LocalTimeFormat.ISO_LOCAL_TIME,
    key: String, vararg additionalKeys: String
): JSONObject = this.encode(format.let { value?.let(it::format) }, key, *additionalKeys)

/**
 * Adds the given non-`null` `java.time.LocalTime` value, formatted by the [LocalTimeFormat],
 * to the [JSONObject].
 *
 * __Note__: If adding a nullable value, you must use [encode] instead.
 *
 * @param value The `LocalTime` value to add.
 * @param format The [LocalTimeFormat] **defaulting to [LocalTimeFormat.ISO_LOCAL_TIME]**.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encodeNonNull(
    value: LocalTime?,
    format: LocalTimeFormat = LocalTimeFormat.ISO_LOCAL_TIME,
    key: String,
    vararg additionalKeys: String
): JSONObject = this.encodeNonNull(format.let { value?.let(it::format) }, key, *additionalKeys)

/**
 * Adds the given `java.time.LocalTime` value, formatted by the `java.time.format.DateTimeFormatter`,
 * to the [JSONObject], unless the value is `null`.
 *
 * __Note__: If adding a non-nullable value, you must use [encodeNonNull] instead.
 *
 * @param value The [LocalTime] value to add. If this argument is `null`, no change is made.
 * @param dateTimeFormatter The `DateTimeFormatter` for formatting the `LocalTime` value before
 * adding it.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encode(
    value: LocalTime?,
    dateTimeFormatter: DateTimeFormatter,
    key: String,
    vararg additionalKeys: String
): JSONObject = this.encode(value?.format(dateTimeFormatter), key, *additionalKeys)

/**
 * Adds the given non-`null` `java.time.LocalTime` value, formatted by the
 * `java.time.format.DateTimeFormatter`, to the [JSONObject].
 *
 * __Note__: If adding a nullable value, you must use [encode] instead.
 *
 * @param value The [LocalTime] value to add.
 * @param dateTimeFormatter The `DateTimeFormatter` for formatting the `LocalTime` value before
 * adding it.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encodeNonNull(
    value: LocalTime?,
    dateTimeFormatter: DateTimeFormatter,
    key: String,
    vararg additionalKeys: String
): JSONObject = this.encodeNonNull(value?.format(dateTimeFormatter), key, *additionalKeys)

// endregion

// region [OffsetTime?]

/**
 * Adds the given `java.time.OffsetTime` value, formatted by the [OffsetTimeFormat], to the
 * [JSONObject], unless the value is `null`.
 *
 * __Note__: If adding a non-nullable value, you must use [encodeNonNull] instead.
 *
 * @param value The `OffsetTime` to add. If this argument is `null`, no change is made.
 * @param format The [OffsetTimeFormat] **defaulting to
 * [OffsetTimeFormat.ISO_OFFSET_TIME]**.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encode(
    value: OffsetTime?,
    format: OffsetTimeFormat = OffsetTimeFormat.ISO_OFFSET_TIME,
    key: String, vararg additionalKeys: String
): JSONObject = this.encode(format.let { value?.let(it::format) }, key, *additionalKeys)

/**
 * Adds the given non-`null` `java.time.OffsetTime` value, formatted by the [OffsetTimeFormat],
 * to the [JSONObject].
 *
 * __Note__: If adding a nullable value, you must use [encode] instead.
 *
 * @param value The `OffsetTime` to add.
 * @param format The [OffsetTimeFormat] **defaulting to
 * [OffsetTimeFormat.ISO_OFFSET_TIME]**.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encodeNonNull(
    value: OffsetTime?,
    format: OffsetTimeFormat = OffsetTimeFormat.ISO_OFFSET_TIME,
    key: String,
    vararg additionalKeys: String
): JSONObject = this.encodeNonNull(format.let { value?.let(it::format) }, key, *additionalKeys)

/**
 * Adds the given `java.time.OffsetTime` value, formatted by the `java.time.format.DateTimeFormatter`,
 * to the [JSONObject], unless the value is `null`.
 *
 * __Note__: If adding a non-nullable value, you must use [encodeNonNull] instead.
 *
 * @param value The [OffsetTime] value to add. If this argument is `null`, no change is made.
 * @param dateTimeFormatter The `DateTimeFormatter` for formatting the `OffsetTime` value before
 * adding it.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encode(
    value: OffsetTime?,
    dateTimeFormatter: DateTimeFormatter,
    key: String,
    vararg additionalKeys: String
): JSONObject = this.encode(value?.format(dateTimeFormatter), key, *additionalKeys)

/**
 * Adds the given non-`null` `java.time.OffsetTime` value, formatted by the
 * `java.time.format.DateTimeFormatter`, to the [JSONObject].
 *
 * __Note__: If adding a nullable value, you must use [encode] instead.
 *
 * @param value The [OffsetTime] value to add.
 * @param dateTimeFormatter The `DateTimeFormatter` for formatting the `OffsetTime` value before
 * adding it.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encodeNonNull(
    value: OffsetTime?,
    dateTimeFormatter: DateTimeFormatter,
    key: String,
    vararg additionalKeys: String
): JSONObject = this.encodeNonNull(value?.format(dateTimeFormatter), key, *additionalKeys)

// endregion

// region [JSONSerializable?]

/**
 * Adds this [JSONSerializable] to the [JSONObject], unless it is `null`.
 *
 * __Note__: If adding a non-nullable value, you must use [encodeNonNull] instead.
 *
 * @param value The [JSONSerializable] to add. If this argument is `null`, no change is made.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encode(
    value: JSONSerializable?, key: String, vararg additionalKeys: String
): JSONObject = this.encodeInternal(false, value, key, *additionalKeys)

/**
 * Adds this [JSONSerializable] to the [JSONObject].
 *
 * __Note__: If adding a nullable value, you must use [encode] instead.
 *
 * @param value The [JSONSerializable] to add.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encodeNonNull(
    value: JSONSerializable?, key: String, vararg additionalKeys: String
): JSONObject = this.encodeInternal(true , value, key, *additionalKeys)

// endregion

// region [JSONObject]

/**
 * Adds the given [JSONObject] value to this [JSONObject], unless the value is `null`.
 *
 * __Note__: If adding a non-nullable value, you must use [encodeNonNull] instead.
 *
 * @param value The [JSONObject] value to add.  If this argument is `null`, no change is made.
 * @param key The key to a potentially nested [JSONObject] value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encode(
    value: JSONObject?, key: String, vararg additionalKeys: String
): JSONObject = this.encodeInternal(false, value, key, *additionalKeys)

/**
 * Adds the given [JSONObject] value to this [JSONObject].
 *
 * __Note__: If adding a nullable value, you must use [encode] instead.
 *
 * @param value The [JSONObject] value to add.
 * @param key The key to a potentially nested [JSONObject] value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encodeNonNull(
    value: JSONObject?, key: String, vararg additionalKeys: String
): JSONObject = this.encodeInternal(true , value, key, *additionalKeys)

// endregion

// region [JSONArray?]

/**
 * Adds the given [JSONArray] value to this [JSONObject], unless the value is `null`.
 *
 * __Note__: If adding a non-nullable value, you must use [encodeNonNull] instead.
 *
 * @param value The [JSONArray] value to add.  If this argument is `null`, no change is made.
 * @param key The key to a potentially nested [JSONArray] value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encode(
    value: JSONArray?, key: String, vararg additionalKeys: String
): JSONObject = this.encodeInternal(false, value, key, *additionalKeys)

/**
 * Adds the given [JSONArray] value to this [JSONObject].
 *
 * __Note__: If adding a nullable value, you must use [encode] instead.
 *
 * @param value The [JSONArray] value to add.
 * @param key The key to a potentially nested [JSONArray] value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encodeNonNull(
    value: JSONArray?, key: String, vararg additionalKeys: String
): JSONObject = this.encodeInternal(true , value, key, *additionalKeys)

// endregion

// region [Collection<T>]

/**
 * Encodes the values of the given [Collection] to a [JSONArray] and adds it to this
 * [JSONObject] with the given keys, unless the collection is `null`.
 *
 * __Note__: If adding a non-nullable value, use [encodeNonNull].
 *
 * @param collection The [Collection] of values to wrap in a [JSONArray] and encode to the
 * current [JSONObject] using the given key.
 * @param key The key to a potentially nested [JSONArray].
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 *
 * @see [JSONArray.encode]
 */
@Throws(JSONException::class)
fun <T: Any>
    JSONObject.encode(
        collection: Collection<T?>?, key: String, vararg additionalKeys: String
    ): JSONObject = this.encode(
        value = collection?.let { JSONArray().encode(it) }, key, *additionalKeys
    )

/**
 * Encodes the values of the given [Collection] to a [JSONArray] and adds it to this
 * [JSONObject] with the given keys.
 *
 * __Note__: If adding a nullable value, use [encode].
 *
 * @param collection The [Collection] of values to wrap in a [JSONArray] and encode to the current
 * [JSONObject] using the given key.
 * @param key The key to a potentially nested [JSONArray].
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 *
 * @see [JSONArray.encodeNonNull]
 */
@Throws(JSONException::class)
fun <T: Any>
    JSONObject.encodeNonNull(
        collection: Collection<T>?, key: String, vararg additionalKeys: String
    ): JSONObject = this.encodeNonNull(
        value = collection?.let { JSONArray().encodeNonNull(it) }, key, *additionalKeys
    )

// endregion

// region [<T>?]

/**
 * Checks whether the given value is `null` and, if so, passes `null` on to [encode] for
 * [JSONObject] values. Otherwise, the given encoder function is called, and the [JSONObject]
 * it returns is encoded to this [JSONObject] against the given keys.
 *
 * __Note__: If adding a non-nullable value, use [encodeNonNull].
 *
 * @param value The value of type [T] to check for `null`.
 * @param key The key to a potentially nested [JSONObject].
 * @param additionalKeys Optional, additional keys for nesting.
 * @param encoder A function that converts [value] to a [JSONObject] if [value] is not `null`.
 *
 * @return This [JSONObject], which can be further encoded to, or added to via `put`.
 */
fun <T> JSONObject.encode(
    value: T?,
    key: String,
    vararg additionalKeys: String,
    encoder: (T) -> JSONObject?
): JSONObject = this.encode(value?.let(encoder), key, *additionalKeys)

/**
 * Checks whether the given value is `null` and, if so, passes `null` on to [encodeNonNull] for
 * [JSONObject] values. Otherwise, the given encoder function is called, and the [JSONObject]
 * it returns is encoded to this [JSONObject] against the given keys.
 *
 * __Note__: If adding a nullable value, use [encode] instead.
 *
 * @param value The value of type [T] to check for `null`.
 * @param key The key to a potentially nested [JSONObject].
 * @param additionalKeys Optional, additional keys for nesting.
 * @param encoder A function that converts [value] to a [JSONObject] if [value] is not `null`.
 *
 * @return This [JSONObject], which can be further encoded to, or added to via `put`.
 */
fun <T>
    /**
     * The encoder runs at most once, and only for a non-null value, so it never has to handle null
     * itself. Its result is JSONObject?, and a null result is passed on exactly like a null value.
     * That means encodeNonNull for JSONObject values cannot tell "no input" from "encoder produced
     * nothing", and both reach encodeInternal with the flag set to true. Because encoder comes
     * after the vararg, a caller can supply it only as a trailing lambda or by name, as in
     * encodeNonNull(item, "a", "b") { toJSON(it) }. A lambda placed positionally would be read as
     * one more additional key and fail to type-check. The encoder is evaluated as an argument
     * before encodeNonNull is entered, so an exception it throws leaves this JSONObject unchanged.
     * Since value is T? with T unbounded, the overload is picked by the presence of the lambda
     * rather than by the value's type.
     */
    JSONObject.encodeNonNull(
        value: T?,
        key: String,
        vararg additionalKeys: String,
        encoder: (T) -> JSONObject?
    ): JSONObject = this.encodeNonNull(value?.let(encoder), key, *additionalKeys)

// endregion

// region [Map<String, T?>]

/**
 * Encodes the given [Map] and adds it to this [JSONObject] with the given keys.
 *
 * __Note__: If adding a non-nullable value, use [encodeNonNull].
 *
 * @param map The map of values to wrap in a [JSONObject] and encode to this [JSONObject] using
 * the given keys.
 * @param key The key to a potentially nested [JSONObject].
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun <T>
    /**
     * This overload does not build a JSONObject and hand it to encode like the others here. It
     * passes the map itself to encodeMapInternal, so what happens for a null map, for null entry
     * values and for the nested layout is decided there. The key and the varargs are merged into
     * one array, key first and then additionalKeys in call order, so the array always has at least
     * one element. For example, key "vehicle" with additionalKeys "status" and "doors" gives a
     * keys array of size 3: ["vehicle", "status", "doors"]. The call mixes named and positional
     * arguments: skipNull is named but sits first, map is passed by position, and keys is named.
     * Kotlin accepts a positional argument after a named one only while every named argument stays
     * at its own position. So skipNull must remain the first parameter of encodeMapInternal and
     * map the second, or this call stops compiling. Map keys are Strings and values are T?, so
     * null values are allowed at compile time.
     */
    JSONObject.encode(
        map: Map<String, T?>?, key: String, vararg additionalKeys: String
    ): JSONObject = this.encodeMapInternal(
        skipNull = false, map, keys = arrayOf(key, *additionalKeys)
    )

/**
 * Encodes the given [Map] and adds it to this [JSONObject] with the given keys.
 *
 * __Note__: If adding a nullable value, use [encode].
 *
 * @param map The map of values to wrap in a [JSONObject] and encode to this [JSONObject] using
 * the given keys.
 * @param key The key to a potentially nested [JSONObject].
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun <T>
    /**
     * This differs from encode above only in passing skipNull = true. The keys array is built the
     * same way, key first and then additionalKeys in order, and is never empty. Because the map is
     * handed to encodeMapInternal directly, what a null map does under the skipNull flag is
     * decided there, not here. The signature still accepts a nullable map and nullable values, so
     * the non-null rule is not enforced by the compiler for either. The same
     * positional-after-named rule applies: map must stay the second parameter of
     * encodeMapInternal.
     */
    JSONObject.encodeNonNull(
        map: Map<String, T?>?, key: String, vararg additionalKeys: String
    ): JSONObject = this.encodeMapInternal(
        skipNull = true, map, keys = arrayOf(key, *additionalKeys)
    )

// endregion

// region [ByteArray?]

/**
 * Uses the default [Base64.NO_WRAP] flag to encode the given [ByteArray], unless `null`, to a
 * [String] before adding it to the [JSONObject].
 *
 * __Note__: If adding a non-nullable value, use [encodeNonNull].
 *
 * @param byteArray The [ByteArray] to encode, unless `null`, and add.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encode(
    byteArray: ByteArray?, key: String, vararg additionalKeys: String
): JSONObject = this.encodeBase64(byteArray, key = key, additionalKeys = *additionalKeys)

/**
 * Uses the default [Base64.NO_WRAP] flag to encode the given non-`null` [ByteArray] to a
 * [String] before adding it to the [JSONObject].
 *
 * @param byteArray The non-`null` [ByteArray] to encode and add.
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encodeNonNull(
    byteArray: ByteArray?, key: String, vararg additionalKeys: String
): JSONObject = this.encodeBase64NonNull(byteArray, key = key, additionalKeys = *additionalKeys)

/**
 * Uses the default [Base64.NO_WRAP] flag to encode the given [ByteArray], unless `null`, to a
 * [String] before adding it to the [JSONObject].
 *
 * __Note__: If adding a non-nullable value, use [encodeBase64NonNull].
 *
 * @param byteArray The [ByteArray] to encode, unless `null`, and add.
 * @param flags Optional flags, defaulting to [Base64.NO_WRAP].
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encodeBase64(
    byteArray: ByteArray?,
    flags: Int = Base64.NO_WRAP,
    key: String, vararg additionalKeys: String
): JSONObject = this.encode(byteArray?.base64EncodeToString(flags), key, *additionalKeys)

/**
 * Uses the default [Base64.NO_WRAP] flag to encode the given non-`null` [ByteArray] to a
 * [String] before adding it to the [JSONObject].
 *
 * @param byteArray The non-`null` [ByteArray] to encode and add.
 * @param flags Optional flags, defaulting to [Base64.NO_WRAP].
 * @param key The key to a potentially nested value.
 * @param additionalKeys Optional, additional keys for nesting.
 *
 * @return This [JSONObject]
 */
fun JSONObject.encodeBase64NonNull(
    byteArray: ByteArray?,
    flags: Int = Base64.NO_WRAP,
    key: String, vararg additionalKeys: String
): JSONObject = this.encodeNonNull(byteArray?.base64EncodeToString(flags), key, *additionalKeys)

// endregion
