package com.dorrabex.qualaza.get_on_track.data.remote

import com.dorrabex.qualaza.core.data.analytics.SentryLog
import com.dorrabex.qualaza.core.data.analytics.SentryLogCategory
import com.dorrabex.qualaza.core.data.networking.EncodedQueryValue
import com.dorrabex.qualaza.core.data.networking.addHeaders
import com.dorrabex.qualaza.core.data.networking.getTokenProtectedVariants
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
import com.dorrabex.qualaza.get_on_track.data.remote.model.CircuitAdvicesContainerDTO
import com.dorrabex.qualaza.get_on_track.data.utils.GetOnTrackApiRoutes
import com.dorrabex.qualaza.get_on_track.domain.models.CircuitAdvices
import com.dorrabex.qualaza.get_on_track.domain.remote.GetOnTrackRemoteDataSource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

import java.nio.channels.UnresolvedAddressException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

class GetOnTrackRemoteDataSourceImpl(
    private val httpClient: HttpClient
): GetOnTrackRemoteDataSource {
    /**
     * Fetches the circuit advices from the SquadraCorseTips route with a GET. Every failure is
     * returned as a Result.Error and logged; nothing is thrown except cancellation.
     */
    override suspend fun getSquadraCorseTips(): Result<List<CircuitAdvices>, DataError> {
        val baseUrl = BaseUrlVariants.SIMPLE_BASE_URL
        val route = GetOnTrackApiRoutes.SquadraCorseTips.path
        val accessToken = TokenProvider.getAccessToken()
        val headers = mapOf("Authorization" to "Bearer $accessToken")
        val queryParams = mapOf<String, Any?>()
        // Token-protected base URLs fail fast without a request when the Authorization header has
        // no valid token.
        if (baseUrl in getTokenProtectedVariants() && !headers.hasValidToken()) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            val builder = HttpRequestBuilder().apply {
                url(constructRoute(route, baseUrl))
                // EncodedQueryValue values are appended as already encoded; all others go through
                // parameter(), which encodes them.
                queryParams.forEach { (key, value) ->
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                addHeaders(headers, false)
                this.method = HttpMethod.Get
            }
            HttpStatement(builder, httpClient).execute()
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
            // Catching Exception also catches CancellationException; this rethrows it when the
            // coroutine is cancelled, so a cancellation is never reported as
            // DataError.Network.Unknown.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(
                arrayOf(SentryLogCategory.NETWORK),
                "Unknown error: ${e.message}"
            )
            return Result.Error(DataError.Network.Unknown)
        }

        val requestUrl = response.call.request.url
        val httpMethod = response.call.request.method.value
        val statusCode = response.status.value

        if (statusCode in 200..299) {
            val result = try {
                // The success line is logged only after the body has decoded, so a 2xx with a bad
                // body is logged once, as a serialization error.
                val body = response.body<CircuitAdvicesContainerDTO>()
                SentryLog.info(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$httpMethod $requestUrl → $statusCode"
                )
                body
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$httpMethod $requestUrl → serialization error: ${e.message}"
                )
                return Result.Error(DataError.Network.Serialization)
            }
            // An empty items list gives Success with an empty list, not an error.
            return Result.Success(result.items.map { GetOnTrackRemoteMapper.toCircuitAdvices(it) })
        }

        // Only the listed client codes and 5xx go on to read an error body. Every other non-2xx
        // code, including 408, is mapped from the status alone.
        if (statusCode !in listOf(401, 400, 403, 404, 409, 413, 422, 429) && statusCode !in 500..599) {
            when (statusCode) {
                408 -> {
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$httpMethod $requestUrl → $statusCode Timeout"
                    )
                    return Result.Error(DataError.Network.RequestTimeout)
                }
                else -> {
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$httpMethod $requestUrl → $statusCode Unknown"
                    )
                    return Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // If the error body cannot be read as ApiErrorResponseDto, the catch below maps the status
        // code to a generic DataError instead.
        try {
            val errorBody = response.body<ApiErrorResponseDto>()
            // A 401 signals session expiry whether or not the error body parses; the catch below
            // does the same.
            if (statusCode == 401) {
                SessionExpiredBus.notifySessionExpired()
            }
            SentryLog.error(
                arrayOf(SentryLogCategory.NETWORK),
                "$httpMethod $requestUrl → $statusCode ${errorBody.message}"
            )
            return Result.Error(DataError.Network.ApiError(errorBody.toApiErrorResponse()))
        } catch (e: Exception) {
            e.printStackTrace()
            when (statusCode) {
                401 -> { SessionExpiredBus.notifySessionExpired(); SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $requestUrl → $statusCode Unauthorized"); return Result.Error(DataError.Network.Unauthorized) }
                408 -> { SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $requestUrl → $statusCode Timeout"); return Result.Error(DataError.Network.RequestTimeout) }
                409 -> { SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $requestUrl → $statusCode Conflict"); return Result.Error(DataError.Network.Conflict) }
                413 -> { SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $requestUrl → $statusCode Payload Too Large"); return Result.Error(DataError.Network.PayloadTooLarge) }
                429 -> { SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $requestUrl → $statusCode Too Many Requests"); return Result.Error(DataError.Network.TooManyRequests) }
                in 500..599 -> { SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $requestUrl → $statusCode Server Error"); return Result.Error(DataError.Network.ServerError) }
                else -> { SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $requestUrl → $statusCode Unknown"); return Result.Error(DataError.Network.Unknown) }
            }
        }
    }

}
