/*
 * Models one routing waypoint and its optional charging-station details in two separate JSON
 * shapes. The JSONObject constructors read the routing response, where positions sit under
 * mappedPosition and originalPosition and charging figures are bare numbers. The serialize
 * functions and companion instantiate functions form their own round trip, under keys such as
 * linkID, mappedCoordinate and waypointType, with measurements stored as nested objects. Nested
 * values follow the same split, so JSON written by serialize must be read back with instantiate.
 */
package technology.cariad.cat.hereconnector.routing

import org.json.JSONObject
import technology.cariad.cat.hereconnector.Coordinate
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.doubleOrNull
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.extensions.stringEnumOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.measurement.ElectricCurrentMeasurement
import technology.cariad.cat.utility.measurement.ElectricCurrentUnit
import technology.cariad.cat.utility.measurement.ElectricPotentialDifferenceMeasurement
import technology.cariad.cat.utility.measurement.ElectricPotentialDifferenceUnit
import technology.cariad.cat.utility.measurement.PowerMeasurement
import technology.cariad.cat.utility.measurement.PowerUnit

/**
 * Only linkID and mappedCoordinate are read with the non-OrNull accessors on both decoding paths;
 * every other field may be null and is then left out by serialize.
 */
data class Waypoint(
    val linkID: String,
    val mappedCoordinate: Coordinate,
    val originalCoordinate: Coordinate?,
    val type: Type?,
    val sideOfStreet: SideOfStreet?,
    val mappedRoadName: String?,
    val label: String?,
    val userLabel: String?,
    val source: Source?,
    val chargingStationInfo: ChargingStationInfo?,
    val shapeIndex: Int?
) : JSONSerializable {

    // Decodes the routing response keys; instantiate reads the keys written by serialize.
    constructor(jsonObject: JSONObject) : this(
        jsonObject.string("linkId"),
        jsonObject.get("mappedPosition") { Coordinate(it) },
        jsonObject.getOrNull("originalPosition") { Coordinate(it) },
        jsonObject.stringEnumOrNull<Type>("type"),
        jsonObject.stringEnumOrNull<SideOfStreet>("sideOfStreet"),
        jsonObject.stringOrNull("mappedRoadName"),
        jsonObject.stringOrNull("label"),
        jsonObject.stringOrNull("userLabel"),
        jsonObject.stringEnumOrNull<Source>("source"),
        jsonObject.getOrNull("chargingStationInfo") { ChargingStationInfo(it) },
        jsonObject.intOrNull("shapeIndex")
    )

    /**
     * Each value is the wire string that serialize writes and stringEnumOrNull matches when
     * decoding, so a sideOfStreet of "left" maps to LEFT.
     */
    enum class SideOfStreet(override val value: String) : StringEnum {
        LEFT("left"),
        RIGHT("right"),
        NEITHER("neither")
    }

    /**
     * Uses the same wire-string mapping as SideOfStreet and is stored under the key source on both
     * paths.
     */
    enum class Source(override val value: String) : StringEnum {
        USER("user"),
        SYSTEM("system")
    }

    /**
     * Stored under type in the routing response but under waypointType by serialize, so STOP_OVER
     * is written as "waypointType": "stopOver".
     */
    enum class Type(override val value: String) : StringEnum {
        PASS_THROUGH("passThrough"),
        STOP_OVER("stopOver")
    }

    /**
     * Every field is optional; supplyType stays a plain string, while plugType is converted
     * through the String extension plugType and written back through rawValue.
     */
    data class ChargingStationInfo(
        val id: String?,
        val plugType: PlugType?,
        val supplyType: String?,
        val consumablePower: PowerMeasurement?,
        val power: PowerMeasurement?,
        val voltage: ElectricPotentialDifferenceMeasurement?,
        val current: ElectricCurrentMeasurement?
    ) : JSONSerializable {

        // Routing response values are plain numbers in kW, V and A.
        constructor(jsonObject: JSONObject) : this(
            jsonObject.stringOrNull("id"),
            jsonObject.stringOrNull("plugType")?.let { it.plugType },
            jsonObject.stringOrNull("supplyType"),
            jsonObject.doubleOrNull("consumablePower")?.let { PowerMeasurement(it, PowerUnit.KILOWATT) },
            jsonObject.doubleOrNull("power")?.let { PowerMeasurement(it, PowerUnit.KILOWATT) },
            jsonObject.doubleOrNull("voltage")?.let {
                // A response voltage of 400 becomes a measurement of 400 volts; the unit is fixed
                // here and not read from the JSON.
                ElectricPotentialDifferenceMeasurement(it, ElectricPotentialDifferenceUnit.VOLTS)
            },
            jsonObject.doubleOrNull("current")?.let { ElectricCurrentMeasurement(it, ElectricCurrentUnit.AMPERES) }
        )

        /**
         * Null fields are omitted rather than written as null. Measurements are encoded as their
         * own JSON objects, which the response constructor cannot read because it expects plain
         * doubles, so this output goes to instantiate.
         */
        override fun serialize(): JSONObject = JSONObject()
            .encodeNonNull(id, "id")
            .encodeNonNull(plugType?.rawValue, "plugType")
            .encodeNonNull(supplyType, "supplyType")
            .encodeNonNull(consumablePower, "consumablePower")
            .encodeNonNull(power, "power")
            .encodeNonNull(voltage, "voltage")
            .encodeNonNull(current, "current")

        /**
         * Because the companion is the JSONInstantiator, Waypoint.instantiate can pass
         * ChargingStationInfo itself to getOrNull.
         */
        companion object : JSONInstantiator<ChargingStationInfo> {
            override fun instantiate(jsonObject: JSONObject): ChargingStationInfo = ChargingStationInfo(
                jsonObject.stringOrNull("id"),
                jsonObject.stringOrNull("plugType")?.let { it.plugType },
                jsonObject.stringOrNull("supplyType"),
                jsonObject.getOrNull(PowerMeasurement, "consumablePower"),
                jsonObject.getOrNull(PowerMeasurement, "power"),
                jsonObject.getOrNull(ElectricPotentialDifferenceMeasurement, "voltage"),
                jsonObject.getOrNull(ElectricCurrentMeasurement, "current")
            )
        }
    }

    /**
     * The keys differ from the response: linkId becomes linkID and mappedPosition becomes
     * mappedCoordinate, so this output can be read only by instantiate.
     */
    override fun serialize(): JSONObject = JSONObject()
        .encode(linkID, "linkID")
        .encode(mappedCoordinate, "mappedCoordinate")
        .encodeNonNull(originalCoordinate, "originalCoordinate")
        .encodeNonNull(type?.value, "waypointType")
        .encodeNonNull(sideOfStreet?.value, "sideOfStreet")
        .encodeNonNull(mappedRoadName, "mappedRoadName")
        .encodeNonNull(label, "label")
        .encodeNonNull(userLabel, "userLabel")
        .encodeNonNull(source?.value, "source")
        .encodeNonNull(chargingStationInfo, "chargingStationInfo")
        .encodeNonNull(shapeIndex, "shapeIndex")

    companion object : JSONInstantiator<Waypoint> {
        // Mirrors serialize key for key; a missing optional key yields null, which restores a
        // field that serialize skipped.
        override fun instantiate(jsonObject: JSONObject): Waypoint = Waypoint(
            jsonObject.string("linkID"),
            jsonObject.get(Coordinate, "mappedCoordinate"),
            jsonObject.getOrNull(Coordinate, "originalCoordinate"),
            jsonObject.stringEnumOrNull<Type>("waypointType"),
            jsonObject.stringEnumOrNull<SideOfStreet>("sideOfStreet"),
            jsonObject.stringOrNull("mappedRoadName"),
            jsonObject.stringOrNull("label"),
            jsonObject.stringOrNull("userLabel"),
            jsonObject.stringEnumOrNull<Source>("source"),
            jsonObject.getOrNull(ChargingStationInfo, "chargingStationInfo"),
            jsonObject.intOrNull("shapeIndex")
        )
    }
}
