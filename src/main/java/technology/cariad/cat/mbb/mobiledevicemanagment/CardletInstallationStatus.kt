/*
 * Records whether a cardlet was installed and why installation failed. Two key sets are in use:
 * the JSONObject constructor reads "cardletInstalled" and "failureReason", while serialize and the
 * companion instantiate use "installed" and "failureReason", so stored objects round-trip.
 */
package technology.cariad.cat.mbb.mobiledevicemanagment

import org.json.JSONObject

import technology.cariad.cat.utility.extensions.boolean
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

data class CardletInstallationStatus(
    val installed: Boolean,
    val failureReason: String?
) : JSONSerializable {

    /**
     * Reads the installation flag from "cardletInstalled", which differs from the key that
     * serialize writes.
     */
    constructor(jsonObject: JSONObject) : this(
        installed = jsonObject.boolean("cardletInstalled"),
        failureReason = jsonObject.stringOrNull("failureReason")
    )

    /**
     * failureReason is written through encodeNonNull, so the output has no key for it when it is
     * null.
     */
    override fun serialize(): JSONObject =
        JSONObject()
            .encode(installed, "installed")
            .encodeNonNull(failureReason, "failureReason")

    companion object : JSONInstantiator<CardletInstallationStatus> {
        // Reads the "installed" key written by serialize, not the "cardletInstalled" key read by
        // the constructor.
        override fun instantiate(jsonObject: JSONObject): CardletInstallationStatus =
            CardletInstallationStatus(
                installed = jsonObject.boolean("installed"),
                failureReason = jsonObject.stringOrNull("failureReason")
            )
    }
}
