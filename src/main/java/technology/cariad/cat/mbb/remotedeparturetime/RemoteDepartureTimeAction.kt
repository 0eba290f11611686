/*
 * Models a remote departure timer action (id, type, state and optional failure reason) and builds
 * it from two JSON shapes. The companion's instantiate reads a full object with its own "type".
 * The secondary constructor reads a status-style object whose type the caller passes in.
 */
package technology.cariad.cat.mbb.remotedeparturetime

import org.json.JSONObject

import technology.cariad.cat.mbb.common.RemoteAction
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.intEnumOrNull
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.deserialize

data class RemoteDepartureTimeAction(
    override val id: String,
    override val type: RemoteDepartureTimeActionType,
    override val state: RemoteAction.State,
    override val failureReason: RemoteDepartureTimeActionError?
) : RemoteAction<RemoteDepartureTimeActionType, RemoteDepartureTimeActionError>(id, type, state, failureReason) {

    companion object : JSONInstantiator<RemoteDepartureTimeAction> {

        /**
         * Reads "id" as a string, "type" through the type's Deserializer and "state" through the
         * generic deserializer. failureReason may end up null when neither source yields a value.
         */
        override fun instantiate(jsonObject: JSONObject): RemoteDepartureTimeAction {
            return RemoteDepartureTimeAction(
                id = jsonObject.string("id"),
                type = jsonObject.get(
                    RemoteDepartureTimeActionType.Deserializer,
                    "type"
                ),
                state = jsonObject.get("state") {
                    RemoteAction.State::class.deserialize(it)
                },
                // Falls back to the nested "error" object when no "failureReason" is present
                failureReason = jsonObject.getOrNull("failureReason") {
                    // Inside the "error" object, an integer "errorCode" takes precedence, and the
                    // whole object is deserialized as the error only when that code yields null.
                    RemoteDepartureTimeActionError::class.deserialize(it)
                } ?: jsonObject.getOrNull("error") { errorJsonObject ->
                    errorJsonObject.intEnumOrNull<RemoteDepartureTimeActionError>("errorCode")
                        ?: RemoteDepartureTimeActionError::class.deserialize(errorJsonObject)
                }
            )
        }
    }

    /**
     * Reads "actionId", the string enum "actionState" and the integer "errorCode". Type is not
     * read from the JSON, so the caller must supply it.
     */
    constructor(
        jsonObject: JSONObject,
        actionType: RemoteDepartureTimeActionType
    ) : this(
        id = jsonObject.string("actionId"),
        type = actionType,
        state = jsonObject.stringEnum("actionState"),
        failureReason = jsonObject.intEnumOrNull<RemoteDepartureTimeActionError>("errorCode")
    )
}
