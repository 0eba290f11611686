package com.dorrabex.qualaza.get_on_track.data.remote

import com.dorrabex.qualaza.core.data.analytics.SentryLog
import com.dorrabex.qualaza.core.data.analytics.SentryLogCategory
import com.dorrabex.qualaza.core.data.networking.EncodedQueryValue
import com.dorrabex.qualaza.core.data.networking.addHeaders
import com.dorrabex.qualaza.core.data.networking.tokenProtectedVariants
import com.dorrabex.qualaza.core.data.networking.hasValidToken
import com.dorrabex.qualaza.core.data.networking.mappers.toApiErrorResponse
import com.dorrabex.qualaza.core.data.networking.models.ApiErrorResponseDto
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

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Remote source for circuit advices. It turns transport failures and HTTP statuses into Result
 * values instead of throwing.
 */
class GetOnTrackRemoteDataSourceImpl(
    private val httpClient: HttpClient
) : GetOnTrackRemoteDataSource{


    /**
     * Returns Success only for a 2xx response whose body decodes. Every other outcome is a
     * DataError.Network variant, and only coroutine cancellation escapes as an exception.
     */
    override suspend fun getCircuitAdvices(
    ): Result<List<CircuitAdvices>, DataError> {

        val variants = BaseUrlVariants.SIMPLE_BASE_URL
        val route = GetOnTrackApiRoutes.CircuiteAdvices.path
        // The access token is read on every call, so a refreshed token is used without rebuilding
        // this data source.
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParams = mapOf<String, Any?>()

        // Protected hosts need a usable token before any request is sent
        if (variants in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        // Only exceptions thrown while sending the request are caught here. Failures while reading
        // the body are handled per status branch.
        val response = try {
            httpClient.get {
                url(constructRoute(route, variants))
                for ((key, value) in queryParams) {
                    // EncodedQueryValue is appended to encodedParameters as given, while other
                    // values go through parameter(), which encodes them. Ktor's parameter() skips
                    // null values.
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                addHeaders(headers, false)
            }
        } catch (e: kotlinx.serialization.SerializationException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: Exception) {
            // ensureActive() rethrows the CancellationException when this coroutine has been
            // cancelled, so cancellation propagates instead of being reported as an Unknown
            // network error.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // The request method and final URL are captured once so every status branch can include
        // them in its log message.
        val url = response.call.request.url
        val method = response.call.request.method.value

        // Branch order matters. The 2xx range is tested first, and codes without a branch, such as
        // 1xx, 3xx or 405, end in the else branch.
        return when(response.status.value) {
            in 200..299 -> {
                // The body is read separately because a 2xx response can still carry JSON that
                // does not match CircuitAdvicesContainerDTO.
                val dto = try {
                    response.body<CircuitAdvicesContainerDTO>()
                } catch (e: kotlinx.serialization.SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → serialization error: ${e.message}"
                    )
                    // This return exits getCircuitAdvices directly, so the success log below only
                    // runs after the body has been decoded.
                    return Result.Error(DataError.Network.Serialization)
                }
                SentryLog.info(
                    SentryLogCategory.NETWORK,
                    message = "$method $url → ${response.status.value}"
                )
                // Each DTO item maps to one CircuitAdvices. An empty items list yields Success
                // with an empty list.
                Result.Success(dto.items.map { GetOnTrackRemoteMapper.toCircuitAdvices(it) })
            }

            401 -> {

                // Either way the session-expired bus is notified. A readable error body yields
                // ApiError; an unreadable one falls through to the plain Unauthorized result
                // below.
                try {
                    val errorDto = response.body<ApiErrorResponseDto>()
                    SessionExpiredBus.notifySessionExpired()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → ${response.status.value} ${errorDto.message}",
                    )
                    return Result.Error(
                        DataError.Network.ApiError(
                            error = errorDto.toApiErrorResponse()
                        )
                    )
                }catch (e: Exception){
                    e.printStackTrace()
                }

                // Reached only when the 401 body could not be decoded as ApiErrorResponseDto.
                SessionExpiredBus.notifySessionExpired()
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = "$method $url → 401 Unauthorized",
                )
                Result.Error(DataError.Network.Unauthorized)

            }

            // 400, 422, 403 and 404 share one shape: ApiError from a decodable body, otherwise
            // Unknown.
            400 -> {
                try {
                    val errorDto = response.body<ApiErrorResponseDto>()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → ${response.status.value} ${errorDto.message}"
                    )
                    Result.Error(
                        DataError.Network.ApiError(
                            error = errorDto.toApiErrorResponse()
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → 400 Unknown",
                    )
                    Result.Error(DataError.Network.Unknown)
                }
            }

            422 -> {
                try {
                    val errorDto = response.body<ApiErrorResponseDto>()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → ${response.status.value} ${errorDto.message}",
                    )
                    Result.Error(
                        DataError.Network.ApiError(
                            error = errorDto.toApiErrorResponse()
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → 422 Unknown",
                    )
                    Result.Error(DataError.Network.Unknown)
                }
            }

            403 -> {
                try {
                    val errorDto = response.body<ApiErrorResponseDto>()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → ${response.status.value} ${errorDto.message}",
                    )
                    Result.Error(
                        DataError.Network.ApiError(
                            error = errorDto.toApiErrorResponse()
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → 403 Unknown",
                    )
                    Result.Error(DataError.Network.Unknown)
                }
            }


            404 -> {
                try {
                    val errorDto = response.body<ApiErrorResponseDto>()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → ${response.status.value} ${errorDto.message}",
                    )
                    Result.Error(
                        DataError.Network.ApiError(
                            error = errorDto.toApiErrorResponse()
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → 404 Unknown",
                    )
                    Result.Error(DataError.Network.Unknown)
                }
            }


            // Unlike 400, 403, 404 and 422, an unreadable body here falls back to a
            // status-specific error (Conflict) rather than Unknown.
            409 -> {
                try {
                    val errorDto = response.body<ApiErrorResponseDto>()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → ${response.status.value} ${errorDto.message}",
                    )
                    Result.Error(
                        DataError.Network.ApiError(
                            error = errorDto.toApiErrorResponse()
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → 409 Conflict",
                    )
                    Result.Error(DataError.Network.Conflict)
                }
            }


            // An unreadable body falls back to TooManyRequests.
            429 -> {
                try {
                    val errorDto = response.body<ApiErrorResponseDto>()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → ${response.status.value} ${errorDto.message}",
                    )
                    Result.Error(
                        DataError.Network.ApiError(
                            error = errorDto.toApiErrorResponse()
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → 429 Too Many Requests"
                    )
                    Result.Error(DataError.Network.TooManyRequests)
                }
            }


            // An unreadable body falls back to PayloadTooLarge.
            413 -> {
                try {
                    val errorDto = response.body<ApiErrorResponseDto>()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → ${response.status.value} ${errorDto.message}",
                    )
                    Result.Error(
                        DataError.Network.ApiError(
                            error = errorDto.toApiErrorResponse()
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → 413 Payload Too Large",
                    )
                    Result.Error(DataError.Network.PayloadTooLarge)
                }
            }


            // The body is never read for 408, so the result is always RequestTimeout.
            408 -> {
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = "$method $url → 408 Timeout",
                )
                Result.Error(DataError.Network.RequestTimeout)
            }

            in 500..599 -> {
                // For any 5xx status, a readable error body gives ApiError and an unreadable one
                // gives ServerError.
                try {
                    val errorDto = response.body<ApiErrorResponseDto>()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → ${response.status.value} ${errorDto.message}",
                    )
                    Result.Error(
                        DataError.Network.ApiError(
                            error = errorDto.toApiErrorResponse()
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → ${response.status.value} Server Error",
                    )
                    Result.Error(DataError.Network.ServerError)
                }
            }

            else -> {
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = "$method $url → ${response.status.value} Unknown",
                )
                Result.Error(DataError.Network.Unknown)
            }
        }
    }
}
