package technology.cariad.cat.mbb.twitter

import android.net.Uri

/**
 * Result object for the twitter request token
 *
 * @property [credentials]          Credentials for authenticating the user
 * @property [authenticationURL]    Twitter authentication URL for user authentication on a third party device
 */
data class RequestTokenResult (
    internal val credentials: OAuthCredentials,
    val authenticationURL: Uri,
)
