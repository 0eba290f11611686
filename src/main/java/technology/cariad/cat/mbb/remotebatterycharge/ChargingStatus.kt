/*
 * Models a vehicle's charging status and converts it to and from JSON in two forms. The secondary
 * constructor decodes the raw status payload, where most values sit under "content", and scales or
 * maps some of them on the way in. serialize writes a flat form with one top-level key per
 * property, and the Deserializer companion reads that flat form back with the same keys, so a
 * stored status round-trips. TargetTime follows the same pattern and is the only nested object
 * decoded in both paths.
 */
package technology.cariad.cat.mbb.remotebatterycharge

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.fromInt
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.stringEnumOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.json.deserialize
import technology.cariad.cat.utility.measurement.ChargeRateMeasurement
import technology.cariad.cat.utility.measurement.PowerMeasurement
import technology.cariad.cat.utility.measurement.PowerUnit

/**
 * Every property is nullable, and the raw constructor leaves a property null when its value is
 * absent or set to 0 (errorCode). A nonzero error code that fromInt cannot match throws
 * JSONException, which aborts decoding the whole status rather than leaving one field null.
 */
data class ChargingStatus(
    val chargingState: ChargingState?,
    val errorCode: ChargeErrorCode?,
    val externalPowerSupplyState: ExternalPowerSupplyState?,
    val chargingMode: ChargingMode?,
    val chargingReason: ChargingReason?,
    val energyFlow: EnergyFlow?,
    val chargeRate: ChargeRateMeasurement?,
    val chargeTarget: TargetTime?,
    val chargingPower: PowerMeasurement?
) : JSONSerializable {

    // Decodes the raw status payload, where most values are nested under a "content" key.
    constructor(jsonObject: JSONObject) : this(
        chargingState = jsonObject.stringEnumOrNull<ChargingState>("chargingState", "content"),
        // An error code of 0 is treated as no error.
        errorCode = jsonObject.intOrNull("chargingStateErrorCode", "content")
            ?.takeIf { it != 0 }
            ?.let { errorCodeInt ->
                ChargeErrorCode::class.fromInt(errorCodeInt)
                    ?: throw JSONException("Invalid value $errorCodeInt for chargingStateErrorCode")
            },
        externalPowerSupplyState = jsonObject.stringEnumOrNull<ExternalPowerSupplyState>(
            "externalPowerSupplyState",
            "content"
        ),
        chargingMode = jsonObject.stringEnumOrNull<ChargingMode>("chargingMode", "content"),
        chargingReason = jsonObject.stringEnumOrNull<ChargingReason>("chargingReason", "content"),
        energyFlow = jsonObject.stringEnumOrNull<EnergyFlow>("energyFlow", "content"),
        chargeRate = jsonObject.intOrNull(
            "actualChargeRate",
            "content"
        )?.let { rawMeasurement ->
            val measure = rawMeasurement.toDouble() / 10

            // Before this point the raw integer rate has been divided by 10, so a raw 123 becomes
            // 12.3. The unit is then read from the same "content" level, independently of the rate
            // itself.
            val unit = jsonObject.stringEnumOrNull<ChargeRateUnit>(
                "chargeRateUnit",
                "content"
            )

            // Maps the payload's own ChargeRateUnit to the measurement library's enum of the same
            // name, which is why the targets are fully qualified. An INVALID, UNSUPPORTED or
            // missing unit falls through to else, so chargeRate is null even when a rate value is
            // present.
            when (unit) {
                // Each branch keeps the scaled value unchanged and only swaps the unit type. No
                // conversion between kilometres and miles or between hours and minutes happens
                // here.
                ChargeRateUnit.KILOMETERS_PER_HOUR -> {
                    ChargeRateMeasurement(
                        measure,
                        technology.cariad.cat.utility.measurement.ChargeRateUnit.KILOMETERS_PER_HOUR
                    )
                }
                ChargeRateUnit.KILOMETERS_PER_MINUTE -> {
                    ChargeRateMeasurement(
                        measure,
                        technology.cariad.cat.utility.measurement.ChargeRateUnit.KILOMETERS_PER_MINUTE
                    )
                }
                ChargeRateUnit.MILES_PER_HOUR -> {
                    ChargeRateMeasurement(
                        measure,
                        technology.cariad.cat.utility.measurement.ChargeRateUnit.MILES_PER_HOUR
                    )
                }
                ChargeRateUnit.MILES_PER_MINUTE -> {
                    ChargeRateMeasurement(
                        measure,
                        technology.cariad.cat.utility.measurement.ChargeRateUnit.MILES_PER_MINUTE
                    )
                }
                else -> null
            }
        },
        chargeTarget = jsonObject.getOrNull("chargeTargetTime") { it: JSONObject ->
            TargetTime(it)
        },
        chargingPower = jsonObject.intOrNull(
            "chargingPower",
            "content"
        )?.let { rawMeasurement ->
            PowerMeasurement(rawMeasurement.toDouble(), PowerUnit.WATT)
        }
    )

    /**
     * Reads the flat form written by serialize, not the raw "content" payload. Each key is looked
     * up at the top level, and nested values are built by their own deserializers.
     */
    companion object Deserializer : JSONInstantiator<ChargingStatus> {

        // Unlike the raw constructor, errorCode is read with deserialize instead of fromInt. No
        // 0-to-null rule applies here, because serialize only ever writes an error code that was
        // already non-null.
        override fun instantiate(jsonObject: JSONObject): ChargingStatus {
            return ChargingStatus(
                chargingState = jsonObject.getOrNull("chargingState") {
                    // The enum deserialize calls consume the value that encodeNonNull wrote for
                    // the same key.
                    ChargingState::class.deserialize(it)
                },
                errorCode = jsonObject.getOrNull("errorCode") {
                    ChargeErrorCode::class.deserialize(it)
                },
                externalPowerSupplyState = jsonObject.getOrNull("externalPowerSupplyState") {
                    ExternalPowerSupplyState::class.deserialize(it)
                },
                chargingMode = jsonObject.getOrNull("chargingMode") {
                    ChargingMode::class.deserialize(it)
                },
                chargingReason = jsonObject.getOrNull("chargingReason") {
                    ChargingReason::class.deserialize(it)
                },
                energyFlow = jsonObject.getOrNull("energyFlow") {
                    EnergyFlow::class.deserialize(it)
                },
                chargeRate = jsonObject.getOrNull(ChargeRateMeasurement, "chargeRate"),
                chargeTarget = jsonObject.getOrNull(TargetTime, "chargeTarget"),
                chargingPower = jsonObject.getOrNull(PowerMeasurement, "chargingPower")
            )
        }
    }

    /**
     * encodeNonNull skips null properties, so a missing key in the output stands for null.
     * instantiate's getOrNull turns that back into null.
     */
    override fun serialize() = JSONObject()
        .encodeNonNull(chargingState, "chargingState")
        .encodeNonNull(errorCode, "errorCode")
        .encodeNonNull(externalPowerSupplyState, "externalPowerSupplyState")
        .encodeNonNull(chargingMode, "chargingMode")
        .encodeNonNull(chargingReason, "chargingReason")
        .encodeNonNull(energyFlow, "energyFlow")
        .encodeNonNull(chargeRate, "chargeRate")
        .encodeNonNull(chargeTarget, "chargeTarget")
        .encodeNonNull(chargingPower, "chargingPower")

    /**
     * Each value is the string used for the constant in JSON, and it is case-sensitive: "AC" in
     * ChargingMode differs from "conservationCharging" in style, so the strings must be kept
     * exactly as listed.
     */
    enum class ChargingState(override val value: String) : StringEnum {
        INVALID("invalid"),
        UNSUPPORTED("unsupported"),
        OFF("off"),
        CHARGING("charging"),
        COMPLETED("completed"),
        ERROR("error"),
        CONSERVATION_CHARGING("conservationCharging")
    }

    enum class ExternalPowerSupplyState(override val value: String) : StringEnum {
        INVALID("invalid"),
        UNSUPPORTED("unsupported"),
        UNAVAILABLE("unavailable"),
        AVAILABLE("available"),
        STATION_CONNECTED("stationConnected")
    }

    /**
     * The combined modes AC_AND_COND and DC_AND_COND have their own strings ("ACandCond",
     * "DCandCond") rather than being composed from AC or DC plus CONDITIONING.
     */
    enum class ChargingMode(override val value: String) : StringEnum {
        INVALID("invalid"),
        UNSUPPORTED("unsupported"),
        OFF("off"),
        AC("AC"),
        DC("DC"),
        CONDITIONING("conditioning"),
        AC_AND_COND("ACandCond"),
        DC_AND_COND("DCandCond")
    }
    enum class ChargingReason(override val value: String) : StringEnum {
        INVALID("invalid"),
        UNSUPPORTED("unsupported"),
        TIMER_1("timer1"),
        TIMER_2("timer2"),
        TIMER_3("timer3"),
        TIMER_4("timer4"),
        IMMEDIATE("immediate"),
        PUSH_BUTTON("pushButton")
    }

    enum class EnergyFlow(override val value: String) : StringEnum {
        INVALID("invalid"),
        UNSUPPORTED("unsupported"),
        OFF("off"),
        ON("on")
    }

    /**
     * Payload-side unit names only. The measurement stored in chargeRate uses the library's
     * separate ChargeRateUnit.
     */
    enum class ChargeRateUnit(override val value: String) : StringEnum {
        INVALID("invalid"),
        KILOMETERS_PER_HOUR("km_per_h"),
        KILOMETERS_PER_MINUTE("km_per_min"),
        MILES_PER_HOUR("miles_per_h"),
        MILES_PER_MINUTE("miles_per_min"),
        UNSUPPORTED("unsupported")
    }

    /**
     * Holds the target date and time as six plain integers. None of them, offset included, is
     * range-checked or converted, so the values are stored exactly as received.
     */
    data class TargetTime(
        val year: Int,
        val month: Int,
        val day: Int,
        val hour: Int,
        val minute: Int,
        val offset: Int
    ): JSONSerializable {
        /**
         * Uses int rather than intOrNull for every key, so all six fields are expected in the
         * object. This differs from the status fields, which tolerate absence.
         */
        constructor(jsonObject: JSONObject) : this(
            year = jsonObject.int("year"),
            month = jsonObject.int("month"),
            day = jsonObject.int("day"),
            hour = jsonObject.int("hour"),
            minute = jsonObject.int("minute"),
            offset = jsonObject.int("offset")
        )

        /**
         * Uses encode rather than encodeNonNull because all six fields are non-null, so every key
         * is always written.
         */
        override fun serialize() = JSONObject()
            .encode(year, "year")
            .encode(month, "month")
            .encode(day, "day")
            .encode(hour, "hour")
            .encode(minute, "minute")
            .encode(offset, "offset")

        companion object Deserializer : JSONInstantiator<TargetTime> {

            // Reads the same six keys as the JSON constructor, which means the raw and the stored
            // form of a target time have the same layout. The two decoders must therefore change
            // together, along with serialize.
            override fun instantiate(jsonObject: JSONObject) = TargetTime(
                year = jsonObject.int("year"),
                month = jsonObject.int("month"),
                day = jsonObject.int("day"),
                hour = jsonObject.int("hour"),
                minute = jsonObject.int("minute"),
                offset = jsonObject.int("offset")
            )
        }
    }
}
