/*
 * Holds the server and user challenges for a PIN transmission, read from the
 * securityPinTransmission object of a reply.
 */
package technology.cariad.cat.mbb.rolesandrights

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.string

class SecurePINTransmissionChallengeResponseV1(
    val challenge: String,
    val userChallenge: String
) {
    constructor(jsonBody: JSONObject) : this(
        challenge = jsonBody.string("securityPinTransmission", "challenge"),
        userChallenge = jsonBody.string("securityPinTransmission", "userChallenge")
    )
}
