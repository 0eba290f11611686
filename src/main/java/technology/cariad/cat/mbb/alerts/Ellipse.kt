/*
 * Models an elliptical zone as a centre coordinate plus two radii, and maps it to and from two
 * JSON shapes. serialize writes Coordinate and DistanceMeasurement objects under the keys that the
 * companion's instantiate reads back. toJsonBody builds the request body with whole-metre radii
 * and a fixed rotation angle. The JSONObject constructor reads flat integer fields instead:
 * microdegree latitude and longitude, and radii in metres.
 */
package technology.cariad.cat.mbb.alerts

import org.json.JSONObject
import technology.cariad.cat.mbb.common.Coordinate
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeInt
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.measurement.DistanceMeasurement
import technology.cariad.cat.utility.measurement.DistanceUnit

data class Ellipse(
    override val coordinate: Coordinate,
    val firstRadius: DistanceMeasurement,
    val secondRadius: DistanceMeasurement = firstRadius
) : Zone() {
    override val jsonBodyName = "ellipse"

    /**
     * The integers are taken as microdegrees and metres; for example, firstRadius 250 becomes
     * DistanceMeasurement(250.0, METER).
     */
    constructor(jsonObject: JSONObject) : this(
        coordinate = jsonObject.int("latitude")
            .let { latitude ->
                jsonObject.int("longitude").let { longitude ->
                    Coordinate(
                        latitudeInMicrodegrees = latitude,
                        longitudeInMicrodegrees = longitude
                    )
                }
            },
        firstRadius = jsonObject.int("firstRadius").let { distance ->
            DistanceMeasurement(distance.toDouble(), DistanceUnit.METER)
        },
        secondRadius = jsonObject.int("secondRadius").let { distance ->
            DistanceMeasurement(distance.toDouble(), DistanceUnit.METER)
        }
    )

    /**
     * The radii keep their full DistanceMeasurement form here, so instantiate restores them
     * unchanged.
     */
    override fun serialize(): JSONObject {
        return super.serialize()
            .encode(firstRadius, "firstRadius")
            .encode(secondRadius, "secondRadius")
    }

    override fun toJsonBody(): JSONObject {
        return super.toJsonBody()
            .encodeInt(0, "rotationAngle") // Ellipse class doesn't support rotation angle. So we always send 0.
            .encode(firstRadius.getValue(DistanceUnit.METER).toInt(), "firstRadius")
            .encode(secondRadius.getValue(DistanceUnit.METER).toInt(), "secondRadius")
    }

    companion object : JSONInstantiator<Ellipse> {
        /**
         * Reads only the shape produced by serialize; a request-body JSON goes through the
         * JSONObject constructor instead.
         */
        override fun instantiate(jsonObject: JSONObject): Ellipse {
            return Ellipse(
                coordinate = jsonObject.get(Coordinate, "coordinate"),
                firstRadius = jsonObject.get(DistanceMeasurement, "firstRadius"),
                secondRadius = jsonObject.get(DistanceMeasurement, "secondRadius")
            )
        }
    }
}
