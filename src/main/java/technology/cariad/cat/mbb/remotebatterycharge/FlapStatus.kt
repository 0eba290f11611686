/*
 * Models the state of charging flaps A and B (errors, locks and openness), with each part
 * optional. The JSON constructor reads service data under flapErrorState, flapLockState and
 * flapState, passing "content" as a further key. serialize and instantiate use the shorter keys
 * errorState, lockState and state instead. The output of serialize must therefore go back through
 * instantiate, not through the constructor.
 */
package technology.cariad.cat.mbb.remotebatterycharge

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.stringEnumOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.json.deserialize

data class FlapStatus(
    val errorState: FlapStatus.ErrorState?,
    val lockState: FlapStatus.LockState?,
    val state: FlapStatus.State?
) : JSONSerializable {

    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) : this(
        errorState = jsonObject.stringEnumOrNull(ErrorState::class, "flapErrorState", *arrayOf("content")),
        lockState = jsonObject.stringEnumOrNull(LockState::class, "flapLockState", *arrayOf("content")),
        state = jsonObject.stringEnumOrNull(State::class, "flapState", *arrayOf("content"))
    )

    override fun serialize(): JSONObject {
        return JSONObject()
            .encodeNonNull(errorState, "errorState")
            .encodeNonNull(lockState, "lockState")
            .encodeNonNull(state, "state")
    }

    /**
     * Reads the same keys serialize writes, not the flap-prefixed keys that the JSON constructor
     * reads.
     */
    companion object Deserializer : JSONInstantiator<FlapStatus> {

        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): FlapStatus {
            return FlapStatus(
                jsonObject.getOrNull("errorState") {ErrorState::class.deserialize(it)},
                jsonObject.getOrNull("lockState") {LockState::class.deserialize(it)},
                jsonObject.getOrNull("state") {State::class.deserialize(it)}
            )
        }
    }

    /**
     * Each value is the constant's JSON string. A and B name the two flaps or inlets, and the
     * AAndB constants cover both at once.
     */
    enum class ErrorState(override val value: String) : StringEnum {
        INLET_A_AND_B_ERROR("inletAAndBError"),
        INLET_A_ERROR("inletAError"),
        INLET_B_ERROR("inletBError"),
        INVALID("invalid"),
        NO_ERROR("noError"),
        UNSUPPORTED("unsupported")
    }

    enum class LockState(override val value: String) : StringEnum {
        INVALID("invalid"),
        FLAP_A_AND_B_LOCKED("flapAAndBLocked"),
        FLAP_A_LOCKED("flapALocked"),
        FLAP_B_LOCKED("flapBLocked"),
        NO_FLAP_LOCKED("noFlapLocked"),
        UNSUPPORTED("unsupported")
    }

    /**
     * State tracks whether a flap is open, separately from LockState.
     */
    enum class State(override val value: String) : StringEnum {
        INVALID("invalid"),
        FLAP_A_AND_B_OPEN("flapAAndBOpen"),
        FLAP_A_OPEN("flapAOpen"),
        FLAP_B_OPEN("flapBOpen"),
        NO_FLAP_OPEN("noFlapOpen"),
        UNSUPPORTED("unsupported")
    }
}
