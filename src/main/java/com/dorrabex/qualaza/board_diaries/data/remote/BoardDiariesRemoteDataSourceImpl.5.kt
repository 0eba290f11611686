package com.dorrabex.qualaza.board_diaries.data.remote

import com.dorrabex.qualaza.board_diaries.data.models.CreateBoardDiaryRequest
import com.dorrabex.qualaza.board_diaries.domain.remote.BoardDiariesRemoteDataSource
import com.dorrabex.qualaza.board_diaries.domain.utils.BoardDiariesApiRoutes
import com.dorrabex.qualaza.core.data.analytics.SentryLog
import com.dorrabex.qualaza.core.data.analytics.SentryLogCategory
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
import io.ktor.client.request.patch
import io.ktor.client.request.setBody
import io.ktor.client.request.url

import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

class BoardDiariesRemoteDataSourceImpl (
    private val httpClient: HttpClient
) : BoardDiariesRemoteDataSource {

    override suspend fun updateBoardDiary(
        vin: String,
        id: String,
        trips: List<String>,
        memoriesIncluded: Boolean
    ): Result<String, DataError.Network> {
        val baseUrl = BaseUrlVariants.SDP_BASE_URL
        // The placeholders are replaced textually, so vin and id are inserted into the path
        // exactly as given.
        val path = BoardDiariesApiRoutes.SpecificBoardDiaryEndpoint.path
            .replace("{vin}", vin)
            .replace("{id}", id)

        val body = CreateBoardDiaryRequest(trips, memoriesIncluded)

        val appHeaders = mapOf(
            "api-key" to getCurrentEndpoint().sdpApiKey,
            "Authorization" to "Bearer ${TokenProvider.getSdpToken(vin).orEmpty()}"
        )

        // A missing SDP token becomes "Bearer " with an empty value. Only base URLs in
        // tokenProtectedVariants are refused here, before any network call, when the headers fail
        // hasValidToken.
        if (baseUrl in tokenProtectedVariants && !appHeaders.hasValidToken()) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            httpClient.patch {
                url(constructRoute(path, baseUrl))
                addHeaders(appHeaders, false)
                setBody(body)
            }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // A cancelled coroutine also ends up in this catch, because CancellationException is
            // an Exception. ensureActive rethrows it, so cancellation propagates instead of being
            // reported as an Unknown error.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // Sync HTTP info
        val httpUrl = response.call.request.url
        // Method, URL and status are read from the completed call, so the log lines show the
        // request as it was actually sent.
        val httpMethod = response.call.request.method.value
        val httpStatus = response.status.value

        return when (response.status.value) {
            in 200..299 -> {
                try {
                    // The body is returned as a raw String rather than decoded into a model. A
                    // failure while reading it still maps to Serialization.
                    val data = response.body<String>()
                    SentryLog.info(
                        arrayOf(SentryLogCategory.NETWORK),
                        "${httpMethod} ${httpUrl} " + "\u2192 $httpStatus"
                    )
                    Result.Success(data)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "${httpMethod} ${httpUrl} " + "\u2192 serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }
            }

            // The error body is tried first. If it parses, the server's ApiErrorResponseDto wins
            // and the return inside the try exits the function. Only when parsing fails does the
            // status-based mapping below apply.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    val error = response.body<ApiErrorResponseDto>()
                    // notify "app" that session is expired
                    if (httpStatus == 401) SessionExpiredBus.notifySessionExpired()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "${httpMethod} ${httpUrl} " + "\u2192 ${httpStatus} ${error.message}"
                    )
                    return Result.Error(DataError.Network.ApiError(error.toApiErrorResponse()))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // This fallback runs only after the error body failed to parse. Statuses 400, 403,
                // 404 and 422 have no branch of their own here, so they map to Unknown.
                when (response.status.value) {
                    // A 401 notifies SessionExpiredBus exactly once per call. Either the parsed
                    // path notified and returned, or parsing failed and this branch notifies.
                    401 -> {
                        // notify "app" that session is expired
                        SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "${httpMethod} ${httpUrl} " + "\u2192 401 Unauthorized"
                        )
                        Result.Error(DataError.Network.Unauthorized)
                    }

                    408 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "${httpMethod} ${httpUrl} " + "\u2192 408 Timeout"
                        )
                        Result.Error(DataError.Network.RequestTimeout)
                    }

                    409 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "${httpMethod} ${httpUrl} " + "\u2192 409 Conflict"
                        )
                        Result.Error(DataError.Network.Conflict)
                    }

                    413 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "${httpMethod} ${httpUrl} " + "\u2192 413 Payload Too Large"
                        )
                            Result.Error(DataError.Network.PayloadTooLarge)
                    }

                    429 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "${httpMethod} ${httpUrl} " + "\u2192 429 Too Many Requests"
                        )
                        Result.Error(DataError.Network.TooManyRequests)
                    }

                    in 500..599 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "${httpMethod} ${httpUrl} " + "\u2192 $httpStatus Server Error"
                        )
                        Result.Error(DataError.Network.ServerError)
                    }

                    else -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "${httpMethod} ${httpUrl} " + "\u2192 $httpStatus Unknown"
                        )
                        Result.Error(DataError.Network.Unknown)
                    }
                }
            }

            // A 408 is not in the list above, so it never attempts to parse an error body and maps
            // straight to RequestTimeout.
            408 -> {
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "${httpMethod} ${httpUrl} " + "\u2192 408 Timeout"
                )
                Result.Error(DataError.Network.RequestTimeout)
            }

            else        -> {
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "${httpMethod} ${httpUrl} " + "\u2192 $httpStatus Unknown"
                )
                Result.Error(DataError.Network.Unknown)
            }
        }
    }


}
