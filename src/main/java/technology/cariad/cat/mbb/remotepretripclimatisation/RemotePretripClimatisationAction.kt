/*
 * Models one remote pre-trip climatisation action with its id, type, state and optional failure
 * reason, and builds it from two JSON shapes. The internal constructor reads a status payload
 * keyed actionId, actionState and errorCode, and takes the type from the caller rather than from
 * the JSON. The companion's instantiate reads a form keyed id, type and state. For the failure
 * reason, it tries several JSON layouts.
 */
package technology.cariad.cat.mbb.remotepretripclimatisation

import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.mbb.common.RemoteAction
import technology.cariad.cat.mbb.common.RemoteAction.State
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.intEnumOrNull
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.deserialize

data class RemotePretripClimatisationAction(
    override val id: String,
    override val type: RemotePretripClimatisationActionType,
    override val state: State,
    override val failureReason: RemotePretripClimatisationActionError?,
) : RemoteAction<RemotePretripClimatisationActionType, RemotePretripClimatisationActionError>(
    id,
    type,
    state,
    failureReason,
) {

    /**
     * Used by the status request: actionId and actionState are read as required values, while
     * errorCode goes through intEnumOrNull, so failureReason can be null.
     */
    @Throws(JSONException::class)
    internal constructor(jsonObject: JSONObject, actionType: RemotePretripClimatisationActionType) : this(
        jsonObject.string("actionId"),
        actionType,
        jsonObject.stringEnum("actionState"),
        jsonObject.intEnumOrNull("errorCode"),
    )

    companion object :
        JSONInstantiator<RemotePretripClimatisationAction> {

        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): RemotePretripClimatisationAction {

            // The failure reason is resolved in order: a top-level failureReason first, then an
            // error object. Inside that error object, its integer errorCode is tried before
            // deserializing the whole object.
            return RemotePretripClimatisationAction(
                jsonObject.string("id"),
                jsonObject.get("type") { RemotePretripClimatisationActionType::class.deserialize(it) },
                jsonObject.get("state") { State::class.deserialize(it) },
                // Falls back to the nested "error" object when "failureReason" is absent
                jsonObject.getOrNull("failureReason") { RemotePretripClimatisationActionError::class.deserialize(it) } ?:
                    jsonObject.getOrNull("error") { it.intEnumOrNull(RemotePretripClimatisationActionError::class, "errorCode") ?: RemotePretripClimatisationActionError::class.deserialize(it) },
            )
        }
    }
}
