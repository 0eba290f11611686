/*
 * Holds the license bundles shown on the license screen and converts them to and from JSON.
 * serialize writes the list under "licenseBundles", which the Deserializer companion reads back;
 * the internal constructor builds the list from the "licenseBundle" key.
 */
package technology.cariad.cat.mbb.licensescreen

import org.json.JSONObject

import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.list
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

data class LicenseScreenInformationReport(

    val licenseBundles: List<LicenseBundle>

) : JSONSerializable {

    /**
     * Each entry is built with LicenseBundle(JSONObject), and entries that come back null are
     * dropped.
     */
    internal constructor(jsonObject: JSONObject) : this(
        jsonObject.list(
            "licenseBundle"
        ) { LicenseBundle(it) }.filterNotNull()
    )

    override fun serialize():
            JSONObject = JSONObject()
        .encode(licenseBundles, "licenseBundles")

    internal companion object Deserializer :
        JSONInstantiator<LicenseScreenInformationReport> {

        // Restores a report that serialize wrote, again dropping null bundles.
        override fun instantiate(jsonObject: JSONObject) = LicenseScreenInformationReport(
            jsonObject.list(
                LicenseBundle.Deserializer,
                "licenseBundles"
            ).filterNotNull()
        )
    }
}
