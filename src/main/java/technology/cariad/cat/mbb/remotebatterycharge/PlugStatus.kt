/*
 * Models a vehicle's charging plug as four optional enum states: whether a plug is present,
 * whether it is locked, and which of plugs A and B are locked or connected. A PlugStatus can be
 * built from JSON in two ways. The JSONObject constructor reads each state from a nested field.
 * The Deserializer companion reads flat keys. serialize writes the same four flat key names that
 * instantiate reads, so the companion, not the constructor, is its counterpart.
 */
package technology.cariad.cat.mbb.remotebatterycharge

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.stringEnumOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.json.deserialize

data class PlugStatus(
    val plugState: PlugState?,
    val lockState: LockState?,
    val plugLockState: PlugLockState?,
    val plugConnectionState: PlugConnectionState?
) : JSONSerializable {

    /**
     * Each constant carries its string form in value, which the StringEnum-based helpers use when
     * reading and writing JSON.
     */
    enum class PlugState(override val value: String) : StringEnum {
        INVALID("invalid"),
        UNSUPPORTED("unsupported"),
        CONNECTED("connected"),
        DISCONNECTED("disconnected")
    }

    enum class LockState(override val value: String) : StringEnum {
        INVALID("invalid"),
        UNSUPPORTED("unsupported"),
        UNLOCKED("unlocked"),
        LOCKED("locked")
    }

    /**
     * Plugs A and B are reported together in one value, so a single constant such as
     * PLUG_A_AND_B_LOCKED covers both plugs rather than two separate flags.
     */
    enum class PlugLockState(override val value: String) : StringEnum {
        INVALID("invalid"),
        NO_PLUG_LOCKED("noPlugLocked"),
        PLUG_A_AND_B_LOCKED("plugAAndBLocked"),
        PLUG_A_LOCKED("plugALocked"),
        PLUG_B_LOCKED("plugBLocked"),
        UNSUPPORTED("unsupported")
    }

    enum class PlugConnectionState(override val value: String) : StringEnum {
        INVALID("invalid"),
        NO_PLUG_CONNECTED("noPlugConnected"),
        PLUG_A_AND_B_CONNECTED("plugAAndBConnected"),
        PLUG_A_CONNECTED("plugAConnected"),
        PLUG_B_CONNECTED("plugBConnected"),
        UNSUPPORTED("unsupported")
    }

    // Each state is read from the nested "content" field of its key
    constructor(jsonObject: JSONObject) : this(
        jsonObject.stringEnumOrNull(PlugState::class, "plugState", "content"),
        jsonObject.stringEnumOrNull(LockState::class, "lockState", "content"),
        jsonObject.stringEnumOrNull(PlugLockState::class, "plugLockState", "content"),
        jsonObject.stringEnumOrNull(PlugConnectionState::class, "plugConnectionState", "content")
    )

    /**
     * Each state is written directly under its key rather than inside a nested "content" object.
     * This output therefore matches the layout instantiate reads, not the one the JSONObject
     * constructor expects.
     */
    override fun serialize(): JSONObject =
        JSONObject()
            .encodeNonNull(plugState, "plugState")
            .encodeNonNull(lockState, "lockState")
            .encodeNonNull(plugLockState, "plugLockState")
            .encodeNonNull(plugConnectionState, "plugConnectionState")

    companion object Deserializer : JSONInstantiator<PlugStatus> {
        // Reads the four keys that serialize writes and passes each value to the deserialize of
        // its enum class; every state is read independently and may come out null, as the nullable
        // properties allow.
        override fun instantiate(jsonObject: JSONObject): PlugStatus =
            PlugStatus(
                plugState = jsonObject.getOrNull("plugState") { value -> PlugState::class.deserialize(value) },
                lockState = jsonObject.getOrNull("lockState") { value -> LockState::class.deserialize(value) },
                plugLockState =
                    jsonObject.getOrNull("plugLockState") { value ->
                        PlugLockState::class.deserialize(value)
                    },
                plugConnectionState =
                    jsonObject.getOrNull("plugConnectionState") { value ->
                        PlugConnectionState::class.deserialize(value)
                    }
            )
    }
}
