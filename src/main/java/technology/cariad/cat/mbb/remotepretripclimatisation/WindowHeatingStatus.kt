/*
 * Carries the front and rear window heating states and an error code, and reads them from two JSON
 * layouts. The secondary constructor takes the layout where each field sits under its own key with
 * a nested "content" value. serialize and instantiate use the flat keys "front", "rear" and
 * "errorCode". instantiate accepts each field either as a plain value or as a JSON object, which
 * it hands to the enum's own deserializer.
 */
package technology.cariad.cat.mbb.remotepretripclimatisation

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.any
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.fromInt
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.extensions.intEnum
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.deserialize

data class WindowHeatingStatus(
    val front: HeatingState,
    val rear: HeatingState,
    val errorCode: RemotePretripClimatisationActionError
) : JSONSerializable {

    /**
     * Front and rear are matched as string enum values, and the error code is matched as an
     * integer enum value.
     */
    constructor(jsonObject: JSONObject) : this(
        jsonObject.stringEnum(HeatingState::class, "windowHeatingStateFront", "content"),
        jsonObject.stringEnum(HeatingState::class, "windowHeatingStateRear", "content"),
        jsonObject.intEnum(
            RemotePretripClimatisationActionError::class,
            "windowHeatingErrorCode", "content")
    )

    override fun serialize(): JSONObject {
        return JSONObject()
            .encode(front, "front")
            .encode(rear, "rear")
            .encode(errorCode, "errorCode")
    }

    companion object : JSONInstantiator<WindowHeatingStatus> {

        override fun instantiate(jsonObject: JSONObject): WindowHeatingStatus {
            return WindowHeatingStatus(
                jsonObject.any("front") {
                    when {
                        // A string that matches no state throws rather than falling back, so one
                        // unknown state fails the whole object.
                        it is String -> HeatingState::class.fromString(it)
                            ?: throw JSONException("front invalid")

                        it is JSONObject -> HeatingState::class.deserialize(it)

                        else -> throw JSONException("front invalid")
                    }
                },
                jsonObject.any("rear") {
                    when {
                        it is String -> HeatingState::class.fromString(it)
                            ?: throw JSONException("rear invalid")

                        it is JSONObject -> HeatingState::class.deserialize(it)

                        else -> throw JSONException("rear invalid")
                    }
                },
                jsonObject.any("errorCode") {
                    when {
                        // Any value that is not an Int, such as 1.0, falls through to the else
                        // branch and throws.
                        it is Int -> RemotePretripClimatisationActionError::class.fromInt(it)
                            ?: throw JSONException("errorCode invalid")

                        it is JSONObject -> RemotePretripClimatisationActionError::class.deserialize(it)

                        else -> throw JSONException("errorCode invalid")
                    }
                }
            )
        }
    }
}
