/*
 * Represents a pending pair or remove-pairing request by its id, type, state and optional error,
 * and round-trips through JSON so the service can persist and restore it. State maps to the
 * generic PendingStatus that the pending action coordinator works with.
 */
package technology.cariad.cat.mbb.mobiledevicepairing

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.mbb.pendingaction.PendingAction
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.mbb.remotestart.RemoteStartActionError
import technology.cariad.cat.mbb.remotestart.remoteStartError
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.StringEnum

/**
 * Describes a Mobile Device Pairing action pending upon the Mobile Device Pairing service
 */
data class PairingAction(
    override val id: String,
    override val type: Type,
    val state: State,
    override val error: RemoteStartActionError? = null
) : PendingAction<PairingAction.Type, RemoteStartActionError> {

    /**
     * PAIR_DEVICE_AND_VEHICLE is stored as "PAIR_MOBILE_DEVICE", which is the same raw value as
     * the push notification's Operation.
     */
    enum class Type(override val value: String) : StringEnum {
        PAIR_DEVICE_AND_VEHICLE("PAIR_MOBILE_DEVICE"),
        REMOVE_PAIRING("REMOVE_PAIRING");
    }

    /**
     * These are the same four states that push notifications carry in Status.
     */
    enum class State(override val value: String) : StringEnum {
        ACTIVE("ACTIVE"),
        END_OK("END_OK"),
        END_ERROR("END_ERROR"),
        END_TIMEOUT("END_TIMEOUT");

        /**
         * END_ERROR and END_TIMEOUT both map to FAILED, so the coordinator does not tell them
         * apart.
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
     * The coordinator's view of this action is derived from state and is not stored separately.
     */
    override val pendingStatus: PendingStatus get() = state.pendingStatus

    /**
     * Used for serializing mobile device pairing actions
     */
    override fun serialize(): JSONObject {
        // These keys must match the ones instantiate reads. error is passed as its rawValue, which
        // is null when there is no error.
        return JSONObject()
            .encode(id, "id")
            .encode(type.value, "type")
            .encode(state.value, "state")
            .encodeNonNull(error?.rawValue, "error")
    }

    companion object Deserializer : JSONInstantiator<PairingAction> {
        /**
         * Used for deserializing mobile device pairing actions
         */
        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): PairingAction {
            // Reads the same keys that serialize writes. A missing "error" yields null, and type
            // and state are parsed from their raw values, such as "PAIR_MOBILE_DEVICE".
            return PairingAction(
                id = jsonObject.string("id"),
                type = jsonObject.stringEnum("type"),
                state = jsonObject.stringEnum("state"),
                error = jsonObject.stringOrNull("error")?.remoteStartError
            )
        }
    }
}
