/*
 * Builds the query parameters of a routing request from typed inputs: battery settings, charging
 * station filters, consumption models, route modes and waypoints. Each type turns its fields into
 * text in a fixed format, converting measurements into fixed units (kWh, kW, V, A, seconds, km/h)
 * and leaving out optional fields that are null. Battery, ChargingStationFilters and
 * ConsumptionModel wrap that text in HttpParameter objects under fixed field names. Waypoint
 * exposes only a query string, which embeds its Type's string and, if set, a ChargingStation's
 * string. Waypoint types can also be written to JSON and read back through their companion.
 */
package technology.cariad.cat.hereconnector.routing

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.hereconnector.Coordinate
import technology.cariad.cat.httpclient.Parameter as HttpParameter
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.measurement.ElectricCurrentMeasurement
import technology.cariad.cat.utility.measurement.ElectricCurrentUnit
import technology.cariad.cat.utility.measurement.ElectricPotentialDifferenceMeasurement
import technology.cariad.cat.utility.measurement.ElectricPotentialDifferenceUnit
import technology.cariad.cat.utility.measurement.EnergyMeasurement
import technology.cariad.cat.utility.measurement.EnergyUnit
import technology.cariad.cat.utility.measurement.PowerMeasurement
import technology.cariad.cat.utility.measurement.PowerUnit
import technology.cariad.cat.utility.measurement.SpeedMeasurement
import technology.cariad.cat.utility.measurement.SpeedUnit
import technology.cariad.cat.utility.measurement.TimeMeasurement
import technology.cariad.cat.utility.measurement.TimeUnit

object Parameter {

    /**
     * Every setting is optional and typed as a measurement, so callers can give any unit; the
     * conversion to the sent unit happens in queryString.
     */
    data class Battery(
            val maximumCharge: EnergyMeasurement? = null,
            val initialCharge: EnergyMeasurement? = null,
            val chargingCurve: Map<EnergyMeasurement, PowerMeasurement>? = null,
            val chargingDurationOffset: TimeMeasurement? = null,
            val chargingEfficiency: Double? = null,
            val maximumVoltage: ElectricPotentialDifferenceMeasurement? = null,
            val maximumCurrent: ElectricCurrentMeasurement? = null,
            val maximumPowerAC: PowerMeasurement? = null,
            val chargingStopDepartureCharge: EnergyMeasurement? = null,
            val minimumChargeAtStop: EnergyMeasurement? = null,
            val minimumChargeAtChargingStop: EnergyMeasurement? = null,
            val minimumChargeAtFirstChargingStop: EnergyMeasurement? = null,
            val minimumChargeAtDestination: EnergyMeasurement? = null
    ) {

        /**
         * Each set field becomes one key=value entry, and each null field yields null, which
         * filterNotNull drops. The entries keep the order of this list and are joined with ";".
         * For example, maximumCharge plus chargingEfficiency 0.9 gives "maxcharge=<kWh
         * value>;chargingefficiency=0.9". The charging duration offset goes through toInt, so a
         * fractional second count is cut to a whole number. Computed once at construction.
         */
        internal val queryString = listOf(
                maximumCharge?.let {
                    "maxcharge=${it.getValue(EnergyUnit.KILOWATT_HOUR)}"
                },
                initialCharge?.let {
                    "initialcharge=${it.getValue(EnergyUnit.KILOWATT_HOUR)}"
                },
                chargingCurve?.let {
                    "chargingcurve=${it.queryString(EnergyUnit.KILOWATT_HOUR, PowerUnit.KILOWATT)}"
                },
                chargingDurationOffset?.let {
                    "chargingdurationoffset=${it.getValue(TimeUnit.SECOND).toInt()}"
                },
                chargingEfficiency?.let {
                    "chargingefficiency=$it"
                },
                maximumVoltage?.let {
                    "maxvoltage=${it.getValue(ElectricPotentialDifferenceUnit.VOLTS)}"
                },
                maximumCurrent?.let {
                    "maxcurrent=${it.getValue(ElectricCurrentUnit.AMPERES)}"
                },
                maximumPowerAC?.let {
                    "maxpowerac=${it.getValue(PowerUnit.KILOWATT)}"
                },
                chargingStopDepartureCharge?.let {
                    "chargingstopdeparturecharge=${it.getValue(EnergyUnit.KILOWATT_HOUR)}"
                },
                minimumChargeAtStop?.let {
                    "minchargeatstop=${it.getValue(EnergyUnit.KILOWATT_HOUR)}"
                },
                minimumChargeAtChargingStop?.let {
                    "minchargeatchargingstop=${it.getValue(EnergyUnit.KILOWATT_HOUR)}"
                },
                minimumChargeAtFirstChargingStop?.let {
                    "minchargeatfirstchargingstop=${it.getValue(EnergyUnit.KILOWATT_HOUR)}"
                },
                minimumChargeAtDestination?.let {
                    "minchargeatdestination=${it.getValue(EnergyUnit.KILOWATT_HOUR)}"
                }
        ).filterNotNull().joinToString(";")

        /**
         * Is null when every field is null, because queryString is then empty. It must stay
         * declared after queryString: Kotlin initializes properties in declaration order, so
         * reading queryString before it is set would fail.
         */
        internal val parameter = when {
            queryString.isNotEmpty() -> HttpParameter(
                    field = "batteryParameters",
                    value = queryString
            )
            else -> null
        }
    }

    data class ChargingStationFilters(
            val group: Group,
            val plugTypes: List<PlugType>? = null,
            val allowAC: Boolean? = null) {

        enum class Group(override val value: String) : StringEnum {

            AUDI("AUDI"),
            PORSCHE("PORSCHE")
        }

        /**
         * The plugType and allowAC entries each end in ";" and group always comes last, so no
         * trailing separator is left. Example: plug types with raw values "a" and "b", allowAC
         * true, group AUDI gives "plugType=a,b;allowAC=true;group=AUDI". An empty plug type list
         * still writes "plugType=;".
         */
        private val queryString =
                (plugTypes?.joinToString(",") { it.rawValue }?.let { "plugType=$it;" } ?: "") +
                        (allowAC?.let { "allowAC=$it;" } ?: "") +
                        "group=${group.value}"

        internal val parameter = HttpParameter(
                "chargingStationFilters",
                queryString
        )
    }

    /**
     * A station's string starts with "!", so a waypoint can append it directly after its own text.
     */
    sealed class ChargingStation {

        internal abstract val queryString: String

        data class DC(
                val power: PowerMeasurement,
                val voltage: ElectricPotentialDifferenceMeasurement,
                val current: ElectricCurrentMeasurement) : ChargingStation() {

            /**
             * Power, current type, voltage and current are joined with ";" in that fixed order,
             * for example "!<kW>;DC;<V>;<A>".
             */
            override val queryString =
                    "!" +
                            "${power.getValue(PowerUnit.KILOWATT)};" +
                            "DC;" +
                            "${voltage.getValue(ElectricPotentialDifferenceUnit.VOLTS)};" +
                            "${current.getValue(ElectricCurrentUnit.AMPERES)}"
        }

        data class AC(
                val power: PowerMeasurement,
                val voltage: ElectricPotentialDifferenceMeasurement,
                val current: ElectricCurrentMeasurement,
                val phases: Int) : ChargingStation() {

            /**
             * Same layout as DC with "AC" as the type, plus the phase count as a fifth entry.
             */
            override val queryString =
                    "!" +
                            "${power.getValue(PowerUnit.KILOWATT)};" +
                            "AC;" +
                            "${voltage.getValue(ElectricPotentialDifferenceUnit.VOLTS)};" +
                            "${current.getValue(ElectricCurrentUnit.AMPERES)};" +
                            "$phases"
        }
    }

    /**
     * Each model contributes its own list of HttpParameters: Default gives one, Standard gives
     * two, and Electric gives two or three.
     */
    sealed class ConsumptionModel {

        internal abstract val parameters: List<HttpParameter>

        object Default : ConsumptionModel() {

            override val parameters =
                    listOf(HttpParameter("consumptionmodel", "default"))
        }

        data class Standard(
                val speed: Map<SpeedMeasurement, Double>,
                val ascent: Double,
                val descent: Double,
                val timePenalty: Double? = null,
                val auxiliaryConsumption: Double? = null,
                val acceleration: Double? = null,
                val deceleration: Double? = null
        ) : ConsumptionModel() {

            /**
             * Separates each name from its value with a comma and the entries with ";". Electric
             * uses "=" between name and value instead. Null optional values are left out. Because
             * this is a getter, it is rebuilt on every read.
             */
            internal val customConsumptionDetails: String
                get() = listOf(
                        "speed,${speed.queryString()}",
                        "ascent,$ascent",
                        "descent,$descent",
                        timePenalty?.let { "timePenalty,$it" },
                        auxiliaryConsumption?.let { "auxiliaryConsumption,$it" },
                        acceleration?.let { "acceleration,$it" },
                        deceleration?.let { "deceleration,$it" }
                ).filterNotNull().joinToString(";")

            /**
             * Built once at construction, through the customConsumptionDetails getter.
             */
            override val parameters = listOf(
                    HttpParameter("consumptionmodel", "standard"),
                    HttpParameter("customConsumptionDetails", customConsumptionDetails)
            )
        }

        data class Electric(
                val freeFlowSpeed: Map<SpeedMeasurement, Double>,
                val trafficSpeed: Map<SpeedMeasurement, Double>,
                val trafficScale: Map<Double, Double>,
                val ascent: Double,
                val descent: Double,
                val auxiliaryConsumption: Double? = null,
                val acceleration: Double? = null,
                val deceleration: Double? = null,
                val highSpeedConsumptionSpeedLimit: SpeedMeasurement? = null,
                val makeReachable: Boolean? = null
        ) : ConsumptionModel() {

            /**
             * Three tables come first, then ascent and descent, then whichever optional values are
             * set, joined with ";". The speed threshold is converted to km/h and cut to an
             * integer, so 130.9 km/h is sent as 130.
             */
            internal val customConsumptionDetails: String
                get() = listOf(
                        "freeflowspeedtable=${freeFlowSpeed.queryString()}",
                        "trafficspeedtable=${trafficSpeed.queryString()}",
                        "trafficscaletable=${trafficScale.queryString}",
                        "ascent=$ascent",
                        "descent=$descent",
                        auxiliaryConsumption?.let { "auxiliaryconsumption=$it" },
                        acceleration?.let { "acceleration=$it" },
                        deceleration?.let { "deceleration=$it" },
                        highSpeedConsumptionSpeedLimit?.let {
                            "highspeedthreshold=${it.getValue(SpeedUnit.KM_PER_H).toInt()}"
                        }
                ).filterNotNull().joinToString(";")

            /**
             * makeReachable is added only when it is non-null. A false value is still sent, as
             * "false".
             */
            override val parameters = listOf(
                    HttpParameter("consumptionmodel", "electric"),
                    HttpParameter("customConsumptionDetails", customConsumptionDetails),
                    makeReachable?.let { makeReachable ->
                        HttpParameter(
                                field = "makeReachable",
                                value = makeReachable.toString()
                        )
                    }
            ).filterNotNull()
        }
    }

    enum class RouteMode(override val value: String) : StringEnum {

        CAR("car"),
        PEDESTRIAN("pedestrian")
    }

    /**
     * Each waypoint string starts with its kind ("geo!", "link!" or "street!"), followed by its
     * Type string, which always ends in "!".
     */
    sealed class Waypoint {

        internal abstract val queryString: String

        data class Geo(
                val coordinate: Coordinate,
                val waypointType: Type,
                val transitRadius: Int? = null,
                val userLabel: String? = null,
                val heading: Double? = null,
                val chargingStation: ChargingStation? = null
        ) : Waypoint() {

            // Optional fields are positional: a missing earlier field still leaves its separator
            override val queryString
                get() = "geo!${waypointType.queryString}${coordinate.queryString}" +
                        (heading?.let { ";$it" } ?: "").let {
                            // Puts the label in front of the heading part. With no label but a
                            // heading, it keeps an empty slot, so only heading 90.0 gives ";;90.0"
                            // at this point. With neither set, it gives "".
                            userLabel?.let { userLabel -> ";$userLabel$it" } ?: it.takeIf { it.isNotEmpty() }?.let { ";$it" } ?: ""
                        }.let {
                            // Puts the radius in front the same way, giving the order
                            // radius;label;heading. Only heading 90.0 ends as ";;;90.0", radius 50
                            // with heading 90.0 gives ";50;;90.0", and only label "A" gives ";;A".
                            transitRadius?.let { transitRadius -> ";$transitRadius$it" } ?: it.takeIf { it.isNotEmpty() }?.let { ";$it" } ?: ""
                        } + (chargingStation?.queryString ?: "")
        }

        data class Link(
                val linkID: String,
                val waypointType: Type,
                val spot: Double? = null,
                val display: Coordinate? = null,
                val userLabel: String? = null,
                val chargingStation: ChargingStation? = null
        ) : Waypoint() {

            /**
             * Display coordinate and label come before "!linkID", and the spot follows after a
             * comma. For example, PassThrough, no display, link "L1" and spot 0.5 give
             * "link!passThrough!!L1,0.5".
             */
            override val queryString
                get() = StringBuilder("link!${waypointType.queryString}")
                        .apply {
                            // userLabel is written only when display is set; a label without a
                            // display coordinate is dropped.
                            display?.let {
                                append(it.queryString)
                                userLabel?.let { userLabel ->
                                    append(";$userLabel")
                                }
                            }
                        }
                        .apply {
                            append("!$linkID")
                            spot?.let { append(",$it") }
                            chargingStation?.let { append(it.queryString) }
                        }
                        .toString()
        }

        data class Street(
                val coordinate: Coordinate,
                val streetName: String?,
                val waypointType: Type,
                val display: Coordinate? = null,
                val userLabel: String? = null,
                val heading: Double? = null,
                val transitRadius: Int? = null,
                val chargingStation: ChargingStation? = null
        ) : Waypoint() {

            /**
             * Same head as Link, then "!" and the coordinate, ";street name", "!heading",
             * "!radius" and the station string. For example, StopOver of 60 s with street "Main"
             * and heading 90.0 gives "street!stopOver,60!!<coord>;Main!90.0".
             */
            override val queryString
                get() = StringBuilder("street!${waypointType.queryString}")
                        .apply {
                            display?.let {
                                append(it.queryString)
                                userLabel?.let { userLabel ->
                                    append(";$userLabel")
                                }
                            }
                        }
                        .apply {
                            append("!${coordinate.queryString}")
                            streetName?.let { append(";$it") }
                            heading?.let { heading ->
                                append("!$heading")
                                // transitRadius is nested under heading, so a radius without a
                                // heading is not written.
                                transitRadius?.let {
                                    append("!$it")
                                }
                            }
                            chargingStation?.let { append(it.queryString) }
                        }
                        .toString()
        }

        /**
         * Every queryString here ends in "!", which separates the type from the text that follows
         * in the waypoint string.
         */
        sealed class Type : JSONSerializable {

            internal abstract val queryString: String

            object PassThrough : Type() {

                /**
                 * Writes only the type tag; PassThrough carries no other data.
                 */
                override fun serialize(): JSONObject = JSONObject()
                        .encode(TYPE_PASS_TROUGH, "type")

                override val queryString = "passThrough!"
            }

            data class StopOver(val duration: TimeMeasurement? = null) : Type() {

                override fun serialize(): JSONObject = JSONObject()
                        .encode(TYPE_STOP_OVER, "type")
                        .encode(duration, "duration")

                /**
                 * The duration is given in whole seconds through toInt, so 90 s gives
                 * "stopOver,90!" and no duration gives "stopOver!".
                 */
                override val queryString
                    get() = "stopOver${duration?.let { ",${it.getValue(TimeUnit.SECOND).toInt()}" } ?: ""}!"
            }

            companion object : JSONInstantiator<Type> {

                /**
                 * These tags are used both by serialize and by instantiate, so changing one
                 * changes both the JSON written and the JSON accepted.
                 */
                const val TYPE_PASS_TROUGH = "passThrough"
                const val TYPE_STOP_OVER = "stopOver"

                /**
                 * A StopOver read back here keeps the duration that serialize wrote, or none. Any
                 * other type value throws JSONException.
                 */
                @Throws(JSONException::class)
                override fun instantiate(jsonObject: JSONObject) = when (jsonObject.string("type")) {
                    // Returns the single PassThrough object instead of creating a new instance.
                    TYPE_PASS_TROUGH -> PassThrough
                    TYPE_STOP_OVER -> StopOver(jsonObject.getOrNull(TimeMeasurement, "duration"))
                    else -> throw JSONException("Invalid waypoint type at $jsonObject")
                }
            }
        }
    }
}
