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
import com.dorrabex.qualaza.garage.data.models.SendRequestToDealerBody
import com.dorrabex.qualaza.garage.data.utils.GarageApiRoutes
import com.dorrabex.qualaza.garage.domain.remote.GarageVehiclesDataSource
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException
import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext

/**
 * Remote source for garage vehicle calls. Every failure comes back as a DataError.Network result
 * instead of an exception, except cancellation.
 */
class GarageVehiclesDataSourceImpl(
    private val httpClient: HttpClient,
) : GarageVehiclesDataSource {

    // Sends a configuration to a dealer and maps the server response or failure to a result.
    override suspend fun sendRequestToDealer(
        configurationId: String,
        dealerId: String,
        message: String,
        salesPersonId: String,
        preferredContactChannel: String,
    ): Result<Unit, DataError.Network> {
        val variant = BaseUrlVariants.SIMPLE_BASE_URL
        // The ids replace the route's placeholders before the base URL for the chosen variant is
        // added.
        val route = GarageApiRoutes.SendConfigurationToDealer.path
            .replace("{configurationId}", configurationId)
            .replace("{dealerId}", dealerId)
        val body = SendRequestToDealerBody(message, salesPersonId, preferredContactChannel)
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val params = emptyMap<String, Any?>()

        // Protected endpoints need a usable token before the request goes out
        if (variant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            httpClient.post {
                url(route.constructRoute(variant))
                // Values already wrapped as EncodedQueryValue are appended as-is. All others go
                // through parameter(), which encodes them.
                params.forEach { (key, value) ->
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                setBody(body)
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
            // Rethrows if this coroutine was cancelled, so a cancellation is not swallowed and
            // reported as an unknown network error. The specific catches above must stay before
            // this general one.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // Read from the sent request, so logs show the final URL with query parameters and the
        // HTTP method actually used.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        // Any 2xx counts as success. For example, 201 or 204 both yield Success.
        return when (status) {
            in 200..299 -> {
                try {
                    // Nothing is expected back. A body that cannot be read as Unit becomes a
                    // Serialization error, not a success.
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

            // These statuses are expected to carry an error body. 408 is not in this list and is
            // handled further down without reading a body.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    val dto = response.body<ApiErrorResponseDto>()
                    // A 401 signals an expired session even when its error body parses, so the
                    // session is dropped in both paths.
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 $status ${dto.message}"
                    )
                    Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The error body could not be read, so fall back to the status code
                    when {
                        status == 401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url \u2192 401 Unauthorized"
                            )
                            Result.Error(DataError.Network.Unauthorized)
                        }

                        status == 408 -> {
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url \u2192 408 Timeout"
                            )
                            Result.Error(DataError.Network.RequestTimeout)
                        }

                        status == 409 -> {
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url \u2192 409 Conflict"
                            )
                            Result.Error(DataError.Network.Conflict)
                        }

                        status == 413 -> {
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url \u2192 413 Payload Too Large"
                            )
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }

                        status == 429 -> {
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url \u2192 429 Too Many Requests"
                            )
                            Result.Error(DataError.Network.TooManyRequests)
                        }

                        status in 500..599 -> {
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url \u2192 $status Server Error"
                            )
                            Result.Error(DataError.Network.ServerError)
                        }

                        else -> {
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url \u2192 $status Unknown"
                            )
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
            }

            // Timeouts map straight to RequestTimeout with no attempt to read a body.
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
