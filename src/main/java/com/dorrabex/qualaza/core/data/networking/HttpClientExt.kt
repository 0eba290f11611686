/*
 * Turns Ktor requests into Result values that carry either the decoded body or a
 * DataError.Network. Each verb extension first refuses a token-protected base URL whose
 * Authorization header has no usable token, then builds the URL with constructRoute and adds query
 * parameters, headers and an optional body. It hands that request to safeCall, which maps
 * transport exceptions and HTTP status codes to results, logs each outcome through SentryLog and
 * signals SessionExpiredBus on 401. responseToResult applies the same status mapping to a response
 * the caller already holds, and safeGet and safePost fill in SIMPLE_BASE_URL and a bearer header
 * taken from TokenProvider.
 */
package com.dorrabex.qualaza.core.data.networking

import com.dorrabex.qualaza.core.data.analytics.SentryLog
import com.dorrabex.qualaza.core.data.analytics.SentryLogCategory
import com.dorrabex.qualaza.core.data.networking.mappers.toApiErrorResponse
import com.dorrabex.qualaza.core.data.networking.models.ApiErrorResponseDto
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.networking.utils.constructRoute
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpMessageBuilder
import io.ktor.serialization.ContentConvertException
import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Requests to these variants must carry a usable token, or the verb extensions return
 * TokenNotAvailable without sending anything. SIMPLE_BASE_URL, used by safeGet and safePost, is
 * not in this set, so those calls are sent even when the token check would fail.
 */
val tokenProtectedVariants = setOf(
    BaseUrlVariants.SDP_BASE_URL,
    BaseUrlVariants.ODP_BASE_URL
)

/**
 * The property above already compiles to a JVM getter named getTokenProtectedVariants, so this
 * function needs another JVM name to avoid a signature clash.
 */
@JvmName("tokenProtectedVariantsSet")
fun getTokenProtectedVariants(): Set<BaseUrlVariants> = tokenProtectedVariants

/**
 * Returns true if the "Authorization" header contains a non-empty, non-null value.
 */
fun Map<String, String>.hasValidToken(): Boolean {
    // The key lookup is exact, so a header stored under any other spelling of "Authorization"
    // counts as missing.
    val raw = this["Authorization"] ?: return false
    // Worked values: "Bearer abc" gives "abc" and passes; "Bearer " gives "" and fails; "Bearer
    // null" gives "null" and fails, which is the string that safeGet and safePost produce when the
    // access token they interpolate is null.
    val token = raw.removePrefix("Bearer ").trim()
    return token.isNotEmpty() && token != "null"
}

/**
 * The extension compiles to a static method taking the map as its first argument, the same JVM
 * signature as this function, hence the separate JVM name.
 */
@JvmName("hasValidTokenIn")
fun hasValidToken(headers: Map<String, String>): Boolean = headers.hasValidToken()

/**
 * Sends a GET to the route under the given base URL variant and returns the decoded Response or a
 * network error; replaceHeaders chooses between overwriting and appending each header.
 */
suspend inline fun <reified Response> HttpClient.get(
    baseUrlVariant: BaseUrlVariants,
    route: String,
    queryParameters: Map<String, Any> = mapOf(),
    headers: Map<String, String> = mapOf(),
    replaceHeaders: Boolean = false
): Result<Response, DataError.Network> {
    // This check runs before safeCall, so a missing token never reaches the network and is never
    // logged to SentryLog.
    if (baseUrlVariant in tokenProtectedVariants && !headers.hasValidToken()) {
        return Result.Error(DataError.Network.TokenNotAvailable)
    }

    return safeCall<Response> {
        // With a URL string and a builder lambda, this call resolves to Ktor's own request builder
        // rather than to this extension.
        this.get(constructRoute(route, baseUrlVariant)) {
            // An EncodedQueryValue is appended to the encoded parameters exactly as given, so an
            // already escaped value such as "a%2Cb" is not escaped a second time; any other value
            // goes through parameter, which Ktor encodes.
            queryParameters.forEach { (key, value) ->
                if (value is EncodedQueryValue) {
                    url.encodedParameters.append(key, value.value)
                } else {
                    parameter(key, value)
                }
            }
            addHeaders(headers, replaceHeaders)
        }
    }
}

/**
 * Same flow as get, plus an optional request body serialized by the client's content negotiation.
 */
suspend inline fun <reified Response, reified Request> HttpClient.post(
    baseUrlVariant: BaseUrlVariants,
    route: String,
    body: Request? = null,
    queryParameters: Map<String, Any> = mapOf(),
    headers: Map<String, String> = mapOf(),
    replaceHeaders: Boolean = false
): Result<Response, DataError.Network> {
    if (baseUrlVariant in tokenProtectedVariants && !headers.hasValidToken()) {
        return Result.Error(DataError.Network.TokenNotAvailable)
    }

    return safeCall<Response> {
        this.post(constructRoute(route, baseUrlVariant)) {
            queryParameters.forEach { (key, value) ->
                if (value is EncodedQueryValue) {
                    url.encodedParameters.append(key, value.value)
                } else {
                    parameter(key, value)
                }
            }
            // A null body means setBody is skipped and the request is sent with no body.
            if (body != null) {
                setBody(body)
            }
            addHeaders(headers, replaceHeaders)
        }
    }
}

/**
 * Same flow as get but with the DELETE method; no body can be attached.
 */
suspend inline fun <reified Response> HttpClient.delete(
    baseUrlVariant: BaseUrlVariants,
    route: String,
    queryParameters: Map<String, Any> = mapOf(),
    headers: Map<String, String> = mapOf(),
    replaceHeaders: Boolean = false
): Result<Response, DataError.Network> {
    if (baseUrlVariant in tokenProtectedVariants && !headers.hasValidToken()) {
        return Result.Error(DataError.Network.TokenNotAvailable)
    }

    return safeCall<Response> {
        this.delete(constructRoute(route, baseUrlVariant)) {
            queryParameters.forEach { (key, value) ->
                if (value is EncodedQueryValue) {
                    url.encodedParameters.append(key, value.value)
                } else {
                    parameter(key, value)
                }
            }
            addHeaders(headers, replaceHeaders)
        }
    }
}

/**
 * Same flow as post with the PATCH method; here headers are added before the body.
 */
suspend inline fun <reified Response, reified Request> HttpClient.patch(
    baseUrlVariant: BaseUrlVariants,
    route: String,
    body: Request? = null,
    queryParameters: Map<String, Any> = mapOf(),
    headers: Map<String, String> = mapOf(),
    replaceHeaders: Boolean = false
): Result<Response, DataError.Network> {
    if (baseUrlVariant in tokenProtectedVariants && !headers.hasValidToken()) {
        return Result.Error(DataError.Network.TokenNotAvailable)
    }

    return safeCall<Response> {
        this.patch(constructRoute(route, baseUrlVariant)) {
            queryParameters.forEach { (key, value) ->
                if (value is EncodedQueryValue) {
                    url.encodedParameters.append(key, value.value)
                } else {
                    parameter(key, value)
                }
            }
            addHeaders(headers, replaceHeaders)
            if (body != null) {
                setBody(body)
            }
        }
    }
}

/**
 * Same flow as patch with the PUT method.
 */
suspend inline fun <reified Response, reified Request> HttpClient.put(
    baseUrlVariant: BaseUrlVariants,
    route: String,
    body: Request? = null,
    queryParameters: Map<String, Any> = mapOf(),
    headers: Map<String, String> = mapOf(),
    replaceHeaders: Boolean = false
): Result<Response, DataError.Network> {
    if (baseUrlVariant in tokenProtectedVariants && !headers.hasValidToken()) {
        return Result.Error(DataError.Network.TokenNotAvailable)
    }

    return safeCall<Response> {
        this.put(constructRoute(route, baseUrlVariant)) {
            queryParameters.forEach { (key, value) ->
                if (value is EncodedQueryValue) {
                    url.encodedParameters.append(key, value.value)
                } else {
                    parameter(key, value)
                }
            }
            addHeaders(headers, replaceHeaders)
            if (body != null) {
                setBody(body)
            }
        }
    }
}

/** GET on the app's own gateway (SIMPLE_BASE_URL), as the signed-in user. */
suspend inline fun <reified Response> HttpClient.safeGet(route: String): Result<Response, DataError.Network> =
    get(BaseUrlVariants.SIMPLE_BASE_URL, route, headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}"))

/** POST on the app's own gateway (SIMPLE_BASE_URL), as the signed-in user. */
suspend inline fun <reified Response, reified Request> HttpClient.safePost(
    route: String,
    body: Request? = null,
): Result<Response, DataError.Network> = post<Response, Request>(BaseUrlVariants.SIMPLE_BASE_URL, route, body, headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}"))

/**
 * With replace set, set drops any values already present for that name and keeps only the new one;
 * otherwise append adds a further value, so one header name can end up carrying several values.
 */
fun HttpMessageBuilder.addHeaders(headers: Map<String, String>, replace: Boolean): HeadersBuilder = headers {
    headers.forEach {
        if (replace) {
            set(it.key, it.value)
        } else {
            append(it.key, it.value)
        }
    }
}

/**
 * An unresolved host and a SerializationException thrown while sending get their own Result errors.
 * Any other exception from execute() becomes Unknown, except cancellation, which propagates. Status handling after the call
 * mirrors responseToResult, so changes to one should be made in both.
 */
@Suppress("TooGenericExceptionCaught")
suspend inline fun <reified T> safeCall(
    execute: () -> HttpResponse
): Result<T, DataError.Network> {
    // Each catch returns early, so response is only assigned when execute completes. The two
    // specific exception types come before Exception because the first matching catch wins.
    val response = try {
        execute()
    } catch (e: UnresolvedAddressException) {
        e.printStackTrace()
        SentryLog.error(SentryLogCategory.NETWORK, "No internet: ${e.message}")
        return Result.Error(DataError.Network.NoInternet)
    } catch (e: SerializationException) {
        e.printStackTrace()
        SentryLog.error(SentryLogCategory.NETWORK, "Serialization error: ${e.message}")
        return Result.Error(DataError.Network.Serialization)
    } catch (e: Exception) {
        // On a cancelled coroutine this throws the cancellation, so cancellation is never turned
        // into an error result.
        coroutineContext.ensureActive()
        e.printStackTrace()
        SentryLog.error(SentryLogCategory.NETWORK, "Request failed: ${e.message}")
        return Result.Error(DataError.Network.Unknown)
    }

    // The status and request details below are used only to choose the result and to build the log
    // lines.
    val status = response.status.value
    val method = response.call.request.method.value
    val url = response.call.request.url
    // Branches are tried in order, so a status listed in the error-body branch never reaches the
    // separate 408 or else branches further down.
    return when (status) {
        in 200..299 -> try {
            // Only a decoding failure (Ktor wraps the SerializationException in a ContentConvertException)
            // is mapped here; any other exception from decoding a 2xx
            // body propagates.
            val responseBody = response.body<T>()
            SentryLog.info(SentryLogCategory.NETWORK, "$method $url → $status")
            Result.Success(responseBody)
        } catch (e: ContentConvertException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "$method $url → serialization error: ${e.message}")
            Result.Error(DataError.Network.Serialization)
        }
        // These statuses first try to read an ApiErrorResponseDto. For example, a 404 with a JSON
        // error body becomes ApiError, while a 404 whose body cannot be decoded falls to the inner
        // else and becomes Unknown, as do 400, 403 and 422; an undecodable 500 becomes
        // ServerError.
        401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
            try {
                val apiError = response.body<ApiErrorResponseDto>()
                // A 401 signals session expiry whether or not its error body decodes, since the
                // fallback below signals it as well.
                if (status == 401) SessionExpiredBus.notifySessionExpired()
                SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $status ${apiError.message}")
                Result.Error(DataError.Network.ApiError(apiError.toApiErrorResponse()))
            } catch (e: Exception) {
                // As in the transport catch above, a cancelled coroutine rethrows here instead of
                // being turned into an error result.
                coroutineContext.ensureActive()
                e.printStackTrace()
                when (status) {
                    401 -> {
                        SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 401 Unauthorized")
                        Result.Error(DataError.Network.Unauthorized)
                    }
                    408 -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 408 Timeout")
                        Result.Error(DataError.Network.RequestTimeout) }
                    409 -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 409 Conflict")
                        Result.Error(DataError.Network.Conflict) }
                    413 -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 413 Payload Too Large")
                        Result.Error(DataError.Network.PayloadTooLarge) }
                    429 -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 429 Too Many Requests")
                        Result.Error(DataError.Network.TooManyRequests) }
                    in 500..599 -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $status Server Error")
                        Result.Error(DataError.Network.ServerError) }
                    else -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $status Unknown")
                        Result.Error(DataError.Network.Unknown) }
                }
            }
        }
        // A 408 is mapped without reading the response body.
        408 -> {
            SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 408 Timeout")
            Result.Error(DataError.Network.RequestTimeout)
        }
        else -> {
            // Covers every status not matched above, such as 1xx, 3xx, 405 or 410.
            SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $status Unknown")
            Result.Error(DataError.Network.Unknown)
        }
    }
}

/**
 * Applies the same status-to-result mapping as safeCall to a response that has already been
 * received, so it catches no transport errors. As in safeCall, any exception from decoding a 2xx
 * body other than ContentConvertException propagates to the caller.
 */
@Suppress("TooGenericExceptionCaught")
suspend inline fun <reified T> responseToResult(
    response: HttpResponse
): Result<T, DataError.Network> {
    val status = response.status.value
    val method = response.call.request.method.value
    val url = response.call.request.url
    return when (status) {
        in 200..299 -> try {
            val responseBody = response.body<T>()
            SentryLog.info(SentryLogCategory.NETWORK, "$method $url → $status")
            Result.Success(responseBody)
        } catch (e: ContentConvertException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "$method $url → serialization error: ${e.message}")
            Result.Error(DataError.Network.Serialization)
        }
        // Same decoding attempt and fallbacks as in safeCall: a decoded error body becomes
        // ApiError, otherwise the status picks the error, and 401 always signals session expiry.
        401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
            try {
                val apiError = response.body<ApiErrorResponseDto>()
                if (status == 401) SessionExpiredBus.notifySessionExpired()
                SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $status ${apiError.message}")
                Result.Error(DataError.Network.ApiError(apiError.toApiErrorResponse()))
            } catch (e: Exception) {
                // A cancelled coroutine rethrows here instead of being turned into an error
                // result.
                coroutineContext.ensureActive()
                e.printStackTrace()
                when (status) {
                    401 -> {
                        SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 401 Unauthorized")
                        Result.Error(DataError.Network.Unauthorized)
                    }
                    408 -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 408 Timeout")
                        Result.Error(DataError.Network.RequestTimeout) }
                    409 -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 409 Conflict")
                        Result.Error(DataError.Network.Conflict) }
                    413 -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 413 Payload Too Large")
                        Result.Error(DataError.Network.PayloadTooLarge) }
                    429 -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 429 Too Many Requests")
                        Result.Error(DataError.Network.TooManyRequests) }
                    in 500..599 -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $status Server Error")
                        Result.Error(DataError.Network.ServerError) }
                    else -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $status Unknown")
                        Result.Error(DataError.Network.Unknown) }
                }
            }
        }
        408 -> {
            SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 408 Timeout")
            Result.Error(DataError.Network.RequestTimeout)
        }
        else -> {
            SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $status Unknown")
            Result.Error(DataError.Network.Unknown)
        }
    }
}
