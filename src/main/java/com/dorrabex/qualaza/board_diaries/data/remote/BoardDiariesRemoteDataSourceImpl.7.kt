package com.dorrabex.qualaza.board_diaries.data.remote

import com.dorrabex.qualaza.board_diaries.data.mappers.toDetailedTrip
import com.dorrabex.qualaza.board_diaries.data.models.DetailedTripDto
import com.dorrabex.qualaza.board_diaries.domain.models.DetailedTrip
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
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url

import java.nio.channels.UnresolvedAddressException

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Remote data source for board diary trips, backed by the Ktor HTTP client.
 */
class BoardDiariesRemoteDataSourceImpl(
    private val httpClient: HttpClient
) : BoardDiariesRemoteDataSource {

    override suspend fun getTripById(vin: String,id: String): Result<DetailedTrip, DataError.Network> {
        val baseUrlType = BaseUrlVariants.SDP_BASE_URL
        val queryParams = mapOf<String, Any>()
        // vin and id are substituted into the path as given, without URL encoding.
        val endpoint = BoardDiariesApiRoutes.SpecificTripEndpoint.path.replace("{vin}", vin).replace("{id}", id)
        val endpointDetails = getCurrentEndpoint()
        val token  = TokenProvider.getSdpToken(vin)
        val header = mapOf<String, String>("api-key" to endpointDetails.sdpApiKey, "Authorization" to "Bearer ${token ?: ""}")

        // For token-protected base URLs, a header without a valid token returns TokenNotAvailable
        // and no request is sent. A null token becomes an empty bearer value.
        if (baseUrlType in tokenProtectedVariants && !header.hasValidToken())
            return Result.Error(DataError.Network.TokenNotAvailable)

        val response = try {
            httpClient.get {
                url(constructRoute(endpoint, baseUrlType))
                queryParams.forEach { key, value ->
                    if (value is EncodedQueryValue)
                        // EncodedQueryValue values are appended already encoded, so they are not
                        // encoded a second time. Every other value goes through parameter(), which
                        // encodes it.
                        url.encodedParameters.append(key, value.value)
                    else
                        parameter(key, value)
                }
                header?.let { addHeaders(it, false) }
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
            // A cancelled coroutine rethrows its CancellationException here, so cancellation
            // propagates instead of being reported as Unknown.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        val url = response.call.request.url.toString()
        val method = response.call.request.method.value
        val statusCode = response.status.value

        return when (statusCode) {
            in 200..299 -> {
                val dto = try {
                    // A 2xx response whose body does not parse returns Serialization. The success
                    // line is logged only after a successful parse.
                    response.call.body<DetailedTripDto>()
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $url → serialization error: ${e.message}")
                    return Result.Error(DataError.Network.Serialization)
                }
                SentryLog.info(SentryLogCategory.NETWORK, "$method $url → $statusCode")
                Result.Success(dto.toDetailedTrip())
            }

            // Only these codes try to read an error body. When that parse fails, 401, 409, 413,
            // 429 and 5xx get their own error type, while 400, 403, 404 and 422 fall through to
            // Unknown.
            400, 401, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    val errorDto = response.call.body<ApiErrorResponseDto>()
                    // A 401 signals session expiry whether or not the error body parses. The catch
                    // below notifies it as well.
                    if (statusCode == 401) SessionExpiredBus.notifySessionExpired()
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode ${errorDto.message}")
                    Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    when (statusCode) {
                        401 -> { SessionExpiredBus.notifySessionExpired(); SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode Unauthorized"); Result.Error(DataError.Network.Unauthorized) }
                        408 -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode Timeout"); Result.Error(DataError.Network.RequestTimeout) }
                        409 -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode Conflict"); Result.Error(DataError.Network.Conflict) }
                        413 -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode Payload Too Large"); Result.Error(DataError.Network.PayloadTooLarge) }
                        429 -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode Too Many Requests"); Result.Error(DataError.Network.TooManyRequests) }
                        in 500..599 -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode Server Error"); Result.Error(DataError.Network.ServerError) }
                        else -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode Unknown"); Result.Error(DataError.Network.Unknown) }
                    }
                }
            }

            // A 408 is logged and returned as RequestTimeout without reading its body.
            408 -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 408 Timeout"); Result.Error(DataError.Network.RequestTimeout) }
            else -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode Unknown"); Result.Error(DataError.Network.Unknown) }
        }
    }
}
