/*
 * Splits an invocation URL into a base URI made of scheme, authority and a trailing "/", plus an
 * endpoint path with its leading "/" removed.
 */
package technology.cariad.cat.mbb

import android.net.Uri

@Throws(InvocationUrlInvalidException::class)
internal fun extractBaseUriAndEndpoint(url: Uri): Pair<Uri, MBBEndpoint> {
    val scheme = url.scheme
    val authority = url.authority
    if (scheme.isNullOrBlank() || authority.isNullOrBlank()) {
        throw InvocationUrlInvalidException()
    }

    val apiBaseUrl = Uri.parse("$scheme://$authority/")

    val path = url.path ?: throw InvocationUrlInvalidException()
    // For example, a path of "/v1/cars" gives the endpoint "v1/cars"; any query or fragment is
    // dropped.
    val endpoint = if (path.startsWith("/")) {
        MBBEndpoint(path.substring(1))
    } else {
        MBBEndpoint(path)
    }

    return Pair(apiBaseUrl, endpoint)
}
