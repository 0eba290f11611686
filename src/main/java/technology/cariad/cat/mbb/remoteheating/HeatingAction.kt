/*
 * Models a remote-heating request that is tracked as a pending action. It is built either from a
 * server response that carries a request id, or from its own stored JSON through the Deserializer
 * companion. serialize and instantiate use the same keys: the error is written as its integer
 * code, and it is read back from either a bare code or an object. The state supplies the shared
 * pending status, and a not-found request has no status at all.
 */
package technology.cariad.cat.mbb.remoteheating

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

data class HeatingAction(
    override val id: String,
    override val type: Type,
    val state: State = State.IN_PROGRESS,
    override val error: HeatingActionError? = null
) : PendingAction<HeatingAction.Type, HeatingActionError> {

    /**
     * Reads the id through the performActionResponse and requestId keys, and leaves state and
     * error at their defaults, so a freshly sent request starts as IN_PROGRESS with no error.
     */
    constructor(heatingActionType: Type, jsonBody: JSONObject) : this(
        jsonBody.string("performActionResponse", "requestId"),
        heatingActionType
    )

    /**
     * Null when the state is NOT_FOUND, because that state has no matching pending status.
     */
    override val pendingStatus: PendingStatus?
        get() = state.pendingStatus

    /**
     * The error is written only when present, and as its raw integer, which the Number branch of
     * instantiate turns back into an error.
     */
    override fun serialize(): JSONObject {
        return JSONObject()
            .encode(id, "id")
            .encode(type, "type")
            .encode(state, "state")
            .encodeNonNull(error?.rawValue, "error")
    }

    companion object Deserializer : JSONInstantiator<HeatingAction> {
        override fun instantiate(jsonObject: JSONObject): HeatingAction {
            return HeatingAction(
                jsonObject.string("id"),
                jsonObject.get<Type>("type") { Type::class.deserialize(it) },
                jsonObject.get<State>("state") { State::class.deserialize(it) },
                // The error is stored either as a plain code or as an object holding the code under "value".
                jsonObject.anyOrNull("error") { any ->
                    when (any) {
                        JSONObject.NULL -> {
                            null
                        }
                        is Number -> {
                            // A code such as 5 resolves to the shared vehicleIgnitionOn instance,
                            // while an unknown code keeps its raw value.
                            any.toInt().heatingActionError
                        }
                        is JSONObject -> {
                            any.int("value").heatingActionError
                        }
                        else -> {
                            // Strings, booleans and arrays fail the whole parse rather than being
                            // treated as no error.
                            throw JSONException("Invalid error found")
                        }
                    }
                }
            )
        }
    }

    enum class Type(override val value: String) : StringEnum {
        QUICK_START("quickStart"),
        QUICK_STOP("quickStop"),
        SET_TIMERS("setTimers")
    }

    enum class State(override val value: String) : StringEnum {
        IN_PROGRESS("request_in_progress"),
        SUCCESSFUL("request_successful"),
        FAILED("request_fail"),
        NOT_FOUND("request_not_found")
    }

}
