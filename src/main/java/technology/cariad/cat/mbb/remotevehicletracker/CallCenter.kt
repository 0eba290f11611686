/*
 * Holds a call center phone number. The internal constructor reads it from the server shape at
 * callInfo.callCenterPhoneNumber, while serialize and Deserializer use a flat "phoneNumber" key
 * for the stored form.
 */
package technology.cariad.cat.mbb.remotevehicletracker

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

data class CallCenter(
    val phoneNumber: String
) : JSONSerializable {

    internal constructor(jsonObject: JSONObject) : this(
        jsonObject.string("callInfo", "callCenterPhoneNumber")
    )

    /**
     * Reads only the flat form written by serialize, not the server reply.
     */
    companion object Deserializer : JSONInstantiator<CallCenter> {
        override fun instantiate(jsonObject: JSONObject): CallCenter =
            CallCenter(
                jsonObject.string("phoneNumber")
            )
    }

    override fun serialize(): JSONObject =
        JSONObject().encode(
            phoneNumber,
            "phoneNumber"
        )

}
