/*
 * Models one alert-list operation and the state the backend reports for it, and maps that state
 * onto the generic PendingStatus. An instance can be built in two ways. One is from a backend
 * response that carries "id" and "status", with the type supplied by the caller. The other is
 * through Deserializer, from JSON written by serialize, which stores the state under "state" and
 * the type under "type" and reads those same keys back.
 */
package technology.cariad.cat.mbb.alerts

import org.json.JSONObject
import technology.cariad.cat.mbb.pendingaction.PendingAction
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.json.deserialize

data class AlertAction(override val id: String, override val type: Type, val state: State) : PendingAction<AlertAction.Type, Nothing> {

    /**
     * The type is not read from the JSON. The caller passes it, and the state is parsed from the
     * "status" key.
     */
    constructor(alertActionType: Type, jsonObject: JSONObject) : this(
        id = jsonObject.string("id"),
        type = alertActionType,
        state = jsonObject.stringEnum("status"),
    )

    /**
     * Always null, since the Nothing type argument leaves no error value to hold.
     */
    override val error: Nothing? = null
    override val pendingStatus: PendingStatus
        get() = state.pendingStatus

    override fun serialize(): JSONObject = JSONObject()
        .encode(id, "id")
        .encode(state, "state")
        .encode(type, "type")

    companion object Deserializer : JSONInstantiator<AlertAction> {

        override fun instantiate(jsonObject: JSONObject): AlertAction = AlertAction(
            id = jsonObject.string("id"),
            type = jsonObject.get("type") { jObj -> Type::class.deserialize(jObj) },
            state = jsonObject.get("state") { jObj -> State::class.deserialize(jObj) },
        )
    }

    enum class Type(override val value: String) : StringEnum {

        SET_DEFINITION_LIST("setDefinitionList"),
        DELETE_DEFINITION("deleteDefinition");

    }

    enum class State(override val value: String) : StringEnum {

        PENDING("PENDING"),
        ACKNOWLEDGED("ACKNOWLEDGED"),
        RESYNC("RESYNC"),
        ERROR("ERROR");

    }
}

/**
 * RESYNC counts as still in progress, like PENDING, so only ACKNOWLEDGED ends as FINISHED and only
 * ERROR as FAILED.
 */
val AlertAction.State.pendingStatus: PendingStatus
    get() = when (this) {
        AlertAction.State.PENDING -> PendingStatus.IN_PROGRESS
        AlertAction.State.ACKNOWLEDGED -> PendingStatus.FINISHED
        AlertAction.State.RESYNC -> PendingStatus.IN_PROGRESS
        AlertAction.State.ERROR -> PendingStatus.FAILED
    }
