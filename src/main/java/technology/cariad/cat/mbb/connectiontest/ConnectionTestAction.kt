package technology.cariad.cat.mbb.connectiontest

import org.json.JSONObject
import technology.cariad.cat.mbb.pendingaction.PendingAction
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.json.deserialize

/**
 * An action definition for connection tests.
 */
data class ConnectionTestAction(
    override val id: String,
    val state: State,
) : PendingAction<ConnectionTestAction.Type, Void> {

    /**
     * Reads the same "id" and "state" keys that serialize() writes, so a stored action can be
     * restored. This is the instantiator used when the service restores its pending actions.
     */
    internal companion object Deserializer : JSONInstantiator<ConnectionTestAction> {

        override fun instantiate(jsonObject: JSONObject): ConnectionTestAction {
            return ConnectionTestAction(
                id = jsonObject.string(key = "id"),
                state = jsonObject.get("state") { State::class.deserialize(it) },
            )
        }
    }

    /**
     * Types of [ConnectionTestAction] states.
     */
    enum class State(override val value: String) : StringEnum {
        /** The state of a connection test is in progress. */
        IN_PROGRESS("in_progress"),

        /** The state of a connection test has successfully finished. */
        SUCCESSFUL("successful"),

        /** The state of a connection test has failed. */
        FAILED("failed"),

        /** The state of a connection test has timed out. */
        TIMEOUT("timeout"),

        /** The state of a connection test could not be found. */
        NOT_FOUND("not_found"),
    }

    /**
     * Types of [ConnectionTestAction]s.
     */
    enum class Type(override val value: String) : StringEnum {
        /** The action is a connection test. */
        TEST_CONNECTION("test_connection"),
    }

    /** @property type The type of an action. */
    override val type: Type = Type.TEST_CONNECTION

    /** @property error An [Void] on ConnectionTestActions */
    override val error: Void? = null

    /** @property pendingStatus The current status of the action. */
    override val pendingStatus: PendingStatus? get() {
        // Derived on every read, so it always follows state. NOT_FOUND yields null, which means a
        // not-found test has no pending status.
        return state.getPendingStatus()
    }

    /**
     * Only id and state are written. Type and error are fixed values and are set again by the
     * constructor when the action is read back.
     */
    override fun serialize(): JSONObject {
        return JSONObject()
            .encode(value = id, key = "id")
            .encode(value = state, key = "state")
    }
}
