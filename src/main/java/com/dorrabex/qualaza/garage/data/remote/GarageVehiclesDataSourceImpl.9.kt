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
import com.dorrabex.qualaza.garage.data.mappers.toDealerDetails
import com.dorrabex.qualaza.garage.data.models.DealerDetailsDTO
import com.dorrabex.qualaza.garage.data.utils.GarageApiRoutes
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.remote.GarageVehiclesDataSource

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
 * Remote source for garage data. It performs requests through the injected HttpClient and reports
 * failures as DataError values.
 */
class GarageVehiclesDataSourceImpl(
    private val httpClient: HttpClient,
) : GarageVehiclesDataSource {
    /**
     * Fetches one dealer by id. Network, HTTP and decoding failures are returned as Result.Error
     * rather than thrown, except where noted below.
     */
    override suspend fun getDealerDetails(dealerId: String): Result<DealerDetails, DataError> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        // Replaces every occurrence of the placeholder, matching case exactly.
        val endpointPath = GarageApiRoutes.GetDealerDetails.path.replace(
            oldValue = "{dealerId}",
            newValue = dealerId,
            ignoreCase = false,
        )
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // Early exits use return@run, so every outcome, including token and network failures,
        // passes through the final mapping below instead of leaving the function directly.
        val result: Result<DealerDetailsDTO, DataError> = run {
            // The token is checked only for token-protected base URLs. On failure no request is
            // sent.
            if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response: HttpResponse = try {
                val requestBuilder = HttpRequestBuilder()
                requestBuilder.url(constructRoute(endpointPath, baseUrlVariant))
                for ((key, value) in queryParameters) {
                    // Already encoded values are appended as-is, the rest is encoded by Ktor.
                    if (value is EncodedQueryValue) {
                        requestBuilder.url.encodedParameters.append(key, value.value)
                    } else {
                        requestBuilder.parameter(key, value)
                    }
                }
                requestBuilder.addHeaders(headers, false)
                requestBuilder.method = HttpMethod.Get
                // execute() without a block reads the whole response into memory, so body() can
                // still be called after this try has finished.
                HttpStatement(requestBuilder, httpClient).execute()
            } catch (e: UnresolvedAddressException) {
                e.printStackTrace()
                SentryLog.error(
                    categories = arrayOf(SentryLogCategory.NETWORK),
                    message = "No internet: ${e.message}",
                )
                return@run Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(
                    categories = arrayOf(SentryLogCategory.NETWORK),
                    message = "Serialization error: ${e.message}",
                )
                return@run Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // Rethrows CancellationException when the coroutine has been cancelled, so a
                // cancellation is not turned into a Network.Unknown result.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(
                    categories = arrayOf(SentryLogCategory.NETWORK),
                    message = "Unknown error: ${e.message}",
                )
                return@run Result.Error(DataError.Network.Unknown)
            }

            // Taken from the executed call, so the logs show the request that was actually sent.
            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            when (status) {
                in 200..299 ->
                    try {
                        // Only SerializationException is mapped here. Any other exception from
                        // body() leaves the function.
                        val dealerDetails = response.body<DealerDetailsDTO>()
                        SentryLog.info(
                            categories = arrayOf(SentryLogCategory.NETWORK),
                            message = "$method $url → $status",
                        )
                        Result.Success(dealerDetails)
                    } catch (e: SerializationException) {
                        e.printStackTrace()
                        SentryLog.error(
                            categories = arrayOf(SentryLogCategory.NETWORK),
                            message = "$method $url → serialization error: ${e.message}",
                        )
                        Result.Error(DataError.Network.Serialization)
                    }
                // The error body is decoded first, so a parseable body always yields ApiError
                // carrying the server's message. The status-specific mapping below applies only
                // when that body cannot be decoded.
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 ->
                    try {
                        val errorDto = response.body<ApiErrorResponseDto>()
                        // A 401 signals session expiry in both paths, whether or not the error
                        // body decodes.
                        if (status == 401) SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(
                            categories = arrayOf(SentryLogCategory.NETWORK),
                            message = "$method $url → $status ${errorDto.message}",
                        )
                        Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        when {
                            status == 401 -> {
                                SessionExpiredBus.notifySessionExpired()
                                SentryLog.error(
                                    categories = arrayOf(SentryLogCategory.NETWORK),
                                    message = "$method $url → 401 Unauthorized",
                                )
                                Result.Error(DataError.Network.Unauthorized)
                            }
                            status == 408 -> {
                                SentryLog.error(
                                    categories = arrayOf(SentryLogCategory.NETWORK),
                                    message = "$method $url → 408 Timeout",
                                )
                                Result.Error(DataError.Network.RequestTimeout)
                            }
                            status == 409 -> {
                                SentryLog.error(
                                    categories = arrayOf(SentryLogCategory.NETWORK),
                                    message = "$method $url → 409 Conflict",
                                )
                                Result.Error(DataError.Network.Conflict)
                            }
                            status == 413 -> {
                                SentryLog.error(
                                    categories = arrayOf(SentryLogCategory.NETWORK),
                                    message = "$method $url → 413 Payload Too Large",
                                )
                                Result.Error(DataError.Network.PayloadTooLarge)
                            }
                            status == 429 -> {
                                SentryLog.error(
                                    categories = arrayOf(SentryLogCategory.NETWORK),
                                    message = "$method $url → 429 Too Many Requests",
                                )
                                Result.Error(DataError.Network.TooManyRequests)
                            }
                            status in 500..599 -> {
                                SentryLog.error(
                                    categories = arrayOf(SentryLogCategory.NETWORK),
                                    message = "$method $url → $status Server Error",
                                )
                                Result.Error(DataError.Network.ServerError)
                            }
                            else -> {
                                SentryLog.error(
                                    categories = arrayOf(SentryLogCategory.NETWORK),
                                    message = "$method $url → $status Unknown",
                                )
                                Result.Error(DataError.Network.Unknown)
                            }
                        }
                    }
                else ->
                    when (status) {
                        408 -> {
                            SentryLog.error(
                                categories = arrayOf(SentryLogCategory.NETWORK),
                                message = "$method $url → 408 Timeout",
                            )
                            Result.Error(DataError.Network.RequestTimeout)
                        }
                        else -> {
                            SentryLog.error(
                                categories = arrayOf(SentryLogCategory.NETWORK),
                                message = "$method $url → $status Unknown",
                            )
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
            }
        }

        // The error is wrapped again because the result type changes from DealerDetailsDTO to
        // DealerDetails. On success the requested dealerId is passed into the mapper.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toDealerDetails(dealerId = dealerId))
        }
    }

}
