package technology.cariad.cat.mbb.mobiledevicepairing

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.boolean
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * Pairing data exchanged with the Mobile Device Pairing service.
 *
 * @property startKey Key used for pairing, stored as "startKey"
 * @property isDevicePrimary Stored as the "verification" field
 */
data class PairingData(
    val startKey: String,
    val isDevicePrimary: Boolean
) : JSONSerializable {

    /**
     * isDevicePrimary is read from the "verification" key, not from its own name. serialize writes
     * the same keys, so data round-trips.
     */
    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) : this(
        jsonObject.string("startKey"),
        jsonObject.boolean("verification")
    )

    override fun serialize(): JSONObject = JSONObject()
        .encode(startKey, "startKey")
        .encode(isDevicePrimary, "verification")

    /**
     * Reads the same keys as the JSONObject constructor. Keep both in step when keys change.
     */
    companion object : JSONInstantiator<PairingData> {
        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): PairingData {
            return PairingData(
                startKey = jsonObject.string("startKey"),
                isDevicePrimary = jsonObject.boolean("verification")
            )
        }
    }
}
