/*
 * Sends the logout POST request and turns every outcome into a Result<Unit, DataError.Network>.
 * logout builds the route, a bearer Authorization header and an empty query map, then refuses to
 * send if the base-URL variant is token-protected and the header fails hasValidToken. Otherwise
 * Ktor posts the request. Transport exceptions, 2xx responses, error statuses and any other status
 * each map to a DataError case, and all outcomes except the missing-token case are logged through
 * SentryLog. A 401 also notifies SessionExpiredBus.
 */
package com.dorrabex.qualaza.logout.data.remote

import com.dorrabex.qualaza.auth.login.data.utils.LoginApiRoutes
import com.dorrabex.qualaza.core.data.analytics.SentryLog
import com.dorrabex.qualaza.core.data.analytics.SentryLogCategory
import com.dorrabex.qualaza.core.data.networking.EncodedQueryValue
import com.dorrabex.qualaza.core.data.networking.addHeaders
import com.dorrabex.qualaza.core.data.networking.hasValidToken
import com.dorrabex.qualaza.core.data.networking.mappers.toApiErrorResponse
import com.dorrabex.qualaza.core.data.networking.models.ApiErrorResponseDto
import com.dorrabex.qualaza.core.data.networking.tokenProtectedVariants
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.networking.utils.constructRoute
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.domain.utils.asEmptyResult
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus
import com.dorrabex.qualaza.logout.domain.remote.LogoutDataSource
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException
import java.nio.channels.UnresolvedAddressException

/**
 * Holds no state of its own besides the injected HttpClient; the access token is read from
 * TokenProvider on each call.
 */
class LogoutDataSourceImpl(
    private val httpClient: HttpClient,
): LogoutDataSource {

    override suspend fun logout(): Result<Unit, DataError.Network> {
        // run gives a labelled block, so return@run leaves only this block and every exit still
        // reaches asEmptyResult below.
        val result: Result<Unit, DataError.Network> = run {
            val route = LoginApiRoutes.Logout.path
            val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
            // The header map is built before the check below so that hasValidToken inspects
            // exactly the headers that will be sent.
            val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
            // Empty, so the parameter loop inside the request adds nothing for logout.
            val queryParameters = emptyMap<String, Any?>()

            // Protected endpoints are not called without a usable access token
            if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response: HttpResponse = try {
                httpClient.post {
                    url(constructRoute(route, baseUrlVariant))
                    for ((key, value) in queryParameters) {
                        // EncodedQueryValue values go into encodedParameters without further
                        // encoding, while other values go through parameter(), which encodes them.
                        if (value is EncodedQueryValue) {
                            url.encodedParameters.append(key, value.value)
                        } else {
                            parameter(key, value)
                        }
                    }
                    addHeaders(headers, false)
                }
            } catch (e: UnresolvedAddressException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
                // An unresolvable host address is reported as NoInternet rather than Unknown.
                return@run Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
                return@run Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // CancellationException is itself an Exception, so ensureActive rethrows it when
                // the coroutine was cancelled instead of reporting the cancellation as Unknown.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // Taken from the request attached to the response, so the logs show the URL and method
            // that were actually sent.
            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            // For example, 204 takes the success branch, 429 tries to parse an error body, 408
            // maps straight to RequestTimeout, and 302 falls to Unknown.
            when (status) {
                in 200..299 -> {
                    try {
                        // Even on a 2xx status, a SerializationException while reading the body
                        // turns the result into a Serialization error.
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

                // These statuses may carry a JSON error body, so the code tries to read it as
                // ApiErrorResponseDto before falling back to a status-based error.
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                    try {
                        val dto = response.body<ApiErrorResponseDto>()
                        // The session-expired signal is raised even when the error body parses, so
                        // a 401 always notifies regardless of which path it takes.
                        if (status == 401) {
                            SessionExpiredBus.notifySessionExpired()
                        }
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${dto.message}")
                        Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                    } catch (e: Exception) {
                        // Error body could not be read, fall back to a status-based error
                        currentCoroutineContext().ensureActive()
                        e.printStackTrace()
                        // Fallback chosen by status alone, e.g. 503 with an unreadable body gives
                        // ServerError, while 400, 403, 404 and 422 end in Unknown.
                        when {
                            status == 401 -> {
                                // The notification is repeated here because this path skips the
                                // one above when the body cannot be read.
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

                // 408 is not in the list above, so its body is never read and it maps directly to
                // RequestTimeout.
                408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    // Any status not matched above, for example 302 or 418, is logged with its
                    // code and reported as Unknown.
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }
        // Every path, including the early return@run exits, passes through asEmptyResult before it
        // is returned.
        return result.asEmptyResult()
    }
}
