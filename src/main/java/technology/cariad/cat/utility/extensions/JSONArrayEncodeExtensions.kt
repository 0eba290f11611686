/*
 * Appends Kotlin values to a JSONArray through typed vararg and collection overloads, each
 * returning the same array for chaining. Every public overload funnels into the private
 * encode(skipNulls, values). That function either drops nulls or passes them to put, and sends
 * every other value through asEncodable first. Overloads without "NonNull" keep every position;
 * "NonNull" overloads omit absent values.
 */
package technology.cariad.cat.utility.extensions

import java.util.Date
import org.json.JSONArray
import org.json.JSONObject
import technology.cariad.cat.utility.json.JSONSerializable

fun JSONArray.encode(vararg strings: String?): JSONArray =
    encode(skipNulls = false, *strings)

fun JSONArray.encodeNonNull(vararg strings: String?): JSONArray =
    encode(skipNulls = true, *strings)

/**
 * Delegates to the Int? vararg overload below; the spread keeps the elements typed as Int?, so
 * overload resolution picks encode(vararg ints: Int?).
 */
fun JSONArray.encodeInts(vararg ints: Int?): JSONArray =
    encode(*ints)

fun JSONArray.encodeIntsNonNull(vararg ints: Int?): JSONArray =
    encodeNonNull(*ints)

fun JSONArray.encode(vararg ints: Int?): JSONArray =
    encode(skipNulls = false, *ints)

fun JSONArray.encodeNonNull(vararg ints: Int?): JSONArray =
    encode(skipNulls = true, *ints)

fun JSONArray.encodeLongs(vararg longs: Long?): JSONArray =
    encode(*longs)

fun JSONArray.encodeLongsNonNull(vararg longs: Long?): JSONArray =
    encodeNonNull(*longs)

fun JSONArray.encode(vararg longs: Long?): JSONArray =
    encode(skipNulls = false, *longs)

fun JSONArray.encodeNonNull(vararg longs: Long?): JSONArray =
    encode(skipNulls = true, *longs)

fun JSONArray.encode(vararg doubles: Double?): JSONArray =
    encode(skipNulls = false, *doubles)

fun JSONArray.encodeNonNull(vararg doubles: Double?): JSONArray =
    encode(skipNulls = true, *doubles)

fun JSONArray.encode(vararg booleans: Boolean?): JSONArray =
    encode(skipNulls = false, *booleans)

fun JSONArray.encodeNonNull(vararg booleans: Boolean?): JSONArray =
    encode(skipNulls = true, *booleans)

@Deprecated("Will be removed")
fun JSONArray.encode(vararg dates: Date?): JSONArray =
    encode(skipNulls = false, *dates)

@Deprecated("Will be removed")
fun JSONArray.encodeNonNull(vararg dates: Date?): JSONArray =
    encode(skipNulls = true, *dates)

fun JSONArray.encode(vararg serializables: JSONSerializable?): JSONArray =
    encode(skipNulls = false, *serializables)

fun JSONArray.encodeNonNull(vararg serializables: JSONSerializable?): JSONArray =
    encode(skipNulls = true, *serializables)

fun JSONArray.encode(vararg jsonObjects: JSONObject?): JSONArray =
    encode(skipNulls = false, *jsonObjects)

fun JSONArray.encodeNonNull(vararg jsonObjects: JSONObject?): JSONArray =
    encode(skipNulls = true, *jsonObjects)

fun JSONArray.encode(vararg jsonArrays: JSONArray?): JSONArray =
    encode(skipNulls = false, *jsonArrays)

fun JSONArray.encodeNonNull(vararg jsonArrays: JSONArray?): JSONArray =
    encode(skipNulls = true, *jsonArrays)

/**
 * A null collection is treated as empty, leaving the array unchanged. Elements are spread as Any?,
 * so mixed types share one path.
 */
fun JSONArray.encode(values: Collection<Any?>?): JSONArray =
    encode(skipNulls = false, *values?.toTypedArray() ?: emptyArray())

fun JSONArray.encodeNonNull(values: Collection<Any?>?): JSONArray =
    encode(skipNulls = true, *values?.toTypedArray() ?: emptyArray())

/**
 * In skip mode both Kotlin null and JSONObject.NULL are dropped, so encodeNonNull(1, null, 2)
 * appends two elements; otherwise the same call appends three.
 */
private fun JSONArray.encode(skipNulls: Boolean, vararg values: Any?): JSONArray {
    if (skipNulls) {
        values.forEach { value ->
            (if (value == JSONObject.NULL) null else value)
                ?.let { nonNullValue -> put(nonNullValue.asEncodable()) }
        }
    } else {
        // JSONObject.NULL is normalized to Kotlin null before put, so it is written exactly like a
        // plain null.
        values.forEach { value ->
            put(
                value?.let { nonNullValue ->
                    (if (nonNullValue == JSONObject.NULL) null else nonNullValue)
                        ?.let { nonNullValueInner -> nonNullValueInner.asEncodable() }
                }
            )
        }
    }
    // The receiver is mutated in place and returned for chaining.
    return this
}
