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
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus
import com.dorrabex.qualaza.get_on_track.data.remote.model.TrackEventDTO
import com.dorrabex.qualaza.get_on_track.data.utils.GetOnTrackApiRoutes
import com.dorrabex.qualaza.get_on_track.domain.models.Driver
import com.dorrabex.qualaza.get_on_track.domain.remote.GetOnTrackRemoteDataSource
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Remote source for track events that sends each request with the current access token and turns
 * every failure into a Result error instead of throwing.
 */
class GetOnTrackRemoteDataSourceImpl(
    private val httpClient: HttpClient
) : GetOnTrackRemoteDataSource {

    /**
     * POSTs the reservation and returns Success only for a 2xx status. Transport failures and
     * non-2xx statuses come back as DataError.Network values.
     */
    override suspend fun createTrackEvent(
        driver: Driver,
        reservationDate: String,
        trackId: String,
        telemetryRecord: Boolean,
        vin: String
    ): Result<Unit, DataError> {
        val request = TrackEventDTO(
            referenceNumber = null,
            driverName = driver.name,
            date = reservationDate,
            trackId = trackId,
            vin = vin,
            telemetryRecord = telemetryRecord
        )
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val path = GetOnTrackApiRoutes.CreateTrackEvent.path
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // Protected hosts need a usable access token before any request goes out
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response: HttpResponse = try {
            httpClient.request {
                url(constructRoute(path, baseUrlVariant))
                // Values wrapped in EncodedQueryValue are appended as they are, without further
                // encoding. All other values go through parameter(), which encodes them. The map
                // is empty here, so nothing is added.
                queryParameters.forEach { (key, value) ->
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                setBody(request)
                addHeaders(headers, false)
                method = HttpMethod.Post
            }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: " + e.message)
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: " + e.message)
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // Catching Exception also catches coroutine cancellation. This rethrows if the job was
            // cancelled, so a cancel is not reported as an Unknown error.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: " + e.message)
            return Result.Error(DataError.Network.Unknown)
        }

        // The method and URL are read from the request that was actually sent, so the logs show
        // the final route.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        return when (status) {
            in 200..299 -> try {
                // Any success body is read and then discarded. Only the status matters to callers.
                val body = response.body<Unit>()
                val success = Result.Success(body)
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

            // For these statuses the server's error body is preferred. 408 is not listed, so it is
            // handled by its own branch further down.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                val errorDto = response.body<ApiErrorResponseDto>()
                // A 401 signals an expired session whether or not its body can be read. Each path
                // sends exactly one notification.
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $url \u2192 $status ${errorDto.message}"
                )
                Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
            } catch (e: Exception) {
                // Error body could not be read: fall back to a status-based error
                e.printStackTrace()
                // In this fallback, 400, 403, 404 and 422 have no case of their own and end up as
                // Unknown.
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
