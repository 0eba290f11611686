/*
 * Models a vehicle tracking command that sets a special mode, as a pending action whose progress
 * comes from its server state and optional error. A new action is built from the submit response,
 * which supplies only the id; the state starts at USER_ENTERED and the mode is the one the caller
 * chose. Status polling later replaces the state and error through copy. serialize and the
 * Deserializer companion write and read the id, state, mode and error as JSON, so a stored action
 * can be restored.
 */
package technology.cariad.cat.mbb.vehicletracking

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

data class VehicleTrackingAction(
    override val id: String,
    val state: State,
    val mode: SpecialMode,
    override val error: VehicleTrackingActionError? = null
) : PendingAction<VehicleTrackingAction.Type, VehicleTrackingActionError> {
    /**
     * Used when a command is first submitted: only the id is read from the response and no error
     * is set, so pendingStatus starts as IN_PROGRESS.
     */
    constructor(jsonObject: JSONObject, modeToSet: SpecialMode) : this(
        jsonObject.string("id"),
        State.USER_ENTERED,
        modeToSet,
    )

    enum class Type {
        SET_SPECIAL_MODE
    }

    /**
     * The value strings are the forms matched when a state is read from JSON, both in status
     * responses and in stored actions.
     */
    enum class State(override val value: String): StringEnum {
        USER_ENTERED(value = "userEntered"),
        ACCEPTED(value = "accepted"),
        PROCESSING(value = "processing"),
        CONFIRMED(value = "confirmed"),
        EXECUTED(value = "executed"),
        DENIED(value = "denied");
    }

    override val type: Type
        get() = Type.SET_SPECIAL_MODE
    /**
     * An error takes priority over state, so an EXECUTED action that carries an error still
     * reports FAILED. The when is exhaustive over State, so any new state must be mapped here.
     */
    override val pendingStatus: PendingStatus
        get() = if (error != null) {
            PendingStatus.FAILED
        } else {
            when (state)  {
                State.EXECUTED -> PendingStatus.FINISHED
                State.DENIED -> PendingStatus.FAILED
                State.USER_ENTERED,
                State.PROCESSING,
                State.CONFIRMED,
                State.ACCEPTED -> PendingStatus.IN_PROGRESS
            }
        }

    /**
     * The error is written with encodeNonNull, which pairs with the getOrNull read in instantiate
     * so that an action with no error is restored with a null error.
     */
    override fun serialize(): JSONObject =
        JSONObject().encode(id, "id")
            .encode(state, "state")
            .encode(mode, "mode")
            .encodeNonNull(error, "error")

    companion object Deserializer : JSONInstantiator<VehicleTrackingAction> {
        override fun instantiate(jsonObject: JSONObject) = VehicleTrackingAction(
            id = jsonObject.string("id"),
            state = jsonObject.get("state") { stateJson -> State::class.deserialize(stateJson) },
            mode = jsonObject.get(SpecialMode, "mode"),
            error = jsonObject.getOrNull("error") { errorJson ->
                // the error may be given as an object with an "errorCode" or as a plain value
                errorJson.stringEnumOrNull(
                    VehicleTrackingActionError::class,
                    "errorCode",
                ) ?: VehicleTrackingActionError::class.deserialize(errorJson)
            },
        )
    }
}
