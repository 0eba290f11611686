/*
 * Holds a message and optional HTTP status, and rebuilds an HttpError.InvalidResponse from both on
 * each access.
 */
package technology.cariad.cat.httpclient

data class InvalidResponseException(
    override val message: String,
    val httpStatus: HttpStatus? = null
) : HttpClientException(message) {
    override val httpError: HttpError
        get() = HttpError.InvalidResponse(reason = message, httpStatus = httpStatus)
}
