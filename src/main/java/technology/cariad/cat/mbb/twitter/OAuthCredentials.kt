package technology.cariad.cat.mbb.twitter

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode

/**
 * Holds the OAuth credentials to call the Twitter API.
 * Note: these are NOT connector related credentials!
 */
data class OAuthCredentials(
    internal val token: String,
    internal val tokenSecret: String
) {
    internal fun toJson(): JSONObject {
        return JSONObject()
            .encode(token, "credentials", "oAuthToken")
            .encode(tokenSecret, "credentials", "oAuthTokenSecret")
    }
}
