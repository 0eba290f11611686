/*
 * Holds a beacon's major and minor numbers and maps them to and from a JSON object with the keys
 * "major" and "minor".
 */
package technology.cariad.cat.bleident

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

data class BeaconInformation(val major: Int, val minor: Int) : JSONSerializable {

    /**
     * Reads the same keys as instantiate; both must stay in step with serialize.
     */
    constructor(jsonObject: JSONObject) : this(
        major = jsonObject.int("major"),
        minor = jsonObject.int("minor")
    )

    override fun serialize(): JSONObject = JSONObject()
        .encode(major, "major")
        .encode(minor, "minor")

    companion object : JSONInstantiator<BeaconInformation> {
        override fun instantiate(jsonObject: JSONObject): BeaconInformation =
            BeaconInformation(jsonObject.int("major"), jsonObject.int("minor"))
    }
}
