/*
 * Holds the challenge string read from a secure PIN transmission response.
 */
package technology.cariad.cat.mbb.rolesandrights

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.string

/**
 * Representation of the secure PIN transmission challenge response.
 */
internal data class SecurePINTransmissionChallengeResponseV2(
  val challenge: String
) {
  /**
   * Reads the nested path securityPinTransmission, then challenge.
   */
  @Throws(JSONException::class)
  constructor(jsonObject: JSONObject) : this(
    challenge = jsonObject.string("securityPinTransmission", "challenge")
  )
}
