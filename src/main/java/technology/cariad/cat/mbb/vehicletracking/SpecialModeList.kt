/*
 * Holds the special modes offered for vehicle tracking and converts them from and to JSON. The
 * JSONObject constructor reads response data under vtsSpecialModeList and SpecialMode, using
 * SpecialMode's response parser. serialize and instantiate round-trip the list under the key
 * specialModes with SpecialMode's own instantiator, so the two formats are not interchangeable.
 */
package technology.cariad.cat.mbb.vehicletracking

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.list
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

data class SpecialModeList(
    val specialModes: List<SpecialMode>
) : JSONSerializable {
    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) : this(
        jsonObject.list("vtsSpecialModeList", "SpecialMode") { SpecialMode(it) }.filterNotNull()
    )

    @Throws(JSONException::class)
    override fun serialize(): JSONObject =
        JSONObject().encode(specialModes, "specialModes")

    companion object : JSONInstantiator<SpecialModeList> {

        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject) =
            SpecialModeList(jsonObject.list(SpecialMode, "specialModes").filterNotNull())

        // Gives null for null input or on a JSONException, which is logged as a warning.
        fun deserialize(serialized: JSONObject?): SpecialModeList? =
            serialized?.let {
                try {
                    instantiate(it)
                } catch (jsonException: JSONException) {
                    Logger.w("mbbconnector", jsonException) { "deserialize(): Unable to deserialize special mode list from $serialized." }
                    null
                }
            }
    }
}
