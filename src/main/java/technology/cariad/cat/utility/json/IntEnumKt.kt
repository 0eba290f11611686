@file:JvmName("IntEnumKt")

package technology.cariad.cat.utility.json

import kotlin.jvm.java
import kotlin.reflect.KClass

import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.utility.extensions.fromInt
import technology.cariad.cat.utility.extensions.int

/** Helper function to allow enums that implement [IntEnum] to be deserialized with [JSONObject.get]. */
fun <T> KClass<T>.deserialize(serialized: JSONObject): T where T : Enum<*>, T : IntEnum {
    // Reads the number that IntEnum.serialize wrote under "value".
    val int = serialized.int("value")
    // A number for which fromInt gives null becomes a JSONException naming the enum class, so
    // callers that catch JSONException handle it like malformed input.
    return fromInt(int) ?: throw JSONException("Invalid Int value $int found for ${this@deserialize.java.simpleName}.")
}
