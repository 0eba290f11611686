/*
 * Sends an authenticated POST to the stats last-open route and reduces the outcome to a Result of
 * Unit or a DataError.Network. The single method resolves a bearer token, refuses to call
 * protected base URLs without a valid token, builds and executes the request, and then maps
 * transport exceptions and HTTP status codes to error values. Each branch logs to SentryLog. A 401
 * response also signals SessionExpiredBus, whether or not its error body can be read.
 */
package com.dorrabex.qualaza.stats.data.remote

import com.dorrabex.qualaza.core.data.analytics.SentryLog
import com.dorrabex.qualaza.core.data.analytics.SentryLogCategory
import com.dorrabex.qualaza.core.data.networking.EncodedQueryValue
import com.dorrabex.qualaza.core.data.networking.addHeaders
import com.dorrabex.qualaza.core.data.networking.hasValidToken
import com.dorrabex.qualaza.core.data.networking.tokenProtectedVariants
import com.dorrabex.qualaza.core.data.networking.mappers.toApiErrorResponse
import com.dorrabex.qualaza.core.data.networking.models.ApiErrorResponseDto
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.networking.utils.constructRoute
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.domain.utils.asEmptyResult
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus
import com.dorrabex.qualaza.stats.data.utils.StatsApiRoutes
import com.dorrabex.qualaza.stats.domain.remote.StatsDataSource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

import java.nio.channels.UnresolvedAddressException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Holds no state besides the injected HttpClient, and each call builds its own request.
 */
class StatsDataSourceImpl(private val httpClient: HttpClient): StatsDataSource {
    override suspend fun notifyLastOpen(token: String?): Result<Unit, DataError.Network> {
        // A token passed in takes precedence, and a null argument falls back to the token held by
        // TokenProvider.
        val accessToken = token ?: TokenProvider.getAccessToken()
        val baseUrl = BaseUrlVariants.SIMPLE_BASE_URL
        val route = StatsApiRoutes.LastOpen.path
        val headers = mapOf("Authorization" to "Bearer $accessToken")
        // The map is empty, so the parameter loop inside the request builder appends nothing for
        // this call.
        val queryParameters = emptyMap<String, Any?>()

        // Wrapping the steps in run lets each failure branch leave early with return@run while
        // still reaching the final return below.
        val result: Result<Unit, DataError.Network> = run {
            // Protected base URLs require a usable bearer token before any request is made
            if (baseUrl in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            // Anything thrown while building the URL or executing the call is caught here and
            // turned into an error result instead of propagating.
            val response: HttpResponse = try {
                val builder = HttpRequestBuilder().apply {
                    url(constructRoute(route, baseUrl))
                    queryParameters.forEach { (key, value) ->
                        if (value is EncodedQueryValue) {
                            // EncodedQueryValue entries go into encodedParameters, so they are
                            // appended as given, while other values go through parameter(), which
                            // encodes them.
                            url.encodedParameters.append(key, value.value)
                        } else {
                            parameter(key, value)
                        }
                    }
                    addHeaders(headers, false)
                    method = HttpMethod.Post
                }
                HttpStatement(builder, httpClient).execute()
            } catch (e: UnresolvedAddressException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
                return@run Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
                return@run Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // CancellationException is an Exception, so without this check a cancelled
                // coroutine would be reported as an Unknown error; ensureActive rethrows the
                // cancellation instead.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // The URL, method and status come from the executed call and are used only in the log
            // messages below.
            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            when {
                status in 200..299 -> {
                    try {
                        // A 2xx response is expected to carry no meaningful payload, so the body
                        // is read as Unit; a serialization failure still turns the call into an
                        // error.
                        val body = response.body<Unit>()
                        SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status")
                        Result.Success(body)
                    } catch (e: SerializationException) {
                        e.printStackTrace()
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $url \u2192 serialization error: ${e.message}"
                        )
                        Result.Error(DataError.Network.Serialization)
                    }
                }
                // These statuses are expected to carry an ApiErrorResponseDto body; for example, a
                // 422 with a readable body becomes ApiError wrapping the mapped DTO.
                status == 401 || status == 400 || status == 403 || status == 404 || status == 409 ||
                    status == 413 || status == 422 || status == 429 || status in 500..599 -> {
                    try {
                        val errorDto = response.body<ApiErrorResponseDto>()
                        if (status == 401) {
                            // The session-expired signal is raised before logging and returning,
                            // and only when the error body was parsed; the fallback branch below
                            // covers the unparsed 401 case.
                            SessionExpiredBus.notifySessionExpired()
                        }
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $url \u2192 $status ${errorDto.message}"
                        )
                        Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
                    } catch (e: Exception) {
                        // As in the request catch, this rethrows cancellation instead of mapping
                        // it to a status-based error.
                        coroutineContext.ensureActive()
                        e.printStackTrace()
                        // The error body could not be read, so fall back to a status-based error
                        when {
                            status == 401 -> {
                                // A 401 still expires the session even though its body could not
                                // be parsed.
                                SessionExpiredBus.notifySessionExpired()
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 401 Unauthorized")
                                Result.Error(DataError.Network.Unauthorized)
                            }
                            status == 408 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                                Result.Error(DataError.Network.RequestTimeout)
                            }
                            status == 409 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 409 Conflict")
                                Result.Error(DataError.Network.Conflict)
                            }
                            status == 413 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 413 Payload Too Large")
                                Result.Error(DataError.Network.PayloadTooLarge)
                            }
                            status == 429 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 429 Too Many Requests")
                                Result.Error(DataError.Network.TooManyRequests)
                            }
                            status in 500..599 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Server Error")
                                Result.Error(DataError.Network.ServerError)
                            }
                            else -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                                Result.Error(DataError.Network.Unknown)
                            }
                        }
                    }
                }
                // 408 is not in the error-body list above, so it maps straight to RequestTimeout
                // without any attempt to read a body.
                status == 408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }
                else -> {
                    // Any other status, such as a 3xx or a 410, ends up here as Unknown.
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }
        return result.asEmptyResult()
    }
}
