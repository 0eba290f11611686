/*
 * Holds the climater settings and status of a vehicle, with two ways to read them from JSON.
 * serialize() and Deserializer.instantiate use the flat "climaterSettings" and "climaterStatus"
 * keys, so the two round-trip. The JSONObject constructor reads the nested "climater" →
 * "settings"/"status" layout instead.
 */
package technology.cariad.cat.mbb.remotepretripclimatisation

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

data class RemotePretripClimatisationReport(
    val climaterSettings: ClimaterSettings,
    val climaterStatus: ClimaterStatus
) : JSONSerializable {

    override fun serialize(): JSONObject =
        JSONObject()
            .encode(climaterSettings, "climaterSettings")
            .encode(climaterStatus, "climaterStatus")

    /**
     * Reads only the flat layout that serialize() writes, not the nested one the JSONObject
     * constructor reads.
     */
    companion object Deserializer : JSONInstantiator<RemotePretripClimatisationReport> {
        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): RemotePretripClimatisationReport =
            RemotePretripClimatisationReport(
                climaterSettings = jsonObject.get(ClimaterSettings, "climaterSettings"),
                climaterStatus = jsonObject.get(ClimaterStatus, "climaterStatus")
            )
    }

    /**
     * When a nested part is missing, getOrNull falls back here to objects built with all-null
     * fields, so a report always has both parts.
     */
    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) : this(
        climaterSettings = jsonObject.getOrNull("climater", "settings") { ClimaterSettings(it) }
            ?: ClimaterSettings(null, null, null, null),
        climaterStatus = jsonObject.getOrNull("climater", "status") { ClimaterStatus(it) }
            ?: ClimaterStatus(null, null, null)
    )
}
