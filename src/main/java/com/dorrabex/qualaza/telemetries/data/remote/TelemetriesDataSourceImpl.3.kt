package com.dorrabex.qualaza.telemetries.data.remote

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
import com.dorrabex.qualaza.telemetries.data.mappers.toTelemetryDetail
import com.dorrabex.qualaza.telemetries.data.remote.models.TelemetryDetailDTO
import com.dorrabex.qualaza.telemetries.data.utils.TelemetriesApiRoutes
import com.dorrabex.qualaza.telemetries.domain.models.TelemetryDetail
import com.dorrabex.qualaza.telemetries.domain.remote.TelemetriesDataSource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.HttpMethod

import java.nio.channels.UnresolvedAddressException

import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

import kotlin.coroutines.coroutineContext

class TelemetriesDataSourceImpl(
    private val httpClient: HttpClient,
) : TelemetriesDataSource {
    /**
     * Fetches a telemetry detail with the SDP token and maps the HTTP outcome to a domain result.
     */
    override suspend fun getTelemetryDetails(
        vin: String,
        telemetryId: String,
    ): Result<TelemetryDetail, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SDP_BASE_URL
        // The route path is followed by two segments, giving "<route>/<vin>/<telemetryId>".
        val path = "${TelemetriesApiRoutes.TelemetryDetails.path}/$vin/$telemetryId"
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getSdpToken(vin)}")
        val queryParameters = emptyMap<String, Any?>()

        // Each failure returns out of this block early with return@run. The block yields a DTO
        // result, so mapping to the domain model happens only once, after it.
        val result: Result<TelemetryDetailDTO, DataError.Network> = run {
            // Token-protected base URLs fail fast with TokenNotAvailable before any request is
            // sent.
            if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response = try {
                httpClient.request {
                    url(constructRoute(path, baseUrlVariant))
                    queryParameters.forEach { (key, value) ->
                        if (value is EncodedQueryValue) {
                            url.encodedParameters.append(key, value.value)
                        } else {
                            parameter(key, value)
                        }
                    }
                    addHeaders(headers, false)
                    method = HttpMethod.Get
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
                // A CancellationException is also an Exception. Checking the context first lets a
                // cancelled coroutine stop here, rather than the cancellation being logged and
                // returned as Unknown.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            when {
                status in 200..299 -> try {
                    val data = response.body<TelemetryDetailDTO>()
                    val success = Result.Success(data)
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status")
                    success
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 serialization error: ${e.message}",
                    )
                    Result.Error(DataError.Network.Serialization)
                }

                // Only the statuses listed here have their body read as ApiErrorResponseDto. Any
                // other non-2xx status goes to the branches below without its body being read.
                status == 401 || status == 400 || status == 403 || status == 404 || status == 409 ||
                    status == 413 || status == 422 || status == 429 || status in 500..599 -> try {
                    val error = response.body<ApiErrorResponseDto>()
                    // A 401 signals session expiry whether or not its error body can be parsed,
                    // because the fallback path below signals it too.
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${error.message}")
                    Result.Error(DataError.Network.ApiError(error.toApiErrorResponse()))
                } catch (e: Exception) {
                    // Error body could not be read: fall back to a status-based error
                    e.printStackTrace()
                    // This runs when an error status's body cannot be read as ApiErrorResponseDto.
                    // Statuses without their own case here, such as 400, 403, 404 and 422, end up
                    // as Unknown.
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

                // A 408 maps straight to RequestTimeout without reading the body.
                status == 408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // The Error is rebuilt because its success type changes from TelemetryDetailDTO to
        // TelemetryDetail. Only a Success is mapped with toTelemetryDetail.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toTelemetryDetail())
        }
    }
}
