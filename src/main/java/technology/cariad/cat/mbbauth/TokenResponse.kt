/*
 * Holds the parsed tokens of a token endpoint reply.
 */
package technology.cariad.cat.mbbauth

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.httpclient.oauth.AccessToken
import technology.cariad.cat.utility.extensions.stringOrNull

data class TokenResponse(
    val accessToken: AccessToken,
    val refreshToken: String?
) {
    /**
     * A missing refresh_token yields null, while an access token that cannot be read from the JSON
     * throws JSONException.
     */
    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) : this(
        accessToken = AccessToken(jsonObject),
        refreshToken = jsonObject.stringOrNull("refresh_token")
    )
}
