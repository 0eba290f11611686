/*
 * Holds one remote profile timer action (id, type, state and optional failure) and builds it from
 * two JSON shapes. The secondary constructor reads the reply fields actionId, actionState and
 * errorCode. The companion's instantiate reads id, type, state, and either failureReason or error.
 */
package technology.cariad.cat.mbb.remoteprofiletimer

import org.json.JSONObject

import technology.cariad.cat.mbb.common.RemoteAction
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.intEnumOrNull
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.deserialize

data class RemoteProfileTimerAction(
    override val id: String,
    override val type: RemoteProfileTimerActionType,
    override val state: RemoteAction.State,
    override val failureReason: RemoteProfileTimerActionError?
) : RemoteAction<RemoteProfileTimerActionType, RemoteProfileTimerActionError>(
    id, type, state, failureReason
) {

    /**
     * The type deserializer reads from this same object rather than from a nested field.
     */
    constructor(jsonObject: JSONObject) : this(
        id = jsonObject.string("actionId"),
        type = RemoteProfileTimerActionType.Deserializer.fromJson(jsonObject),
        state = jsonObject.stringEnum<State>("actionState"),
        failureReason = jsonObject.intEnumOrNull<RemoteProfileTimerActionError>("errorCode")
    )

    companion object : JSONInstantiator<RemoteProfileTimerAction> {

        override fun instantiate(jsonObject: JSONObject): RemoteProfileTimerAction {
            return RemoteProfileTimerAction(
                id = jsonObject.string("id"),
                type = jsonObject.get(RemoteProfileTimerActionType.Deserializer, "type"),
                state = jsonObject.get("state") { State::class.deserialize(it) },
                failureReason = jsonObject.getOrNull("failureReason") { RemoteProfileTimerActionError::class.deserialize(it) }
                    ?: jsonObject.getOrNull("error") {
                        it.intEnumOrNull<RemoteProfileTimerActionError>("errorCode")
                            ?: RemoteProfileTimerActionError::class.deserialize(it)
                    }
            )
        }
    }
}
