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
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus
import com.dorrabex.qualaza.get_on_track.data.mappers.GetOnTrackRemoteMapper
import com.dorrabex.qualaza.get_on_track.data.remote.model.TrackDTO
import com.dorrabex.qualaza.get_on_track.data.utils.GetOnTrackApiRoutes
import com.dorrabex.qualaza.get_on_track.domain.models.Tracks
import com.dorrabex.qualaza.get_on_track.domain.remote.GetOnTrackRemoteDataSource
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Remote source for the track list. Every failure path returns a Result.Error instead of throwing,
 * except non-serialization failures while reading a 2xx body.
 */
class GetOnTrackRemoteDataSourceImpl(
    private val httpClient: HttpClient,
    private val preferencesManager: PreferencesManager
) : GetOnTrackRemoteDataSource {

    override suspend fun fetchTracks(
        vin: String,
        latitude: Double?,
        longitude: Double?,
        pageIndex: Int?,
        pageSize: Int?,
        country: String?,
        trackName: String?
    ): Result<Tracks, DataError.Network> {
        val token =  TokenProvider.getSdpToken(vin)
        val baseUrl: BaseUrlVariants = BaseUrlVariants.SDP_BASE_URL
        val endPoint: String = GetOnTrackApiRoutes.Tracks.path
        val headers: Map<String, Any> = mapOf(
            "Authorization" to "Bearer $token"
        )
        // Nullable values stay null so that Ktor's parameter() leaves them out of the query. For
        // example, latitude 45.5 becomes "latitude=45.5", and a null pageSize adds nothing.
        val params: Map<String, Any?> = mapOf(
            "latitude" to latitude?.toString(),
            "longitude" to longitude?.toString(),
            "pageIndex" to pageIndex?.toString(),
            "pageSize" to pageSize?.toString(),
            "country" to country,
            "trackName" to trackName
        )

        // Early return if token is not valid for this baseUrl
        if (baseUrl in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response: HttpResponse = try {
            httpClient.request {
                url(constructRoute(endPoint, baseUrl))
                params.forEach { (key, value) ->
                    when (value) {
                        is EncodedQueryValue -> {
                            // Appended as already encoded, so Ktor does not percent-encode it a
                            // second time.
                            url.encodedParameters.append(key, value.value)
                        }
                        else -> {
                            parameter(key, value)
                        }
                    }
                }
                // No Content-Type header because a GET sends no body.
                addHeaders(this, headers, addContentType = false)
                method = HttpMethod.Get
            }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // ensureActive rethrows CancellationException when the caller's coroutine was
            // cancelled, so a cancellation is not logged or reported as Unknown.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // Read from the executed call, so the log shows the final URL including the appended
        // query.
        val requestUrl = response.call.request.url.toString()
        val method = response.call.request.method.value
        val statusCode = response.status.value

        // handle 2xx success response
        if (statusCode in 200..299) {
            // Only SerializationException is caught here. Any other exception from reading the
            // body leaves this function.
            val parsed = try {
                response.body<List<TrackDTO>>()
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → serialization error: ${e.message}")
                return Result.Error(DataError.Network.Serialization)
            }
            // Success is logged only after the body has deserialized.
            SentryLog.info(SentryLogCategory.NETWORK, message = "$method $requestUrl → $statusCode")

            val tracks: Tracks = GetOnTrackRemoteMapper.toTracks(
                tracks = parsed,
                preferencesManager = preferencesManager
            )

            return Result.Success(tracks)
        }

        // Attempt to deserialize API error body for known error codes
        val errorDto: ApiErrorResponseDto? = if (statusCode in setOf(400, 401, 403, 404, 409, 413, 422, 429) || statusCode in 500..599) {
            try {
                response.body<ApiErrorResponseDto>()
            } catch (e: Exception) {
                // Body wasn't a parseable error object — fall through to generic mapping
                e.printStackTrace()
                // A null result hands the response to the raw status mapping below.
                null
            }
        } else {
            null
        }

        if (errorDto != null) {
            // A 401 signals session expiry whether or not its body parses, so both 401 paths
            // notify the bus.
            if (statusCode == 401) {
                SessionExpiredBus.notifySessionExpired()
            }
            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → $statusCode ${errorDto.message}")
            return Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
        }

        // Fallback: map raw HTTP status to DataError without an API error body
        val networkError = when (statusCode) {
            401 -> {
                SessionExpiredBus.notifySessionExpired()
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → 401 Unauthorized")
                DataError.Network.Unauthorized
            }
            409 -> {
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → 409 Conflict")
                DataError.Network.Conflict
            }
            408 -> {
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → 408 Timeout")
                DataError.Network.RequestTimeout
            }
            413 -> {
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → 413 Payload Too Large")
                DataError.Network.PayloadTooLarge
            }
            429 -> {
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → 429 Too Many Requests")
                DataError.Network.TooManyRequests
            }
            in 500..599 -> {
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → $statusCode Server Error")
                DataError.Network.ServerError
            }
            else -> {
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → $statusCode Unknown")
                DataError.Network.Unknown
            }
        }
        return Result.Error(networkError)
    }

}
