/*
 * Decodes the elements of an org.json JSONArray into typed, nullable Kotlin lists, with one
 * extension per target type. Each function walks indices 0 until length() and reads with opt. A
 * missing entry or JSONObject.NULL becomes null, a matching element is converted, and any other
 * element throws JSONException. The first bad element therefore aborts the whole decode, and a
 * successful result keeps the array's order and size. Object lists hand construction to a
 * JSONInstantiator or a lambda, while anyList passes every non-null element to a caller-supplied
 * conversion.
 */
package technology.cariad.cat.utility.extensions

import java.util.Date
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.json.JSONInstantiator

/**
 * Numbers, Booleans and Dates are stored as their toString() text, so 3 becomes "3" and true
 * becomes "true"; a nested JSONObject or JSONArray throws.
 */
fun JSONArray.stringList(): List<String?> {
    val list = mutableListOf<String?>()
    for (i in 0 until length()) {
        val nullableValue = opt(i)
        // JSONObject.NULL is a sentinel object, not Kotlin null, so both must be checked; without
        // the second check a JSON null would reach the when below and throw.
        val value = if (nullableValue == null || nullableValue == JSONObject.NULL) {
            null
        } else {
            when (nullableValue) {
                is String -> nullableValue
                is Number, is Boolean, is Date -> nullableValue.toString()
                else -> throw JSONException("JSONArray contains none String, Number, Boolean or Date.")
            }
        }
        list.add(value)
    }
    // toList hands back a read-only copy, so callers cannot mutate the builder list.
    return list.toList()
}

/**
 * Numbers are narrowed with toInt, which truncates toward zero, so 2.9 gives 2 and -2.9 gives -2.
 */
fun JSONArray.intList(): List<Int?> {
    val list = mutableListOf<Int?>()
    for (i in 0 until length()) {
        val nullableValue = opt(i)
        val value = if (nullableValue == null || nullableValue == JSONObject.NULL) {
            null
        } else {
            when (nullableValue) {
                is Number -> nullableValue.toInt()
                is String -> {
                    // Parsing as Double accepts decimal and exponent text, so "2.9" gives 2 and
                    // "1e3" gives 1000. Converting Double to Int clamps out-of-range values to
                    // Int.MIN_VALUE or Int.MAX_VALUE.
                    nullableValue.toDoubleOrNull()?.toInt()
                        ?: run { throw JSONException("JSONArray contains no number Strings.") }
                }
                else -> {
                    throw JSONException("JSONArray contains no Ints.")
                }
            }
        }
        list.add(value)
    }
    return list.toList()
}

/**
 * Mirrors intList with Long, so the same truncation applies. String digits beyond Double precision
 * are rounded while parsing, before the conversion to Long.
 */
fun JSONArray.longList(): List<Long?> {
    val list = mutableListOf<Long?>()
    for (i in 0 until length()) {
        val nullableValue = opt(i)
        val value = if (nullableValue == null || nullableValue == JSONObject.NULL) {
            null
        } else {
            when (nullableValue) {
                is Number -> nullableValue.toLong()
                is String -> {
                    nullableValue.toDoubleOrNull()?.toLong()
                        ?: run { throw JSONException("JSONArray contains strings without number.") }
                }

                else -> {
                    throw JSONException("JSONArray contains non Longs.")
                }
            }
        }
        list.add(value)
    }
    return list.toList()
}

fun JSONArray.doubleList(): List<Double?> {
    val list = mutableListOf<Double?>()
    for (i in 0 until length()) {
        val nullableValue = opt(i)
        val value = if (nullableValue == null || nullableValue == JSONObject.NULL) {
            null
        } else {
            when (nullableValue) {
                is Number -> nullableValue.toDouble()
                is String -> {
                    nullableValue.toDoubleOrNull()
                        ?: run { throw JSONException("JSONArray contains strings without number.") }
                }

                else -> {
                    throw JSONException("JSONArray contains non Doubles.")
                }
            }
        }
        list.add(value)
    }
    return list.toList()
}

/**
 * Only real Booleans and the strings true or false are accepted. Numbers such as 1 or 0 throw
 * rather than mapping to a Boolean.
 */
fun JSONArray.booleanList(): List<Boolean?> {
    val list = mutableListOf<Boolean?>()
    for (i in 0 until length()) {
        val nullableValue = opt(i)
        val value = if (nullableValue == null || nullableValue == JSONObject.NULL) {
            null
        } else {
            when (nullableValue) {
                is Boolean -> nullableValue
                is String -> {
                    when {
                        // The comparison ignores case, so "TRUE" gives true and "False" gives
                        // false, while "yes" or "1" fall through and throw.
                        nullableValue.equals("true", true) -> true
                        nullableValue.equals("false", true) -> false
                        else -> {
                            throw JSONException("JSONArray contains strings without boolean values.")
                        }
                    }
                }

                else -> {
                    throw JSONException("JSONArray contains non Booleans.")
                }
            }
        }
        list.add(value)
    }
    return list.toList()
}

@Deprecated("Use localDateList, localDateTimeList, offsetDateTimeList and zonedDateTimeList instead")
fun JSONArray.dateList(): List<Date?> {
    val list = mutableListOf<Date?>()
    for (i in 0 until length()) {
        val nullableValue = opt(i)
        val value = if (nullableValue == null || nullableValue == JSONObject.NULL) {
            null
        } else {
            when (nullableValue) {
                is Date -> nullableValue
                is Number -> Date(nullableValue.toLong())
                is String -> {
                    // This uses toLongOrNull rather than a Double parse, so "1.5" throws here
                    // although intList accepts it.
                    nullableValue.toLongOrNull()?.let { Date(it) }
                        ?: run { throw JSONException("JSONArray contains strings without number values.") }
                }

                else -> {
                    throw JSONException("JSONArray contains non Date.")
                }
            }
        }
        list.add(value)
    }
    return list.toList()
}

/**
 * Only JSONObject elements pass through; primitives or nested arrays throw.
 */
fun JSONArray.jsonObjectList(): List<JSONObject?> {
    val list = mutableListOf<JSONObject?>()
    for (i in 0 until length()) {
        val nullableValue = opt(i)
        val value = if (nullableValue == null || nullableValue == JSONObject.NULL) {
            null
        } else {
            when (nullableValue) {
                is JSONObject -> nullableValue
                else -> {
                    throw JSONException("JSONArray contains non JSONObject.")
                }
            }
        }
        list.add(value)
    }
    return list.toList()
}

/**
 * Only JSONArray elements pass through; objects or primitives throw.
 */
fun JSONArray.jsonArrayList(): List<JSONArray?> {
    val list = mutableListOf<JSONArray?>()
    for (i in 0 until length()) {
        val nullableValue = opt(i)
        val value = if (nullableValue == null || nullableValue == JSONObject.NULL) {
            null
        } else {
            when (nullableValue) {
                is JSONArray -> nullableValue
                else -> {
                    throw JSONException("JSONArray contains non JSONArray.")
                }
            }
        }
        list.add(value)
    }
    return list.toList()
}

/**
 * Each JSONObject element is passed to instantiator.instantiate, and its result is stored at the
 * same index.
 */
fun <T> JSONArray.list(
    instantiator: JSONInstantiator<T>
): List<T?> {
    val list = mutableListOf<T?>()
    for (i in 0 until length()) {
        val nullableValue = opt(i)
        val value = if (nullableValue == null || nullableValue == JSONObject.NULL) {
            null
        } else {
            when (nullableValue) {
                is JSONObject -> instantiator.instantiate(nullableValue)
                else -> {
                    throw JSONException("JSONArray contains non JSONObjects.")
                }
            }
        }
        list.add(value)
    }
    return list.toList()
}

/**
 * A null returned by instantiate is stored as null, so the output cannot tell a JSON null apart
 * from an object the lambda declined.
 */
fun <T> JSONArray.list(
    instantiate: (JSONObject) -> T?
): List<T?> {
    val list = mutableListOf<T?>()
    for (i in 0 until length()) {
        val nullableValue = opt(i)
        val value = if (nullableValue == null || nullableValue == JSONObject.NULL) {
            null
        } else {
            when (nullableValue) {
                is JSONObject -> instantiate(nullableValue)
                else -> {
                    throw JSONException("JSONArray contains non JSONObjects.")
                }
            }
        }
        list.add(value)
    }
    return list.toList()
}

/**
 * No type check is done here: convert receives whatever opt returned for each non-null element,
 * and any exception it throws propagates out of this function.
 */
fun <T> JSONArray.anyList(
    convert: (Any) -> T?
): List<T?> {
    val list = mutableListOf<T?>()
    for (i in 0 until length()) {
        val nullableValue = opt(i)
        val value = if (nullableValue == null || nullableValue == JSONObject.NULL) {
            null
        } else {
            convert(nullableValue)
        }
        list.add(value)
    }
    return list.toList()
}
