/*
 * Reads typed values from org.json objects, either at one key or along a path of nested objects,
 * where the first key and every additional key except the last name objects and the last key names
 * the value. The types come in pairs. The throwing form either delegates to its OrNull partner
 * (string, base64) or ends in org.json's own getX accessor, and throws JSONException when the path
 * or value is missing. The OrNull form returns null for an absent key or JSON null, but a final
 * value of the wrong type still raises JSONException. Base64 readers decode the string readers'
 * result, and the get, getOrNull, any and anyOrNull helpers hand the object or raw value they find
 * to a caller-supplied instantiator.
 */
package technology.cariad.cat.utility.extensions

import android.util.Base64
import java.util.Date
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.json.JSONInstantiator

/**
 * Throws when stringOrNull yields null, so an absent key and a JSON null are both reported as not
 * found. The message joins key and additional keys with commas, e.g. "a,b,c not found.".
 */
fun JSONObject.string(
    key: String,
    vararg additionalKeys: String,
): String =
    this.stringOrNull(key, *additionalKeys) ?: throw JSONException("$key,${additionalKeys.joinToString(",")} not found.")

/**
 * Turns scalars into text rather than rejecting them: 42 becomes "42" and true becomes "true". A
 * JSONObject or JSONArray at the final key raises JSONException instead of returning null.
 */
fun JSONObject.stringOrNull(key: String, vararg additionalKeys: String): String? {
    if (additionalKeys.isEmpty()) {
        // opt gives null for an absent key, which ends the lookup. A key present with JSON null
        // comes back as JSONObject.NULL and is handled in the next branch.
        val raw = opt(key) ?: return null

        return when (raw) {
            // JSONObject.NULL is a sentinel object, not Kotlin null, so it must be matched
            // explicitly to map JSON null to a null result.
            JSONObject.NULL -> null
            is String -> raw
            is Number, is Boolean, is Date -> raw.toString()
            else -> throw JSONException("$key,${additionalKeys.joinToString(",")} no String, Number, Boolean or Date.")
        }
    }

    // The first key must lead to a nested object; if it is absent the whole path yields null at
    // once.
    var jsonObject: JSONObject? = opt(key)
        .nullOnNullInstance()
        ?.asOrError<JSONObject>(message = "$key is not a JSONObject") ?: return null


    // Walk down the nested objects; the last key addresses the value itself.
    for (i in 0 until additionalKeys.size - 1) {
        // Once a step is missing, jsonObject stays null and the safe calls carry that null through
        // the remaining iterations. For key "a" and additional keys "b","c", only "b" is visited
        // in this loop.
        jsonObject = jsonObject?.opt(additionalKeys[i])
            .nullOnNullInstance()
            ?.asOrError<JSONObject>(message = "${additionalKeys[i]} is not a JSONObject")
    }

    // A null jsonObject from a broken path and an absent final key both end in null here.
    val raw = jsonObject?.opt(additionalKeys.last()) ?: return null

    return when (raw) {
        JSONObject.NULL -> null
        is String -> raw
        is Number, is Boolean, is Date -> raw.toString()
        else -> throw JSONException("$key,${additionalKeys.joinToString(",")} no String, Number, Boolean or Date.")
    }
}

/**
 * The flat read relies on org.json getInt, which throws JSONException itself when the key is
 * missing or unreadable as an int. The nested read reaches the combined not-found message when an
 * object before the final key is absent.
 */
fun JSONObject.int(
    key: String,
    vararg additionalKeys: String,
): Int = when (additionalKeys.isEmpty()) {
    false -> opt(key)
        .nullOnNullInstance()
        ?.asOrError<JSONObject>(message = "$key is not a JSONObject")
        ?.let { jsonObject ->
            var nestedObject: JSONObject? = jsonObject
            // Every additional key except the last steps one level down; the last index is skipped
            // because getInt reads it below. The null guard stops descent after a missing step.
            additionalKeys.forEachIndexed { index, nestedKey ->
                if (index != additionalKeys.lastIndex && nestedObject != null) {
                    nestedObject = nestedObject
                        ?.opt(nestedKey)
                        .nullOnNullInstance()
                        ?.asOrError<JSONObject>(message = "$nestedKey is not a JSONObject")
                }
            }
            // getInt throws for a missing final key, so only an absent intermediate object
            // produces null here.
            nestedObject?.getInt(additionalKeys.last())
        }

    true -> getInt(key)
} ?: throw JSONException("$key,${additionalKeys.joinToString(",")} not found.")

/**
 * Returns null only for an absent key, an absent object on the path or JSON null. A value that is
 * neither a number nor a numeric string still throws.
 */
fun JSONObject.intOrNull(
    key: String,
    vararg additionalKeys: String,
): Int? {
    val raw = when (additionalKeys.isEmpty()) {
        false -> {
            // An absent first key returns null from the whole function before the loop runs.
            val jsonObject: JSONObject? = opt(key)
                ?.nullOnNullInstance()
                ?.asOrError<JSONObject>(message = "$key is not a JSONObject") ?: return null

            var nestedObject: JSONObject? = jsonObject
            additionalKeys.forEachIndexed { index, nestedKey ->
                if (index != additionalKeys.lastIndex && nestedObject != null) {
                    nestedObject = nestedObject
                        ?.opt(nestedKey)
                        .nullOnNullInstance()
                        ?.asOrError<JSONObject>(message = "$nestedKey is not a JSONObject")
                }
            }
            // This return leaves intOrNull itself, not just the when branch.
            nestedObject?.opt(additionalKeys.last()) ?: return null
        }

        true -> opt(key) ?: return null
    }

    // toInt drops any fraction, so 3.9 becomes 3. Strings are parsed as Double first, so "3.7"
    // gives 3 and "42" gives 42, while "abc" throws.
    return when (raw) {
        JSONObject.NULL -> null
        is Number -> raw.toInt()
        is String -> raw.toDoubleOrNull()?.toInt()
            ?: throw JSONException("$key,${additionalKeys.joinToString(",")} no Int.")
        else -> throw JSONException("$key,${additionalKeys.joinToString(",")} no Int.")
    }
}

/**
 * Follows the same path handling as int, ending in org.json getLong for the final key.
 */
fun JSONObject.long(
    key: String,
    vararg additionalKeys: String,
): Long = when (additionalKeys.isEmpty()) {
    false -> opt(key)
        .nullOnNullInstance()
        ?.asOrError<JSONObject>(message = "$key is not a JSONObject")
        ?.let { jsonObject ->
            var nestedObject: JSONObject? = jsonObject
            additionalKeys.forEachIndexed { index, nestedKey ->
                if (index != additionalKeys.lastIndex && nestedObject != null) {
                    nestedObject = nestedObject
                        ?.opt(nestedKey)
                        .nullOnNullInstance()
                        ?.asOrError<JSONObject>(message = "$nestedKey is not a JSONObject")
                }
            }
            nestedObject?.getLong(additionalKeys.last())
        }

    true -> getLong(key)
} ?: throw JSONException("$key,${additionalKeys.joinToString(",")} not found.")

/**
 * Null and error cases match intOrNull; only the final conversion differs.
 */
fun JSONObject.longOrNull(
    key: String,
    vararg additionalKeys: String,
): Long? {
    val raw = when (additionalKeys.isEmpty()) {
        false -> {
            val jsonObject: JSONObject? = opt(key)
                ?.nullOnNullInstance()
                ?.asOrError<JSONObject>(message = "$key is not a JSONObject") ?: return null

            var nestedObject: JSONObject? = jsonObject
            additionalKeys.forEachIndexed { index, nestedKey ->
                if (index != additionalKeys.lastIndex && nestedObject != null) {
                    nestedObject = nestedObject
                        ?.opt(nestedKey)
                        .nullOnNullInstance()
                        ?.asOrError<JSONObject>(message = "$nestedKey is not a JSONObject")
                }
            }
            nestedObject?.opt(additionalKeys.last()) ?: return null
        }

        true -> opt(key) ?: return null
    }

    // A numeric string goes through Double, so it keeps only Double precision: "9007199254740993"
    // becomes 9007199254740992 before toLong.
    return when (raw) {
        JSONObject.NULL -> null
        is Number -> raw.toLong()
        is String -> raw.toDoubleOrNull()?.toLong()
            ?: throw JSONException("$key,${additionalKeys.joinToString(",")} no Long.")
        else -> throw JSONException("$key,${additionalKeys.joinToString(",")} no Long.")
    }
}

/**
 * Follows the same path handling as int, ending in org.json getDouble for the final key.
 */
fun JSONObject.double(
    key: String,
    vararg additionalKeys: String,
): Double = when (additionalKeys.isEmpty()) {
    false -> opt(key)
        .nullOnNullInstance()
        ?.asOrError<JSONObject>(message = "$key is not a JSONObject")
        ?.let { jsonObject ->
            var nestedObject: JSONObject? = jsonObject
            additionalKeys.forEachIndexed { index, nestedKey ->
                if (index != additionalKeys.lastIndex && nestedObject != null) {
                    nestedObject = nestedObject
                        ?.opt(nestedKey)
                        .nullOnNullInstance()
                        ?.asOrError<JSONObject>(message = "$nestedKey is not a JSONObject")
                }
            }
            nestedObject?.getDouble(additionalKeys.last())
        }

    true -> getDouble(key)
} ?: throw JSONException("$key,${additionalKeys.joinToString(",")} not found.")

fun JSONObject.doubleOrNull(
    key: String,
    vararg additionalKeys: String,
): Double? {
    val raw = when (additionalKeys.isEmpty()) {
        false -> {
            val jsonObject: JSONObject? = opt(key)
                ?.nullOnNullInstance()
                ?.asOrError<JSONObject>(message = "$key is not a JSONObject") ?: return null

            var nestedObject: JSONObject? = jsonObject
            additionalKeys.forEachIndexed { index, nestedKey ->
                if (index != additionalKeys.lastIndex && nestedObject != null) {
                    nestedObject = nestedObject
                        ?.opt(nestedKey)
                        .nullOnNullInstance()
                        ?.asOrError<JSONObject>(message = "$nestedKey is not a JSONObject")
                }
            }
            nestedObject?.opt(additionalKeys.last()) ?: return null
        }

        true -> opt(key) ?: return null
    }

    return when (raw) {
        JSONObject.NULL -> null
        is Number -> raw.toDouble()
        is String -> raw.toDoubleOrNull()
            ?: throw JSONException("$key,${additionalKeys.joinToString(",")} no Double.")
        else -> throw JSONException("$key,${additionalKeys.joinToString(",")} no Double.")
    }
}

/**
 * Follows the same path handling as int, ending in org.json getBoolean for the final key.
 */
fun JSONObject.boolean(
    key: String,
    vararg additionalKeys: String,
): Boolean = when (additionalKeys.isEmpty()) {
    false -> opt(key)
        .nullOnNullInstance()
        ?.asOrError<JSONObject>(message = "$key is not a JSONObject")
        ?.let { jsonObject ->
            var nestedObject: JSONObject? = jsonObject
            additionalKeys.forEachIndexed { index, nestedKey ->
                if (index != additionalKeys.lastIndex && nestedObject != null) {
                    nestedObject = nestedObject
                        ?.opt(nestedKey)
                        .nullOnNullInstance()
                        ?.asOrError<JSONObject>(message = "$nestedKey is not a JSONObject")
                }
            }
            nestedObject?.getBoolean(additionalKeys.last())
        }

    true -> getBoolean(key)
} ?: throw JSONException("$key,${additionalKeys.joinToString(",")} not found.")

/**
 * Accepts real booleans and the strings "true" or "false"; numbers such as 1 and other words such
 * as "yes" raise JSONException.
 */
fun JSONObject.booleanOrNull(
    key: String,
    vararg additionalKeys: String,
): Boolean? {
    if (additionalKeys.isEmpty()) {
        val raw = opt(key) ?: return null

        return when (raw) {
            JSONObject.NULL -> null
            is Boolean -> raw
            is String -> when {
                // The second argument sets ignoreCase, so "TRUE" and "False" both match.
                raw.equals("true", true) -> true
                raw.equals("false", true) -> false
                else -> throw JSONException("$key,${additionalKeys.joinToString(",")} no Boolean.")
            }
            else -> throw JSONException("$key,${additionalKeys.joinToString(",")} no Boolean.")
        }
    }

    // Descends the path the same way as stringOrNull: a missing object anywhere along it yields
    // null.
    var jsonObject: JSONObject? = opt(key)
        .nullOnNullInstance()
        ?.asOrError<JSONObject>(message = "$key is not a JSONObject") ?: return null


    for (i in 0 until additionalKeys.size - 1) {
        jsonObject = jsonObject?.opt(additionalKeys[i])
            .nullOnNullInstance()
            ?.asOrError<JSONObject>(message = "${additionalKeys[i]} is not a JSONObject")
    }

    val raw = jsonObject?.opt(additionalKeys.last()) ?: return null

    return when (raw) {
        JSONObject.NULL -> null
        is Boolean -> raw
        is String -> when {
            raw.equals("true", true) -> true
            raw.equals("false", true) -> false
            else -> throw JSONException("$key,${additionalKeys.joinToString(",")} no Boolean.")
        }
        else -> throw JSONException("$key,${additionalKeys.joinToString(",")} no Boolean.")
    }
}

/**
 * The final value must be an object; getJSONObject throws JSONException when it is missing or of
 * another type.
 */
fun JSONObject.jsonObject(
    key: String,
    vararg additionalKeys: String,
): JSONObject = when (additionalKeys.isEmpty()) {
    false -> opt(key)
        .nullOnNullInstance()
        ?.asOrError<JSONObject>(message = "$key is not a JSONObject")
        ?.let { jsonObject ->
            var nestedObject: JSONObject? = jsonObject
            additionalKeys.forEachIndexed { index, nestedKey ->
                if (index != additionalKeys.lastIndex && nestedObject != null) {
                    nestedObject = nestedObject
                        ?.opt(nestedKey)
                        .nullOnNullInstance()
                        ?.asOrError<JSONObject>(message = "$nestedKey is not a JSONObject")
                }
            }
            nestedObject?.getJSONObject(additionalKeys.last())
        }

    true -> getJSONObject(key)
} ?: throw JSONException("$key,${additionalKeys.joinToString(",")} not found.")

/**
 * A present value that is not an object is an error, not null: an array or a string at the final
 * key throws.
 */
fun JSONObject.jsonObjectOrNull(
    key: String,
    vararg additionalKeys: String,
): JSONObject? {
    if (additionalKeys.isEmpty()) {
        val raw = opt(key) ?: return null

        return when (raw) {
            JSONObject.NULL -> null
            is JSONObject -> raw
            else -> throw JSONException("$key,${additionalKeys.joinToString(",")} no JSONObject.")
        }
    }

    // The path must consist of objects; it returns null as soon as the first key is absent.
    var jsonObject: JSONObject? = opt(key)
        .nullOnNullInstance()
        ?.asOrError<JSONObject>(message = "$key is not a JSONObject") ?: return null


    for (i in 0 until additionalKeys.size - 1) {
        jsonObject = jsonObject?.opt(additionalKeys[i])
            .nullOnNullInstance()
            ?.asOrError<JSONObject>(message = "${additionalKeys[i]} is not a JSONObject")
    }

    val raw = jsonObject?.opt(additionalKeys.last()) ?: return null

    return when (raw) {
        JSONObject.NULL -> null
        is JSONObject -> raw
        else -> throw JSONException("$key,${additionalKeys.joinToString(",")} no JSONObject.")
    }
}

/**
 * Follows the same path handling as jsonObject, but the final value must be an array read with
 * getJSONArray.
 */
fun JSONObject.jsonArray(
    key: String,
    vararg additionalKeys: String,
): JSONArray = when (additionalKeys.isEmpty()) {
    false -> opt(key)
        .nullOnNullInstance()
        ?.asOrError<JSONObject>(message = "$key is not a JSONObject")
        ?.let { jsonObject ->
            var nestedObject: JSONObject? = jsonObject
            additionalKeys.forEachIndexed { index, nestedKey ->
                if (index != additionalKeys.lastIndex && nestedObject != null) {
                    nestedObject = nestedObject
                        ?.opt(nestedKey)
                        .nullOnNullInstance()
                        ?.asOrError<JSONObject>(message = "$nestedKey is not a JSONObject")
                }
            }
            nestedObject?.getJSONArray(additionalKeys.last())
        }

    true -> getJSONArray(key)
} ?: throw JSONException("$key,${additionalKeys.joinToString(",")} not found.")

/**
 * Mirrors jsonObjectOrNull, except the final value must be a JSONArray for a non-null result.
 */
fun JSONObject.jsonArrayOrNull(
    key: String,
    vararg additionalKeys: String,
): JSONArray? {
    if (additionalKeys.isEmpty()) {
        val raw = opt(key) ?: return null

        return when (raw) {
            JSONObject.NULL -> null
            is JSONArray -> raw
            else -> throw JSONException("$key,${additionalKeys.joinToString(",")} no JSONArray.")
        }
    }

    var jsonObject: JSONObject? = opt(key)
        .nullOnNullInstance()
        ?.asOrError<JSONObject>(message = "$key is not a JSONObject") ?: return null


    for (i in 0 until additionalKeys.size - 1) {
        jsonObject = jsonObject?.opt(additionalKeys[i])
            .nullOnNullInstance()
            ?.asOrError<JSONObject>(message = "${additionalKeys[i]} is not a JSONObject")
    }

    val raw = jsonObject?.opt(additionalKeys.last()) ?: return null

    return when (raw) {
        JSONObject.NULL -> null
        is JSONArray -> raw
        else -> throw JSONException("$key,${additionalKeys.joinToString(",")} no JSONArray.")
    }
}

/**
 * A missing key fails inside string with its own not-found message. JSONException is not an
 * IllegalArgumentException, so it passes this catch untouched. Only IllegalArgumentException
 * thrown inside the try is rewrapped with the base64 message.
 */
fun JSONObject.base64ByteArray(
    flags: Int,
    key: String,
    vararg additionalKeys: String,
): ByteArray = try {
    // flags are forwarded to base64Decode unchanged.
    string(key, *additionalKeys).base64Decode(
        flags)
} catch (error: IllegalArgumentException) {
    throw JSONException("$key,${additionalKeys.joinToString(",")} not found or value is not a valid base64 encoded byte array.")
}

/**
 * Fixes the flags to Base64.NO_WRAP and otherwise behaves like the overload above.
 */
fun JSONObject.base64ByteArray(
    key: String,
    vararg additionalKeys: String,
): ByteArray = base64ByteArray(
    flags = Base64.NO_WRAP,
    key = key,
    additionalKeys = additionalKeys)

/**
 * Returns null only when the string is absent or JSON null. Text that fails to decode still ends
 * in JSONException.
 */
fun JSONObject.base64ByteArrayOrNull(
    flags: Int,
    key: String,
    vararg additionalKeys: String,
): ByteArray? = try {
    stringOrNull(
        key,
        *additionalKeys
    )?.let {
        it.base64Decode(flags)
    }
} catch (error: IllegalArgumentException) {
    throw JSONException("$key,${additionalKeys.joinToString(",")} not found or value is not a valid base64 encoded byte array.")
}

/**
 * Fixes the flags to Base64.NO_WRAP for the nullable read.
 */
fun JSONObject.base64ByteArrayOrNull(
    key: String,
    vararg additionalKeys: String,
): ByteArray? = base64ByteArrayOrNull(
    flags = Base64.NO_WRAP,
    key = key,
    additionalKeys = additionalKeys)

/**
 * The object must exist, or jsonObject throws before the instantiator runs. The instantiator
 * receives the nested object at the end of the path.
 */
fun <T> JSONObject.get(
    instantiator: JSONInstantiator<T>,
    key: String,
    vararg additionalKeys: String,
): T = instantiator.instantiate(this.jsonObject(key, *additionalKeys))

/**
 * instantiate is not called when the object is absent or JSON null.
 */
fun <T> JSONObject.getOrNull(
    instantiator: JSONInstantiator<T>,
    key: String,
    vararg additionalKeys: String,
): T? = jsonObjectOrNull(key, *additionalKeys)?.let {
    instantiator.instantiate(it)
}

/**
 * instantiate follows the vararg parameter, so callers must pass it as a trailing lambda or by
 * name, e.g. obj.get("a", "b") { Foo(it) }.
 */
fun <T> JSONObject.get(
    key: String,
    vararg additionalKeys: String,
    instantiate: (jsonObject: JSONObject) -> T,
): T = instantiate(this.jsonObject(key, *additionalKeys))

/**
 * Like getOrNull above, the lambda runs only when an object is found.
 */
fun <T> JSONObject.getOrNull(
    key: String,
    vararg additionalKeys: String,
    instantiate: (jsonObject: JSONObject) -> T,
): T? = jsonObjectOrNull(key, *additionalKeys)?.let {
    instantiate(it)
}

// Instantiates directly from this object itself
fun <T> JSONObject.get(
    instantiate: (jsonObject: JSONObject) -> T,
): T = instantiate(this)

/**
 * Both branches call JSONObject's own get(String) member, which wins over the get extensions in
 * this file and throws JSONException for a missing key. The trailing not-found throw covers a null
 * after nullOnNullInstance or instantiate. For any("a","b","c"), jsonObject reads object a.b and
 * get reads the raw value at c.
 */
fun <T> JSONObject.any(
    key: String,
    vararg additionalKeys: String,
    instantiate: (raw: Any) -> T,
): T = when (additionalKeys.isEmpty()) {
    // The last additional key addresses the raw value inside the nested object.
    false -> (
        jsonObject(
            key,
            *additionalKeys.copyOfRange(
                fromIndex = 0,
                toIndex = additionalKeys.size - 1)
        ).get(additionalKeys.last())
    ).nullOnNullInstance()?.let { instantiate(it) }

    // With no additional keys the raw value is read straight from this object.
    true -> get(key).nullOnNullInstance()?.let {
        instantiate(it)
    }
} ?: throw JSONException("$key,${additionalKeys.joinToString(",")} not found.")

/**
 * instantiate receives whatever raw value is stored, such as a String, Number, Boolean, JSONObject
 * or JSONArray. It is skipped when nothing is found.
 */
fun <T> JSONObject.anyOrNull(
    key: String,
    vararg additionalKeys: String,
    instantiate: (raw: Any) -> T,
): T? {
    if (additionalKeys.isEmpty()) {
        return opt(key)?.nullOnNullInstance()?.let { instantiate(it) }
    }

    // With one additional key the copied range is empty, so jsonObjectOrNull reads key directly
    // and opt reads the last additional key from it.
    return jsonObjectOrNull(
        key,
        *additionalKeys.copyOfRange(
            fromIndex = 0,
            toIndex = additionalKeys.size - 1))?.opt(additionalKeys.last())?.nullOnNullInstance()?.let {
        instantiate(it)
    }
}
