/*
 * Defines a closed set of HTTP failure kinds, each holding a ContextualizedErrorContext exposed
 * through the ContextualizedError interface. Several kinds offer a second constructor that builds
 * the context from an optional reason and optional underlying causes, then delegates to the
 * context-taking constructor, so each instance ends up with exactly one context. InvalidResponse
 * can also record an HTTP status. UnrecognizedResponse keeps the whole response and by default
 * fills its context with the response's URL, headers and status, using the helpers defined beside
 * the context keys.
 */
package technology.cariad.cat.httpclient

import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.ContextualizedErrorContextKey
import technology.cariad.cat.utility.error.SDKError
import technology.cariad.cat.utility.error.settingUnderlyingError
import technology.cariad.cat.utility.error.withReason

/**
 * Because the class is sealed, a when over HttpError can list its subclasses without an else
 * branch; the context is final, so no subclass can replace what callers read from it.
 */
sealed class HttpError(
    final override val context: ContextualizedErrorContext
) : ContextualizedError {


    class Authorization(context: ContextualizedErrorContext) : HttpError(context)


    class Execution : HttpError {
        constructor(
            context: ContextualizedErrorContext
        ) : super(context)

        /**
         * Starts from withReason(reason), which also receives null when no reason is given, then
         * attaches each non-null cause in turn, sdkError before throwable; with both causes null,
         * no underlying error is set.
         */
        constructor(
            reason: String? = null,
            sdkError: SDKError? = null,
            throwable: Throwable? = null
        ) : this(
            ContextualizedErrorContext
                .withReason(reason)
                .also {
                    if (sdkError != null) it.settingUnderlyingError(sdkError)
                    if (throwable != null) it.settingUnderlyingError(throwable)
                }
        )
    }


    /**
     * A JSON web token has an invalid format.
     */
    class InvalidJsonWebTokenFormat(
        context: ContextualizedErrorContext = ContextualizedErrorContext()
    ) : HttpError(context)


    class InvalidResponse : HttpError {
        constructor(context: ContextualizedErrorContext) : super(context)

        /**
         * The reason is required here, unlike in the other convenience constructors.
         */
        constructor(
            reason: String,
            httpStatus: HttpStatus? = null
        ) : this(
            context = ContextualizedErrorContext
                .withReason(reason)
                .also {
                    // A null status leaves the key unset, so the httpResponseStatusCode getter
                    // later returns null for this error.
                    if (httpStatus != null) {
                        // The status is stored as the HttpStatus object itself, which is the type
                        // the httpResponseStatusCode getter casts back to.
                        it[ContextualizedErrorContextKey.httpResponseStatusCode] = httpStatus
                    }
                }
        )
    }

    class Network : HttpError {
        constructor(
            context: ContextualizedErrorContext
        ) : super(context)

        /**
         * Builds its context the same way as Execution: the reason first, then sdkError, then
         * throwable, each only if non-null.
         */
        constructor(
            reason: String? = null,
            sdkError: SDKError? = null,
            throwable: Throwable? = null
        ) : this(
            ContextualizedErrorContext
                .withReason(reason)
                .also {
                    if (sdkError != null) it.settingUnderlyingError(sdkError)
                    if (throwable != null) it.settingUnderlyingError(throwable)
                }
        )
    }


    /**
     * A `Throwable` was thrown whilst serializing an [HttpRequest].
     */
    class RequestSerialization : HttpError {
        constructor(
            context: ContextualizedErrorContext
        ) : super(context)

        /**
         * Built like the other cause-carrying errors, so a thrown serialization failure can be
         * passed as throwable and kept in the context.
         */
        constructor(
            reason: String? = null,
            sdkError: SDKError? = null,
            throwable: Throwable? = null
        ) : this(
            ContextualizedErrorContext
                .withReason(reason)
                .also {
                    if (sdkError != null) it.settingUnderlyingError(sdkError)
                    if (throwable != null) it.settingUnderlyingError(throwable)
                }
        )
    }

    /**
     * A `Throwable` was thrown whilst deserializing an [HttpResponse].
     */
    class ResponseDeserialization : HttpError {
        constructor(
            context: ContextualizedErrorContext
        ) : super(context)

        /**
         * Takes the same optional reason and causes, attaching sdkError and then throwable
         * whenever each one is present.
         */
        constructor(
            reason: String? = null,
            sdkError: SDKError? = null,
            throwable: Throwable? = null
        ) : this(
            ContextualizedErrorContext
                .withReason(reason)
                .also {
                    if (sdkError != null) it.settingUnderlyingError(sdkError)
                    if (throwable != null) it.settingUnderlyingError(throwable)
                }
        )
    }


    /**
     * An [Authorization] instance was passed needlessly.
     */
    class UnexpectedAuthorization(context: ContextualizedErrorContext) : HttpError(context)


    /**
     * The request came back with an unrecognized error.
     */
    class UnrecognizedResponse(
        val httpResponse: HttpResponse,
        context: ContextualizedErrorContext =
            ContextualizedErrorContext().settingValuesFromResponse(httpResponse)
    ) : HttpError(context)

}
