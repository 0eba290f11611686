/*
 * Represents one remote battery-charge request as a RemoteAction with an id, an action type, a
 * state and an optional ChargeErrorCode. It can be built from an object with "actionId",
 * "actionState" and "errorCode" fields, where the caller supplies the type. It can also be built
 * through the companion from an object with "id", "type", "state" and "failureReason" keys.
 */
package technology.cariad.cat.mbb.remotebatterycharge

import org.json.JSONObject
import technology.cariad.cat.mbb.common.RemoteAction
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.intEnumOrNull
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.deserialize

data class RemoteBatteryChargeAction(
    override val id: String,
    override val type: RemoteBatteryChargeActionType,
    override val state: RemoteAction.State,
    override val failureReason: ChargeErrorCode?
) : RemoteAction<RemoteBatteryChargeActionType, ChargeErrorCode>(id, type, state, failureReason) {

    /**
     * This JSON holds no action type, so the caller passes it in. "actionState" is read as a
     * string enum, while "errorCode" is read as an integer enum. Only the error code uses an
     * OrNull helper.
     */
    constructor(jsonObject: JSONObject, actionType: RemoteBatteryChargeActionType) : this(
        jsonObject.string("actionId"),
        actionType,
        jsonObject.stringEnum(RemoteAction.State::class, "actionState"),
        jsonObject.intEnumOrNull(ChargeErrorCode::class, "errorCode")
    )

    companion object Companion : JSONInstantiator<RemoteBatteryChargeAction> {
        // Id, type and state are read with get, while failureReason is optional. A "failureReason"
        // value takes precedence. Within the "error" fallback, the integer "errorCode" field is
        // tried first, and the whole error value is deserialized as a ChargeErrorCode only when
        // that yields null.
        override fun instantiate(jsonObject: JSONObject): RemoteBatteryChargeAction =
            RemoteBatteryChargeAction(
                id = jsonObject.string("id"),
                type = jsonObject.get("type") { value -> RemoteBatteryChargeActionType::class.deserialize(value) },
                state = jsonObject.get("state") { value -> RemoteAction.State::class.deserialize(value) },
                // Falls back to the nested "error" object when no failure reason is present
                failureReason =
                    jsonObject.getOrNull("failureReason") { value -> ChargeErrorCode::class.deserialize(value) }
                        ?: jsonObject.getOrNull("error") { value ->
                            value.intEnumOrNull(
                                ChargeErrorCode::class,
                                "errorCode") ?:
                            ChargeErrorCode::class.deserialize(value)
                        }
            )
    }

}
