/*
 * Holds whether the device is paired and serves as the report that the pairing service loads,
 * caches and restores from JSON.
 */
package technology.cariad.cat.mbb.mobiledevicepairing

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.boolean
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * Describes the pairing status of the device
 * @property isPaired True if the device is paired
 */
data class PairingStatus(
    val isPaired: Boolean
) : JSONSerializable {

    /**
     * Writes the single "isPaired" key that instantiate reads back.
     */
    override fun serialize(): JSONObject = JSONObject()
        .encode(isPaired, "isPaired")

    /**
     * The service passes this companion as the instantiator when restoring its report.
     */
    companion object : JSONInstantiator<PairingStatus> {
        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): PairingStatus {
            return PairingStatus(
                isPaired = jsonObject.boolean("isPaired")
            )
        }
    }
}
