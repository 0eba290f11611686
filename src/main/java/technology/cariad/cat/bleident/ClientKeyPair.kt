/*
 * Bundles a client ID, a user ID and a BLE key pair so they can be saved and restored together as
 * JSON.
 */
package technology.cariad.cat.bleident

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.jsonObject
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.json.JSONSerializable

data class ClientKeyPair(
    val clientID: String,
    val userID: String,
    val keypair: BLEIdent.KeyPair
) : JSONSerializable {

    /**
     * The key pair becomes a nested object under "keypair", which deserialize reads back through
     * jsonObject.
     */
    override fun serialize() = JSONObject()
        .encode(clientID, "clientID")
        .encode(userID, "userID")
        .encode(keypair, "keypair")

    companion object {
        // Needs a KeyPairProvider because the key pair's own format is decoded by
        // deserializeKeyPair, not by this class.
        fun deserialize(keyPairProvider: BLEIdent.KeyPairProvider, jsonObject: JSONObject) = ClientKeyPair(
            clientID = jsonObject.string("clientID"),
            userID = jsonObject.string("userID"),
            keypair = keyPairProvider.deserializeKeyPair(jsonObject.jsonObject("keypair"))
        )
    }
}
