package technology.cariad.cat.mbb.remotestart

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.mbb.pendingaction.PendingAction
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.json.deserialize

/**
 * Represents a remote engine start/stop action.
 *
 * @property id The pending action identifier.
 * @property type The type of pending action.
 * @property state The current state of the pending action.
 * @property error The [RemoteStartActionError] that may have occurred.
 */
data class RemoteStartAction(
    override val id: String,
    override val type: Type,
    val state: State,
    override val error: RemoteStartActionError? = null
) : PendingAction<RemoteStartAction.Type, RemoteStartActionError> {

    /**
     * The pending status of the pending action.
     */
    override val pendingStatus: PendingStatus
        get() = state.pendingStatus

    /**
     * Identifies a vehicle's remote start pending action type.
     *
     * @property value The original [String] value.
     */
    enum class Type(override val value: String) : StringEnum {
        START_ENGINE("START_ENGINE"),
        STOP_ENGINE("STOP_ENGINE")
    }

    /**
     * Identifies the current state of the pending action.
     *
     * @property value The serialized value.
     */
    enum class State(override val value: String) : StringEnum {
        /**
         * ACTIVE is the only state reported as IN_PROGRESS; the other three map to FINISHED or
         * FAILED.
         */
        ACTIVE("ACTIVE"),
        END_OK("END_OK"),
        END_ERROR("END_ERROR"),
        END_TIMEOUT("END_TIMEOUT");

        /**
         * This when has no else, so a new State constant will not compile until it is mapped here.
         * END_ERROR and END_TIMEOUT both map to FAILED; read state to tell them apart.
         */
        internal val pendingStatus: PendingStatus
            get() = when (this) {
                ACTIVE -> PendingStatus.IN_PROGRESS
                END_ERROR -> PendingStatus.FAILED
                END_OK -> PendingStatus.FINISHED
                END_TIMEOUT -> PendingStatus.FAILED
            }
    }

    /**
     * Converts the [RemoteStartAction] to a JSON dictionary.
     *
     * @return Returns the [RemoteStartAction] as a [JSONObject].
     */
    override fun serialize(): JSONObject = JSONObject()
        .encode(id, "id")
        .encode(type, "type")
        .encode(state, "state")
        .encodeNonNull(error?.rawValue, "error")

    /**
     * Instantiates a new [RemoteStartAction] from a JSON dictionary.
     */
    companion object Deserializer : JSONInstantiator<RemoteStartAction> {

        // Only error is optional: a missing key gives null. It is written from rawValue and read
        // back through getRemoteStartError, so it survives a round trip only if that lookup
        // accepts every rawValue written. id, type and state are read with no fallback.
        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): RemoteStartAction = RemoteStartAction(
            id = jsonObject.string("id"),
            type = jsonObject.get("type") { Type::class.deserialize(it) },
            state = jsonObject.get("state") { State::class.deserialize(it) },
            error = jsonObject.stringOrNull("error")?.let { it.remoteStartError }
        )
    }
}
