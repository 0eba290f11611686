/*
 * Holds SecurePIN authentication data read from JSON: a security token, the remaining tries and a
 * challenge.
 */
package technology.cariad.cat.mbb.rolesandrights

import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.extensions.string

internal data class SecurityPINAuthInfo(
    val securityToken: String,
    val remainingTries: Int,
    val challenge: String) {

    /**
     * Reads three values under securityPinAuthInfo, with the challenge nested one level deeper in
     * securityPinTransmission; declared to throw JSONException on malformed input.
     */
    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) :
            this(
                jsonObject.string("securityPinAuthInfo", "securityToken"),
                jsonObject.int("securityPinAuthInfo", "remainingTries"),
                jsonObject.string("securityPinAuthInfo", "securityPinTransmission", "challenge")
            )
}
