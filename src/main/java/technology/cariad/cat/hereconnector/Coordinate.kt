/*
 * Holds a geographic point with an optional altitude and converts it to and from org.json objects.
 * The secondary constructor and the companion's instantiate both read the same three keys. Writing
 * through serialize or toJSONBody produces identical objects that leave out altitude when it is
 * null.
 */
package technology.cariad.cat.hereconnector

import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.utility.extensions.double
import technology.cariad.cat.utility.extensions.doubleOrNull
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

data class Coordinate(
    val latitude: Double,
    val longitude: Double,
    val altitude: Double? = null
) : JSONSerializable  {

    /**
     * Latitude and longitude are read with double, while altitude is read with doubleOrNull, so
     * only altitude is treated as optional.
     */
    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) : this (
        jsonObject.double("latitude"),
        jsonObject.double("longitude"),
        jsonObject.doubleOrNull("altitude")
    )

    override fun serialize(): JSONObject {
        return JSONObject()
            .encode(latitude,"latitude")
            .encode(longitude,"longitude")
            .encodeNonNull(altitude,"altitude")
    }

    /**
     * This builds the same keys as serialize and is used internally as the request body form.
     */
    internal fun toJSONBody(): JSONObject {
        return JSONObject()
            .encode(latitude,"latitude")
            .encode(longitude,"longitude")
            .encodeNonNull(altitude,"altitude")
    }

    /**
     * The companion acts as a JSONInstantiator, so generic code holding a
     * JSONInstantiator<Coordinate> can build instances.
     */
    companion object : JSONInstantiator<Coordinate> {
        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): Coordinate {
            return Coordinate(
                jsonObject.double("latitude"),
                jsonObject.double("longitude"),
                jsonObject.doubleOrNull("altitude")
            )
        }
    }
}
