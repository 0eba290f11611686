/*
 * Tracks a remote lock or unlock request as a pending action, identified by its request id and
 * carrying a state and an optional error code. The type-plus-JSONObject constructor starts a new
 * action from the requestId in an rluActionResponse. serialize and Deserializer round-trip the
 * full record. pendingStatus maps the state through the extension in LockUnlockActionKt.
 */
package technology.cariad.cat.mbb.remotelockunlock

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.mbb.pendingaction.PendingAction
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.utility.extensions.anyOrNull
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.json.deserialize

data class LockUnlockAction(
    override val id: String,

    override val type: Type,

    val state: State = State.IN_PROGRESS,

    override val error: LockUnlockActionError? = null,
) : PendingAction<LockUnlockAction.Type, LockUnlockActionError> {

    /**
     * The response does not carry the type, so the caller supplies it; the state defaults to
     * IN_PROGRESS and the error to null.
     */
    @Throws(JSONException::class)
    constructor(type: Type, jsonObject: JSONObject) : this(
        jsonObject.string("rluActionResponse", "requestId"),
        type,
    )

    override val pendingStatus: PendingStatus?
        get() = state.pendingStatus

    /**
     * The error is written as its bare int code, which Deserializer reads back through its Number
     * branch.
     */
    override fun serialize() = JSONObject()
        .encode(id, "id")
        .encode(type, "type")
        .encode(state, "state")
        .encodeNonNull(error?.value, "error")

    companion object Deserializer : JSONInstantiator<LockUnlockAction> {
        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject) = LockUnlockAction(
            id = jsonObject.string("id"),
            type = jsonObject.get("type") { Type::class.deserialize(it) },
            state = jsonObject.get("state") { State::class.deserialize(it) },
            error = jsonObject.anyOrNull("error") {
                // Accepts an explicit JSON null, a bare number, or an object with an int value
                // key. Codes pass through lockUnlockActionError, so 1 yields no error and 8 yields
                // vehicleNotInParkingOrDoorOpen.
                when {
                    it == JSONObject.NULL -> null
                    it is Number -> it.toInt().lockUnlockActionError
                    it !is JSONObject -> throw JSONException("Invalid error found")
                    else -> it.int("value").lockUnlockActionError
                }
            },
        )
    }

    enum class Type(override val value: String) : StringEnum {
        LOCK("lock"),
        UNLOCK("unlock")
    }

    /**
     * NOT_FOUND has no pending-status counterpart and maps to null.
     */
    enum class State(override val value: String) : StringEnum {
        IN_PROGRESS("request_in_progress"),
        SUCCESSFUL("request_successful"),
        FAIL("request_fail"),
        NOT_FOUND("request_not_found")
    }
}
