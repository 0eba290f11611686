package technology.cariad.cat.mbbauth

import java.time.Instant

import org.json.JSONObject

import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.instant
import technology.cariad.cat.utility.extensions.instantOrNull
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * Represents an Authorization Code.
 * @param code The actual authorization code.
 * @param expirationTime The expiration time of the code.
 * @param clientID The client ID of the application that requested this code.
 */
data class AuthorizationCode(
    val code: String,
    val expirationTime: Instant,
    val clientID: String
) : JSONSerializable {

    /**
     * Keys must match those read in instantiate. The client ID is written as "clientId", and the
     * expiration is always written under "expirationTime", never "expirationDate".
     */
    override fun serialize(): JSONObject {
        val jsonObject = JSONObject()

        return jsonObject
            .encode(code, "code")
            .encode(expirationTime, "expirationTime")
            .encode(clientID, "clientId")
    }

    companion object : JSONInstantiator<AuthorizationCode> {
        /**
         * Reads back what serialize writes. Stored data that only has "expirationDate" is still
         * accepted through the fallback below.
         */
        override fun instantiate(jsonObject: JSONObject): AuthorizationCode {
            return AuthorizationCode(
                code = jsonObject.string("code"),
                // Falls back to the "expirationDate" key when "expirationTime" is missing
                expirationTime = jsonObject.instantOrNull("expirationTime") ?: jsonObject.instant("expirationDate"),
                clientID = jsonObject.string("clientId")
            )
        }
    }
}
