/*
 * Holds the three strings of a secure PIN challenge reply: a security token, a challenge and a
 * user challenge. The JSON constructor reads all of them from under
 * "smartphoneSecurityPinAuthenticationInfo". The token sits directly there, and the two challenges
 * come from its nested "securityPinTransmission" object.
 */
package technology.cariad.cat.mbb.rolesandrights

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.string

class SecurePINChallengeResponse(
        val securityToken: String,
        val challenge: String,
        val userChallenge: String
) {

    constructor(jsonBody: JSONObject) : this(
            securityToken = jsonBody.string(
                    "smartphoneSecurityPinAuthenticationInfo",
                    "securityToken"
            ),
            challenge = jsonBody.string(
                    "smartphoneSecurityPinAuthenticationInfo",
                    "securityPinTransmission",
                    "challenge"
            ),
            userChallenge = jsonBody.string(
                    "smartphoneSecurityPinAuthenticationInfo",
                    "securityPinTransmission",
                    "userChallenge"
            )
    )
}
