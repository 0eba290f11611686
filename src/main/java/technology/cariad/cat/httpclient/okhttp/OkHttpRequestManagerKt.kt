@file:JvmName("OkHttpRequestManagerKt")

package technology.cariad.cat.httpclient.okhttp

import okhttp3.Response

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.logger.L

internal val X_KEEP_AUTHORIZATION_ON_REDIRECT_WORKAROUND: Header = Header(
    "X-Keep-Authorization-On-Redirect-Workaround"
)

internal val X_KEEP_POST_ON_REDIRECT_WORKAROUND: Header = Header(
    "X-Keep-Post-On-Redirect-Workaround"
)

internal val X_FOLLOW_REDIRECT_WORKAROUND: Header = Header(
    "X-Follow-Redirect-Workaround"
)

internal val X_FOLLOW_STATUS_WORKAROUND: Header = Header(
    "X-Follow-Status-Workaround"
)

/**
 * The request or response is associated to a request UUID.
 */
public val X_REQUEST_UUID: Header = Header(
    rawValue = "X-RequestUuid"
)

/**
 * Tag used for every log message of this module.
 */
internal val MODULE_NAME = L.ModuleName("HTTPClient-okHttp")

/**
 * Get the network [Response]'s content length [Long] value.
 * If not available __null__ will be returned.
 */
internal val Response.contentLength: Long?
    get() = networkResponse
        ?.headers
        ?.get(Header.CONTENT_LENGTH.rawValue)
        ?.toLongOrNull()

/**
 * True only for a known length below 1. An unknown length gives false, so the body is still read.
 */
internal val Response.hasZeroOrLessBodySize: Boolean
    get() {
        val contentLength: Long? = contentLength
        return (contentLength != null) && (contentLength < 1)
    }
