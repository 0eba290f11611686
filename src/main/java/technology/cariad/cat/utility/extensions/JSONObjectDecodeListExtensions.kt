/*
 * Extension functions on JSONObject that read an array found under a key, optionally followed by
 * further keys, and turn it into a typed Kotlin list. Each function forwards key and
 * additionalKeys, spread back into varargs, to jsonArray or jsonArrayOrNull. It then hands the
 * array to the JSONArray conversion of the same name. The plain variants return whatever jsonArray
 * yields or let its exception pass. The OrNull variants use a safe call, so a null from
 * jsonArrayOrNull becomes a null list and no conversion runs. How each element is converted, and
 * which entries end up null, is left to the JSONArray side.
 */
package technology.cariad.cat.utility.extensions

import org.json.JSONObject
import technology.cariad.cat.utility.json.JSONInstantiator

fun JSONObject.stringList(key: String, vararg additionalKeys: String): List<String?> {
    return jsonArray(key, *additionalKeys).stringList()
}

fun JSONObject.stringListOrNull(key: String, vararg additionalKeys: String): List<String?>? {
    return jsonArrayOrNull(key, *additionalKeys)?.stringList()
}

fun JSONObject.intList(key: String, vararg additionalKeys: String): List<Int?> {
    return jsonArray(key, *additionalKeys).intList()
}

fun JSONObject.intListOrNull(key: String, vararg additionalKeys: String): List<Int?>? {
    return jsonArrayOrNull(key, *additionalKeys)?.intList()
}

fun JSONObject.longList(key: String, vararg additionalKeys: String): List<Long?> {
    return jsonArray(key, *additionalKeys).longList()
}

fun JSONObject.longListOrNull(key: String, vararg additionalKeys: String): List<Long?>? {
    return jsonArrayOrNull(key, *additionalKeys)?.longList()
}

fun JSONObject.doubleList(key: String, vararg additionalKeys: String): List<Double?> {
    return jsonArray(key, *additionalKeys).doubleList()
}

fun JSONObject.doubleListOrNull(key: String, vararg additionalKeys: String): List<Double?>? {
    return jsonArrayOrNull(key, *additionalKeys)?.doubleList()
}

fun JSONObject.booleanList(key: String, vararg additionalKeys: String): List<Boolean?> {
    return jsonArray(key, *additionalKeys).booleanList()
}

fun JSONObject.booleanListOrNull(key: String, vararg additionalKeys: String): List<Boolean?>? {
    return jsonArrayOrNull(key, *additionalKeys)?.booleanList()
}

/**
 * Elements are built either by a JSONInstantiator, as here, or by a lambda that takes each
 * JSONObject, as in the overloads below. In those overloads the lambda comes after the vararg, so
 * callers can write list("key") { ... }.
 */
fun <T> JSONObject.list(
    instantiator: JSONInstantiator<T>,
    key: String,
    vararg additionalKeys: String
): List<T?> {
    return jsonArray(key, *additionalKeys).list(instantiator)
}

fun <T> JSONObject.listOrNull(
    instantiator: JSONInstantiator<T>,
    key: String,
    vararg additionalKeys: String
): List<T?>? {
    return jsonArrayOrNull(key, *additionalKeys)?.list(instantiator)
}

fun <T> JSONObject.list(
    key: String,
    vararg additionalKeys: String,
    instantiate: (JSONObject) -> T
): List<T?> {
    return jsonArray(key, *additionalKeys).list(instantiate)
}

fun <T> JSONObject.listOrNull(
    key: String,
    vararg additionalKeys: String,
    instantiate: (JSONObject) -> T
): List<T?>? {
    return jsonArrayOrNull(key, *additionalKeys)?.list(instantiate)
}

/**
 * Unlike list, convert gets each element as Any rather than as a JSONObject, so checking the
 * element's type is up to the caller.
 */
fun <T> JSONObject.anyList(
    key: String,
    vararg additionalKeys: String,
    convert: (Any) -> T
): List<T?> {
    return jsonArray(key, *additionalKeys).anyList(convert)
}

fun <T> JSONObject.anyListOrNull(
    key: String,
    vararg additionalKeys: String,
    convert: (Any) -> T
): List<T?>? {
    return jsonArrayOrNull(key, *additionalKeys)?.anyList(convert)
}
