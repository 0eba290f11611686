/*
 * Wraps an enum setting value together with an optional modification reason and state, and moves
 * it between three JSON shapes. create reads the server form, where everything sits under
 * "content". serialize and deserialize use a flat form with the keys value, reason and state.
 * toJsonBody writes the form used in request bodies.
 */
package technology.cariad.cat.mbb.remotebatterycharge

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.extensions.stringEnumOrNull
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.json.deserialize

/**
 * Value must be an enum that also implements StringEnum, so it can be read from and written as its
 * string form.
 */
data class ValueReasonState<Value: Enum<Value>>(
    val value: Value,
    val reason: ChargerSettings.Reason? = null,
    val state : ChargerSettings.State? = null
): JSONSerializable where Value: StringEnum {
    companion object {
        /**
         * Reads content.value, which is required, and content.modificationReason and
         * content.modificationState, which become null when absent; it is inline and reified so
         * that Value::class is available at run time.
         */
        internal inline fun <reified Value: Enum<Value>>create(jsonObject: JSONObject): ValueReasonState<Value> where Value: StringEnum {
            return ValueReasonState(
                value = jsonObject.stringEnum(Value::class, "content", "value"),
                reason = jsonObject.stringEnumOrNull(ChargerSettings.Reason::class, "content", "modificationReason"),
                state  = jsonObject.stringEnumOrNull(ChargerSettings.State::class, "content", "modificationState")
            )
        }

        /**
         * Reverses serialize: value must be present, while a missing reason or state key gives
         * null, matching how serialize leaves those keys out.
         */
        internal inline fun <reified Value: Enum<Value>> deserialize(serialized: JSONObject): ValueReasonState<Value> where Value: StringEnum {
            return ValueReasonState(
                value = serialized.get(key = "value") { Value::class.deserialize(it) },
                reason = serialized.getOrNull(key = "reason") { ChargerSettings.Reason::class.deserialize(it) },
                state  = serialized.getOrNull(key = "state") { ChargerSettings.State::class.deserialize(it) }
            )
        }
    }

    /**
     * Writes reason and state only when they are not null, so deserialize gets the same nulls back
     * from the result.
     */
    override fun serialize(): JSONObject =
        JSONObject()
            .encode(value, "value")
            .encodeNonNull(reason, "reason")
            .encodeNonNull(state , "state" )

    // Only the value goes into the request body; reason and state are left out.
    internal fun toJsonBody(): JSONObject =
        JSONObject()
            .encode(value.value, "value")

}
