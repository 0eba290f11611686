package com.dorrabex.qualaza.beyond.beyond.data.remote

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.PassPageElementDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.utils.BeyondApiRoutes
import com.dorrabex.qualaza.beyond.beyond.domain.remote.BeyondDataSource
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
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

import java.nio.channels.UnresolvedAddressException

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Fetches Beyond data over the injected Ktor client and maps every outcome to a Result instead of
 * throwing.
 */
class BeyondDataSourceImp(
    private val httpClient: HttpClient,
) : BeyondDataSource {

    /**
     * Loads the pass page elements. Failures arrive as DataError.Network values, each also logged
     * to Sentry.
     */
    override suspend fun getPassPage(): Result<List<PassPageElementDTO>, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = BeyondApiRoutes.GetPassPage.path
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParams = emptyMap<String, Any?>()

        // Protected base URLs are not called without a usable token
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            // Returns before any request is built, so nothing is sent without a usable token.
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            val builder = HttpRequestBuilder().apply {
                url(constructRoute(route, baseUrlVariant))
                queryParams.forEach { (key, value) ->
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                addHeaders(headers, false)
                method = HttpMethod.Get
            }
            HttpStatement(builder, httpClient).execute()
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // Catching Exception would also catch coroutine cancellation; this rethrows it when
            // the coroutine was cancelled, so cancellation is not reported as an Unknown network
            // error.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // Captured from the executed call so every log line names the actual method and URL.
        val requestUrl = response.call.request.url
        val requestMethod = response.call.request.method.value
        val status = response.status.value

        // Only 2xx is treated as success. 408 is reported without reading the body, and any other
        // status outside the listed ones, such as 3xx or 405, becomes Unknown.
        return when (status) {
            in 200..299 -> try {
                // An empty JSON array gives a successful empty list. A body that doesn't match the
                // list shape is a Serialization error, not Unknown.
                val body = response.body<List<PassPageElementDTO>>()
                val success = Result.Success(body)
                SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl \u2192 $status")
                success
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$requestMethod $requestUrl \u2192 serialization error: ${e.message}"
                )
                Result.Error(DataError.Network.Serialization)
            }

            // Statuses whose body is expected to carry an API error description
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                val errorDto = response.body<ApiErrorResponseDto>()
                // A 401 signals session expiry whether or not the error body parses; the catch
                // below handles the unparsed case, so each 401 response notifies exactly once.
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$requestMethod $requestUrl \u2192 $status ${errorDto.message}"
                )
                Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
            } catch (e: Exception) {
                e.printStackTrace()
                when (status) {
                    401 -> {
                        SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$requestMethod $requestUrl \u2192 401 Unauthorized"
                        )
                        Result.Error(DataError.Network.Unauthorized)
                    }

                    408 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$requestMethod $requestUrl \u2192 408 Timeout"
                        )
                        Result.Error(DataError.Network.RequestTimeout)
                    }

                    409 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$requestMethod $requestUrl \u2192 409 Conflict"
                        )
                        Result.Error(DataError.Network.Conflict)
                    }

                    413 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$requestMethod $requestUrl \u2192 413 Payload Too Large"
                        )
                        Result.Error(DataError.Network.PayloadTooLarge)
                    }

                    429 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$requestMethod $requestUrl \u2192 429 Too Many Requests"
                        )
                        Result.Error(DataError.Network.TooManyRequests)
                    }

                    in 500..599 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$requestMethod $requestUrl \u2192 $status Server Error"
                        )
                        Result.Error(DataError.Network.ServerError)
                    }

                    else -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$requestMethod $requestUrl \u2192 $status Unknown"
                        )
                        Result.Error(DataError.Network.Unknown)
                    }
                }
            }

            408 -> {
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$requestMethod $requestUrl \u2192 408 Timeout"
                )
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$requestMethod $requestUrl \u2192 $status Unknown"
                )
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

}
