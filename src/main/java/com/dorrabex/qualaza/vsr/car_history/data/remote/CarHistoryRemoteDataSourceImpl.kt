package com.dorrabex.qualaza.vsr.car_history.data.remote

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
import com.dorrabex.qualaza.vsr.car_history.data.mappers.CarHistoryRemoteMapper
import com.dorrabex.qualaza.vsr.car_history.data.remote.model.CarHistoryDTO
import com.dorrabex.qualaza.vsr.car_history.data.remote.model.CarHistoryOpportunityDTO
import com.dorrabex.qualaza.vsr.car_history.data.remote.model.ServiceAlreadyDoneRequestDTO
import com.dorrabex.qualaza.vsr.car_history.data.utils.CarHistoryApiRoutes
import com.dorrabex.qualaza.vsr.car_history.domain.models.CarHistory
import com.dorrabex.qualaza.vsr.car_history.domain.remote.CarHistoryRemoteDataSource
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.Url
import io.ktor.serialization.ContentConvertException
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException
import kotlin.coroutines.coroutineContext

/**
 * Remote data source implementation for car history operations.
 * Handles all HTTP communication with the backend API for car history data,
 * service opportunities, and related operations.
 *
 * Car history is built from two REST API calls:
 * 1. Fetch opportunities
 * 2. Fetch the car history timeline for a VIN
 * 3. Combine results using mapper
 */
class CarHistoryRemoteDataSourceImpl(
    private val httpClient: HttpClient
) : CarHistoryRemoteDataSource {

    /**
     * Fetches car history information for the user's vehicle.
     * Orchestrates two REST API calls:
     * 1. GET opportunities
     * 2. GET car history timeline for the VIN
     *
     * Combines the results using CarHistoryRemoteMapper.
     *
     * @return Result containing CarHistory domain model on success, or DataError.Network on failure
     */
    override suspend fun fetchCarHistory(vin: String): Result<CarHistory, DataError.Network> {
        // Step 1: Fetch opportunities
        val opportunitiesResult = fetchOpportunities()

        // A failed opportunities call ends the fetch before the timeline request is ever sent.
        if (opportunitiesResult is Result.Error) {
            // The error is wrapped in a new Result because the success type differs from the one
            // this function returns.
            return Result.Error(opportunitiesResult.error)
        }

        // This cast always succeeds because the Error case has already returned.
        val opportunities = (opportunitiesResult as Result.Success).data

        // Step 2: Fetch car history timeline
        val timelineResult = send<CarHistoryDTO>(
            method = HttpMethod.Get,
            path = CarHistoryApiRoutes.GetCarHistoryTimeline.path.replace("{vin}", vin)
        )

        if (timelineResult is Result.Error) {
            return Result.Error(timelineResult.error)
        }

        val timeline = (timelineResult as Result.Success).data

        // Step 3: Combine using mapper
        val carHistory = with(CarHistoryRemoteMapper) {
            timeline.toCarHistory(
                opportunities
            )
        }

        return Result.Success(carHistory)
    }

    /**
     * Fetches service opportunities.
     */
    suspend fun fetchOpportunities(): Result<List<CarHistoryOpportunityDTO>, DataError.Network> =
        send<List<CarHistoryOpportunityDTO>>(
            method = HttpMethod.Get,
            path = CarHistoryApiRoutes.GetOpportunities.path
        )

    /**
     * Sets the recall campaign alert as read for the specified campaign.
     *
     * @param campaignId The unique identifier of the recall campaign
     * @return Result indicating success (Unit) or failure with DataError
     */
    override suspend fun setRecallCampaignAlertAsRead(campaignId: String): Result<Unit, DataError.Network> =
        send<Unit>(
            method = HttpMethod.Put,
            path = CarHistoryApiRoutes.SetRecallCampaignAlertSeen.path.replace("{id}", campaignId)
        )

    /**
     * Sets the remind-me-later flag for the specified timeline node.
     *
     * @param nodeId The unique identifier of the timeline node
     * @return Result indicating success (Unit) or failure with DataError
     */
    override suspend fun setRemindMeLater(nodeId: String): Result<Unit, DataError.Network> =
        send<Unit>(
            method = HttpMethod.Put,
            path = CarHistoryApiRoutes.SetRemindMeLater.path.replace("{id}", nodeId)
        )

    /**
     * Records user-added service history for a VIN.
     *
     * @param vin The vehicle identification number
     * @param request The service already done request DTO
     * @return Result indicating success (Unit) or failure with DataError
     */
    override suspend fun postCarHistoryTimeline(
        vin: String,
        request: ServiceAlreadyDoneRequestDTO
    ): Result<Unit, DataError.Network> =
        send<Unit>(
            method = HttpMethod.Post,
            path = CarHistoryApiRoutes.PostCarHistoryTimeline.path.replace("{vin}", vin),
            configure = { setBody(request) }
        )

    /**
     * Generic method to send HTTP requests and deserialize responses with typed return.
     * Automatically handles:
     * - Bearer token authentication via TokenProvider
     * - HTTP method specification
     * - Response deserialization to the specified type T
     * - Query parameters
     * - Request body modifications
     *
     * Response handling:
     * - Success (200-299): Deserializes response body to type T
     * - Client errors (4xx): Extracts error details from response body or status code
     * - Server errors (5xx): Returns appropriate server error
     * - Network errors: Handles connectivity, serialization and unknown failures
     *
     * @param T The expected response body type
     * @param method HTTP method (GET, POST, PUT, DELETE, etc.)
     * @param path API endpoint path
     * @param baseUrlVariants URL variant to use (defaults to SIMPLE_BASE_URL)
     * @param params Optional query parameters
     * @param configure Optional lambda to modify the request builder
     * @return Result containing typed response data or DataError.Network
     */
    private suspend inline fun <reified T> send(
        method: HttpMethod,
        path: String,
        baseUrlVariants: BaseUrlVariants = BaseUrlVariants.SIMPLE_BASE_URL,
        params: Map<String, Any> = emptyMap(),
        noinline configure: HttpRequestBuilder.() -> Unit = {}
    ): Result<T, DataError.Network> {
        // The token check runs before any request is built, so a missing token on a protected
        // variant never reaches the network.
        val headers = bearerHeaders(baseUrlVariants)
            ?: return Result.Error(DataError.Network.TokenNotAvailable)
        val response = try {
            val builder = HttpRequestBuilder().apply {
                // The base URL is set first so the query parameters added next are appended to it.
                url(constructRoute(path, baseUrlVariants))
                addParameters(this, params)
                configure()
                // The auth headers are added after configure() has run.
                addHeaders(headers, false)
                // The method is set last, so anything configure() sets as the method is always
                // overwritten by the method argument.
                this.method = method
            }
            HttpStatement(builder, httpClient).execute()
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // A cancelled coroutine surfaces here as a CancellationException, which is an
            // Exception; ensureActive() rethrows it so cancellation propagates instead of being
            // reported as Unknown.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }
        // URL and method are read back from the request that was actually sent, so logs show the
        // final URL including query parameters.
        val url = response.call.request.url
        val methodName = response.call.request.method.value
        val status = response.status.value
        // Only 2xx counts as success; every other status, including redirects that reach this
        // point, goes to failure().
        return if (status in 200..299) {
            try {
                val body = response.call.body<T>()
                SentryLog.info(SentryLogCategory.NETWORK, "$methodName $url → $status")
                Result.Success(body)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, "$methodName $url → serialization error: ${e.message}")
                Result.Error(DataError.Network.Serialization)
            } catch (e: ContentConvertException) {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, "$methodName $url → serialization error: ${e.message}")
                Result.Error(DataError.Network.Serialization)
            }
        } else {
            failure(response, methodName, url, status)
        }
    }

    /**
     * Returns the bearer auth headers, or null if the variant is token-protected
     * and the headers hold no valid token.
     */
    private suspend fun bearerHeaders(baseUrlVariants: BaseUrlVariants): Map<String, String>? {
        val token = TokenProvider.getAccessToken()
        val headers = mapOf("Authorization" to "Bearer $token")
        // Only variants in tokenProtectedVariants require a valid token; every other variant gets
        // the Authorization header whatever the token holds.
        return if (baseUrlVariants in tokenProtectedVariants && !headers.hasValidToken()) null else headers
    }

    private fun addParameters(builder: HttpRequestBuilder, params: Map<String, Any>) {
        params.forEach { (key, value) ->
            if (value is EncodedQueryValue) {
                // Encoded values go straight into encodedParameters and skip Ktor's encoding, so
                // they must already be percent-encoded or they are sent as they are.
                builder.url.encodedParameters.append(key, value.value)
            } else {
                // All other values are encoded by Ktor.
                builder.parameter(key, value)
            }
        }
    }

    /**
     * Handles unsuccessful responses (non-2xx status codes).
     * For known error codes, attempts to extract API error details from the response body
     * first, then falls back to status-code-based error handling if parsing fails.
     *
     * - 401: Unauthorized (notifies session expiry)
     * - 408: Request timeout
     * - Other unlisted codes: Unknown
     */
    private suspend fun <T> failure(
        response: HttpResponse,
        method: String,
        url: Url,
        status: Int
    ): Result<T, DataError.Network> {
        return when (status) {
            // 400, 403, 404 and 422 have no case of their own in statusError, so if their body
            // cannot be parsed they end up as Unknown.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    // The body is parsed before the 401 notification, so a 401 notifies session
                    // expiry exactly once: here if parsing succeeds, or in statusError if it
                    // throws.
                    val dto = response.call.body<ApiErrorResponseDto>()
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $status ${dto.message}")
                    Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                } catch (e: Exception) {
                    coroutineContext.ensureActive()
                    e.printStackTrace()
                    statusError(status, method, url)
                }
            }

            // A 408 is mapped directly without trying to read an API error body.
            408 -> {
                SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $status Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

    private fun <T> statusError(status: Int, method: String, url: Url): Result<T, DataError.Network> = when (status) {
        401 -> {
            SessionExpiredBus.notifySessionExpired()
            SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 401 Unauthorized")
            Result.Error(DataError.Network.Unauthorized)
        }
        408 -> {
            SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 408 Timeout")
            Result.Error(DataError.Network.RequestTimeout)
        }
        409 -> {
            SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 409 Conflict")
            Result.Error(DataError.Network.Conflict)
        }
        413 -> {
            SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 413 Payload Too Large")
            Result.Error(DataError.Network.PayloadTooLarge)
        }
        429 -> {
            SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 429 Too Many Requests")
            Result.Error(DataError.Network.TooManyRequests)
        }
        in 500..599 -> {
            SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $status Server Error")
            Result.Error(DataError.Network.ServerError)
        }
        else -> {
            SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $status Unknown")
            Result.Error(DataError.Network.Unknown)
        }
    }
}
