package technology.cariad.cat.bleident

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.int_
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

data class BeaconInformation(val major: Int, val minor: Int) : JSONSerializable {

    constructor(jsonObject: JSONObject) : this(
        major = jsonObject.int_("major"),
        minor = jsonObject.int_("minor")
    )

    override fun serialize(): JSONObject = JSONObject()
        .encode(major, "major")
        .encode(minor, "minor")

    companion object : JSONInstantiator<BeaconInformation> {
        override fun instantiate(jsonObject: JSONObject): BeaconInformation =
            BeaconInformation(jsonObject.int_("major"), jsonObject.int_("minor"))
    }
}
