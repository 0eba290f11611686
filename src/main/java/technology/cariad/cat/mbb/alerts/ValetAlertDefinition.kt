/*
 * Models a valet alert definition (a circle, a speed limit, an optional status, id and last-update
 * time) and converts it between three JSON shapes. The Deserializer companion reads the flat shape
 * that serialize() writes. The secondary constructor reads the server shape, where the circle sits
 * under "area" and the speed limit is a whole number in km/h. toJsonBody() writes that server
 * shape back as a request body.
 */
package technology.cariad.cat.mbb.alerts

import java.util.Date

import org.json.JSONObject

import kotlin.math.roundToInt

import technology.cariad.cat.utility.date.DateFormatting
import technology.cariad.cat.utility.extensions.dateOrNull
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringEnumOrNull
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.deserialize
import technology.cariad.cat.utility.measurement.SpeedMeasurement
import technology.cariad.cat.utility.measurement.SpeedUnit

data class ValetAlertDefinition(
    val circle: Circle,
    val speedLimit: SpeedMeasurement,
    val status: AlertAction.State? = null,
    override val id: String? = null,
    val lastUpdated: Date? = null,
) : AlertDefinition() {

    /**
     * Reads only the flat shape from serialize(): circle and speedLimit are top-level objects, and
     * status goes through AlertAction.State deserialization.
     */
    companion object Deserializer : JSONInstantiator<ValetAlertDefinition> {
        override fun instantiate(jsonObject: JSONObject): ValetAlertDefinition =
            ValetAlertDefinition(
                circle = jsonObject.get(Circle, "circle"),
                speedLimit = jsonObject.get(SpeedMeasurement, "speedLimit"),
                status = jsonObject.getOrNull("status") { AlertAction.State::class.deserialize(it) },
                id = jsonObject.stringOrNull("id"),
                lastUpdated = jsonObject.dateOrNull("lastUpdated"),
            )
    }

    /**
     * Parses the server shape: the circle comes from area.circle, the integer speedLimit is taken
     * as km/h, id must be present, and lastUpdated is parsed as UTC.
     */
    constructor(jsonObject: JSONObject) : this(
        circle = jsonObject.get("area", "circle") { Circle(it) },
        speedLimit = SpeedMeasurement(jsonObject.int("speedLimit").toDouble(), SpeedUnit.KM_PER_H),
        status = jsonObject.stringEnumOrNull("status"),
        id = jsonObject.string("id"),
        lastUpdated = jsonObject.dateOrNull(DateFormatting.utc, "lastUpdated"),
    )

    /**
     * Null id, status and lastUpdated are left out, so a round trip through Deserializer gives
     * them back as null.
     */
    override fun serialize(): JSONObject =
        JSONObject()
            .encodeNonNull(id, "id")
            .encodeNonNull(status, "status")
            .encodeNonNull(lastUpdated, "lastUpdated")
            .encode(circle, "circle")
            .encode(speedLimit, "speedLimit")

    /**
     * Speed is converted to km/h and rounded, so 49.6 km/h is sent as 50. Status is sent as its
     * value, and id and lastUpdated are not added here.
     */
    override fun toJsonBody(): JSONObject =
        super.toJsonBody()
            .encodeNonNull(status?.value, "status")
            .encode(circle.toJsonBody(), "area", "circle")
            .encode(speedLimit.getValue(SpeedUnit.KM_PER_H).roundToInt(), "speedLimit")
}
