package technology.cariad.cat.utility.extensions

import java.time.DayOfWeek
import org.json.JSONException
import org.json.JSONObject

/**
 * Writes a [DayOfWeek] as a [String].
 * @param weekdays The values to write.
 * @param key The key to use.
 * @param additionalKeys Additional keys to use for nested JSONObjects.
 * @return `this`
 * @throws JSONException if `key` is invalid.
 */
@Throws(JSONException::class)
fun JSONObject.encode(
    weekdays: Set<DayOfWeek>?,
    key: String,
    vararg additionalKeys: String,
): JSONObject {
    // Constant names such as "MONDAY" are written, which is the form weekdays reads back. The
    // array order follows the set's iteration order.
    val encodables = weekdays?.map { it.name }

    return encode(
        collection = encodables,
        key = key,
        additionalKeys = additionalKeys,
    )
}

/**
 * Writes a [DayOfWeek] as a [String] - or not at all if [weekdays] is `null`.
 *
 * @param weekdays The values to write.
 * @param key The key to use.
 * @param additionalKeys Additional keys to use for nested JSONObjects.
 * @return `this`
 * @throws JSONException If `key` is invalid.
 */
@Throws(JSONException::class)
fun JSONObject.encodeNonNull(
    weekdays: Set<DayOfWeek>?,
    key: String,
    vararg additionalKeys: String,
): JSONObject {
    val encodables =
        weekdays?.map {
            it.name
        }

    // Null weekdays reach encodeNonNull as null strings rather than as an empty list.
    return encodeNonNull(
        collection = encodables,
        key = key,
        additionalKeys = additionalKeys,
    )
}
