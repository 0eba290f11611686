/*
 * Models a place with a coordinate, optional address, tags, user data, metadata and optional
 * charging connectors, and converts it between two JSON shapes. The JSONObject constructors read
 * the shape that toJSONBody writes. That shape uses keys such as coordinates and
 * evStation/connectors, with power, voltage and current as plain numbers in watts, volts and
 * amperes. serialize and the companion instantiate functions form a second pair: they use the keys
 * coordinate and evStations, and they pass measurements to encode and read them back through the
 * measurement's own instantiate. Every nested type repeats these four members, and each parent
 * calls the matching member on its children, so a key changed on one side of a pair must change on
 * the other side too.
 */
package technology.cariad.cat.hereconnector

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.double
import technology.cariad.cat.utility.extensions.doubleOrNull
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.filterNotNullValues
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.list
import technology.cariad.cat.utility.extensions.listOrNull
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringMapOrNull
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.measurement.ElectricCurrentMeasurement
import technology.cariad.cat.utility.measurement.ElectricCurrentUnit
import technology.cariad.cat.utility.measurement.ElectricPotentialDifferenceMeasurement
import technology.cariad.cat.utility.measurement.ElectricPotentialDifferenceUnit
import technology.cariad.cat.utility.measurement.PowerMeasurement
import technology.cariad.cat.utility.measurement.PowerUnit

/**
 * id takes part in the generated equals and hashCode, so every location built with the secondary
 * constructor shares the same empty id and is compared on its other fields alone.
 */
data class Location(
    override val id: String,
    val customTitle: String?,
    val coordinate: Coordinate,
    val address: Address?,
    val tags: List<Tag>,
    val userData: Map<String, String>?,
    val metadata: Metadata,
    val evStations: List<Connector>?
) : Here.Object {

    // Creates a location without an id and with default metadata; a blank id is left out of the request body.
    constructor(
        customTitle: String? = null,
        coordinate: Coordinate,
        address: Address? = null,
        tags: List<Tag> = emptyList(),
        userData: Map<String, String>? = null,
        evStations: List<Connector>? = null
    ) : this("", customTitle, coordinate, address, tags, userData, Metadata(), evStations)

    /**
     * Reads the same keys that toJSONBody writes, so a body can be parsed back. id, coordinates
     * and metadata are read with the non-null getters, while the other fields may be absent. Null
     * entries returned by list or listOrNull are dropped, and null map values are removed from
     * userData.
     */
    constructor(jsonObject: JSONObject) : this(
        id = jsonObject.string("id"),
        customTitle = jsonObject.stringOrNull("customTitle"),
        coordinate = jsonObject.get("coordinates") { Coordinate(it) },
        address = jsonObject.getOrNull("address") { Address(it) },
        tags = jsonObject.list("tags") { Tag(it) }.filterNotNull(),
        userData = jsonObject.stringMapOrNull("userData")?.filterNotNullValues(),
        metadata = jsonObject.get("metadata") { Metadata(it) },
        evStations = jsonObject.listOrNull("evStation", "connectors") { Connector(it) }
            ?.filterNotNull()
    )

    /**
     * Pairs with the companion instantiate, not with the JSONObject constructor. Here id is always
     * written, even when empty, and the keys are coordinate and evStations rather than coordinates
     * and evStation/connectors.
     */
    override fun serialize(): JSONObject {
        return JSONObject()
            .encode(id, "id")
            .encodeNonNull(customTitle, "customTitle")
            .encode(coordinate, "coordinate")
            .encodeNonNull(address, "address")
            .encode(tags, "tags")
            .encodeNonNull(userData, "userData")
            .encode(metadata, "metadata")
            .encodeNonNull(evStations, "evStations")
    }

    /**
     * Only this method drops a blank id, so a new location sent as a body carries no id field.
     * Each child is converted with its own toJSONBody, which turns measurements into integer
     * numbers.
     */
    internal fun toJSONBody(): JSONObject {
        // A blank id such as "" or "   " becomes null, so encodeNonNull leaves the key out
        // entirely instead of writing an empty value.
        return JSONObject()
            .encodeNonNull(if (id.isBlank()) null else id, "id")
            .encodeNonNull(customTitle, "customTitle")
            .encode(coordinate.toJSONBody(), "coordinates")
            .encodeNonNull(address?.toJSONBody(), "address")
            .encode(tags.map { it.toJSONBody() }, "tags")
            .encodeNonNull(userData, "userData")
            .encode(metadata.toJSONBody(), "metadata")
            .encodeNonNull(evStations?.map { it.toJSONBody() }, "evStation", "connectors")
    }

    /**
     * Describes one charging connector of a location. Every field is nullable, so a connector with
     * all three values missing still parses and encodes to an empty object.
     */
    data class Connector(
        val maxPowerLevel: PowerMeasurement?,
        val connectorType: String?,
        val chargingPoint: ChargingPoint?
    ) : JSONSerializable {
        /**
         * maxPowerLevel is taken as a raw number of watts, so 22000.0 becomes a 22000 W
         * measurement. connectorType is looked up with the key pair connectorType, name, which is
         * the same pair toJSONBody writes.
         */
        constructor(jsonObject: JSONObject) : this(
            maxPowerLevel = jsonObject.doubleOrNull("maxPowerLevel")?.let { power ->
                PowerMeasurement(power, PowerUnit.WATT)
            },
            connectorType = jsonObject.stringOrNull("connectorType", "name"),
            chargingPoint = jsonObject.getOrNull("chargingPoint") { ChargingPoint(it) }
        )

        override fun serialize(): JSONObject {
            return JSONObject()
                .encodeNonNull(maxPowerLevel, "maxPowerLevel")
                .encodeNonNull(connectorType, "connectorType")
                .encodeNonNull(chargingPoint, "chargingPoint")
        }

        /**
         * Writes power back as whole watts. toInt truncates, so 11000.9 W is sent as 11000, and a
         * read-then-write round trip drops any fraction.
         */
        internal fun toJSONBody(): JSONObject {
            return JSONObject()
                .encodeNonNull(
                    maxPowerLevel?.getValue(PowerUnit.WATT)?.toInt(),
                    "maxPowerLevel"
                )
                .encodeNonNull(connectorType, "connectorType", "name")
                .encodeNonNull(chargingPoint?.toJSONBody(), "chargingPoint")
        }

        companion object : JSONInstantiator<Connector> {
            /**
             * Reads connectorType only under the plain connectorType key, matching what serialize
             * writes, and rebuilds maxPowerLevel from its encoded measurement object rather than
             * from a bare number.
             */
            override fun instantiate(jsonObject: JSONObject): Connector {
                return Connector(
                    maxPowerLevel = jsonObject.getOrNull("maxPowerLevel") { PowerMeasurement.instantiate(it) },
                    connectorType = jsonObject.stringOrNull("connectorType"),
                    chargingPoint = jsonObject.getOrNull(ChargingPoint, "chargingPoint")
                )
            }
        }

        /**
         * Electrical details of a connector. All fields are optional, but a range, once present,
         * needs both of its bounds.
         */
        data class ChargingPoint(
            val phases: Int?,
            val numberOfConnectors: Int?,
            val voltageRange: VoltageRange?,
            val currentRange: AmperageRange?,
            val supplyType: String?
        ) : JSONSerializable {
            /**
             * The ranges are built only when their object is present. Inside a range, both upper
             * and lower are read with the non-null double getter.
             */
            constructor(jsonObject: JSONObject) : this(
                phases = jsonObject.intOrNull("phases"),
                numberOfConnectors = jsonObject.intOrNull("numberOfConnectors"),
                voltageRange = jsonObject.getOrNull("voltageRange") { VoltageRange(it) },
                currentRange = jsonObject.getOrNull("currentRange") { AmperageRange(it) },
                supplyType = jsonObject.stringOrNull("supplyType")
            )

            override fun serialize(): JSONObject {
                return JSONObject()
                    .encodeNonNull(phases, "phases")
                    .encodeNonNull(numberOfConnectors, "numberOfConnectors")
                    .encodeNonNull(voltageRange, "voltageRange")
                    .encodeNonNull(currentRange, "currentRange")
                    .encodeNonNull(supplyType, "supplyType")
            }

            /**
             * Differs from serialize only in the two ranges, which are written through their own
             * toJSONBody as integer numbers instead of measurement objects.
             */
            internal fun toJSONBody(): JSONObject {
                return JSONObject()
                    .encodeNonNull(phases, "phases")
                    .encodeNonNull(numberOfConnectors, "numberOfConnectors")
                    .encodeNonNull(voltageRange?.toJSONBody(), "voltageRange")
                    .encodeNonNull(currentRange?.toJSONBody(), "currentRange")
                    .encodeNonNull(supplyType, "supplyType")
            }

            companion object : JSONInstantiator<ChargingPoint> {
                override fun instantiate(jsonObject: JSONObject): ChargingPoint {
                    // Reads the same keys serialize writes and parses the ranges through their
                    // companion instantiators.
                    return ChargingPoint(
                        phases = jsonObject.intOrNull("phases"),
                        numberOfConnectors = jsonObject.intOrNull("numberOfConnectors"),
                        voltageRange = jsonObject.getOrNull(VoltageRange, "voltageRange"),
                        currentRange = jsonObject.getOrNull(AmperageRange, "currentRange"),
                        supplyType = jsonObject.stringOrNull("supplyType")
                    )
                }
            }

            /**
             * A current span in amperes. Both bounds are non-null, so a range object in the input
             * must carry both upper and lower.
             */
            data class AmperageRange(
                val upper: ElectricCurrentMeasurement,
                val lower: ElectricCurrentMeasurement
            ) : JSONSerializable {
                /**
                 * Bare numbers are taken as amperes, for example {"upper": 32.0, "lower": 6.0}
                 * gives 32 A and 6 A.
                 */
                constructor(jsonObject: JSONObject) : this(
                    upper = ElectricCurrentMeasurement(
                        jsonObject.double("upper"),
                        ElectricCurrentUnit.AMPERES
                    ),
                    lower = ElectricCurrentMeasurement(
                        jsonObject.double("lower"),
                        ElectricCurrentUnit.AMPERES
                    )
                )

                override fun serialize(): JSONObject {
                    return JSONObject()
                        .encode(upper, "upper")
                        .encode(lower, "lower")
                }

                /**
                 * Converts to amperes before truncating, so 7.9 A is written as 7 and 16.0 A as
                 * 16.
                 */
                internal fun toJSONBody(): JSONObject {
                    return JSONObject()
                        .encode(
                            upper.getValue(ElectricCurrentUnit.AMPERES).toInt(),
                            "upper"
                        )
                        .encode(
                            lower.getValue(ElectricCurrentUnit.AMPERES).toInt(),
                            "lower"
                        )
                }

                companion object : JSONInstantiator<AmperageRange> {
                    /**
                     * Rebuilds each bound from its serialized measurement object, so the unit
                     * comes from the stored data rather than being fixed to amperes.
                     */
                    override fun instantiate(jsonObject: JSONObject): AmperageRange {
                        return AmperageRange(
                            upper = jsonObject.get("upper") { ElectricCurrentMeasurement.instantiate(it) },
                            lower = jsonObject.get("lower") { ElectricCurrentMeasurement.instantiate(it) }
                        )
                    }
                }
            }

            /**
             * A voltage span in volts, laid out like AmperageRange, with both bounds required.
             */
            data class VoltageRange(
                val upper: ElectricPotentialDifferenceMeasurement,
                val lower: ElectricPotentialDifferenceMeasurement
            ) : JSONSerializable {
                /**
                 * Bare numbers are taken as volts, so {"upper": 400.0, "lower": 230.0} gives 400 V
                 * and 230 V.
                 */
                constructor(jsonObject: JSONObject) : this(
                    upper = ElectricPotentialDifferenceMeasurement(
                        jsonObject.double("upper"),
                        ElectricPotentialDifferenceUnit.VOLTS
                    ),
                    lower = ElectricPotentialDifferenceMeasurement(
                        jsonObject.double("lower"),
                        ElectricPotentialDifferenceUnit.VOLTS
                    )
                )

                override fun serialize(): JSONObject {
                    return JSONObject()
                        .encode(upper, "upper")
                        .encode(lower, "lower")
                }

                /**
                 * Converts to volts and truncates, so 400.6 V is sent as 400.
                 */
                internal fun toJSONBody(): JSONObject {
                    return JSONObject()
                        .encode(
                            upper.getValue(ElectricPotentialDifferenceUnit.VOLTS).toInt(),
                            "upper"
                        )
                        .encode(
                            lower.getValue(ElectricPotentialDifferenceUnit.VOLTS).toInt(),
                            "lower"
                        )
                }

                companion object : JSONInstantiator<VoltageRange> {
                    /**
                     * Rebuilds each bound from its serialized measurement object, as
                     * AmperageRange.instantiate does.
                     */
                    override fun instantiate(jsonObject: JSONObject): VoltageRange {
                        return VoltageRange(
                            upper = jsonObject.get("upper") { ElectricPotentialDifferenceMeasurement.instantiate(it) },
                            lower = jsonObject.get("lower") { ElectricPotentialDifferenceMeasurement.instantiate(it) }
                        )
                    }
                }
            }
        }
    }

    companion object : JSONInstantiator<Location> {
        /**
         * Reverses serialize: it reads coordinate and evStations, which the JSONObject constructor
         * does not use. As in that constructor, null tags and connectors are dropped and null
         * userData values are removed.
         */
        override fun instantiate(jsonObject: JSONObject): Location {
            return Location(
                id = jsonObject.string("id"),
                customTitle = jsonObject.stringOrNull("customTitle"),
                coordinate = jsonObject.get(Coordinate, "coordinate"),
                address = jsonObject.getOrNull(Address, "address"),
                tags = jsonObject.list(Tag, "tags").filterNotNull(),
                userData = jsonObject.stringMapOrNull("userData")?.filterNotNullValues(),
                metadata = jsonObject.get(Metadata, "metadata"),
                evStations = jsonObject.listOrNull(Connector, "evStations")?.filterNotNull()
            )
        }
    }
}
