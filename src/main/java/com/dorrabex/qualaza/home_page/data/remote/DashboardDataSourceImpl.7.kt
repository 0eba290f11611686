package com.dorrabex.qualaza.home_page.data.remote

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
import com.dorrabex.qualaza.home_page.data.remote.models.SystemStatusDTO
import com.dorrabex.qualaza.home_page.data.remote.models.toSystemStatus
import com.dorrabex.qualaza.home_page.data.utils.DashboardApiRoutes
import com.dorrabex.qualaza.home_page.domain.models.SystemStatus
import com.dorrabex.qualaza.home_page.domain.remote.DashboardDataSource
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

// Fetches the system status from the remote API, mapping successful responses
// and each kind of failure to a result.
class DashboardDataSourceImpl(
    private val httpClient: HttpClient
) : DashboardDataSource {

    override suspend fun getSystemStatus(
        language: String,
    ): Result<SystemStatus, DataError.Network> {
        // This variant decides both the base URL and whether a token is required.
        val baseUrlVariants = BaseUrlVariants.SIMPLE_BASE_URL
        val route = DashboardApiRoutes.SystemStatus.path
        val queryParams: Map<String, Any?> = mapOf("lang" to language)
        // The header is built before the token check so that hasValidToken can inspect it.
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")

        // Every failure leaves this block through return@run, so the DTO-to-domain mapping below
        // runs in one place, and only for a success.
        val result: Result<SystemStatusDTO, DataError.Network> = run {
            // Only token-protected base URL variants need a valid token; without one no request is
            // sent and TokenNotAvailable is returned at once.
            if (baseUrlVariants in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response: HttpResponse = try {
                httpClient.get {
                    url(constructRoute(route, baseUrlVariants))
                    queryParams.forEach { (key, value) ->
                        // Pre-encoded values are appended as-is instead of being encoded again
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
                return@run Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
                return@run Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // Catching Exception also catches CancellationException; ensureActive rethrows it
                // when the coroutine was cancelled, so a cancellation is never reported as an
                // Unknown error.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // This is taken from the request actually sent, so it includes the lang query
            // parameter in the logs.
            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            when (status) {
                in 200..299 -> try {
                    val dto = response.body<SystemStatusDTO>()
                    val success = Result.Success(dto)
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status")
                    success
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url → serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }

                // Statuses whose body is expected to carry an API error payload
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                    val dto = response.body<ApiErrorResponseDto>()
                    // A 401 signals session expiry whether or not its error body parses; the
                    // fallback branch below notifies too.
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url → $status ${dto.message}"
                    )
                    Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    when {
                        status == 401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }
                        status == 408 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }
                        status == 409 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }
                        status == 413 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        status == 429 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }
                        status in 500..599 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Server Error")
                            Result.Error(DataError.Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }

                // 408 is not in the list above, so its body is never read and it maps straight to
                // RequestTimeout.
                408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // The error is wrapped again because result's success type is the DTO, not SystemStatus.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toSystemStatus())
        }
    }
}
