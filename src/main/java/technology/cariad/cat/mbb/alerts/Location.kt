/*
 * Holds a position with optional altitude, precision, direction and trueness, and converts it to
 * and from a flat JSON object. The constructor reads latitude and longitude as ints into a
 * Coordinate. The companion instead hands the same top-level object to Coordinate.instantiate.
 * serialize starts from the coordinate's own JSON and adds the other fields to it, so the
 * coordinate and the extra fields share one object rather than nesting.
 */
package technology.cariad.cat.mbb.alerts

import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.mbb.common.Coordinate
import technology.cariad.cat.utility.extensions.anyOrNull
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.stringEnumOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.deserialize

data class Location(val coordinate: Coordinate,
                    val altitude: Int? = null,
                    val precision: Int? = null,
                    val direction: Int? = null,
                    val trueness: Trueness? = null) : JSONSerializable{

    /**
     * Latitude and longitude are required, and int fails when either is missing. Each remaining
     * field becomes null when absent.
     */
    constructor(json: JSONObject) : this(
            coordinate = Coordinate(json.int("latitude"), json.int("longitude")),
            altitude = json.intOrNull("altitude"),
            precision = json.intOrNull("precision"),
            direction = json.intOrNull("direction"),
            trueness = json.stringEnumOrNull<Trueness>("trueness")
    )

    companion object : JSONInstantiator<Location> {
        override fun instantiate(jsonObject: JSONObject): Location {
            return Location(
                    coordinate = Coordinate.instantiate(jsonObject),
                    altitude = jsonObject.intOrNull("altitude"),
                    precision = jsonObject.intOrNull("precision"),
                    direction = jsonObject.intOrNull("direction"),
                    trueness = jsonObject.anyOrNull("trueness") {
                        // Trueness is accepted either as a string value or as a nested object. An
                        // unrecognised string or any other JSON type throws JSONException.
                        when (it) {
                            is String -> Trueness::class.fromString(it) ?: throw JSONException("trueness invalid")
                            is JSONObject -> Trueness::class.deserialize(it)
                            else -> throw JSONException("trueness invalid")
                        }
                    }
            )
        }
    }

    /**
     * The optional fields go through encodeNonNull, and instantiate reads each one back with an
     * OrNull reader, so a round trip keeps absent values as null.
     */
    override fun serialize(): JSONObject =
            coordinate.serialize()
                    .encodeNonNull(this.altitude, "altitude")
                    .encodeNonNull(this.precision, "precision")
                    .encodeNonNull(this.direction, "direction")
                    .encodeNonNull(this.trueness, "trueness")
}
