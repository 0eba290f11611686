package com.dorrabex.qualaza.get_on_track.data.remote

import com.dorrabex.qualaza.core.data.analytics.SentryLog
import com.dorrabex.qualaza.core.data.analytics.SentryLogCategory
import com.dorrabex.qualaza.core.data.networking.EncodedQueryValue
import com.dorrabex.qualaza.core.data.networking.addHeaders
import com.dorrabex.qualaza.core.data.networking.hasValidToken
import com.dorrabex.qualaza.core.data.networking.tokenProtectedVariants
import com.dorrabex.qualaza.core.data.networking.mappers.toApiErrorResponse
import com.dorrabex.qualaza.core.data.networking.models.ApiErrorResponseDto
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.networking.utils.constructRoute
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus
import com.dorrabex.qualaza.get_on_track.data.mappers.GetOnTrackRemoteMapper
import com.dorrabex.qualaza.get_on_track.data.remote.model.TrackDetailsDTO
import com.dorrabex.qualaza.get_on_track.data.utils.GetOnTrackApiRoutes
import com.dorrabex.qualaza.get_on_track.domain.models.Driver
import com.dorrabex.qualaza.get_on_track.domain.models.TrackDetail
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

/**
 * Remote data source for track details and drivers. Track details are fetched over HTTP
 * with token handling, error mapping and logging; the driver operations are not implemented yet.
 */
class GetOnTrackRemoteDataSourceImpl(
    private val httpClient: HttpClient,
    private val preferencesManager: PreferencesManager,
) : GetOnTrackRemoteDataSource {

    override suspend fun fetchTrackDetails(
        vin: String, trackId: String
    ): Result<TrackDetail, DataError.Network> {
        val baseUrl = BaseUrlVariants.SDP_BASE_URL
        // Every "{id}" in the path template is replaced with trackId exactly as given.
        val route = GetOnTrackApiRoutes.TrackDetails.path.replace("{id}", trackId)
        // The header is built before the request so the token check below can inspect it.
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getSdpToken(vin)}")
        val queryParameters = emptyMap<String, Any?>()

        // run with return@run lets every early failure produce a Result without leaving the
        // function, so the mapping step below always sees a single value.
        val result: Result<TrackDetailsDTO, DataError.Network> = run {
            // Protected hosts need a usable token before any request is sent
            if (baseUrl in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            // The specific catches come before the general one because the first matching clause
            // wins. Otherwise no-internet and serialization failures would be reported as Unknown.
            val response = try {
                httpClient.get {
                    url(constructRoute(route, baseUrl))
                    // With the empty map this loop adds nothing. EncodedQueryValue values are
                    // appended already encoded, and other values go through parameter(), which
                    // encodes them.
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
                // catch (Exception) also catches CancellationException. ensureActive() rethrows it
                // if this coroutine was cancelled, so cancellation propagates instead of being
                // reported as an Unknown error.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, message = "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // Request URL, method and status are read once here and reused in every log message
            // below.
            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            when (status) {
                in 200..299 -> try {
                    // Deserialization can still fail after a 2xx, so the success log is written
                    // only once the body has parsed.
                    val body = response.body<TrackDetailsDTO>()
                    SentryLog.info(SentryLogCategory.NETWORK, message = "$method $url → $status")
                    Result.Success(body)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }

                // 408 is not in this list and is handled by its own branch below. A 400, 403, 404
                // or 422 whose error body cannot be read falls to the inner else and becomes
                // Unknown.
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                    val error = response.body<ApiErrorResponseDto>()
                    // The session-expired signal fires for 401 whether or not the error body
                    // parses. Each path notifies exactly once.
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → $status ${error.message}"
                    )
                    // The server's own error payload is passed on, so callers see its message
                    // rather than only the status.
                    Result.Error(DataError.Network.ApiError(error.toApiErrorResponse()))
                } catch (e: Exception) {
                    // The error body could not be read, fall back to the status code
                    e.printStackTrace()
                    when (status) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }

                        408 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }

                        409 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }

                        413 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }

                        429 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }

                        in 500..599 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → $status Server Error")
                            Result.Error(DataError.Network.ServerError)
                        }

                        else -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → $status Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }

                408 -> {
                    SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // The Error is rebuilt because its type changes from Result<TrackDetailsDTO, …> to
        // Result<TrackDetail, …>. Only a successful DTO reaches the mapper.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> {
                val trackDetails = GetOnTrackRemoteMapper.toTrackDetails(result.data, preferencesManager)
                Result.Success(trackDetails)
            }
        }
    }
    override suspend fun getDrivers(vin: String): Result<List<Driver>, DataError> {
        TODO()
    }

    override suspend fun addDriver(
        vin: String,
        driverName: String
    ): Result<Unit, DataError> {
        TODO()
    }

    override suspend fun deleteDriver(
        vin: String,
        driverName: String
    ): Result<Unit, DataError> {
        TODO("Not yet implemented")
    }

}
