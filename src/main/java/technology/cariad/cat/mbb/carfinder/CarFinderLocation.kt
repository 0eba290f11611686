/*
 * Holds a vehicle's parked position, with an optional parking time and heading, and converts it to
 * and from JSON. The secondary constructor reads the server's nested layout. serialize and the
 * Deserializer companion use a flat layout with the keys coordinate, date and heading. Stored
 * values must therefore be read back through instantiate, not through the JSON constructor.
 */
package technology.cariad.cat.mbb.carfinder

import java.util.Date

import org.json.JSONObject

import technology.cariad.cat.mbb.common.Coordinate
import technology.cariad.cat.utility.date.DateFormatting
import technology.cariad.cat.utility.extensions.dateOrNull
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

data class CarFinderLocation(
        val date: Date?,
        val coordinate: Coordinate,
        val heading: Int?
) : JSONSerializable {

    /**
     * This is null when heading is absent; otherwise it is true only for 0, so a heading of 90
     * gives false.
     */
    val isHeadingNorth = heading?.let { heading == 0 }
    /**
     * Both checks must pass: a coordinate that is a valid geo coordinate but lies at the origin
     * still counts as invalid.
     */
    val isValid = coordinate.isValidGeoCoordinate && !coordinate.isOrigin

    /**
     * Latitude and longitude are read as ints from position.carCoordinate, and the heading comes
     * from position.heading.direction, which may be absent.
     */
    constructor(jsonObject: JSONObject) : this(
            jsonObject.dateOrNull(DateFormatting.utc, "parkingTimeUTC"),
            jsonObject.int("position", "carCoordinate", "latitude").let { latitude ->
                jsonObject.int("position", "carCoordinate", "longitude").let { longitude ->
                    Coordinate(latitude, longitude)
                }
            },
            jsonObject.intOrNull("position", "heading", "direction")
    )

    override fun serialize(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.encode(coordinate, "coordinate")
        jsonObject.encodeNonNull(date, "date")
        jsonObject.encodeNonNull(heading, "heading")
        return jsonObject
    }

    companion object Deserializer : JSONInstantiator<CarFinderLocation> {
        override fun instantiate(jsonObject: JSONObject) = CarFinderLocation(
                jsonObject.dateOrNull("date"),
                jsonObject.get(Coordinate, "coordinate"),
                jsonObject.intOrNull("heading")
        )
    }
}
