package qualaza.lamborghini.core.utils

import android.content.res.TypedArray
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * Object to HashMap<String, *>
 * @return HashMap<String, *> from the given argument
 */
fun JSONObject.toHashMap(): HashMap<String, *> {
    return HashMap(toMap())
}

/**
 * Object to Map<String, Object>
 * @return Map<String, Object> from the given argument
 */
fun JSONObject.toMap(): Map<String, Any?> {
    // Nested objects and arrays are converted recursively, so the result holds no JSON types.
    return buildMap {
        for (key in keys().asSequence()) {
            put(key, get(key).let {
                when (it) {
                    is JSONArray -> JSONObject((0 until it.length()).associate { i ->
                        i.toString() to it.get(
                            i
                        )
                    }).toMap().values.toList()
                    is JSONObject -> it.toMap()
                    // The JSON null sentinel becomes a real Kotlin null for callers.
                    JSONObject.NULL -> null
                    else -> it
                }
            })
        }
    }
}

/**
 * Object to HashMap<String, String with rules>
 * @return HashMap<String, String> from the given argument
 */
fun JSONObject.toStringsHashMap(
    keyMappingRules: Map<String, String> = emptyMap()
): HashMap<String, String> {
    return HashMap(toStringsMap(keyMappingRules))
}

/**
 * Object to Map<String, String with rules>
 * @return Map<String, String> from the given argument
 */
fun JSONObject.toStringsMap(
    keyMappingRules: Map<String, String> = emptyMap()
): Map<String, String> {
    // Keys found in the rules are renamed, and any other key is kept. Values are flattened with
    // toString, so nested objects become JSON text. If two keys map to the same name, the one put
    // last wins.
    return buildMap {
        for (key in keys().asSequence()) {
            put(
                keyMappingRules.getOrElse(key) { key },
                get(key).let { it.toString() }
            )
        }
    }
}

/**
 * Create an enum from [TypedArray] for the given [index] position.
 *
 * If index not set, will return the provided [default] value
 *
 * @return the desired item from an TypedArray at the specified index
 */
inline fun <reified T : Enum<T>> TypedArray.getEnum(index: Int, default: T) =
    getInt(index, -1).let {
        // -1 marks an unset attribute. The stored int must be a valid ordinal of T, or the array
        // lookup throws.
        if (it >= 0) enumValues<T>()[it] else default
    }

/**
 * Move a selected element from one position to the first position of a list
 */
fun <T> MutableList<T>.moveToFirst(element: T) = indexOf(element).let {
    // Only the first occurrence moves. For example, [a, b, c] with c gives [c, a, b].
    if (it > -1) {
        add(0, removeAt(it))
        true
    } else {
        false
    }
}

/**
 * Move a selected element from one position to a specific position
 */
fun <T> MutableList<T>.moveToPosition(element: T, position: Int) = indexOf(element).let {
    // The position is checked against the size before removal. For example, [a, b, c] moving a to
    // 2 gives [b, c, a].
    if (it > -1 && position in 0 until size) {
        add(position, removeAt(it))
        true
    } else {
        false
    }
}

/**
 * Make first Character of String uppercase
 */
fun String.capitalize(): String {
    @Suppress("SENSELESS_COMPARISON")
    return if (length > 0) first().let {
        if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
    } + substring(1) else this
}
