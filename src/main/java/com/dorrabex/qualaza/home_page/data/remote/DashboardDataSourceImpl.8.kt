package com.dorrabex.qualaza.home_page.data.remote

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
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus
import com.dorrabex.qualaza.home_page.data.mappers.toIdpTimelineList
import com.dorrabex.qualaza.home_page.data.remote.models.IdpTimelineDTO
import com.dorrabex.qualaza.home_page.data.utils.DashboardApiRoutes
import com.dorrabex.qualaza.home_page.domain.models.IdpTimelineItem
import com.dorrabex.qualaza.home_page.domain.remote.DashboardDataSource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url

import java.nio.channels.UnresolvedAddressException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

// Remote data source for the dashboard. Fetching the timeline for an order builds
// the authorised request, calls the API and maps the outcome to a result.
class DashboardDataSourceImpl(
    private val httpClient: HttpClient
) : DashboardDataSource {

    /**
     * Fetches the IDP timeline for the given order and user.
     */
    override suspend fun getTimelineData(
        orderNumber: String,
        userId: String
    ): Result<List<IdpTimelineItem>, DataError.Network> {
        val variant = BaseUrlVariants.SIMPLE_BASE_URL
        // Plain string replacement: the order number and user id are inserted as given, with no
        // URL encoding.
        val endpoint = DashboardApiRoutes.Timeline.path
            .replace("{orderNumber}", orderNumber)
            .replace("{userId}", userId)
        val token = TokenProvider.getAccessToken()
        val headers = mapOf("Authorization" to "Bearer $token")
        val queryParams = emptyMap<String, Any>()
        val requiresToken = variant in tokenProtectedVariants

        // Only base URL variants in tokenProtectedVariants need a valid Authorization header; for
        // those, a missing token returns TokenNotAvailable without any network call.
        if (requiresToken && !headers.hasValidToken()) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            httpClient.get {
                url(constructRoute(endpoint, variant))
                // EncodedQueryValue values are appended as already encoded, while other values go
                // through parameter(), which encodes them. With the empty map above, this loop
                // does nothing.
                queryParams.forEach { (key, value) ->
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
            SentryLog.error(
                tags = arrayOf(SentryLogCategory.NETWORK),
                msg = "No internet: ${e.message}"
            )
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(
                tags = arrayOf(SentryLogCategory.NETWORK),
                msg = "Serialization error: ${e.message}"
            )
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // The catch-all also catches CancellationException, so this rethrows it when the
            // coroutine is cancelled instead of reporting a cancelled call as Unknown.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(
                tags = arrayOf(SentryLogCategory.NETWORK),
                msg = "Unknown error: ${e.message}"
            )
            return Result.Error(DataError.Network.Unknown)
        }

        // These are read from the request actually sent, so the logged URL includes any query
        // parameters.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val statusCode = response.status.value

        return when (statusCode) {
            in 200..299 -> {
                // Only SerializationException is mapped here; any other failure while reading the
                // body propagates to the caller.
                try {
                    val dto = response.body<IdpTimelineDTO>()
                    SentryLog.info(
                        tags = arrayOf(SentryLogCategory.NETWORK),
                        msg = "$method $url → $statusCode"
                    )
                    Result.Success(dto.toIdpTimelineList())
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        tags = arrayOf(SentryLogCategory.NETWORK),
                        msg = "$method $url → serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }
            }

            // For these codes, the server's error body is preferred. If it parses, the result is
            // ApiError whatever the status.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    val apiErrorDto = response.body<ApiErrorResponseDto>()
                    // A 401 signals session expiry whether or not the error body can be read.
                    if (statusCode == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        tags = arrayOf(SentryLogCategory.NETWORK),
                        msg = "$method $url → $statusCode ${apiErrorDto.message}"
                    )
                    Result.Error(DataError.Network.ApiError(apiErrorDto.toApiErrorResponse()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    when (statusCode) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(tags = arrayOf(SentryLogCategory.NETWORK), msg = "$method $url → 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }
                        408 -> {
                            SentryLog.error(tags = arrayOf(SentryLogCategory.NETWORK), msg = "$method $url → 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }
                        409 -> {
                            SentryLog.error(tags = arrayOf(SentryLogCategory.NETWORK), msg = "$method $url → 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }
                        413 -> {
                            SentryLog.error(tags = arrayOf(SentryLogCategory.NETWORK), msg = "$method $url → 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        429 -> {
                            SentryLog.error(tags = arrayOf(SentryLogCategory.NETWORK), msg = "$method $url → 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }
                        in 500..599 -> {
                            SentryLog.error(tags = arrayOf(SentryLogCategory.NETWORK), msg = "$method $url → $statusCode Server Error")
                            Result.Error(DataError.Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(tags = arrayOf(SentryLogCategory.NETWORK), msg = "$method $url → $statusCode Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
            }

            // A 408 is mapped directly, without reading a body.
            408 -> {
                SentryLog.error(tags = arrayOf(SentryLogCategory.NETWORK), msg = "$method $url → 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }
            else -> {
                SentryLog.error(tags = arrayOf(SentryLogCategory.NETWORK), msg = "$method $url → $statusCode Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

}
