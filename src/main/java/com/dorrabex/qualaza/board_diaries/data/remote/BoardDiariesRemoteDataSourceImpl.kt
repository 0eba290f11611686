package com.dorrabex.qualaza.board_diaries.data.remote

import com.dorrabex.qualaza.board_diaries.data.mappers.toBoardDiary
import com.dorrabex.qualaza.board_diaries.data.models.BoardDiaryDto
import com.dorrabex.qualaza.board_diaries.domain.models.BoardDiary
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
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders

import java.nio.channels.UnresolvedAddressException

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

class BoardDiariesRemoteDataSourceImpl(
    private val httpClient: HttpClient,
    private val preferencesManager: PreferencesManager
) : BoardDiariesRemoteDataSource {
    /**
     * Fetches one page of board diaries for a VIN within a date range. HTTP and connection
     * failures come back as Result.Error values rather than exceptions.
     */
    override suspend fun fetchBoardDiaries(
        vin: String,
        pageSize: Int,
        pageIndex: Int,
        startDate: String,
        endDate: String
    ): Result<List<BoardDiary>?, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SDP_BASE_URL
        val path = BoardDiariesApiRoutes.BoardDiariesMainEndpoint.path
        val queryParams = mapOf(
            "vin" to vin,
            "pageSize" to pageSize,
            "pageIndex" to pageIndex,
            "startDate" to startDate,
            "endDate" to endDate
        )
        val currentEndpoint = getCurrentEndpoint()
        val bearerToken = TokenProvider.getSdpToken(vin)
        val headers = mapOf("api-key" to currentEndpoint.sdpApiKey, HttpHeaders.Authorization to "Bearer ${bearerToken ?: ""}")

        // Check token if required
        if (baseUrlVariant in tokenProtectedVariants) {
            // For token-protected base URLs the request is never sent without a valid
            // Authorization header.
            if (!headers.hasValidToken()) {
                return Result.Error(DataError.Network.TokenNotAvailable)
            }
        }

        // Failures leave this block early through return@run. Only a successful DTO list reaches
        // the domain mapping below.
        val response: Result<List<BoardDiaryDto>?, DataError.Network> = run {
            val httpResponse: HttpResponse = try {
                httpClient.get {
                    url(constructRoute(path, baseUrlVariant))
                    // Each query parameter is added exactly once. Plain values go through
                    // parameter(), which encodes them and writes numbers such as pageSize 20 as
                    // "20".
                    queryParams.forEach { (key, value) ->
                        // Pre-encoded values are appended without encoding them again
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
                return@run Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
                return@run Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // The catch-all also traps CancellationException. This call rethrows it when the
                // coroutine was cancelled, so cancellation keeps propagating instead of being
                // reported as Unknown.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // These come from the executed call, so logs show the final URL including the appended
            // query parameters.
            val requestUrl = httpResponse.call.request.url
            val method = httpResponse.call.request.method.value
            val status = httpResponse.status.value

            when (status) {
                in 200..299 -> try {
                    // A successful response may carry a null list. It stays Success(null) rather
                    // than becoming an error.
                    val data = httpResponse.body<List<BoardDiaryDto>?>()
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → $status")
                    Result.Success(data)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $requestUrl → serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }

                // A 2xx body is parsed as the list, and these statuses are parsed as
                // ApiErrorResponseDto. Statuses not listed here, such as 402, 1xx or 3xx, fall to
                // the final else and become Unknown.
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                    val errorDto = httpResponse.body<ApiErrorResponseDto>()
                    // The notification comes after the body is read. If reading fails, the 401
                    // fallback below sends it instead, so each 401 notifies exactly once.
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $requestUrl → $status ${errorDto.message}"
                    )
                    Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The error body could not be read, so fall back to the status code
                    when (status) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }
                        408 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }
                        409 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }
                        413 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        429 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }
                        in 500..599 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → $status Server Error")
                            Result.Error(DataError.Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → $status Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }

                408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // The error is re-wrapped because the success type changes from DTO list to BoardDiary
        // list.
        return when (response) {
            is Result.Error -> Result.Error(response.error)
            is Result.Success -> {
                // A null list stays null, and an empty list maps to an empty list. Each item is
                // converted with the user's preferences.
                val data = response.data?.map { dto ->
                    dto.toBoardDiary(preferencesManager = preferencesManager)
                }
                Result.Success(data)
            }
        }
    }
}
