package com.dorrabex.qualaza.board_diaries.data.remote

import com.dorrabex.qualaza.board_diaries.domain.remote.BoardDiariesRemoteDataSource
import com.dorrabex.qualaza.board_diaries.domain.utils.BoardDiariesApiRoutes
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
import com.dorrabex.qualaza.core.data.networking.utils.getCurrentEndpoint
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

class BoardDiariesRemoteDataSourceImpl(
    private val httpClient: HttpClient
) : BoardDiariesRemoteDataSource {

    // Deletes one board diary over HTTP and maps the outcome to a Result.
    override suspend fun deleteBoardDiary(
        vin: String,
        id: String
    ): Result<Unit, DataError.Network> {

        val baseUrlVariant = BaseUrlVariants.SDP_BASE_URL
        val route = BoardDiariesApiRoutes.SpecificBoardDiaryEndpoint.path
            .replace("{vin}", vin)
            .replace("{id}", id)

        val headers = mapOf(
            "api-key" to getCurrentEndpoint().sdpApiKey,
            "Authorization" to "Bearer ${TokenProvider.getSdpToken(vin) ?: ""}"
        )
        // With an empty map, the loop below adds no query parameters.
        val queryParameters = emptyMap<String, Any?>()

        // When this variant needs a token and the headers fail hasValidToken, no request is sent.
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            httpClient.delete {
                url(constructRoute(route, baseUrlVariant))
                queryParameters.forEach { (key, value) ->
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
            SentryLog.error(SentryLogCategory.NETWORK, "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {

            // A caught CancellationException lands here too; ensureActive rethrows it when the
            // coroutine was cancelled, so cancellation is not reported as an Unknown network
            // error.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        val requestUrl = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        // The label is the HTTP method, a space, then the full request URL, as in "DELETE"
        // followed by the URL.
        val routeLabel = "$method $requestUrl"

        // Any 2xx status counts as success, including 204 with an empty body, since the body is
        // read as Unit.
        if (status in 200..299) {
            return try {
                val unit = response.body<Unit>()
                SentryLog.info(SentryLogCategory.NETWORK, "$routeLabel → $status")
                Result.Success(unit)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, "$routeLabel → serialization error: ${e.message}")
                Result.Error(DataError.Network.Serialization)
            }
        }

        // Only these statuses carry an error body worth parsing
        if (status != 401 && status != 400 && status != 403 && status != 404 && status != 409 &&
            status != 413 && status != 422 && status != 429 && status !in 500..599
        ) {
            // 408 is not in the parseable list above, so a timeout is mapped here without reading
            // the body.
            if (status == 408) {
                SentryLog.error(SentryLogCategory.NETWORK, "$routeLabel → 408 Timeout")
                return Result.Error(DataError.Network.RequestTimeout)
            }
            SentryLog.error(SentryLogCategory.NETWORK, "$routeLabel → $status Unknown")
            return Result.Error(DataError.Network.Unknown)
        }

        // Only the statuses listed above reach this point, and they are expected to carry an
        // ApiErrorResponseDto.
        return try {
            val errorDto = response.body<ApiErrorResponseDto>()
            // Session expiry is signalled on every 401, whether or not the error body parsed.
            if (status == 401) {
                SessionExpiredBus.notifySessionExpired()
            }
            SentryLog.error(SentryLogCategory.NETWORK, "$routeLabel → $status ${errorDto.message}")
            Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
        } catch (e: Exception) {
            e.printStackTrace()
            when (status) {
                401 -> {
                    SessionExpiredBus.notifySessionExpired()
                    SentryLog.error(SentryLogCategory.NETWORK, "$routeLabel → 401 Unauthorized")
                    Result.Error(DataError.Network.Unauthorized)
                }
                409 -> {
                    SentryLog.error(SentryLogCategory.NETWORK, "$routeLabel → 409 Conflict")
                    Result.Error(DataError.Network.Conflict)
                }
                408 -> {
                    SentryLog.error(SentryLogCategory.NETWORK, "$routeLabel → 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }
                413 -> {
                    SentryLog.error(SentryLogCategory.NETWORK, "$routeLabel → 413 Payload Too Large")
                    Result.Error(DataError.Network.PayloadTooLarge)
                }
                429 -> {
                    SentryLog.error(SentryLogCategory.NETWORK, "$routeLabel → 429 Too Many Requests")
                    Result.Error(DataError.Network.TooManyRequests)
                }
                in 500..599 -> {
                    SentryLog.error(SentryLogCategory.NETWORK, "$routeLabel → $status Server Error")
                    Result.Error(DataError.Network.ServerError)
                }
                else -> {
                    SentryLog.error(SentryLogCategory.NETWORK, "$routeLabel → $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }
    }
}
