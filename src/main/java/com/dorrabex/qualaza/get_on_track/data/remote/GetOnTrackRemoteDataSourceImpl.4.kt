package com.dorrabex.qualaza.get_on_track.data.remote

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
import com.dorrabex.qualaza.get_on_track.data.mappers.GetOnTrackRemoteMapper
import com.dorrabex.qualaza.get_on_track.data.remote.model.CircuitAdvicesContainerDTO
import com.dorrabex.qualaza.get_on_track.data.utils.GetOnTrackApiRoutes
import com.dorrabex.qualaza.get_on_track.domain.models.CircuitAdvices
import com.dorrabex.qualaza.get_on_track.domain.remote.GetOnTrackRemoteDataSource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url

import java.nio.channels.UnresolvedAddressException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

// Remote data source for the get-on-track feature: fetches the vehicle setup
// (circuit advices), maps the HTTP outcome to a Result, and converts the
// returned items into domain models.
internal class GetOnTrackRemoteDataSourceImpl(
    private val httpClient: HttpClient
) : GetOnTrackRemoteDataSource {

    override suspend fun getVehicleSetup(): Result<List<CircuitAdvices>, DataError> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = GetOnTrackApiRoutes.VehicleSetup.path
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // Each failure path leaves this block early with return@run, so only a parsed 2xx body
        // reaches the mapping step below.
        val result: Result<CircuitAdvicesContainerDTO, DataError> = run {
            // Token-protected base URLs are not called without a usable access token
            if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response = try {
                httpClient.get {
                    url(constructRoute(route, baseUrlVariant))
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
                SentryLog.error(SentryLogCategory.NETWORK, message = "No internet: ${e.message}")
                return@run Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, message = "Serialization error: ${e.message}")
                return@run Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // ensureActive rethrows CancellationException when this coroutine was cancelled,
                // so cancellation propagates instead of being reported as an Unknown network
                // error.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, message = "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // URL and method come from the executed call, so logs show the request as actually
            // sent, including query parameters.
            val requestUrl = response.call.request.url
            val method = response.call.request.method.value

            when (val status = response.status.value) {
                in 200..299 -> try {
                    // A 2xx whose body does not match the DTO is reported as Serialization rather
                    // than as success.
                    val data = response.body<CircuitAdvicesContainerDTO>()
                    val success = Result.Success(data)
                    SentryLog.info(SentryLogCategory.NETWORK, message = "$method $requestUrl \u2192 $status")
                    success
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $requestUrl \u2192 serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }

                // For these statuses the error body is parsed first; only when that parsing fails
                // does the catch below fall back to a status-specific error without server
                // details.
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                    val errorDto = response.body<ApiErrorResponseDto>()
                    // A 401 signals session expiry whether or not the error body parses; the
                    // fallback path below does the same.
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $requestUrl \u2192 $status ${errorDto.message}"
                    )
                    Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    when {
                        status == 401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl \u2192 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }
                        status == 408 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl \u2192 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }
                        status == 409 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl \u2192 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }
                        status == 413 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl \u2192 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        status == 429 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl \u2192 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }
                        status in 500..599 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl \u2192 $status Server Error")
                            Result.Error(DataError.Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl \u2192 $status Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }

                // 408 is answered directly from the status, without reading a response body.
                408 -> {
                    SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl \u2192 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl \u2192 $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // The Error branch is rebuilt because its success type changes from the DTO to
        // List<CircuitAdvices>. Items keep their order, and an empty item list gives an empty
        // success list.
        return when (result) {
            is Result.Success -> Result.Success(
                result.data.items.map { GetOnTrackRemoteMapper.toCircuitAdvices(it) }
            )
            is Result.Error -> Result.Error(result.error)
        }
    }

}
