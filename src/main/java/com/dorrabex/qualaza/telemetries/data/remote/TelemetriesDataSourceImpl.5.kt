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
import com.dorrabex.qualaza.get_on_track.data.utils.GetOnTrackApiRoutes
import com.dorrabex.qualaza.telemetries.data.remote.models.DriverRequestDTO
import com.dorrabex.qualaza.telemetries.domain.remote.TelemetriesDataSource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode

import java.nio.channels.UnresolvedAddressException

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

internal class TelemetriesDataSourceImpl(
    private val httpClient: HttpClient,
) : TelemetriesDataSource {
    // Adds a driver to a vehicle: fetches the token, builds the request, runs it and maps
    // the response or failure to a Result.
    override suspend fun addDriver(vin: String, driverName: String?): Result<Unit, DataError.Network> {
        // The action value tells the endpoint to add a driver. driverName may be null and is
        // passed through unchanged.
        val driverRequestDto = DriverRequestDTO(driverName = driverName, action = "add")
        val token = TokenProvider.getSdpToken(vin)
        val requestHeaders = mapOf(
            HttpHeaders.Authorization to "Bearer $token"
        )
        // This map is empty, so the loop below adds no query parameters. EncodedQueryValue entries
        // would be appended without being encoded again.
        val requestParams = emptyMap<String, Any>()
        
        // The vin replaces the placeholder as-is, with no URL encoding.
        val apiUrl = GetOnTrackApiRoutes.AddDriver.path.replace("{vin}", vin)

        // The token is checked before any request is sent. A missing or invalid token returns
        // TokenNotAvailable with no network call.
        if (tokenProtectedVariants.contains(BaseUrlVariants.SDP_BASE_URL) && !requestHeaders.hasValidToken()) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            httpClient.request {
                url(constructRoute(apiUrl, BaseUrlVariants.SDP_BASE_URL))
                requestParams.forEach { (key, value) ->
                    when (value) {
                        is EncodedQueryValue -> url.encodedParameters.append(key, value.value)
                        else -> parameter(key, value)
                    }
                }
                setBody(driverRequestDto)
                // Headers go on after the body and URL. The token header set up above is what
                // authorises the call.
                addHeaders(this, requestHeaders, false)
                method = HttpMethod.Post
            }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "No internet: ${e.message}")
            // A host that cannot be resolved is treated as having no connection.
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // Catching Exception also catches CancellationException. This call rethrows it when
            // the coroutine is cancelled, so a cancelled caller is not reported as Unknown.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // These come from response.request, so logs show the method and URL that were actually
        // sent.
        val method = response.request.method.value
        val url = response.request.url
        val statusCode = response.status.value

        // ✅ Success case - no error body expected
        if (statusCode in 200..299) {
            try {
                // Reading the body as Unit still consumes it. A serialization failure here turns a
                // 2xx into a Serialization error.
                response.body<Unit>()
                SentryLog.info(SentryLogCategory.NETWORK, "$method $url → $statusCode")
                return Result.Success(Unit)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, "$method $url → serialization error: ${e.message}")
                return Result.Error(DataError.Network.Serialization)
            }
        }
        // 🔍 Step 1: Check if status code matches error set OR is 5xx range
        val isErrorStatusCode = statusCode in setOf(
            HttpStatusCode.Unauthorized.value,
            HttpStatusCode.BadRequest.value,
            HttpStatusCode.Forbidden.value,
            HttpStatusCode.NotFound.value,
            HttpStatusCode.Conflict.value,
            HttpStatusCode.PayloadTooLarge.value,
            HttpStatusCode.UnprocessableEntity.value,
            HttpStatusCode.TooManyRequests.value
        ) || statusCode in 500..599


        if (isErrorStatusCode) {
            // 🔍 Step 2: Try to parse error body
            try {
                // If the error body cannot be parsed, the exception is swallowed and the
                // status-code fallback below runs. The 401 session notice is therefore sent once
                // on either path.
                val errorDto = response.body<ApiErrorResponseDto>()
                // 401: notify that the session has expired
                if (statusCode == HttpStatusCode.Unauthorized.value) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode ${errorDto.message}")
                return Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // 🔄 Fallback to status code if parsing fails
            return when(statusCode) {
                // This is reached only when a 401 body failed to parse, so the session-expired
                // notice is still sent.
                HttpStatusCode.Unauthorized.value -> {
                    SessionExpiredBus.notifySessionExpired()
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 401 Unauthorized")
                    Result.Error(DataError.Network.Unauthorized)
                }
                HttpStatusCode.RequestTimeout.value -> {
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }
                HttpStatusCode.Conflict.value -> {
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 409 Conflict")
                    Result.Error(DataError.Network.Conflict)
                }
                HttpStatusCode.PayloadTooLarge.value -> {
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 413 Payload Too Large")
                    Result.Error(DataError.Network.PayloadTooLarge)
                }
                HttpStatusCode.TooManyRequests.value -> {
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 429 Too Many Requests")
                    Result.Error(DataError.Network.TooManyRequests)
                }
                in 500..599 -> {
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode Server Error")
                    Result.Error(DataError.Network.ServerError)
                }
                else -> {
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }
        // Codes that are neither 2xx nor in the error set end up here, for example 3xx, 405 or
        // 408. Only 408 gets its own error.
        return when (statusCode) {
            HttpStatusCode.RequestTimeout.value -> {
                SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }
            else -> {
                SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }
}
