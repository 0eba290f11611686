package com.dorrabex.qualaza.board_diaries.data.remote

import com.dorrabex.qualaza.board_diaries.data.models.CreateBoardDiaryRequest
import com.dorrabex.qualaza.board_diaries.domain.models.BoardDiaryCreationResponse
import com.dorrabex.qualaza.board_diaries.domain.remote.BoardDiariesRemoteDataSource
import com.dorrabex.qualaza.board_diaries.domain.utils.BoardDiariesApiRoutes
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
import com.dorrabex.qualaza.core.data.networking.utils.getCurrentEndpoint
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.request
import io.ktor.http.HttpMethod

import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

class BoardDiariesRemoteDataSourceImpl(
    private val httpClient: HttpClient
): BoardDiariesRemoteDataSource {

    override suspend fun createBoardDiary(
        vin: String,
        trips: List<String>,
        memoriesIncluded: Boolean
    ): Result<BoardDiaryCreationResponse, DataError.Network>{
        val urlVariant = BaseUrlVariants.SDP_BASE_URL
        val endpoint = BoardDiariesApiRoutes.CreateBoardDiaryEndpoint

        val requestModel = CreateBoardDiaryRequest(trips,memoriesIncluded)
        val resolvedBody: CreateBoardDiaryRequest? = requestModel

        val appEndpointConfig = getCurrentEndpoint()
        val sdpToken = TokenProvider.getSdpToken(vin)

        val headers = mutableMapOf<String, String>()
        headers["api-key"] = appEndpointConfig.sdpApiKey
        headers["Authorization"] = "Bearer ${sdpToken ?: ""}"

        val queryParams = mapOf<String, Any>()
        // Every "{vin}" in the route template is replaced. For example, "/diaries/{vin}" with vin
        // "ABC123" becomes "/diaries/ABC123".
        val baseUrlWithPath = endpoint.path.replace("{vin}", vin)

        // Check if request requires token and validate
        if (urlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            httpClient.request {
                url(constructRoute(baseUrlWithPath, urlVariant))

                // Plain values are URL-encoded by Ktor. EncodedQueryValue bypasses that encoding.
                queryParams.forEach { (key, value) ->
                    when (value) {
                        is EncodedQueryValue -> {
                            // Append pre-encoded values as-is to avoid double-encoding
                            url.encodedParameters.append(key, value.value)
                        }
                        else -> parameter(key, value)
                    }
                }
                resolvedBody?.let { setBody(it) }
                addHeaders(headers, false)
                method = HttpMethod.Post
            }
        } catch(e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(
                SentryLogCategory.NETWORK,
                message = "No internet: ${e.message}"
            )
            return Result.Error(DataError.Network.NoInternet)
        } catch(e: SerializationException){
            e.printStackTrace()
            SentryLog.error(
                SentryLogCategory.NETWORK,
                message = "Serialization error: ${e.message}"
            )
            return Result.Error(DataError.Network.Serialization)
        } catch(e: Exception){
            // Rethrows if the coroutine was cancelled, so a cancellation caught by the generic
            // handler propagates instead of being reported as an Unknown network error.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(
                SentryLogCategory.NETWORK,
                message = "Unknown error: ${e.message}"
            )
            return Result.Error(DataError.Network.Unknown)
        }

        // These are read from the response, so the log lines show the URL and method that were
        // actually sent, including any query parameters.
        val responseUrl = response.request.url
        val method = response.request.method.value
        val statusCode = response.status
        val statusValue = statusCode.value

        // Any 2xx is success, but a body that fails to decode is still reported as a Serialization
        // error, not as success.
        return if (statusValue in 200..299) {
            try {
                val responseBody = response.call.body<BoardDiaryCreationResponse>()
                SentryLog.info(
                    SentryLogCategory.NETWORK,
                    message = "$method $responseUrl → $statusValue"
                )
                Result.Success(responseBody)
            } catch(e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = "$method $responseUrl → serialization error: ${e.message}"
                )
                Result.Error(DataError.Network.Serialization)
            }
        } else if (statusValue == 401 || statusValue == 400 || statusValue == 403 || statusValue == 404
            || statusValue == 409 || statusValue == 413 || statusValue == 422 || statusValue == 429
            || statusValue in 500..599) {
            try {
                // For the listed statuses the server is expected to send an ApiErrorResponseDto.
                // When it parses, the caller gets its mapped details rather than a status-specific
                // error.
                val errorResponse = response.call.body<ApiErrorResponseDto>()
                // Session expiry is signalled on 401 whether or not the error body parses; the
                // fallback below does the same.
                if (statusValue == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = "$method $responseUrl → $statusValue ${errorResponse.message}"
                )
                Result.Error(DataError.Network.ApiError(errorResponse.toApiErrorResponse()))
            } catch(e: Exception) {
                e.printStackTrace()
                when {
                    statusValue == 401 -> {
                        SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(
                            SentryLogCategory.NETWORK,
                            message = "$method $responseUrl → 401 Unauthorized"
                        )
                        Result.Error(
                            DataError.Network.Unauthorized
                        )
                    }
                    statusValue == 408 -> {
                        SentryLog.error(
                            SentryLogCategory.NETWORK,
                            message = "$method $responseUrl → 408 Timeout"
                        )
                        Result.Error(
                            DataError.Network.RequestTimeout
                        )
                    }
                    statusValue == 409 -> {
                        SentryLog.error(
                            SentryLogCategory.NETWORK,
                            message = "$method $responseUrl → 409 Conflict"
                        )
                        Result.Error(
                            DataError.Network.Conflict
                        )
                    }
                    statusValue == 413 -> {
                        SentryLog.error(
                            SentryLogCategory.NETWORK,
                            message = "$method $responseUrl → 413 Payload Too Large"
                        )
                        Result.Error(
                            DataError.Network.PayloadTooLarge
                        )
                    }
                    statusValue == 429 -> {
                        SentryLog.error(
                            SentryLogCategory.NETWORK,
                            message = "$method $responseUrl → 429 Too Many Requests"
                        )
                        Result.Error(
                            DataError.Network.TooManyRequests
                        )
                    }
                    statusValue in 500..599 -> {
                        SentryLog.error(
                            SentryLogCategory.NETWORK,
                            message = "$method $responseUrl → $statusValue Server Error"
                        )
                        Result.Error(
                            DataError.Network.ServerError
                        )
                    }
                    else -> {
                        SentryLog.error(
                            SentryLogCategory.NETWORK,
                            message = "$method $responseUrl → $statusValue Unknown"
                        )
                        Result.Error(
                            DataError.Network.Unknown
                        )
                    }
                }
            }
        } else {
            // Statuses outside 2xx and outside the list above, such as 3xx, 408 or other 4xx
            // codes, end up here. They get no body parsing.
            when (statusValue) {
                408 -> {
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $responseUrl → 408 Timeout"
                    )
                    Result.Error(DataError.Network.RequestTimeout)
                }
                else -> {
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $responseUrl → $statusValue Unknown"
                    )
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }
    }
}
