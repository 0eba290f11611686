/*
 * Holds the client ID and optional refresh token from app registration, converts them to and from
 * org.json objects, and stores or removes them in a Keychain under a caller-chosen key. Storing
 * goes through serialize(), and jsonElementInstantiator reverses that path, so both must keep the
 * same JSON keys.
 */
package technology.cariad.cat.mbbauth

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

import org.json.JSONObject

import technology.cariad.cat.keychain.Keychain
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

/**
 * Represents a set of client credentials that an app received after registering itself.
 * @param clientID The client ID.
 * @param refreshToken The refresh token, if any.
 */
data class ClientCredentials(
    val clientID: String,
    val refreshToken: String?
) : JSONSerializable {

    /**
     * A null refresh token goes to encodeNonNull rather than encode; instantiate reads the key
     * with stringOrNull, so an absent key comes back as null.
     */
    override fun serialize(): JSONObject {
        val jsonObject = JSONObject()
            .encode(clientID, "clientId")
            .encodeNonNull(refreshToken, "refreshToken")

        return jsonObject
    }

    internal fun writeToKeychain(keychain: Keychain, keychainKey: String): Result<Unit, Keychain.Error> {
        // The keychain stores kotlinx JsonElements, so the org.json object is turned into a string
        // and then parsed back as a JsonElement.
        val keychainStoreError = keychain.store(keychainKey, this) { clientCredentials: ClientCredentials ->
            val jsonString = clientCredentials.serialize().toString()

            Json.parseToJsonElement(jsonString)
        }

        // store returns an error value, or null on success, which is mapped onto the Result type
        // here.
        if (keychainStoreError != null) {
            return Failure(keychainStoreError)
        }

        return Success(Unit)
    }

    companion object : JSONInstantiator<ClientCredentials> {
        override fun instantiate(jsonObject: JSONObject): ClientCredentials {
            return ClientCredentials(
                clientID = jsonObject.string("clientId"),
                refreshToken = jsonObject.stringOrNull("refreshToken")
            )
        }

        fun deleteFromKeychain(keychain: Keychain, keychainKey: String): Result<Boolean, Keychain.Error> {
            return keychain.remove(keychainKey)
        }

        /**
         * The getter returns a new lambda on each read, and it rebuilds an org.json object from
         * the element's JSON text before instantiating.
         */
        val jsonElementInstantiator: (JsonElement) -> ClientCredentials
            get() = { jsonElement ->
                instantiate(JSONObject(jsonElement.toString()))
            }
    }
}
