/*
 * Models the status of wireless vehicle charging and converts it to and from JSON. The JSONObject
 * constructor reads the backend layout, where each value sits under a "content" key inside a
 * "wireless…" object. serialize writes a flat layout using the property names instead, and the
 * companion's instantiate reads that same flat layout back. Data written by serialize must
 * therefore be restored through instantiate, never through the JSONObject constructor. Every field
 * is nullable, so any part of the status may be absent.
 */
package technology.cariad.cat.mbb.remotebatterycharge

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.fromInt
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.stringEnumOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.json.deserialize
import technology.cariad.cat.utility.extensions.encodeNonNull

data class WirelessChargingStatus(
        val chargingState: ChargingState?,
        val errorCode: ChargeErrorCode?,
        val connectionState: ConnectionState?,
        val zMoverErrorState: ZMoverErrorState?,
        val ledStatus: LEDStatus?,
        val panelState: PanelState?,
        val chargingMode: ChargingMode?
) : JSONSerializable {

    /**
     * Builds the status from the backend JSON; each enum comes from the "content" entry of its
     * "wireless…" object. The LED data object is passed whole to the LEDStatus constructor, and
     * the error code goes through decodeErrorCode.
     */
    constructor(jsonObject: JSONObject) : this(
            jsonObject.stringEnumOrNull<ChargingState>("wirelessChargingState", "content"),
            decodeErrorCode(jsonObject),
            jsonObject.stringEnumOrNull<ConnectionState>("wirelessConnectionState", "content"),
            jsonObject.stringEnumOrNull<ZMoverErrorState>("wirelessErrorStateZMover", "content"),
            jsonObject.getOrNull("wirelessLedStatusData") { LEDStatus(it) },
            jsonObject.stringEnumOrNull<PanelState>("wirelessPanelState", "content"),
            jsonObject.stringEnumOrNull<ChargingMode>("wirelessChargingMode", "content")
    )

    /**
     * Uses the plain property names as keys, which differ from the "wireless…" keys the JSONObject
     * constructor reads, so only instantiate can read this output back.
     */
    override fun serialize(): JSONObject = JSONObject()
            .encodeNonNull(chargingState, "chargingState")
            .encodeNonNull(errorCode, "errorCode")
            .encodeNonNull(connectionState, "connectionState")
            .encodeNonNull(zMoverErrorState, "zMoverErrorState")
            .encodeNonNull(ledStatus, "ledStatus")
            .encodeNonNull(panelState, "panelState")
            .encodeNonNull(chargingMode, "chargingMode")

    companion object Deserializer : JSONInstantiator<WirelessChargingStatus> {

        // An error code of 0 is treated as "no error".
        private fun decodeErrorCode(jsonObject: JSONObject): ChargeErrorCode? {
            // A missing key or missing "content" value returns null before the zero check.
            val errorId = jsonObject.intOrNull("wirelessChargingStateErrorCode", "content") ?: return null
            if (errorId == 0) return null
            // A nonzero id with no matching ChargeErrorCode fails the whole parse with a
            // JSONException rather than becoming null. For example, 0 gives null, but an unmapped
            // id throws.
            return ChargeErrorCode::class.fromInt(errorId)
                    ?: throw JSONException("Invalid value $errorId for wirelessChargingStateErrorCode")
        }

        // Mirrors serialize, reading the same flat keys. The error code is deserialized as stored
        // and skips the zero and range checks in decodeErrorCode.
        override fun instantiate(jsonObject: JSONObject) = WirelessChargingStatus(
                jsonObject.getOrNull("chargingState") { ChargingState::class.deserialize(it) },
                jsonObject.getOrNull("errorCode") { ChargeErrorCode::class.deserialize(it) },
                jsonObject.getOrNull("connectionState") { ConnectionState::class.deserialize(it) },
                jsonObject.getOrNull("zMoverErrorState") { ZMoverErrorState::class.deserialize(it) },
                jsonObject.getOrNull(LEDStatus.Deserializer, "ledStatus"),
                jsonObject.getOrNull("panelState") { PanelState::class.deserialize(it) },
                jsonObject.getOrNull("chargingMode") { ChargingMode::class.deserialize(it) }
        )
    }

    /**
     * In each enum below, the string argument is the constant's value, which StringEnum requires.
     */
    enum class ChargingMode(override val value: String) : StringEnum {
        CONDITIONING("conditioning"),
        INVALID("invalid"),
        OFF("off"),
        UNSUPPORTED("unsupported"),
        WIRELESS_CHARGING("wirelessCharging"),
        WIRELESS_CHARGING_AND_CONDITIONING("wirelessChargingAndConditioning")
    }

    enum class ChargingState(override val value: String) : StringEnum {
        CHARGING("charging"),
        COMPLETED("completed"),
        CONSERVATION_CHARGING("conservationCharging"),
        ERROR("error"),
        INVALID("invalid"),
        OFF("off"),
        RUNNING("running"),
        UNSUPPORTED("unsupported")
    }

    enum class ConnectionState(override val value: String) : StringEnum {
        ACTIVE("active"),
        CONNECTED("connected"),
        INACTIVE("inactive"),
        INVALID("invalid"),
        READY("ready"),
        SEARCHING("searching"),
        UNSUPPORTED("unsupported")
    }

    enum class PanelState(override val value: String) : StringEnum {
        INVALID("invalid"),
        UNSUPPORTED("unsupported"),
        Z_MOVER_DOWN("zMoverDown"),
        Z_MOVER_UP("zMoverUp")
    }

    /**
     * NO_ERROR is a real constant here, unlike the error code, where 0 becomes null.
     */
    enum class ZMoverErrorState(override val value: String) : StringEnum {
        INVALID("invalid"),
        NO_ERROR("noError"),
        UNSUPPORTED("unsupported"),
        Z_MOVER_GENERAL_CONTROL_DEVICE_ERROR("zMoverGeneralControlDeviceError"),
        Z_MOVER_METAL_DETECTION_ERROR("zMoverMetalDetectionError"),
        Z_MOVER_POSITION_ERROR("zMoverPositionError")
    }
}
