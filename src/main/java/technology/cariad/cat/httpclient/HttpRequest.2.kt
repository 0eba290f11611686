package technology.cariad.cat.httpclient

import android.net.Uri

/**
 * Map keys are unique, so the list never holds duplicate fields; its order follows the map's
 * iteration order. It is mutable so callers can add parameters.
 */
fun Map<String, String?>.toParameterList() = map { Parameter(it.key, it.value) }.toMutableList()


/**
 * Construct the full URL from the base URL provided and the endpoint/parameters.
 */
val HttpRequest.url: Uri
    get() {
        val uri = this.baseUrl.buildUpon()

        // A blank endpoint is treated as absent, so no empty path segment is appended.
        endpoint?.ifBlank { null }?.let {
            // Only one leading slash is dropped before appending. The endpoint goes in as already
            // encoded and is not escaped here.
            if (it.startsWith("/")) {
                uri.appendEncodedPath(it.substring(startIndex = 1))
            } else {
                uri.appendEncodedPath(it)
            }
        }

        // Parameters reach the query string only with URL encoding; with any other encoding they
        // are left out of the URL.
        if (this.parameterEncoding == ParameterEncoding.URL) {
            parameters?.forEach { uri.appendQueryParameter(it.field, it.value) }
        }

        return uri.build()
    }


/**
 * Convert the parameters of a request into a parameter encoded String for the URL.
 */
fun HttpRequest.parameterAsUrlString(): String {
    val stringBuilder = StringBuilder()

    // The result always starts with "?", so null or empty parameters give just "?". For example,
    // field "a b" with value "c", then field "d" with a null value, gives "?a%20b=c&d".
    stringBuilder.append("?")
    parameters?.let {
        for ((index, parameter) in it.withIndex()) {
            stringBuilder.append(Uri.encode(parameter.field))
            val parameterValue = parameter.value
            if (parameterValue != null) {
                stringBuilder.append("=").append(Uri.encode(parameterValue))
            }

            if (index + 1 < it.size) {
                stringBuilder.append("&")
            }
        }
    }

    return stringBuilder.toString()
}
