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
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException
import technology.cariad.cat.utility.extensions.filterNotNullValues

/**
 * Ktor-based remote source for garage vehicle operations.
 */
class GarageVehiclesDataSourceImpl(
    private val httpClient: HttpClient
) : GarageVehiclesDataSource {
    /**
     * Sends a DELETE for the vehicle and maps the outcome to a Result. Null optional fields are
     * not sent.
     */
    override suspend fun removeGarageVehicle(
        vin: String,
        ownershipEndDate: String?,
        sellTo: String?,
        soldToDealer: String?
    ): Result<Unit, DataError.Network> {
        // Only the "{vin}" placeholder is replaced, and the VIN is inserted as given.
        val route = GarageApiRoutes.RemoveGarageVehicle.path.replace("{vin}", vin)
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        // Query parameters without a value are left out of the request
        val queryParams = mapOf<String, Any?>(
            "ownershipEndDate" to ownershipEndDate,
            "sellTo" to sellTo,
            "soldToDealer" to soldToDealer
        ).filterNotNullValues()

        // Token-protected base URLs fail fast with TokenNotAvailable, and no request is sent.
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response: HttpResponse = try {
            httpClient.request {
                url(constructRoute(route, baseUrlVariant))
                for ((key, value) in queryParams) {
                    // Values wrapped in EncodedQueryValue are appended as-is, so they are not
                    // encoded a second time; all other values go through parameter(), which
                    // encodes them.
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                addHeaders(headers, false)
                method = HttpMethod.Delete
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
            // ensureActive rethrows CancellationException when this coroutine was cancelled, so a
            // cancellation is not reported as an Unknown network error.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // The URL and method are taken from the sent request, so log lines show the final URL with
        // its query parameters.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        return when (status) {
            in 200..299 -> {
                try {
                    // The success body is not used, but reading it as Unit can still fail; that
                    // failure is reported as Serialization rather than as a success.
                    val success = Result.Success(response.body<Unit>())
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

            // These statuses are expected to carry an error body, so it is parsed into an ApiError
            // first. Any other status, such as 3xx or 405, falls through to Unknown.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    val dto = response.body<ApiErrorResponseDto>()
                    // A 401 signals session expiry on both paths: here when the body parses, and
                    // in the fallback below when it does not.
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${dto.message}")
                    Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                } catch (e: Exception) {
                    // Error body could not be read: fall back to a status based error
                    e.printStackTrace()
                    // With no readable error body, only a few statuses get their own error type;
                    // 400, 403, 404 and 422 end up as Unknown here.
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
            }

            // A 408 is mapped straight to RequestTimeout without reading a body.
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
