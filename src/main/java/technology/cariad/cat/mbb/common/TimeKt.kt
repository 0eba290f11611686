/*
 * Reads a time string such as "07:30" or "07:30:00" from a JSON object into a Time, taking it as
 * UTC or, when isUTC is false, converting it from the default time zone.
 */
@file:JvmName("TimeKt")

package technology.cariad.cat.mbb.common

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringOrNull

@Throws(JSONException::class)
internal fun JSONObject.decodeTime(isUTC: Boolean, key: String, vararg keys: String): Time {
    val str = this.string(key, *keys)
    return if (isUTC) Time.fromUTCString(str) else Time.fromLocalString(str)
}

@Throws(JSONException::class)
internal fun JSONObject.decodeTimeOptional(isUTC: Boolean, key: String, vararg keys: String): Time? {
    // A null from stringOrNull skips this block and returns null, but a malformed string still
    // throws JSONException.
    stringOrNull(key, *keys)?.let { s ->
        return if (isUTC) {
            Time.fromUTCString(s)
        } else {
            Time.fromLocalString(s)
        }
    }
    return null
}
