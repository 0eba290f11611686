package technology.cariad.cat.mbb.remotelockunlock

import java.util.Date
import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.utility.date.DateFormatting
import technology.cariad.cat.utility.extensions.anyOrNull
import technology.cariad.cat.utility.extensions.boolean
import technology.cariad.cat.utility.extensions.booleanOrNull
import technology.cariad.cat.utility.extensions.date
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.filterNotNullValues
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.extensions.getMapOrNull
import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.StringEnum

/**
 * A lock/unlock action performed on a vehicle.
 */
data class LockUnlockVehicleAction(
    val channel: Channel,
    val actionType: LockUnlockAction.Type,
    val timestamp: Date,
    val error: LockUnlockActionError?,
    val lockStatus: Map<DoorType, LockStatus>?
) : JSONSerializable {


    /**
     * Reads the remote payload format, where the action is under "operation" and the timestamp is
     * parsed as UTC. Stored objects use instantiate instead.
     */
    constructor(jsonObject: JSONObject) : this(
        channel = jsonObject.stringEnum("channel"),
        actionType = jsonObject.stringEnum("operation"),
        timestamp = jsonObject.date(DateFormatting.utc, "timestamp"),
        error = decodeError(jsonObject),
        lockStatus = decodeLockStatus(jsonObject)
    )

    /**
     * Encode an object to be stored in persistent storage.
     * @return a [JSONObject] that naively represents the object.
     */
    override fun serialize(): JSONObject {
        // Writes the operation under "actionType" rather than "operation", so this output is read
        // back by instantiate, not by the JSON constructor. A null error or lockStatus is left out
        // entirely.
        return JSONObject()
            .encode(this.channel.value, "channel")
            .encode(this.actionType.value, "actionType")
            .encode(this.timestamp, "timestamp")
            .encodeNonNull(this.error?.value, "error")
            .encodeNonNull(this.lockStatus?.mapKeys { it.key.value }, "lockStatus")
    }

    companion object Deserializer : JSONInstantiator<LockUnlockVehicleAction> {

        /**
         * Reads the storage format written by serialize. Unlike decodeLockStatus, an empty stored
         * lockStatus map stays empty instead of becoming null.
         */
        override fun instantiate(jsonObject: JSONObject): LockUnlockVehicleAction {
            return LockUnlockVehicleAction(
                channel = jsonObject.stringEnum("channel"),
                actionType = jsonObject.stringEnum("actionType"),
                timestamp = jsonObject.date("timestamp"),
                error = jsonObject.anyOrNull("error") {
                    // Accepts a stored error either as a bare number or as an object with an int
                    // "value". Any other shape throws, and deserialize turns that into null.
                    when (it) {
                        is Number -> it.toInt().lockUnlockActionError
                        is JSONObject -> it.int("value").lockUnlockActionError
                        else -> throw JSONException("Invalid error found")
                    }
                },
                lockStatus = jsonObject.getMapOrNull(
                    LockStatus.Deserializer,
                    "lockStatus"
                )?.filterNotNullValues()?.mapKeys { (key, _) ->
                    DoorType::class.fromString(key)
                        ?: throw JSONException("Invalid value door type $key in $jsonObject")
                }
            )
        }

        /**
         * Attempt to deserialize an object from a [JSONObject] in persistent storage.
         * @param serialized the serialized object.
         * @return a deserialized object, or null.
         */
        fun deserialize(serialized: JSONObject): LockUnlockVehicleAction? {
            // Only JSONException is caught. A malformed stored entry is logged and skipped as null
            // rather than failing the caller.
            return try {
                instantiate(serialized)
            } catch (error: JSONException) {
                Logger.w(
                    "mbbconnector",
                    error
                ) { "deserialize(): Unable to deserialize lock unlock vehicle action from $serialized." }
                null
            }
        }

        /**
         * Decode the lock/unlock error contained in a JSON object.
         * @param jsonObject the [JSONObject] attempted to be decoded.
         * @return a [LockUnlockActionError], or null.
         */
        private fun decodeError(jsonObject: JSONObject): LockUnlockActionError? {
            // "rluResult" takes precedence over "bsError". If neither key holds an int, the action
            // has no error.
            return (jsonObject.intOrNull("rluResult") ?: jsonObject.intOrNull("bsError"))
                ?.let { it.lockUnlockActionError }
        }

        /**
         * Decode all lock status objects found in a JSON object.
         * @param jsonObject the [JSONObject] attempted to be decoded.
         * @return a map of [DoorType] to its [LockStatus], or null if there is none.
         */
        private fun decodeLockStatus(jsonObject: JSONObject): Map<DoorType, LockStatus>? =
            jsonObject.getMapOrNull("lockStatus") { LockStatus(it) }
                ?.filterNotNullValues()
                ?.mapKeys { (key, _) ->
                    DoorType::class.fromString(key) ?: throw JSONException("lock status invalid.")
                }
                ?.ifEmpty { null }
    }


    /**
     * Describe the lock status of a door.
     */
    data class LockStatus(
        val isLocked: Boolean,
        val isOpen: Boolean,
        val isSafe: Boolean?,
        val isValid: Boolean
    ) : JSONSerializable {

        /**
         * "locked", "open" and "valid" must be present, otherwise decoding throws. "safe" is
         * optional.
         */
        constructor(jsonObject: JSONObject) : this(
            isLocked = jsonObject.boolean("locked"),
            isOpen = jsonObject.boolean("open"),
            isSafe = jsonObject.booleanOrNull("safe"),
            isValid = jsonObject.boolean("valid")
        )

        /**
         * Encode an object to be stored in persistent storage.
         * @return a [JSONObject] that naively represents the object.
         */
        override fun serialize(): JSONObject {
            // "safe" is omitted when null, so booleanOrNull reads it back as null. The other three
            // keys are required on decode.
            return JSONObject()
                .encode(this.isLocked, "locked")
                .encode(this.isOpen, "open")
                .encodeNonNull(this.isSafe, "safe")
                .encode(this.isValid, "valid")
        }

        companion object Deserializer : JSONInstantiator<LockStatus> {

            override fun instantiate(jsonObject: JSONObject): LockStatus {
                return LockStatus(
                    isLocked = jsonObject.boolean("locked"),
                    isOpen = jsonObject.boolean("open"),
                    isSafe = jsonObject.booleanOrNull("safe"),
                    isValid = jsonObject.boolean("valid")
                )
            }
        }
    }

    /**
     * Describe the type of door.
     */
    enum class DoorType(override val value: String) : StringEnum {
        /**
         * These strings are the lockStatus map keys in both the remote and stored form. Changing
         * one makes existing data with that key throw during decoding.
         */
        DRIVER_DOOR("driverDoor"),
        CO_DRIVER_DOOR("coDriverDoor"),
        DRIVER_REAR_DOOR("driverRearDoor"),
        CO_DRIVER_REAR_DOOR("coDriverRearDoor"),
        FRONT_LID("frontLid"),
        BOOT("boot"),
        FLAP("flap")
    }

    /**
     * The channel that a lock/unlock action was initiated by.
     */
    enum class Channel(override val value: String) : StringEnum {
        /**
         * These values are written to storage and matched on decode, so renaming one breaks stored
         * actions.
         */
        APP("app"),
        USER_PORTAL("userportal")
    }
}
