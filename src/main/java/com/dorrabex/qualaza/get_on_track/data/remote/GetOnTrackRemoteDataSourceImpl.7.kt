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
import com.dorrabex.qualaza.get_on_track.data.remote.model.TrackEventDTO
import com.dorrabex.qualaza.get_on_track.data.utils.GetOnTrackApiRoutes
import com.dorrabex.qualaza.get_on_track.domain.models.TrackEvent
import com.dorrabex.qualaza.get_on_track.domain.remote.GetOnTrackRemoteDataSource
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Ktor implementation of the Get on Track remote data source.
 */
class GetOnTrackRemoteDataSourceImpl(
    private val httpClient: HttpClient
) : GetOnTrackRemoteDataSource {
    /**
     * Fetches one track event by id and maps every outcome to a Result; every failure is logged
     * and no exception escapes except coroutine cancellation.
     */
    override suspend fun getTrackEvent(eventId: String): Result<TrackEvent, DataError> {
        val baseUrl = BaseUrlVariants.SIMPLE_BASE_URL
        // The id is substituted into the "{id}" placeholder exactly as given, with case-sensitive
        // matching.
        val route = GetOnTrackApiRoutes.GetTrackEvent.path.replace("{id}", eventId, false)
        val token = TokenProvider.getAccessToken()
        val headers = mapOf(
            "Authorization" to "Bearer $token"
        )

        // Always empty here, so the loop below adds no query parameters to this GET.
        val bodyParams = emptyMap<String, Any>()

        // Early token-availability guard
        if (baseUrl in tokenProtectedVariants && !hasValidToken(headers)) {
            // Returns before any request is sent, so a missing token never reaches the network.
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            httpClient.request {
                url(constructRoute(route, baseUrl))
                // EncodedQueryValue entries are appended as already encoded; all other values go
                // through parameter(), which encodes them.
                bodyParams.forEach { (key, value) ->
                    when (value) {
                        is EncodedQueryValue -> {
                            url.encodedParameters.append(key, value.value)
                        }
                        else -> parameter(key, value)
                    }
                }
                addHeaders(headers)
                method = HttpMethod.Get
            }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(
                categories = arrayOf(SentryLogCategory.NETWORK),
                message = "No internet: ${e.message}"
            )
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(
                categories = arrayOf(SentryLogCategory.NETWORK),
                message = "Serialization error: ${e.message}"
            )
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // Rethrows if the coroutine was cancelled, so cancellation is not reported as an
            // Unknown error.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(
                categories = arrayOf(SentryLogCategory.NETWORK),
                message = "Unknown error: ${e.message}"
            )
            return Result.Error(DataError.Network.Unknown)
        }

        // Read from the executed call, so the logged URL includes the base URL.
        val url = response.call.request.url.toString()
        val method = response.call.request.method.value
        val status = response.status.value

        // Statuses outside the listed ones, including 3xx, end in the final else branch as
        // Unknown.
        return when (status) {
            in 200..299 -> {
                val dto = try {
                    // Success is logged only after the body decodes; a decode failure is logged
                    // separately and returns Serialization.
                    response.body<TrackEventDTO>().also {
                        SentryLog.info(
                            categories = arrayOf(SentryLogCategory.NETWORK),
                            message = "$method $url → $status"
                        )
                    }
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        categories = arrayOf(SentryLogCategory.NETWORK),
                        message = "$method $url → serialization error: ${e.message}"
                    )
                    return Result.Error(DataError.Network.Serialization)
                }

                Result.Success(GetOnTrackRemoteMapper.toTrackEvent(dto))
            }

            // These statuses first try to read the server's error body, so a parsed message takes
            // priority over a generic error.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    val error = response.body<ApiErrorResponseDto>()

                    // A 401 signals session expiry whether or not the error body can be parsed.
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }

                    SentryLog.error(
                        categories = arrayOf(SentryLogCategory.NETWORK),
                        message = "$method $url → $status ${error.message}"
                    )

                    Result.Error(
                        DataError.Network.ApiError(
                            error = error.toApiErrorResponse()
                        )
                    )
                } catch (e: Exception) {
                    // Any failure to read the error body falls back to a status-based error; 400,
                    // 403, 404 and 422 have no case of their own and become Unknown.
                    e.printStackTrace()
                    when (status) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(
                                categories = arrayOf(SentryLogCategory.NETWORK),
                                message = "$method $url → 401 Unauthorized"
                            )
                            Result.Error(DataError.Network.Unauthorized)
                        }
                        408 -> {
                            SentryLog.error(
                                categories = arrayOf(SentryLogCategory.NETWORK),
                                message = "$method $url → 408 Timeout"
                            )
                            Result.Error(DataError.Network.RequestTimeout)
                        }
                        409 -> {
                            SentryLog.error(
                                categories = arrayOf(SentryLogCategory.NETWORK),
                                message = "$method $url → 409 Conflict"
                            )
                            Result.Error(DataError.Network.Conflict)
                        }
                        413 -> {
                            SentryLog.error(
                                categories = arrayOf(SentryLogCategory.NETWORK),
                                message = "$method $url → 413 Payload Too Large"
                            )
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        429 -> {
                            SentryLog.error(
                                categories = arrayOf(SentryLogCategory.NETWORK),
                                message = "$method $url → 429 Too Many Requests"
                            )
                            Result.Error(DataError.Network.TooManyRequests)
                        }
                        in 500..599 -> {
                            SentryLog.error(
                                categories = arrayOf(SentryLogCategory.NETWORK),
                                message = "$method $url → $status Server Error"
                            )
                            Result.Error(DataError.Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(
                                categories = arrayOf(SentryLogCategory.NETWORK),
                                message = "$method $url → $status Unknown"
                            )
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
            }

            408 -> {
                SentryLog.error(
                    categories = arrayOf(SentryLogCategory.NETWORK),
                    message = "$method $url → 408 Timeout"
                )
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                SentryLog.error(
                    categories = arrayOf(SentryLogCategory.NETWORK),
                    message = "$method $url → $status Unknown"
                )
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

}
