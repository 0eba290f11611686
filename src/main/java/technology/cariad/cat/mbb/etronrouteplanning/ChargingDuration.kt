package technology.cariad.cat.mbb.etronrouteplanning

import org.json.JSONObject

import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.extensions.list
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.json.deserialize
import technology.cariad.cat.utility.measurement.PowerMeasurement
import technology.cariad.cat.utility.measurement.PowerUnit
import technology.cariad.cat.utility.measurement.TimeMeasurement
import technology.cariad.cat.utility.measurement.TimeUnit

/**
 *  Charging Duration
 *
 *  The [ChargingDuration] @entity object represents the time or duration needed to charge the
 *  battery. A charge step represents different parts of a battery with the amount of power.
 *
 *  A [ChargingDuration] consists of a list of @entity [ChargeStep] which has a from and a to value,
 *  the assumed power rate, the duration needed for this charge step and the power type.
 *
 * @property chargeSteps Relevant charging steps for the route planning process.
 *
 */
data class ChargingDuration(
    val chargeSteps: List<ChargeStep>
) : JSONSerializable {

    /**
     * Instantiates a ChargingDuration from a JSONObject
     * @param jsonObject a JSONObject that will be used to instantiate a ChargingDuration
     * */
    constructor(jsonObject: JSONObject) : this(
        chargeSteps = jsonObject.list("chargeStep") { ChargeStep(it) }.filterNotNull()
    )

    /**
     * Serializes the ChargingDuration into a JSONObject.
     * @return a JSONObject representation of the ChargingDuration.
     * */
    override fun serialize(): JSONObject = JSONObject()
        .encode(chargeSteps, "chargeSteps")

    /**
     *  Charge Step
     *
     *  The [ChargeStep] @entity object wraps data used for representing different parts of a battery with the amount of power.
     *
     * @property from Start value representing the state of charge.
     * @property to End value representing the state of charge.
     * @property power Power used for charging within the given [from] and [to] range.
     * @property powerType The used Power type to recharge the battery.
     * @property duration Time needed for consuming the given power.
     *
     */
    data class ChargeStep(
        val from: Int,
        val to: Int,
        val power: PowerMeasurement,
        val powerType: PowerType,
        val duration: TimeMeasurement
    ) : JSONSerializable {

        /**
         * Instantiates a ChargeStep from a JSONObject
         * @param jsonObject a JSONObject that will be used to instantiate a Charge Step
         * */
        constructor(jsonObject: JSONObject) : this(
            from = jsonObject.int("from"),
            to = jsonObject.int("to"),
            power = PowerMeasurement(jsonObject.int("power").toDouble(), PowerUnit.KILOWATT),
            powerType = jsonObject.stringEnum<PowerType>("type"),
            duration = TimeMeasurement(jsonObject.int("duration").toDouble(), TimeUnit.MINUTE)
        )

        /**
         * Serializes the ChargeStep into a JSONObject.
         * @return a JSONObject representation of the ChargeStep.
         * */
        override fun serialize(): JSONObject = JSONObject()
            .encode(from, "from")
            .encode(to, "to")
            .encode(power, "power")
            .encode(powerType, "powerType")
            .encode(duration, "duration")

        /**
         * The possible Power types to recharge the battery.
         */
        enum class PowerType(override val value: String) : StringEnum {
            // These strings are the JSON form. The JSONObject constructor reads them from "type",
            // the instantiator reads them from "powerType", and serialize writes them to
            // "powerType". Changing a value breaks parsing on all paths.
            AC("AC"), // Alternating Current
            DC("DC") // Direct Current
        }

        /**
         * Providing the [JSONInstantiator] for instantiating the [ChargeStep].
         */
        companion object : JSONInstantiator<ChargeStep> {
            /**
             * Instantiates a [ChargeStep] by the given [jsonObject].
             *
             * @param jsonObject The [JSONObject] that represents the [ChargeStep].
             *
             * @return The instantiated [ChargeStep].
             */
            override fun instantiate(jsonObject: JSONObject): ChargeStep = ChargeStep(
                from = jsonObject.int("from"),
                to = jsonObject.int("to"),
                power = if (jsonObject.has("powerInKWh"))
                    PowerMeasurement(jsonObject.int("powerInKWh").toDouble(), PowerUnit.KILOWATT)
                else jsonObject.get(PowerMeasurement, "power"),
                powerType = jsonObject.get("powerType") { PowerType::class.deserialize(it) },
                duration =  jsonObject.get(TimeMeasurement, "duration")
            )
        }
    }

    /**
     * Providing the [JSONInstantiator] for instantiating the [ChargingDuration].
     */
    companion object : JSONInstantiator<ChargingDuration> {
        /**
         * Instantiates a [ChargingDuration] by the given [jsonObject].
         *
         * @param jsonObject The [JSONObject] that represents the [ChargingDuration].
         *
         * @return The instantiated [ChargingDuration].
         */
        override fun instantiate(jsonObject: JSONObject): ChargingDuration = ChargingDuration(
            chargeSteps = jsonObject.list(ChargeStep, "chargeSteps").filterNotNull()
        )
    }
}
