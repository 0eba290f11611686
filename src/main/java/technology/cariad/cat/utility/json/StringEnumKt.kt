@file:JvmName("StringEnumKt")

package technology.cariad.cat.utility.json

import kotlin.jvm.java
import kotlin.reflect.KClass

import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.extensions.string

/** Helper function to allow enums that implement [StringEnum] to be deserialized with [JSONObject.get]. */
fun <T> KClass<T>.deserialize(serialized: JSONObject): T where T : Enum<*>, T : StringEnum {
    val value = serialized.string("value")
    // A string with no matching constant, where fromString gives null, becomes a JSONException
    // naming the enum class.
    return fromString(value) ?: throw JSONException("Invalid String value $value found for ${this@deserialize.java.simpleName}.")
}
