package com.dorrabex.qualaza.garage.data.remote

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
import com.dorrabex.qualaza.garage.data.mappers.toCase
import com.dorrabex.qualaza.garage.data.models.CaseDTO
import com.dorrabex.qualaza.garage.data.utils.GarageApiRoutes
import com.dorrabex.qualaza.garage.domain.models.Case
import com.dorrabex.qualaza.garage.domain.remote.GarageVehiclesDataSource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url

import java.nio.channels.UnresolvedAddressException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

// This part of the class holds the request that loads one case's details: it builds the
// authorised GET, runs it, and turns the response or any failure into a Result.
class GarageVehiclesDataSourceImpl(
    private val httpClient: HttpClient,
) : GarageVehiclesDataSource {

    override suspend fun getCaseDetails(caseId: String): Result<Case, DataError.Network> {
        // The caseId is placed into the path exactly as given.
        val route = GarageApiRoutes.CaseDetails.path.replace("{caseId}", caseId)
        val baseUrl = BaseUrlVariants.SIMPLE_BASE_URL
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        // Empty, so the loop below adds no query parameters.
        val queryParameters = emptyMap<String, Any?>()

        // The labelled run lets each early return@request yield this block's Result rather than
        // leaving the function, so every path still reaches the mapping at the end.
        val result: Result<CaseDTO, DataError.Network> = run request@{
            // A token-protected base URL with no valid token fails here before any request is
            // sent.
            if (baseUrl in tokenProtectedVariants && !hasValidToken(headers)) {
                return@request Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response = try {
                httpClient.get {
                    url(constructRoute(route, baseUrl))
                    queryParameters.forEach { (key, value) ->
                        // Pre-encoded values go in as they are, everything else is encoded by Ktor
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
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
                return@request Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
                return@request Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // ensureActive rethrows if this coroutine was cancelled, so a cancellation caught
                // by the general catch propagates instead of being reported as an Unknown network
                // error.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@request Result.Error(DataError.Network.Unknown)
            }

            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            if (status in 200..299) {
                return@request try {
                    // Logging success comes after decoding, so a 2xx whose body is not a valid
                    // CaseDTO, such as an empty 204, is logged and returned as Serialization
                    // instead.
                    val success = Result.Success(response.body<CaseDTO>())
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
            }

            // Only these listed codes and 5xx go on to read an error body. Any other non-2xx
            // status, such as 302 or 405, maps straight to Unknown, and 408 maps to
            // RequestTimeout.
            if (status != 401 && status != 400 && status != 403 && status != 404 && status != 409 &&
                status != 413 && status != 422 && status != 429 && status !in 500..599
            ) {
                if (status == 408) {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                    return@request Result.Error(DataError.Network.RequestTimeout)
                }
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                return@request Result.Error(DataError.Network.Unknown)
            }

            try {
                val dto = response.body<ApiErrorResponseDto>()
                // A 401 signals session expiry whether or not the error body decodes. The catch
                // below does the same.
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${dto.message}")
                Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
            } catch (e: Exception) {
                // The error body could not be read, so fall back to the status code alone
                e.printStackTrace()
                // Reached only for the listed codes and 5xx whose error body failed to decode, so
                // each one falls back to its own error type.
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
        }

        // The error is rewrapped because the success type changes from CaseDTO to Case. toCase
        // runs only on a decoded success.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toCase())
        }
    }
}
