/*
 * Models a pending Plug and Charge activate or deactivate action and converts it to and from JSON.
 * The secondary constructor reads a server response, while the Deserializer companion reads the
 * keys that serialize writes. Unless given, error defaults to a value derived from status.
 */
package technology.cariad.cat.mbb.plugandcharge

import org.json.JSONObject
import technology.cariad.cat.mbb.pendingaction.PendingAction
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringEnumOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.json.deserialize

/**
 * Pending action of the Plug N Charge (PnC) operation performed against the vehicle.
 */
data class PlugAndChargeAction(
    override val id: String,
    override val type: ActionType,
    val status: Status?,
    override val error: Error? = status?.error
) : PendingAction<PlugAndChargeAction.ActionType, PlugAndChargeAction.Error> {

    companion object Deserializer : JSONInstantiator<PlugAndChargeAction> {
        override fun instantiate(jsonObject: JSONObject): PlugAndChargeAction {
            // Error is passed explicitly here, so the constructor default derived from status does
            // not apply and error comes only from the "error" key.
            return PlugAndChargeAction(
                id = jsonObject.string("id"),
                type = jsonObject.get("type") { ActionType::class.deserialize(it) },
                status = jsonObject.getOrNull("status") { Status::class.deserialize(it) },
                error = jsonObject.getOrNull("error") { Error::class.deserialize(it) }
            )
        }
    }

    /**
     * All possible action types.
     */
    enum class ActionType(override val value: String) : StringEnum {
        ACTIVATE("activate"),
        DEACTIVATE("deactivate")
    }

    /**
     * All actions error.
     */
    enum class Error(override val value: String) : StringEnum {
        /**
         * Error values reuse Status strings, so FAILURE_IN_VEHICLE is written as "FAILED" and
         * VEHICLE_UNREACHABLE as "UNFETCHED".
         */
        FAILURE_IN_VEHICLE(Status.FAILED.value),
        VEHICLE_UNREACHABLE(Status.UNFETCHED.value)
    }

    /**
     * All possible server pending action status.
     */
    enum class Status(override val value: String) : StringEnum {
        PENDING("PENDING"),
        SUCCESS("SUCCESS"),
        FAILED("FAILED"),
        UNFETCHED("UNFETCHED")
    }

    /**
     * The response names the id "actionId" and carries no type, so the caller supplies the action
     * type, and error falls back to its default from status.
     */
    constructor(jsonObject: JSONObject, actionType: ActionType) : this(
        id = jsonObject.string("actionId"),
        type = actionType,
        status = jsonObject.stringEnumOrNull<Status>("status")
    )

    /**
     * Derived from the nullable status on each read and never serialized.
     */
    override val pendingStatus: PendingStatus
        get() = status.pendingStatus

    /**
     * Writes "id", not "actionId", so only the Deserializer reads this output back.
     */
    override fun serialize(): JSONObject {
        return JSONObject()
            .encode(id, "id")
            .encode(type, "type")
            .encodeNonNull(status, "status")
            .encodeNonNull(error, "error")
    }
}
