/*
 * Holds a map position as two integer microdegree values and converts it to and from JSON under
 * the keys "latitude" and "longitude". The secondary constructor and the latitude and longitude
 * properties convert between degrees and these integers through CoordinateUtil. Serialize and
 * instantiate use the same keys, so a serialized coordinate reads back equal.
 */
package technology.cariad.cat.mbb.common

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbb.util.CoordinateUtil
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * Represents a coordinate on a map, stored in microdegrees.
 */
data class Coordinate(val latitudeInMicrodegrees: Int, val longitudeInMicrodegrees: Int) :
    JSONSerializable {

    /**
     * Degrees are converted once here, and equality and serialization then use only the integer
     * values.
     */
    constructor(
        latitude: Double,
        longitude: Double
    ) : this(
        CoordinateUtil.microDegrees(latitude),
        CoordinateUtil.microDegrees(longitude)
    )

    override fun serialize(): JSONObject = JSONObject()
        .encode(latitudeInMicrodegrees, "latitude")
        .encode(longitudeInMicrodegrees, "longitude")

    /**
     * These derived values are declared in the body rather than the primary constructor, so they
     * take no part in the generated equals, hashCode or copy.
     */
    val latitude = CoordinateUtil.locationDegrees(latitudeInMicrodegrees)
    val longitude = CoordinateUtil.locationDegrees(longitudeInMicrodegrees)

    /**
     * True if latitude and longitude lie within the valid geographic ranges.
     */
    val isValidGeoCoordinate =
        latitudeInMicrodegrees in -90000000..90000000 &&
                longitudeInMicrodegrees in -180000000..180000000

    /**
     * True if both latitude and longitude are zero.
     */
    val isOrigin: Boolean = latitudeInMicrodegrees == 0 && longitudeInMicrodegrees == 0

    /**
     * Prints six fractional digits, and because String.format uses the default locale the decimal
     * separator can vary.
     */
    override fun toString(): String {
        val lat = latitude
        val lng = longitude
        return "Coordinate { ${"%.6f".format(lat)}°, ${"%.6f".format(lng)}° }"
    }

    companion object : JSONInstantiator<Coordinate> {
        override fun instantiate(jsonObject: JSONObject): Coordinate = Coordinate(
            jsonObject.int("latitude"),
            jsonObject.int("longitude")
        )

        @JvmStatic
        fun deserialize(serialized: JSONObject): Coordinate = instantiate(serialized)

        /**
         * Deserializes an optional [Coordinate] from the provided
         * [serialized] JSON data.
         */
        @JvmStatic
        fun deserializeOptional(serialized: JSONObject?): Coordinate? {
            // A null input returns null without logging, while a JSONException from reading the
            // fields is logged as a warning and also turned into null.
            return try {
                serialized?.let { deserialize(it) }
            } catch (e: JSONException) {
                Logger.w("mbbconnector", e) {
                    "deserializeOptional(): Unable to deserialized coordinate from $serialized"
                }

                null
            }
        }
    }
}
