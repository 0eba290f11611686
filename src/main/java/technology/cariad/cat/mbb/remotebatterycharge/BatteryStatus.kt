/*
 * Models the vehicle battery charge state, read from JSON in two layouts. The secondary
 * constructor reads each field with an extra "content" key and converts it: state of charge passes
 * through percentValue, and remaining time becomes minutes, with out-of-range values dropped.
 * Deserializer.instantiate reads the flat layout that serialize writes. Missing or unusable fields
 * become null instead of raising an error.
 */
package technology.cariad.cat.mbb.remotebatterycharge

import org.json.JSONObject
import technology.cariad.cat.mbb.percentValue
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.stringEnumOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.json.deserialize
import technology.cariad.cat.utility.measurement.TimeMeasurement
import technology.cariad.cat.utility.measurement.TimeUnit

/**
 * Data describing the state of the vehicle battery charge.
 * @property stateOfCharge Current battery state of charge in percent.
 * @property remainingChargingTime Approximate duration until fully charged.
 * @property remainingChargingTimeTargetSOC Target state of charge that is used to
 * calculate remaining charging time, either max or min SoC.
 */
data class BatteryStatus(val stateOfCharge: Int?,
                         val remainingChargingTime: TimeMeasurement?,
                         val remainingChargingTimeTargetSOC: TargetStateOfCharge?) :
    JSONSerializable {

    /**
     * Each field is parsed on its own, so a missing or rejected value nulls only that field and
     * leaves the others intact.
     */
    constructor(jsonObject: JSONObject) : this(
        parseStateOfCharge(jsonObject),
        parseRemainingChargingTime(jsonObject),
        jsonObject.stringEnumOrNull(
            TargetStateOfCharge::class,
            "remainingChargingTimeTargetSOC",
            "content"
        )
    )

    /**
     * Writes only non-null fields under flat keys with no "content" level, so the result matches
     * what instantiate reads, not what the JSONObject constructor expects.
     */
    override fun serialize(): JSONObject {
        return JSONObject().encodeNonNull(stateOfCharge, "stateOfCharge")
            .encodeNonNull(remainingChargingTime, "remainingChargingTime")
            .encodeNonNull(remainingChargingTimeTargetSOC, "remainingChargingTimeTargetSOC")
    }
    enum class TargetStateOfCharge(override val value: String) :
        StringEnum {
        MINIMAL("minSOC"),
        MAXIMUM("maxSOC"),
        INVALID("invalid"),
        UNSUPPORTED("unsupported");
    }
    companion object Deserializer :
        JSONInstantiator<BatteryStatus> {
        /**
         * Reads the flat layout and applies neither percentValue nor the remaining-time range
         * check. Any absent key gives null for that field.
         */
        override fun instantiate(jsonObject: JSONObject): BatteryStatus {
            return BatteryStatus(
                stateOfCharge = jsonObject.intOrNull("stateOfCharge"),
                remainingChargingTime = jsonObject.getOrNull(TimeMeasurement, "remainingChargingTime"),
                remainingChargingTimeTargetSOC = jsonObject.getOrNull("remainingChargingTimeTargetSOC") {
                    TargetStateOfCharge::class.deserialize(
                        it
                    )
                }
            )
        }

        /**
         * Returns null when the value is missing; otherwise the raw integer is returned after
         * conversion through percentValue.
         */
        private fun parseStateOfCharge(jsonObject: JSONObject): Int? {
            return jsonObject.intOrNull("stateOfCharge", "content")?.let { percent ->
                percent.percentValue
            }
        }

        /**
         * For example, a raw 90 becomes TimeMeasurement(90.0, MINUTE), while -1 or 65535 yields
         * null.
         */
        private fun parseRemainingChargingTime(jsonObject: JSONObject): TimeMeasurement? {
            return jsonObject.intOrNull("remainingChargingTime", "content")
                ?.let {
                    // Values outside 0 until 65535 are treated as absent.
                    if (it < 0 || it >= 65535) null else it
                }
                ?.let { time ->
                    TimeMeasurement(time.toDouble(), TimeUnit.MINUTE)
                }
        }
    }
}
