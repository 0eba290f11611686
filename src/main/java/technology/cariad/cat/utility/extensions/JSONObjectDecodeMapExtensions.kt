/*
 * Extension functions on JSONObject that read a nested object found under a key, optionally
 * followed by further keys, and turn its entries into a Map keyed by the nested object's own keys.
 * Each throwing variant calls its OrNull partner and turns a null result into a JSONException that
 * names the keys. The OrNull variants for plain types fetch the nested object with
 * jsonObjectOrNull, walk its keys() iterator and read each value with the matching typed OrNull
 * getter. They return null when no object is found. The object-valued variants pass their
 * instantiator or lambda straight on to getMapInternal.
 */
package technology.cariad.cat.utility.extensions

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.json.JSONInstantiator

fun JSONObject.stringMap(key: String, vararg additionalKeys: String): Map<String, String> {
    // The message joins all keys with commas. Key "a" with additional keys "b" and "c" gives
    // "a,b,c not found."; with no additional keys it reads "a, not found.".
    return stringMapOrNull(key, *additionalKeys)
        ?: throw JSONException("$key,${additionalKeys.joinToString(",")} not found.")
}

fun JSONObject.stringMapOrNull(key: String, vararg additionalKeys: String): Map<String, String>? {

    jsonObjectOrNull(key, *additionalKeys)?.let {
        // mutableMapOf keeps insertion order, so entries follow the order in which keys() yields
        // them. The value type is nullable so that it can hold what stringOrNull returns.
        val map = mutableMapOf<String, String?>()

        val keys = it.keys()
        while (keys.hasNext()) {
            val aKey = keys.next()
            map[aKey] = it.stringOrNull(aKey)
        }

        // toMap copies the entries into a new read-only map, so the mutable builder never escapes.
        // The cast changes only the static type.
        @Suppress("UNCHECKED_CAST")
        return map.toMap() as Map<String, String>
    }

    return null
}

fun JSONObject.intMap(key: String, vararg additionalKeys: String): Map<String, Int> {
    return intMapOrNull(key, *additionalKeys)
        ?: throw JSONException("$key,${additionalKeys.joinToString(",")} not found.")
}

fun JSONObject.intMapOrNull(key: String, vararg additionalKeys: String): Map<String, Int>? {

    // Same walk as in stringMapOrNull, with intOrNull reading each value. The long, double and
    // boolean variants below differ only in the getter they use.
    jsonObjectOrNull(key, *additionalKeys)?.let {
        val map = mutableMapOf<String, Int?>()

        val keys = it.keys()
        while (keys.hasNext()) {
            val aKey = keys.next()
            map[aKey] = it.intOrNull(aKey)
        }

        @Suppress("UNCHECKED_CAST")
        return map.toMap() as Map<String, Int>
    }

    return null
}

fun JSONObject.longMap(key: String, vararg additionalKeys: String): Map<String, Long> {
    return longMapOrNull(key, *additionalKeys)
        ?: throw JSONException("$key,${additionalKeys.joinToString(",")} not found.")
}

fun JSONObject.longMapOrNull(key: String, vararg additionalKeys: String): Map<String, Long>? {

    jsonObjectOrNull(key, *additionalKeys)?.let {
        val map = mutableMapOf<String, Long?>()

        val keys = it.keys()
        while (keys.hasNext()) {
            val aKey = keys.next()
            map[aKey] = it.longOrNull(aKey)
        }

        @Suppress("UNCHECKED_CAST")
        return map.toMap() as Map<String, Long>
    }

    return null
}

fun JSONObject.doubleMap(key: String, vararg additionalKeys: String): Map<String, Double> {
    return doubleMapOrNull(key, *additionalKeys)
        ?: throw JSONException("$key,${additionalKeys.joinToString(",")} not found.")
}

fun JSONObject.doubleMapOrNull(key: String, vararg additionalKeys: String): Map<String, Double>? {

    jsonObjectOrNull(key, *additionalKeys)?.let {
        val map = mutableMapOf<String, Double?>()

        val keys = it.keys()
        while (keys.hasNext()) {
            val aKey = keys.next()
            map[aKey] = it.doubleOrNull(aKey)
        }

        @Suppress("UNCHECKED_CAST")
        return map.toMap() as Map<String, Double>
    }

    return null
}

fun JSONObject.booleanMap(key: String, vararg additionalKeys: String): Map<String, Boolean> {
    return booleanMapOrNull(key, *additionalKeys)
        ?: throw JSONException("$key,${additionalKeys.joinToString(",")} not found.")
}

fun JSONObject.booleanMapOrNull(key: String, vararg additionalKeys: String): Map<String, Boolean>? {

    jsonObjectOrNull(key, *additionalKeys)?.let {
        val map = mutableMapOf<String, Boolean?>()

        val keys = it.keys()
        while (keys.hasNext()) {
            val aKey = keys.next()
            map[aKey] = it.booleanOrNull(aKey)
        }

        @Suppress("UNCHECKED_CAST")
        return map.toMap() as Map<String, Boolean>
    }

    return null
}

fun <T> JSONObject.getMap(
    instantiator: JSONInstantiator<T>,
    key: String,
    vararg additionalKeys: String
): Map<String, T?> {
    return getMapOrNull(instantiator, key, *additionalKeys)
        ?: throw JSONException("$key,${additionalKeys.joinToString(",")} not found.")
}

fun <T> JSONObject.getMapOrNull(
    instantiator: JSONInstantiator<T>,
    key: String,
    vararg additionalKeys: String
): Map<String, T?>? {
    // additionalKeys is spread back into getMapInternal's named vararg, so the keys arrive as
    // separate entries.
    return getMapInternal(instantiator = instantiator, key = key, additionalKeys = *additionalKeys)
}

fun <T> JSONObject.getMap(
    key: String,
    vararg additionalKeys: String,
    instantiate: (JSONObject) -> T
): Map<String, T?> {
    // instantiate must be passed by name here because it follows the vararg parameter.
    return getMapOrNull(key, *additionalKeys, instantiate = instantiate)
        ?: throw JSONException("$key,${additionalKeys.joinToString(",")} not found.")
}

fun <T> JSONObject.getMapOrNull(
    key: String,
    vararg additionalKeys: String,
    instantiate: (JSONObject) -> T
): Map<String, T?>? {
    return getMapInternal(instantiate = instantiate, key = key, additionalKeys = *additionalKeys)
}
