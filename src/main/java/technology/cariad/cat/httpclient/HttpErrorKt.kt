/*
 * Declares named context keys for HTTP request and response details, together with writers and
 * readers that go through those keys. The writers copy fields from a request or response into a
 * context and return the same context, so they can be chained. The readers fetch an entry by key
 * and use safe casts, so they return null when the entry is absent or holds an unexpected type.
 */
@file:JvmName("HttpErrorKt")

package technology.cariad.cat.httpclient

import android.net.Uri
import java.util.UUID
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.ContextualizedErrorContextKey

/**
 * Each getter returns a key built from its fixed name; setters and readers in this file reach an
 * entry only through these properties.
 */
val ContextualizedErrorContextKey.Companion.httpUniqueRequestIdentifier: ContextualizedErrorContextKey
    get() = ContextualizedErrorContextKey("httpUniqueRequestIdentifier")


val ContextualizedErrorContextKey.Companion.httpRequestUUID: ContextualizedErrorContextKey
    get() = ContextualizedErrorContextKey("httpRequestUUID")


val ContextualizedErrorContextKey.Companion.httpResponseURL: ContextualizedErrorContextKey
    get() = ContextualizedErrorContextKey("httpResponseURL")


val ContextualizedErrorContextKey.Companion.httpResponseStatusCode: ContextualizedErrorContextKey
    get() = ContextualizedErrorContextKey("httpResponseStatusCode")


val ContextualizedErrorContextKey.Companion.httpResponseHeaders: ContextualizedErrorContextKey
    get() = ContextualizedErrorContextKey("httpResponseHeaders")


/**
 * Only the request's UUID is copied; no other request field is written.
 */
fun ContextualizedErrorContext.settingValuesFromRequest(request: HttpRequest) = apply {
    this[ContextualizedErrorContextKey.httpRequestUUID] = request.uuid
}


/**
 * Writes three entries and returns the receiver through apply, which lets UnrecognizedResponse use
 * the call as its default context expression.
 */
fun ContextualizedErrorContext.settingValuesFromResponse(response: HttpResponse) = apply {
    this[ContextualizedErrorContextKey.httpResponseURL] = response.url
    this[ContextualizedErrorContextKey.httpResponseHeaders] = response.headers
    this[ContextualizedErrorContextKey.httpResponseStatusCode] = response.status
}


val ContextualizedErrorContext.httpUniqueRequestIdentifier: String?
    get() =
        (this[ContextualizedErrorContextKey.httpUniqueRequestIdentifier] as? String)


val ContextualizedErrorContext.httpRequestUUID: UUID?
    get() = this[ContextualizedErrorContextKey.httpRequestUUID]
        /**
         * The safe cast yields null when the key is unset or holds something other than a UUID.
         */
        as? UUID


val ContextualizedErrorContext.httpResponseURL: Uri?
    get() = this[ContextualizedErrorContextKey.httpResponseURL]
        as? Uri


val ContextualizedErrorContext.httpResponseStatusCode: HttpStatus?
    get() = this[ContextualizedErrorContextKey.httpResponseStatusCode]
        as? HttpStatus


val ContextualizedErrorContext.httpResponseHeaders: Map<Header, String>?
    get() = (this[ContextualizedErrorContextKey.httpResponseHeaders]
        as? Map<*, *>)
        ?.mapNotNull { entry ->
            val key = entry.key
            val value = entry.value
            // Any entry whose key is not a Header or whose value is not a String is dropped, so a
            // stored map of two entries with one non-String value comes back as a one-entry map.
            if (key is Header && value is String) key to value else null
        }
        ?.toMap()
