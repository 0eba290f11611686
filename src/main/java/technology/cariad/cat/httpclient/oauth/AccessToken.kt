package technology.cariad.cat.httpclient.oauth

import java.time.Instant
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.instant
import technology.cariad.cat.utility.extensions.long
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * An access token in an OAuth authentication grant.
 *
 * @property token The access token string.
 * @property expires The authorization expiration date and time.
 * @property scope Optionally, the listed permissions associated to this token.
 */
data class AccessToken(
    val token: String,
    val expires: Instant,
    val scope: String? = null
) : JSONSerializable {
    /**
     * Initializer for a JSON encoded access token.
     */
    constructor(jsonObject: JSONObject) : this(
        jsonObject.string("access_token"),
        Instant.now().plusSeconds(jsonObject.long("expires_in")),
        jsonObject.stringOrNull("scope")
    )

    /**
     * Checks if the current access token is valid for the next given number of seconds.
     */
    fun stillValid(forSeconds: Long): Boolean = this.expires > Instant.now().plusSeconds(forSeconds)

    /**
     * These keys differ from the OAuth response keys ("access_token", "expires_in"), so this
     * output is read back by Deserializer, not by the JSONObject constructor. The expiry is stored
     * as an absolute instant so it does not restart on reload.
     */
    override fun serialize(): JSONObject = JSONObject()
        .encode(token, "token")
        .encode(expires, "expires")
        .encodeNonNull(scope, "scope")

    companion object Deserializer : JSONInstantiator<AccessToken> {
        // A missing scope key reads back as null.
        override fun instantiate(jsonObject: JSONObject): AccessToken = AccessToken(
            token = jsonObject.string("token"),
            expires = jsonObject.instant("expires"),
            scope = jsonObject.stringOrNull("scope")
        )
    }
}
