/*
 * Models a circular area as a centre coordinate and a radius, with two JSON layouts. serialize and
 * instantiate use the nested encoded coordinate and radius. The internal constructor and
 * toJsonBody use a flat body with integer latitude, longitude and radius in whole meters.
 */
package technology.cariad.cat.mbb.alerts

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.mbb.common.Coordinate
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.measurement.DistanceMeasurement
import technology.cariad.cat.utility.measurement.DistanceUnit

data class Circle(
    val coordinate: Coordinate,
    val radius: DistanceMeasurement
) : JSONSerializable {

    /**
     * Reads the flat body layout, taking the radius as meters and latitude and longitude as
     * integers, matching the microdegree values that toJsonBody writes.
     */
    @Throws(JSONException::class)
    internal constructor(jsonObject: JSONObject) : this(
        Coordinate(
            jsonObject.int("latitude"),
            jsonObject.int("longitude")
        ),
        DistanceMeasurement(
            jsonObject.int("radius").toDouble(),
            DistanceUnit.METER
        )
    )

    override fun serialize(): JSONObject {
        return JSONObject()
            .encode(coordinate, "coordinate")
            .encode(radius, "radius")
    }

    internal fun toJsonBody(): JSONObject {
        return JSONObject()
            .encode(coordinate.latitudeInMicrodegrees, "latitude")
            .encode(coordinate.longitudeInMicrodegrees, "longitude")
            .encode(radius.getValue(DistanceUnit.METER).toInt(), "radius")
    }

    companion object : JSONInstantiator<Circle> {
        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): Circle {
            return Circle(
                jsonObject.get(Coordinate, "coordinate"),
                jsonObject.get(DistanceMeasurement, "radius")
            )
        }
    }
}
