/*
 * Converts JSONArrays recursively to plain Kotlin lists and compares arrays by that converted
 * content. Nested objects go through asMap, and nested arrays go through asList.
 */
package technology.cariad.cat.utility.extensions

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun JSONArray.asList(): List<Any?> {
    val list = mutableListOf<Any?>()
    for (i in 0 until length()) {
        // A JSONException on an element is swallowed and that element is left out, so the result
        // can be shorter than length().
        try {
            when (val value = opt(i)) {
                is JSONObject -> {
                    list.add(value.asMap())
                }
                is JSONArray -> {
                    list.add(value.asList())
                }
                null, JSONObject.NULL -> {
                    list.add(null)
                }
                else -> {
                    list.add(value)
                }
            }
        } catch (e: JSONException) {
        }
    }
    return list.toList()
}

fun JSONArray.isEqualTo(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != javaClass) return false

    // The comparison is structural and order-sensitive, and null and JSONObject.NULL count as
    // equal.
    return this.asList() == (other as JSONArray).asList()
}
