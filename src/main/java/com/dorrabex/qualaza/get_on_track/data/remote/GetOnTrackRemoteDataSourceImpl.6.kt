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
import com.dorrabex.qualaza.get_on_track.data.remote.model.TrackEventDTO
import com.dorrabex.qualaza.get_on_track.data.utils.GetOnTrackApiRoutes
import com.dorrabex.qualaza.get_on_track.domain.models.TrackEvent
import com.dorrabex.qualaza.get_on_track.domain.remote.GetOnTrackRemoteDataSource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url

import java.nio.channels.UnresolvedAddressException

import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

import kotlin.coroutines.coroutineContext

class GetOnTrackRemoteDataSourceImpl(
    private val httpClient: HttpClient
) : GetOnTrackRemoteDataSource {

    /**
     * Fetches events for a track and vehicle from fromDate onward. Every failure is returned as a
     * Result.Error and never thrown, except coroutine cancellation.
     */
    override suspend fun getTrackEvents(
        trackId: String,
        vin: String,
        fromDate: String
    ): Result<List<TrackEvent>, DataError> {
        val baseUrl = BaseUrlVariants.SIMPLE_BASE_URL
        val route = GetOnTrackApiRoutes.GetTrackEvents.path
        // The token is read on each call, so a refreshed token applies to the next request.
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParams: Map<String, Any?> = mapOf(
            "trackId" to trackId,
            "vin" to vin,
            "fromDate" to fromDate
        )
        // The token-protected base URLs fail fast without a network call when the bearer header
        // holds no valid token.
        if (baseUrl in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }
        // A host that cannot be resolved is taken as having no connectivity and maps to
        // NoInternet.
        val response = try {
            httpClient.get {
                url(constructRoute(route, baseUrl))
                for ((key, value) in queryParams) {
                    // EncodedQueryValue goes in unchanged as already-encoded text so it is not
                    // encoded twice. Other values go through parameter(), which encodes them and
                    // skips nulls.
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
            SentryLog.error(
                arrayOf(SentryLogCategory.NETWORK),
                "No internet: ${e.message}"
            )
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(
                arrayOf(SentryLogCategory.NETWORK),
                "Serialization error: ${e.message}"
            )
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // Catching Exception also catches CancellationException. This rethrows it when the
            // coroutine was cancelled, so a cancelled call is not reported as Unknown.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(
                arrayOf(SentryLogCategory.NETWORK),
                "Unknown error: ${e.message}"
            )
            return Result.Error(DataError.Network.Unknown)
        }

        // Method and URL are taken from the sent request so every log line below names the actual
        // call, query string included.
        val reqUrl = response.call.request.url.toString()
        val reqMethod = response.call.request.method.value
        val statusCode = response.status.value

        // Any 2xx status is read as a JSON array of TrackEventDTO. A body that does not match
        // yields Serialization rather than Success.
        if (statusCode in 200..299) {
            val trackEventDTO = try {
                response.body<List<TrackEventDTO>>()
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$reqMethod $reqUrl → serialization error: ${e.message}"
                )
                return Result.Error(DataError.Network.Serialization)
            }
            SentryLog.info(
                arrayOf(SentryLogCategory.NETWORK),
                "$reqMethod $reqUrl → $statusCode"
            )
            return Result.Success(GetOnTrackRemoteMapper.toTrackEvent(trackEventDTO))
        } else {
            // Only these statuses are read as an API error body
            if (statusCode != 401 && statusCode != 400 && statusCode != 403 && statusCode != 404 &&
                statusCode != 409 && statusCode != 413 && statusCode != 422 && statusCode != 429 &&
                statusCode !in 500..599
            ) {
                // 408 is not in the list above, so it always ends here and never reaches the
                // error-body parsing.
                if (statusCode == 408) {
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$reqMethod $reqUrl → 408 Timeout"
                    )
                    return Result.Error(DataError.Network.RequestTimeout)
                }
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$reqMethod $reqUrl → $statusCode Unknown"
                )
                return Result.Error(DataError.Network.Unknown)
            }
            // If the error body cannot be read as ApiErrorResponseDto, the catch below falls back
            // to an error picked by status code alone.
            return try {
                val apiError = response.body<ApiErrorResponseDto>()
                when (statusCode) {
                    // A 401 notifies SessionExpiredBus on both paths: with a readable error body
                    // here, and without one in the catch below.
                    401 -> SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$reqMethod $reqUrl → $statusCode ${apiError.message}"
                )
                Result.Error(DataError.Network.ApiError(toApiErrorResponse(apiError)))
            } catch (e: Exception) {
                e.printStackTrace()
                // The 401 branch maps to Unauthorized because the session-expired notice is still
                // needed without a parsed error body.
                val dataError = when (statusCode) {
                    401 -> {
                        SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$reqMethod $reqUrl → 401 Unauthorized"
                        )
                        DataError.Network.Unauthorized
                    }
                    409 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$reqMethod $reqUrl → 409 Conflict"
                        )
                        DataError.Network.Conflict
                    }
                    408 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$reqMethod $reqUrl → 408 Timeout"
                        )
                        DataError.Network.RequestTimeout
                    }
                    413 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$reqMethod $reqUrl → 413 Payload Too Large"
                        )
                        DataError.Network.PayloadTooLarge
                    }
                    429 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$reqMethod $reqUrl → 429 Too Many Requests"
                        )
                        DataError.Network.TooManyRequests
                    }
                    in 500..599 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$reqMethod $reqUrl → $statusCode Server Error"
                        )
                        DataError.Network.ServerError
                    }
                    else -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$reqMethod $reqUrl → $statusCode Unknown"
                        )
                        DataError.Network.Unknown
                    }
                }
                Result.Error(dataError)
            }
        }
    }
}
