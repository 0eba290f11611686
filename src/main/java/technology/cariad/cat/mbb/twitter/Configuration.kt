package technology.cariad.cat.mbb.twitter

import android.net.Uri

/**
 * Information needed to retrieve the user AuthorizationCode for the Twitter service.
 */
data class Configuration @JvmOverloads constructor(
    val baseUri: Uri = Uri.parse("https://api.twitter.com"),
    val callbackUrl: Uri,
    val consumerKey: String,
    val consumerSecret: String
)
