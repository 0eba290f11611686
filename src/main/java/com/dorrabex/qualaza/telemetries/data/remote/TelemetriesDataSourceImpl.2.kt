package com.dorrabex.qualaza.telemetries.data.remote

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
import com.dorrabex.qualaza.telemetries.data.mappers.toTelemetrySession
import com.dorrabex.qualaza.telemetries.data.remote.models.TelemetrySessionDTO
import com.dorrabex.qualaza.telemetries.data.utils.TelemetriesApiRoutes
import com.dorrabex.qualaza.telemetries.domain.models.TelemetrySession
import com.dorrabex.qualaza.telemetries.domain.remote.TelemetriesDataSource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.http.encodeURLQueryComponent

import java.nio.channels.UnresolvedAddressException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

class TelemetriesDataSourceImpl(
    private val httpClient: HttpClient,
    private val preferencesManager: PreferencesManager,
) : TelemetriesDataSource {
    /**
     * Fetches the telemetry sessions matching the given start date, track, driver and VIN.
     * Failures are returned as DataError.Network values rather than thrown, except coroutine
     * cancellation.
     */
    override suspend fun getTelemetrySessions(
        startDate: String,
        trackName: String,
        driverName: String,
        vin: String,
    ): Result<List<TelemetrySession>, DataError.Network> {
        val baseUrl = BaseUrlVariants.SDP_BASE_URL
        // Define Route
        val apiRoute = TelemetriesApiRoutes.TelemetrySessions.path
        // Define Query Parameters
        val queryParams: Map<String, Any?> =
            mapOf(
                "startDate" to startDate,
                "trackName" to EncodedQueryValue(trackName.encodeURLQueryComponent(spaceToPlus = false)),
                "TLMDriver" to driverName,
                "vin" to vin,
            )
        // Get Token Manually
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getSdpToken(vin)}")
        // Each failure path leaves this block early through return@run with an Error value, so the
        // DTO-to-domain mapping below runs once, on one result.
        val result: Result<List<TelemetrySessionDTO>, DataError.Network> =
            run {
                // Fails fast without sending the request when this base URL requires a token and
                // the Authorization header does not hold a valid one.
                if (baseUrl in tokenProtectedVariants && !hasValidToken(headers)) {
                    return@run Result.Error(DataError.Network.TokenNotAvailable)
                }
                val response =
                    try {
                        httpClient.get {
                            url(constructRoute(apiRoute, baseUrl))
                            queryParams.forEach { (key, value) ->
                                // Already encoded values are appended as-is
                                if (value is EncodedQueryValue) {
                                    // trackName was encoded above with spaceToPlus = false, so
                                    // "Monza Circuit" is sent as "Monza%20Circuit"; passing it
                                    // through parameter() would encode the '%' again.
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
                        return@run Result.Error(DataError.Network.NoInternet)
                    } catch (e: SerializationException) {
                        e.printStackTrace()
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
                        return@run Result.Error(DataError.Network.Serialization)
                    } catch (e: Exception) {
                        // Checked before logging because a cancelled coroutine can surface here as
                        // a CancellationException; ensureActive rethrows it, so cancellation is
                        // not reported as an Unknown network error.
                        coroutineContext.ensureActive()
                        e.printStackTrace()
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                        return@run Result.Error(DataError.Network.Unknown)
                    }
                // Read from the sent request so log lines show the final URL, including the query
                // parameters.
                val url = response.call.request.url
                val method = response.call.request.method.value
                val status = response.status.value
                // Statuses outside 2xx and the listed codes, 3xx for example, end as Unknown.
                when (status) {
                    in 200..299 ->
                        try {
                            // A 2xx reply whose body does not decode as a session list becomes a
                            // Serialization error rather than an exception.
                            val body = response.body<List<TelemetrySessionDTO>>()
                            SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status")
                            Result.Success(body)
                        } catch (e: SerializationException) {
                            e.printStackTrace()
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url → serialization error: ${e.message}",
                            )
                            Result.Error(DataError.Network.Serialization)
                        }
                    // For these statuses the server's error body is tried first; if it parses, its
                    // details are returned as ApiError, whatever the status.
                    401, 400, 403, 404, 409, 413, 422, 429, in 500..599 ->
                        try {
                            val errorBody = response.body<ApiErrorResponseDto>()
                            // A 401 signals session expiry whether or not the error body can be
                            // read; the fallback below notifies as well.
                            if (status == 401) {
                                SessionExpiredBus.notifySessionExpired()
                            }
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url → $status ${errorBody.message}",
                            )
                            Result.Error(DataError.Network.ApiError(errorBody.toApiErrorResponse()))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            when {
                                status == 401 -> {
                                    SessionExpiredBus.notifySessionExpired()
                                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 401 Unauthorized")
                                    Result.Error(DataError.Network.Unauthorized)
                                }
                                status == 408 -> {
                                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
                                    Result.Error(DataError.Network.RequestTimeout)
                                }
                                status == 409 -> {
                                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 409 Conflict")
                                    Result.Error(DataError.Network.Conflict)
                                }
                                status == 413 -> {
                                    SentryLog.error(
                                        arrayOf(SentryLogCategory.NETWORK),
                                        "$method $url → 413 Payload Too Large",
                                    )
                                    Result.Error(DataError.Network.PayloadTooLarge)
                                }
                                status == 429 -> {
                                    SentryLog.error(
                                        arrayOf(SentryLogCategory.NETWORK),
                                        "$method $url → 429 Too Many Requests",
                                    )
                                    Result.Error(DataError.Network.TooManyRequests)
                                }
                                status in 500..599 -> {
                                    SentryLog.error(
                                        arrayOf(SentryLogCategory.NETWORK),
                                        "$method $url → $status Server Error",
                                    )
                                    Result.Error(DataError.Network.ServerError)
                                }
                                else -> {
                                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
                                    Result.Error(DataError.Network.Unknown)
                                }
                            }
                        }
                    408 -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
                        Result.Error(DataError.Network.RequestTimeout)
                    }
                    else -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
                        Result.Error(DataError.Network.Unknown)
                    }
                }
            }
        // An Error is rebuilt so the result carries the domain list type; on success each DTO is
        // mapped to a TelemetrySession with preferencesManager.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success ->
                Result.Success(
                    result.data.map { telemetrySessionDto ->
                        telemetrySessionDto.toTelemetrySession(preferencesManager)
                    },
                )
        }
    }
}
