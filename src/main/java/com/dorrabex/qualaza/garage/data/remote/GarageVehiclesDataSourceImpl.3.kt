package com.dorrabex.qualaza.garage.data.remote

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
import com.dorrabex.qualaza.garage.data.utils.GarageApiRoutes
import com.dorrabex.qualaza.garage.domain.remote.GarageVehiclesDataSource
import com.dorrabex.qualaza.home_page.data.mappers.toMyDashboard
import com.dorrabex.qualaza.home_page.data.remote.models.MyDashboardDTO
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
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

class GarageVehiclesDataSourceImpl(private val httpClient: HttpClient) : GarageVehiclesDataSource {

    // Sets a vehicle as the dashboard vehicle: requests the vehicle route with a token and maps
    // the outcome to a result.
    override suspend fun setVehicleForDashboard(identifier: String): Result<MyDashboard, DataError.Network> {
        val variants = BaseUrlVariants.SIMPLE_BASE_URL
        // The identifier is appended unchanged. An empty one leaves a trailing slash on the
        // collection path.
        val route = "${GarageApiRoutes.AllMyVehicles.path}/$identifier"
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // The labeled run lets each early exit yield a Result for this block instead of returning
        // from the function.
        val result: Result<MyDashboardDTO, DataError.Network> = run call@{
            // Only token-protected variants are checked, and a missing or invalid token returns
            // TokenNotAvailable without sending any request.
            if (variants in tokenProtectedVariants && !hasValidToken(headers)) {
                return@call Result.Error(DataError.Network.TokenNotAvailable)
            }
            val response: HttpResponse = try {
                httpClient.get {
                    url(constructRoute(route, variants))
                    // EncodedQueryValue is appended as it is, without percent-encoding, while
                    // other values go through parameter(), which encodes them. The map is empty
                    // here, so the loop adds nothing.
                    queryParameters.forEach { (key, value) ->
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
                return@call Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
                return@call Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // Catching Exception also catches CancellationException; this rethrows it when the
                // coroutine was cancelled, so a cancel is never reported as an Unknown error.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@call Result.Error(DataError.Network.Unknown)
            }

            // URL and method are read back from the sent request, so the logs show the final URL
            // with query parameters.
            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value
            when (status) {
                in 200..299 -> try {
                    val dto = response.body<MyDashboardDTO>()
                    val success = Result.Success(dto)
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

                // These statuses try to read an error body first. If that body can't be parsed,
                // the fallback below picks an error by status, and 400, 403, 404 and 422 end up as
                // Unknown.
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                    val dto = response.body<ApiErrorResponseDto>()
                    if (status == 401) {
                        // A 401 signals session expiry on both paths, whether or not the error
                        // body parses.
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${dto.message}")
                    Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    when {
                        status == 401 -> {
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

                // 408 is not in the list above, so no error body is read for it.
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

        // Only a successful DTO is mapped to the domain model; errors pass through unchanged.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toMyDashboard())
        }
    }
}
