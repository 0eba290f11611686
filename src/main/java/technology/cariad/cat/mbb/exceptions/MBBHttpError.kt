package technology.cariad.cat.mbb.exceptions

import technology.cariad.cat.httpclient.HttpError
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.asUnderlyingError

sealed class MBBHttpError(override val context: ContextualizedErrorContext) : ContextualizedError {
    /**
     * Reuses the HttpError's context.
     */
    class Client(val httpError: HttpError) : MBBHttpError(httpError.asUnderlyingError)

    /**
     * Keeps the response for inspection. The context is supplied separately.
     */
    class MissingETag(val httpResponse: HttpResponse, context: ContextualizedErrorContext) : MBBHttpError(context)
}
