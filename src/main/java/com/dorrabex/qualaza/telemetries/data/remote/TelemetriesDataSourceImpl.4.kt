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
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus
import com.dorrabex.qualaza.get_on_track.data.utils.GetOnTrackApiRoutes
import com.dorrabex.qualaza.telemetries.data.remote.models.Driver
import com.dorrabex.qualaza.telemetries.data.remote.models.DriversDTO
import com.dorrabex.qualaza.telemetries.data.remote.models.toDomain
import com.dorrabex.qualaza.telemetries.domain.remote.TelemetriesDataSource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

import java.nio.channels.UnresolvedAddressException

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Remote source for telemetry data, executed through the injected Ktor client. Each outcome is
 * converted into a Result and logged to Sentry.
 */
class TelemetriesDataSourceImpl(
    private val httpClient: HttpClient
) : TelemetriesDataSource {

    /**
     * Fetches the drivers of the vehicle with the given VIN, authorised with the SDP token.
     * Failures are mapped to [DataError.Network] and logged to Sentry.
     */
    override suspend fun getDrivers(vin: String): Result<List<Driver>, DataError.Network> {
        val variants = BaseUrlVariants.SDP_BASE_URL
        // Fills the {vin} placeholder of the route template with the given VIN.
        val path = GetOnTrackApiRoutes.GetDrivers.path.replace("{vin}", vin)
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getSdpToken(vin)}")
        val queryParams = emptyMap<String, Any?>()

        // Every failure path leaves this block through return@run, so the DTO-to-domain mapping
        // below runs exactly once, on success only.
        val result: Result<DriversDTO, DataError.Network> = run {
            // Fails fast with TokenNotAvailable before any request is built, when this base URL
            // requires a token and the header holds no valid one.
            if (variants in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            // The specific exceptions must be caught before Exception, or they would all be mapped
            // to Unknown.
            val response: HttpResponse = try {
                val builder = HttpRequestBuilder()
                builder.url(constructRoute(path, variants))
                // queryParams is empty here, so this loop adds nothing.
                queryParams.forEach { (key, value) ->
                    if (value is EncodedQueryValue) {
                        // Values already encoded go straight into encodedParameters so they are
                        // not encoded a second time. All other values are encoded by parameter().
                        builder.url.encodedParameters.append(key, value.value)
                    } else {
                        builder.parameter(key, value)
                    }
                }
                builder.addHeaders(headers, false)
                builder.method = HttpMethod.Get
                HttpStatement(builder, httpClient).execute()
            } catch (e: UnresolvedAddressException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
                return@run Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
                return@run Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // Rethrows CancellationException if this coroutine was cancelled, so a
                // cancellation is not reported as an unknown network error.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // Captured once so that every log line below reports the same method, URL and status.
            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            // Only 2xx counts as success, so 200 through 299 inclusive.
            if (status in 200 until 300) {
                return@run try {
                    val driversDto = response.body<DriversDTO>()
                    val success = Result.Success(driversDto)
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

            // Statuses for which the server sends an error body
            val hasErrorBody = status == 401 || status == 400 || status == 403 || status == 404 ||
                status == 409 || status == 413 || status == 422 || status == 429 || status in 500 until 600

            // 408 and any status not listed above (for example 3xx or 418) have no error body to
            // parse, so they are mapped from the status alone.
            if (!hasErrorBody) {
                if (status == 408) {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                    return@run Result.Error(DataError.Network.RequestTimeout)
                }
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // The error body is parsed first. If it cannot be read, the fallback below maps the
            // bare status instead. A 401 triggers the session-expired notice on both paths.
            try {
                val errorDto = response.body<ApiErrorResponseDto>()
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${errorDto.message}")
                Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
            } catch (e: Exception) {
                e.printStackTrace()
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
                    status in 500 until 600 -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Server Error")
                        Result.Error(DataError.Network.ServerError)
                    }
                    else -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                        Result.Error(DataError.Network.Unknown)
                    }
                }
            }
        }

        // Re-wraps the result with the domain type. A null divers list becomes an empty list, so
        // callers never see null on success.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toDomain().divers ?: emptyList())
        }
    }

}
