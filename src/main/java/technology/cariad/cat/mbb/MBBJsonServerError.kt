/*
 * Reads error fields from a JSON server response body and the remaining rate limit from its
 * headers. Each property is computed again on every read. Each tries a primary key under "error"
 * before a fallback key, and returns null if reading throws.
 */
package technology.cariad.cat.mbb

import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.defaults.JsonServerError
import technology.cariad.cat.utility.extensions.filterNotNullValues
import technology.cariad.cat.utility.extensions.stringMapOrNull
import technology.cariad.cat.utility.extensions.stringOrNull

class MBBJsonServerError(
    httpResponse: HttpResponse
) : JsonServerError(httpResponse) {

    val errorCode: String?
        get() {
            try {
                return jsonObject.stringOrNull("error", "errorCode")
                    ?: jsonObject.stringOrNull("error", "code")
            } catch (e: Exception) {
                return null
            }
        }

    val errorDetails: Map<String, String>?
        get() {
            try {
                // Entries whose values are null are dropped from the details map.
                return jsonObject.stringMapOrNull("error", "details")
                    ?.filterNotNullValues()
            } catch (e: Exception) {
                return null
            }
        }

    val errorDescription: String?
        get() {
            try {
                return jsonObject.stringOrNull("error", "description")
                    ?: jsonObject.stringOrNull("error", "message")
            } catch (e: Exception) {
                return null
            }
        }

    // Checks the lower-cased header name first, then the normal-cased one
    internal val xRateLimitRemaining: Int?
        get() {
            // A non-numeric value under the lower-cased name also falls back to the normal-cased
            // one, and if neither parses the result is null.
            return headers[xRateLimitRemainingHeaderLowerCased]?.toIntOrNull() ?: headers[xRateLimitRemainingHeaderNormalCased]?.toIntOrNull()
        }
}
