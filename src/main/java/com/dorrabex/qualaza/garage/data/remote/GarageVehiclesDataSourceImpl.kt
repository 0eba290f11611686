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
import com.dorrabex.qualaza.garage.data.mappers.toGarageAllVehicles
import com.dorrabex.qualaza.garage.data.models.GarageAllVehiclesDTO
import com.dorrabex.qualaza.garage.data.utils.GarageApiRoutes
import com.dorrabex.qualaza.garage.domain.models.GarageAllVehicles
import com.dorrabex.qualaza.garage.domain.remote.GarageVehiclesDataSource
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Remote source for the garage vehicle list; every outcome, including network and parsing
 * failures, is returned as a Result instead of thrown.
 */
class GarageVehiclesDataSourceImpl(
    private val httpClient: HttpClient
) : GarageVehiclesDataSource {

    /**
     * Fetches all of the user's vehicles with a bearer token; the result is either the mapped
     * domain model or a DataError.Network.
     */
    override suspend fun getAllVehicles(): Result<GarageAllVehicles, DataError.Network> {
        val pathVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val accessToken = TokenProvider.getAccessToken()
        val headers = mapOf("Authorization" to "Bearer $accessToken")
        val queryParameters = emptyMap<String, Any?>()

        // Fails fast with TokenNotAvailable before any request is sent when this base URL variant
        // requires a token and the header lacks a valid one.
        if (tokenProtectedVariants.contains(pathVariant) && !headers.hasValidToken()) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val path = GarageApiRoutes.AllMyVehicles.path
        val response: HttpResponse =
            try {
                httpClient.get {
                    url(path.constructRoute(pathVariant))
                    queryParameters.forEach { (key, value) ->
                        // Already-encoded values are appended as-is to avoid double encoding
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
                return Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
                return Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // Catching Exception also catches CancellationException, so this rethrows if the
                // coroutine was cancelled instead of reporting cancellation as Unknown.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return Result.Error(DataError.Network.Unknown)
            }

        // Method and URL come from the sent request, so log lines show the final URL with its
        // query string.
        val status = response.status.value
        val httpMethod = response.call.request.method.value
        val httpUrl = response.call.request.url

        when (status) {
            in (200..299) -> {
                return try {
                    // A 2xx response whose body does not match GarageAllVehiclesDTO yields
                    // Serialization rather than a partial result.
                    val restResponseDto = response.body<GarageAllVehiclesDTO>()
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $httpUrl → $status")
                    Result.Success(restResponseDto.toGarageAllVehicles())
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $httpUrl → serialization error: ${e.message}")
                    Result.Error(DataError.Network.Serialization)
                }
            }

            in listOf(401, 400, 403, 404, 409, 413, 422, 429), in (500..599) -> {
                // Error statuses first try to read the server's error body, so the caller gets the
                // server's own message as ApiError when it parses.
                try {
                    val apiErrorResponseDto = response.body<ApiErrorResponseDto>()
                    when (status) {
                        401 -> {
                            // A 401 signals an expired session on this path and in the fallback
                            // below, whether or not the error body parses.
                            SessionExpiredBus.notifySessionExpired()
                        }
                    }
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $httpUrl → $status ${apiErrorResponseDto.message}")
                    return Result.Error(
                        DataError.Network.ApiError(apiErrorResponseDto.toApiErrorResponse())
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    when (status) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $httpUrl → 401 Unauthorized")
                            return Result.Error(DataError.Network.Unauthorized)
                        }
                        408 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $httpUrl → 408 Timeout")
                            return Result.Error(DataError.Network.RequestTimeout)
                        }
                        409 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $httpUrl → 409 Conflict")
                            return Result.Error(DataError.Network.Conflict)
                        }
                        413 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $httpUrl → 413 Payload Too Large")
                            return Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        429 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $httpUrl → 429 Too Many Requests")
                            return Result.Error(DataError.Network.TooManyRequests)
                        }
                        in (500..599) -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $httpUrl → $status Server Error")
                            return Result.Error(DataError.Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $httpUrl → $status Unknown")
                            return Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
            }

            // A 408 is mapped straight to RequestTimeout without reading any body.
            408 -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $httpUrl → 408 Timeout")
                return Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $httpUrl → $status Unknown")
                return Result.Error(DataError.Network.Unknown)
            }
        }
    }
}
