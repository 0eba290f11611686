package com.dorrabex.qualaza.home_page.data.remote

import com.dorrabex.qualaza.core.data.analytics.SentryLog
import com.dorrabex.qualaza.core.data.analytics.SentryLogCategory
import com.dorrabex.qualaza.core.data.networking.EncodedQueryValue
import com.dorrabex.qualaza.core.data.networking.addHeaders
import com.dorrabex.qualaza.core.data.networking.getTokenProtectedVariants
import com.dorrabex.qualaza.core.data.networking.hasValidToken
import com.dorrabex.qualaza.core.data.networking.mappers.toApiErrorResponse
import com.dorrabex.qualaza.core.data.networking.models.ApiErrorResponseDto
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.networking.utils.constructRoute
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus
import com.dorrabex.qualaza.home_page.data.mappers.toChangeLicensePlateRequestBodyDTO
import com.dorrabex.qualaza.home_page.data.remote.models.UpdateVehicleInfoRequestBodyDTO
import com.dorrabex.qualaza.home_page.data.utils.DashboardApiRoutes
import com.dorrabex.qualaza.home_page.domain.models.UpdateVehicleInfoRequestBody
import com.dorrabex.qualaza.home_page.domain.remote.DashboardDataSource
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Remote source for dashboard calls; every failure is returned as a DataError.Network instead of
 * being thrown.
 */
class DashboardDataSourceImpl(
    private val httpClient: HttpClient
) : DashboardDataSource {

    /**
     * An implementation of the [DashboardDataSource] `changeVehicleInfo` method that makes a network call
     * to update the vehicle's information.
     *
     * @param vin The VIN (Vehicle Identification Number) of the vehicle to update.
     * @param requestBody The updated vehicle plate information data.
     * @return A [Result] object that wraps either a [Unit] or a [DataError.Network].
     */
    override suspend fun changeVehicleInfo(
        vin: String,
        requestBody: UpdateVehicleInfoRequestBody
    ): Result<Unit, DataError.Network> {
        val baseUrl = BaseUrlVariants.SIMPLE_BASE_URL
        // The VIN is appended as the last path segment, giving "<MyVehicles path>/<vin>".
        val route = "${DashboardApiRoutes.MyVehicles.path}/$vin"
        val body: UpdateVehicleInfoRequestBodyDTO = requestBody.toChangeLicensePlateRequestBodyDTO()
        // The header is built even when no token is stored; hasValidToken decides from this header
        // whether the call may proceed.
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // Only token-protected base URLs need a token; when it is missing or invalid, no request
        // is sent and TokenNotAvailable is returned.
        if (baseUrl in getTokenProtectedVariants() && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response: HttpResponse = try {
            httpClient.put {
                url(constructRoute(route, baseUrl))
                queryParameters.forEach { (key, value) ->
                    // Already-encoded values bypass the parameter encoding
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                addHeaders(headers, false)
                body?.let { setBody(it) }
            }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // ensureActive rethrows CancellationException when the coroutine was cancelled, so
            // cancellation propagates instead of being reported as an Unknown network error.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // Captured once after the call so every log line below names the same request.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        return when (status) {
            in 200..299 -> {
                try {
                    // A successful update carries no payload the caller needs, so the body is read
                    // as Unit.
                    val data = response.body<Unit>()
                    val success = Result.Success(data)
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status")
                    success
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }
            }

            // These statuses are expected to carry an ApiErrorResponseDto body, which is passed up
            // as ApiError so the caller sees the server's message.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    val error = response.body<ApiErrorResponseDto>()
                    // A 401 always signals session expiry, whether or not its error body parses.
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 $status ${error.message}"
                    )
                    Result.Error(DataError.Network.ApiError(error.toApiErrorResponse()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    when (status) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }
                        408 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }
                        409 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }
                        413 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        429 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }
                        in 500..599 -> {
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

            // A 408 is mapped directly to RequestTimeout without reading a body.
            408 -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }
}
