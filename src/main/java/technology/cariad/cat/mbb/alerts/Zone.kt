package technology.cariad.cat.mbb.alerts

import org.json.JSONObject
import technology.cariad.cat.mbb.common.Coordinate
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * Fundamental representation of an area the vehicle can enter or not.
 */
abstract class Zone : JSONSerializable {
    /**
     * The [Coordinate] of the zone.
     */
    abstract val coordinate: Coordinate

    /**
     * The name of the JSON object used in the body of each request regarding the [Zone].
     */
    internal abstract val jsonBodyName: String

    /**
     * Stores the Coordinate object itself. Request bodies use toJsonBody, which sends flat
     * microdegree values instead.
     */
    override fun serialize(): JSONObject {
        return JSONObject().encode(
            coordinate,
            "coordinate"
        )
    }

    /**
     * Sends longitude and latitude as microdegrees, so 52.5 degrees becomes 52500000. Open so that
     * subclasses can add their own fields.
     */
    internal open fun toJsonBody(): JSONObject {
        return JSONObject()
            .encode(
                coordinate.longitudeInMicrodegrees,
                "longitude"
            )
            .encode(
                coordinate.latitudeInMicrodegrees,
                "latitude"
            )
    }
}
