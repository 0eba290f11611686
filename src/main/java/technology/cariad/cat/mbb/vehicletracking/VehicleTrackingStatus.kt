/*
 * Holds the vehicle tracking status, made of an optional driver card count and a required system
 * state, and converts it to and from JSON. The secondary constructor reads systemState only as an
 * enum string. The Deserializer also accepts a nested object, so the two paths accept different
 * input. A missing numberOfDriverCards becomes null on both paths.
 */
package technology.cariad.cat.mbb.vehicletracking

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.any
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.deserialize

data class VehicleTrackingStatus(
    val numberOfDriverCards: Int?,
    val systemState: SystemState
) : JSONSerializable {
    constructor(jsonObject: JSONObject) : this(
        jsonObject.intOrNull("numberOfDriverCards"),
        jsonObject.stringEnum(SystemState::class, "systemState")
    )

    /**
     * systemState is always written, while numberOfDriverCards is written only when it is not
     * null.
     */
    override fun serialize(): JSONObject = JSONObject()
        .encode(systemState, "systemState")
        .encodeNonNull(numberOfDriverCards, "numberOfDriverCards")

    companion object Deserializer : JSONInstantiator<VehicleTrackingStatus> {
        override fun instantiate(jsonObject: JSONObject) =
            VehicleTrackingStatus(
                jsonObject.intOrNull("numberOfDriverCards"),
                jsonObject.any("systemState") {
                    // A string is mapped by fromString, and unknown text throws. A nested object
                    // is deserialized. Any other value type raises JSONException.
                    when (it) {
                        is String -> SystemState::class.fromString(it) ?: throw JSONException("systemState invalid")
                        is JSONObject -> SystemState::class.deserialize(it)
                        else -> throw JSONException("systemState invalid")
                    }
                }
            )
    }
}
