/*
 * Wraps HTTP-level MBB failures and adds checks that classify an MBBError as a network failure or
 * a 5xx response.
 */
package technology.cariad.cat.mbb.exceptions

import technology.cariad.cat.httpclient.HttpError
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.asUnderlyingError
import technology.cariad.cat.httpclient.httpResponseStatusCode

sealed class MBBHttpError(override val context: ContextualizedErrorContext) : ContextualizedError {
    class Client(val httpError: HttpError) : MBBHttpError(httpError.asUnderlyingError)

    class MissingETag(val httpResponse: HttpResponse, context: ContextualizedErrorContext) : MBBHttpError(context)
}

fun MBBError.isNetworkError(): Boolean {
    if (this is MBBError.Http) {
        // Unwraps two levels: the Http case's context holds the MBBHttpError, whose context holds
        // the HttpError, and only its Network case counts.
        return ((this.context.underlyingContextualizedError as? MBBHttpError)
            ?.context?.underlyingContextualizedError as? HttpError) is HttpError.Network
    }
    return false
}

fun MBBError.isInServerErrorRange(): Boolean {
    val statusCode = this.context.httpResponseStatusCode?.statusCode
    // Covers 500 through 599, so 503 gives true and 600 false, and a missing status gives false.
    return statusCode != null && statusCode in 500 until 600
}
