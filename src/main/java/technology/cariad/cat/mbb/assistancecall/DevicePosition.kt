/*
 * Holds a device position for an assistance call and writes it into a JSON body, with latitude and
 * longitude in microdegrees and the other four fields optional.
 */
package technology.cariad.cat.mbb.assistancecall

import org.json.JSONObject

import technology.cariad.cat.mbb.common.Coordinate
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull

data class DevicePosition (
    val coordinate: Coordinate,
    val altitude: Int? = null,
    val precision: Int? = null,
    val trueness: Trueness? = null,
    val headingDirection: Int? = null
) {

    /**
     * Latitude and longitude are always encoded under geoCoordinate; the optional fields go
     * through encodeNonNull, and trueness is written as its string value rather than the enum.
     */
    internal fun toJsonBody(): JSONObject = JSONObject()
        .encode(coordinate.latitudeInMicrodegrees, "geoCoordinate", "latitude")
        .encode(coordinate.longitudeInMicrodegrees, "geoCoordinate", "longitude")
        .encodeNonNull(altitude, "altitude")
        .encodeNonNull(trueness?.value, "aggregatedConfidence", "trueness")
        .encodeNonNull(precision, "aggregatedConfidence", "precision")
        .encodeNonNull(headingDirection, "heading", "direction")
}
