/*
 * Implements the board diary remote data source. Each method fills {vin} and, where needed, {id}
 * into an SDP endpoint path. It then attaches an api-key header from getCurrentEndpoint() and a
 * bearer token from TokenProvider for that vin, performs one Ktor request and turns the outcome
 * into a Result. The methods share one sequence: a token check for protected base URL variants,
 * then the HTTP call with transport exceptions mapped to NoInternet, Serialization or Unknown,
 * then a status switch that decodes either a success body or an ApiErrorResponseDto. Only
 * fetchTrips hands this sequence to the shared get helper; the others spell it out inline and, in
 * every inline method, a 401 signals SessionExpiredBus.
 */
package com.dorrabex.qualaza.board_diaries.data.remote

import com.dorrabex.qualaza.board_diaries.data.mappers.toBoardDiary
import com.dorrabex.qualaza.board_diaries.data.mappers.toDetailedBoardDiary
import com.dorrabex.qualaza.board_diaries.data.mappers.toDetailedTrip
import com.dorrabex.qualaza.board_diaries.data.mappers.toTrip
import com.dorrabex.qualaza.board_diaries.data.models.BoardDiaryDto
import com.dorrabex.qualaza.board_diaries.data.models.CreateBoardDiaryRequest
import com.dorrabex.qualaza.board_diaries.data.models.DetailedBoardDiaryDto
import com.dorrabex.qualaza.board_diaries.data.models.DetailedTripDto
import com.dorrabex.qualaza.board_diaries.data.models.FetchTripsResponse
import com.dorrabex.qualaza.board_diaries.domain.models.BoardDiary
import com.dorrabex.qualaza.board_diaries.domain.models.BoardDiaryCreationResponse
import com.dorrabex.qualaza.board_diaries.domain.models.DetailedBoardDiary
import com.dorrabex.qualaza.board_diaries.domain.models.DetailedTrip
import com.dorrabex.qualaza.board_diaries.domain.models.Trip
import com.dorrabex.qualaza.board_diaries.domain.remote.BoardDiariesRemoteDataSource
import com.dorrabex.qualaza.board_diaries.domain.utils.BoardDiariesApiRoutes
import com.dorrabex.qualaza.core.data.analytics.SentryLog
import com.dorrabex.qualaza.core.data.analytics.SentryLogCategory
import com.dorrabex.qualaza.core.data.networking.EncodedQueryValue
import com.dorrabex.qualaza.core.data.networking.addHeaders
import com.dorrabex.qualaza.core.data.networking.get
import com.dorrabex.qualaza.core.data.networking.hasValidToken
import com.dorrabex.qualaza.core.data.networking.mappers.toApiErrorResponse
import com.dorrabex.qualaza.core.data.networking.models.ApiErrorResponseDto
import com.dorrabex.qualaza.core.data.networking.models.AppEndpointConfig
import com.dorrabex.qualaza.core.data.networking.tokenProtectedVariants
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.networking.utils.constructRoute
import com.dorrabex.qualaza.core.data.networking.utils.getCurrentEndpoint
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.domain.utils.map
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.patch
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.request
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.serialization.ContentConvertException
import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Keeps the Ktor client shared by every call and a preferences manager whose only use is being
 * passed to the board diary mapper in fetchBoardDiaries. The class holds no mutable state of its
 * own between calls.
 */
class BoardDiariesRemoteDataSourceImpl(
    private val httpClient: HttpClient,
    private val preferencesManager: PreferencesManager
) : BoardDiariesRemoteDataSource {
    /**
     * Lists a page of board diaries for one vehicle. The request is built inline inside a run
     * block so that every failure path produces a Result over DTOs, and only a success is mapped
     * to domain BoardDiary objects afterwards. A body that decodes to JSON null gives
     * Success(null) rather than an error.
     */
    override suspend fun fetchBoardDiaries(
        vin: String,
        pageSize: Int,
        pageIndex: Int,
        startDate: String?,
        endDate: String?
    ): Result<List<BoardDiary>?, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SDP_BASE_URL
        val path = BoardDiariesApiRoutes.BoardDiariesMainEndpoint.path
        // Values are String, Int or null. Ktor's parameter() skips null values, so a missing
        // startDate or endDate is left out of the query rather than sent as text. For example,
        // pageSize 20, pageIndex 0 and no dates produce only vin, pageSize=20 and pageIndex=0.
        val queryParams = mapOf(
            "vin" to vin,
            "pageSize" to pageSize,
            "pageIndex" to pageIndex,
            "startDate" to startDate,
            "endDate" to endDate
        )
        val currentEndpoint = getCurrentEndpoint()
        // The token is looked up per vin. When getSdpToken returns null, the Authorization header
        // carries the Bearer prefix with nothing after it, and hasValidToken below decides whether
        // the call proceeds.
        val bearerToken = TokenProvider.getSdpToken(vin)
        val headers = mapOf("api-key" to currentEndpoint.sdpApiKey, HttpHeaders.Authorization to "Bearer ${bearerToken ?: ""}")

        // Check token if required
        if (baseUrlVariant in tokenProtectedVariants) {
            // Failing the token check returns TokenNotAvailable before any network traffic. On
            // this path no Sentry entry is written and SessionExpiredBus is not notified.
            if (!headers.hasValidToken()) {
                return Result.Error(DataError.Network.TokenNotAvailable)
            }
        }

        // The run block is the target of the return@run jumps below. Each catch hands its error
        // out as the block's value instead of leaving the function, so every outcome reaches the
        // final mapping step.
        val response: Result<List<BoardDiaryDto>?, DataError.Network> = run {
            val httpResponse: HttpResponse = try {
                // The lambda only configures the request; get sends it after the lambda returns,
                // and any exception thrown while executing the call is caught by the handlers
                // below.
                httpClient.get {
                    url(constructRoute(path, baseUrlVariant))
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
                // UnresolvedAddressException is thrown when the host name cannot be resolved. It
                // is treated as having no connection and reported as NoInternet.
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
                return@run Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                // A serialization failure thrown during the call itself, before any status is
                // known, is reported here. Body decoding failures are handled separately further
                // down.
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
                return@run Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // Catching Exception also catches CancellationException. ensureActive rethrows
                // when the coroutine has been cancelled, so cancellation propagates instead of
                // being logged and returned as an Unknown network error.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // URL, method and status are read from the request that was actually sent, so log
            // lines show the full URL including the query string Ktor assembled.
            val requestUrl = httpResponse.call.request.url
            val method = httpResponse.call.request.method.value
            val status = httpResponse.status.value

            // Branch order decides the mapping. 2xx comes first, then the statuses whose body is
            // decoded as ApiErrorResponseDto, then a bare 408; everything else, such as 3xx or
            // 405, becomes Unknown.
            when (status) {
                in 200..299 -> try {
                    // The body type is nullable, so JSON null becomes Success(null), while an
                    // empty JSON array becomes Success with an empty list.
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
                } catch (e: ContentConvertException) {
                    // ContentConvertException is Ktor's content negotiation failure, so it gets
                    // the same Serialization mapping as a SerializationException.
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $requestUrl → serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }

                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                    // For these statuses a readable error body always wins over the status code.
                    // For example, a 404 with a valid error object returns ApiError carrying the
                    // converted body, not a status-specific error.
                    val errorDto = httpResponse.body<ApiErrorResponseDto>()
                    // A 401 with a readable body notifies SessionExpiredBus and still returns
                    // ApiError. Unauthorized is produced only in the fallback below, when the 401
                    // body cannot be decoded.
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $requestUrl → $status ${errorDto.message}"
                    )
                    Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
                } catch (e: Exception) {
                    // Any failure while decoding the error body lands here, behind the same
                    // cancellation guard as the transport catch.
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    // The error body could not be read, so fall back to the status code
                    when (status) {
                        401 -> {
                            // The session expiry signal is repeated here because the notify call
                            // in the try is skipped when body decoding throws first.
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
                            // Within this fallback, 400, 403, 404 and 422 reach else. For example,
                            // a 422 whose body is not valid JSON is reported as Unknown rather
                            // than with an error type of its own.
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → $status Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }

                // 408 sits outside the error-body branch, so a timeout status never has its body
                // read and always maps to RequestTimeout.
                408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    // Any other status, including 1xx, 3xx, 405 or 410, is logged with its code
                    // and returned as Unknown without reading the body.
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // The Error arm is rebuilt rather than returned as-is because response is typed over DTOs
        // while the function returns a Result over domain models.
        return when (response) {
            is Result.Error -> Result.Error(response.error)
            is Result.Success -> {
                // A null list stays null. Otherwise each DTO is converted with toBoardDiary, which
                // receives preferencesManager, and the list keeps the server's order.
                val data = response.data?.map { dto ->
                    dto.toBoardDiary(preferencesManager = preferencesManager)
                }
                Result.Success(data)
            }
        }
    }

    // Fetches trips: builds the SDP request with its API key and bearer token, runs it,
    // maps failures to network errors, and converts the response into domain trips.
    override suspend fun fetchTrips(
        vin: String,
        pageSize: Int,
        pageIndex: Int,
        startDate: String?,
        endDate: String?
    ): Result<List<Trip>?, DataError.Network> {
        // Status handling and logging happen inside the shared get helper; this method only
        // supplies route, query and headers, then maps the decoded FetchTripsResponse.
        // filterValues drops null dates before the cast to Map<String, Any>, so with pageSize 10,
        // pageIndex 2 and no dates the helper receives two entries. When the response's trips
        // field is null, the success value is null rather than an empty list.
        return httpClient
            .get<FetchTripsResponse>(
                baseUrlVariant = BaseUrlVariants.SDP_BASE_URL,
                route = BoardDiariesApiRoutes.TripsEndpoint.path.replace("{vin}", vin),
                queryParameters = mapOf(
                    "pageSize" to pageSize,
                    "pageIndex" to pageIndex,
                    "startDate" to startDate,
                    "endDate" to endDate,
                ).filterValues { it != null } as Map<String, Any>,
                headers = mapOf(
                    "api-key" to getCurrentEndpoint().sdpApiKey,
                    "Authorization" to "Bearer " + (TokenProvider.getSdpToken(vin) ?: "")
                )
            )
            .map { trips -> trips.trips?.map { trip -> trip.toTrip() } }
    }

    /**
     * Creates a board diary from the given trip ids with a POST to the create endpoint, after the
     * same token check as the other methods. A 2xx body is decoded straight into the domain
     * BoardDiaryCreationResponse with no mapper. Every failure returns directly from the function
     * instead of going through a run block.
     */
    override suspend fun createBoardDiary(
        vin: String,
        trips: List<String>,
        memoriesIncluded: Boolean
    ): Result<BoardDiaryCreationResponse, DataError.Network>{
        val urlVariant = BaseUrlVariants.SDP_BASE_URL
        val endpoint = BoardDiariesApiRoutes.CreateBoardDiaryEndpoint

        // updateBoardDiary sends the same request model, so create and update transmit the trip
        // ids and the memories flag in one shape.
        val requestModel = CreateBoardDiaryRequest(trips,memoriesIncluded)
        val resolvedBody: CreateBoardDiaryRequest? = requestModel

        val appEndpointConfig = getCurrentEndpoint()
        val sdpToken = TokenProvider.getSdpToken(vin)

        // The mutable map is filled step by step and holds exactly the api-key and Authorization
        // entries by the time hasValidToken and addHeaders see it.
        val headers = mutableMapOf<String, String>()
        headers["api-key"] = appEndpointConfig.sdpApiKey
        headers["Authorization"] = "Bearer ${sdpToken ?: ""}"

        val queryParams = mapOf<String, Any>()
        // Only {vin} is substituted here; constructRoute later joins this path with the SDP base
        // URL variant.
        val baseUrlWithPath = endpoint.path.replace("{vin}", vin)

        // Check if request requires token and validate
        if (urlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            // Returns before any request or log entry when the variant is protected and the
            // headers fail the token check.
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            // request lets the method be chosen explicitly. It is assigned last inside the
            // builder, which is fine because nothing is sent until the lambda has finished
            // configuring it.
            httpClient.request {
                url(constructRoute(baseUrlWithPath, urlVariant))

                queryParams.forEach { (key, value) ->
                    when (value) {
                        is EncodedQueryValue -> {
                            // Append pre-encoded values as-is to avoid double-encoding
                            url.encodedParameters.append(key, value.value)
                        }
                        else -> parameter(key, value)
                    }
                }
                // The request model is handed to the client to be serialized for sending. If that
                // throws a SerializationException, the matching catch below maps it to
                // Serialization.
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
            // coroutineContext here and currentCoroutineContext() elsewhere both read the running
            // coroutine's context, so the cancellation check behaves the same in every method.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(
                SentryLogCategory.NETWORK,
                message = "Unknown error: ${e.message}"
            )
            return Result.Error(DataError.Network.Unknown)
        }

        // response.request and response.call.request, used in the other methods, refer to the same
        // sent request.
        val responseUrl = response.request.url
        val method = response.request.method.value
        val statusCode = response.status
        val statusValue = statusCode.value

        // An if/else-if chain replaces the when used elsewhere but keeps the same order: 2xx
        // first, then the error-body statuses, then the rest split into 408 and Unknown.
        return if (statusValue in 200..299) {
            try {
                // The body is decoded directly into the domain response type, so that type has to
                // match the server's JSON. A mismatch ends in one of the Serialization branches
                // below.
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
            } catch(e: ContentConvertException) {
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
                val errorResponse = response.call.body<ApiErrorResponseDto>()
                if (statusValue == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = "$method $responseUrl → $statusValue ${errorResponse.message}"
                )
                // For example, a 409 with a valid error object returns ApiError. Conflict is
                // returned only from the fallback, when that body cannot be read.
                Result.Error(DataError.Network.ApiError(errorResponse.toApiErrorResponse()))
            } catch(e: Exception) {
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                // This when has no subject and tests each status in turn. As in fetchBoardDiaries,
                // 400, 403, 404 and 422 with an unreadable body drop through to else and yield
                // Unknown.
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
            // Reached for statuses outside 2xx and outside the error-body list, such as 302 or
            // 405. Only 408 gets a specific error; the body is not read.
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

    // Fetches a single board diary from the SDP endpoint; the API answers with a list
    // whose first element is the requested diary.
    override suspend fun getBoardDiaryById(
        vin: String,
        id: String,
    ): Result<DetailedBoardDiary, DataError.Network> {
        // vin and id are inserted by plain text replacement, with no escaping in this step.
        val url =
            BoardDiariesApiRoutes.SpecificBoardDiaryEndpoint.path
                .replace("{vin}", vin)
                .replace("{id}", id)
        val baseUrlVariant = BaseUrlVariants.SDP_BASE_URL
        val headers = mapOf(
            "api-key" to getCurrentEndpoint().sdpApiKey,
            "Authorization" to "Bearer ${TokenProvider.getSdpToken(vin) ?: ""}"
        )
        val queryParameters = emptyMap<String, Any?>()

        // Unlike fetchBoardDiaries, the token check sits inside the run block, so a missing token
        // also flows to the final when and leaves the method as the same Error.
        val result: Result<List<DetailedBoardDiaryDto>, DataError.Network> = run {
            if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response: HttpResponse = try {
                // The builder is filled with the steps the other methods perform inside the client
                // lambda: URL, query, headers and method. It is only sent by execute(), so
                // exceptions from sending are caught below just as in those methods.
                val builder = HttpRequestBuilder()
                builder.url(constructRoute(url, baseUrlVariant))
                for ((key, value) in queryParameters) {
                    if (value is EncodedQueryValue) {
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
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            val requestUrl = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            when {
                status in 200..299 -> try {
                    // The body is decoded as a non-nullable list. An empty array decodes
                    // successfully here and only becomes an error in the final step.
                    val body = response.body<List<DetailedBoardDiaryDto>>()
                    val success = Result.Success(body)
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 $status")
                    success
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $requestUrl \u2192 serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $requestUrl \u2192 serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }

                // This is the same error-body list as the other methods, written as comparisons
                // joined with or because this when has no subject.
                status == 401 || status == 400 || status == 403 || status == 404 || status == 409 ||
                    status == 413 || status == 422 || status == 429 || status in 500..599 -> try {
                    val errorDto = response.body<ApiErrorResponseDto>()
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $requestUrl \u2192 $status ${errorDto.message}"
                    )
                    Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    when {
                        status == 401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }
                        status == 408 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }
                        status == 409 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }
                        status == 413 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        status == 429 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }
                        status in 500..599 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 $status Server Error")
                            Result.Error(DataError.Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 $status Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }

                status == 408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> {
                // firstOrNull turns an empty array into Unknown, and any elements after the first
                // are ignored. For a body holding two diaries, only the first is converted.
                val first = result.data.firstOrNull() ?: return Result.Error(DataError.Network.Unknown)
                Result.Success(first.toDetailedBoardDiary())
            }
        }
    }

    /**
     * Replaces the trip list and memories flag of an existing diary with a PATCH to the specific
     * diary route. A 2xx body is read as a raw String and returned unchanged, so callers receive
     * whatever text the server sent.
     */
    override suspend fun updateBoardDiary(
        vin: String,
        id: String,
        trips: List<String>,
        memoriesIncluded: Boolean
    ): Result<String, DataError.Network> {
        val baseUrl = BaseUrlVariants.SDP_BASE_URL
        val path = BoardDiariesApiRoutes.SpecificBoardDiaryEndpoint.path
            .replace("{vin}", vin)
            .replace("{id}", id)

        val body = CreateBoardDiaryRequest(trips, memoriesIncluded)

        val appHeaders = mapOf(
            "api-key" to getCurrentEndpoint().sdpApiKey,
            "Authorization" to "Bearer ${TokenProvider.getSdpToken(vin).orEmpty()}"
        )

        // The token check returns before any request is built or any log entry written.
        if (baseUrl in tokenProtectedVariants && !appHeaders.hasValidToken()) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            // patch sets the HTTP method itself, so no method assignment is needed, and no query
            // parameters are added to this route.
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
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // Sync HTTP info
        val httpUrl = response.call.request.url
        val httpMethod = response.call.request.method.value
        val httpStatus = response.status.value

        // The switch reads response.status.value again, which equals httpStatus; both names hold
        // the same code.
        return when (response.status.value) {
            in 200..299 -> {
                try {
                    // Reading the body as String returns the raw text without JSON decoding, so a
                    // success body that is not JSON still produces Success.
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

            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                // This try is used as a statement. With a readable body it returns from the whole
                // function; on failure it only prints the stack trace and falls through to the
                // when below, whose value becomes this branch's result.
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
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                }
                // Reached only when the error body could not be read. Here 400, 403, 404 and 422
                // end in else and give Unknown.
                when (response.status.value) {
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

            // A bare 408 skips body parsing entirely and maps straight to RequestTimeout.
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
                // Statuses matched by no branch above, such as 3xx or 405, are logged with their
                // code and returned as Unknown.
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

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
        val queryParameters = emptyMap<String, Any?>()

        // Returns TokenNotAvailable before the request is sent and before anything is logged.
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            // delete sets the method itself. With an empty query map the loop adds nothing, so the
            // URL is the constructed route alone.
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

            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        val requestUrl = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        // routeLabel is built once and prefixes every log line below: the HTTP method, a space,
        // then the full request URL.
        val routeLabel = "$method $requestUrl"

        if (status in 200..299) {
            return try {
                // body<Unit>() discards the response content instead of decoding JSON, so a
                // successful status yields Success(Unit) whatever the server sent.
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
            // Early returns replace the nested when of the other methods. Statuses outside the
            // error-body list are settled here, 408 as RequestTimeout and the rest as Unknown, so
            // the code after this block only sees statuses whose body is decoded.
            if (status == 408) {
                SentryLog.error(SentryLogCategory.NETWORK, "$routeLabel → 408 Timeout")
                return Result.Error(DataError.Network.RequestTimeout)
            }
            SentryLog.error(SentryLogCategory.NETWORK, "$routeLabel → $status Unknown")
            return Result.Error(DataError.Network.Unknown)
        }

        // From here the status is 400, 401, 403, 404, 409, 413, 422, 429 or a 5xx.
        return try {
            val errorDto = response.body<ApiErrorResponseDto>()
            if (status == 401) {
                SessionExpiredBus.notifySessionExpired()
            }
            SentryLog.error(SentryLogCategory.NETWORK, "$routeLabel → $status ${errorDto.message}")
            Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
        } catch (e: Exception) {
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            // With an unreadable body, 400, 403, 404 and 422 fall to else and yield Unknown. A 401
            // repeats the session expiry signal that the try skipped.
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

    /**
     * Remote data source for board diary trips, backed by the Ktor HTTP client.
     */
    override suspend fun getTripById(vin: String,id: String): Result<DetailedTrip, DataError.Network> {
        // Fetches one trip's details for the vehicle by filling {vin} and {id} into the trip
        // route. The success body is decoded as a DetailedTripDto and converted with
        // toDetailedTrip only after the success line has been logged.
        val baseUrlType = BaseUrlVariants.SDP_BASE_URL
        val queryParams = mapOf<String, Any>()
        val endpoint = BoardDiariesApiRoutes.SpecificTripEndpoint.path.replace("{vin}", vin).replace("{id}", id)
        val endpointDetails = getCurrentEndpoint()
        val token  = TokenProvider.getSdpToken(vin)
        val header = mapOf<String, String>("api-key" to endpointDetails.sdpApiKey, "Authorization" to "Bearer ${token ?: ""}")

        if (baseUrlType in tokenProtectedVariants && !header.hasValidToken())
            return Result.Error(DataError.Network.TokenNotAvailable)

        val response = try {
            httpClient.get {
                url(constructRoute(endpoint, baseUrlType))
                // This lambda takes key and value as two parameters through Map.forEach rather
                // than destructuring an entry, with the same effect as the loops in the other
                // methods.
                queryParams.forEach { key, value ->
                    if (value is EncodedQueryValue)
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
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // The URL is converted to a string once, so every log line below reuses the same text.
        val url = response.call.request.url.toString()
        val method = response.call.request.method.value
        val statusCode = response.status.value

        return when (statusCode) {
            in 200..299 -> {
                // Decoding failures return straight from the function, so the success log and the
                // mapping run only for a DTO that decoded.
                val dto = try {
                    response.call.body<DetailedTripDto>()
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $url → serialization error: ${e.message}")
                    return Result.Error(DataError.Network.Serialization)
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $url → serialization error: ${e.message}")
                    return Result.Error(DataError.Network.Serialization)
                }
                SentryLog.info(SentryLogCategory.NETWORK, "$method $url → $statusCode")
                Result.Success(dto.toDetailedTrip())
            }

            // A readable error body yields ApiError for every listed status. A 401 additionally
            // notifies SessionExpiredBus before logging.
            400, 401, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    val errorDto = response.call.body<ApiErrorResponseDto>()
                    if (statusCode == 401) SessionExpiredBus.notifySessionExpired()
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode ${errorDto.message}")
                    Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    // In these fallback arms the log line shows the numeric status before its
                    // label. As elsewhere, 400, 403, 404 and 422 with an unreadable body end in
                    // Unknown.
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

            // A bare 408 is mapped without reading the body.
            408 -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 408 Timeout"); Result.Error(DataError.Network.RequestTimeout) }
            else -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode Unknown"); Result.Error(DataError.Network.Unknown) }
        }
    }

    /**
     * Deletes the memory videos with the given ids for the vehicle and maps the
     * response and any errors to a result.
     */
    override suspend fun deleteMemoriesVideos(
        vin: String,
        ids: List<Int>
    ): Result<Unit, DataError.Network> {
        // This operation uses DeleteMemoriesEndpoint and, unlike every other method here,
        // SIMPLE_BASE_URL, while still sending the SDP api key and the SDP token for the vin.
        val endpoint: BoardDiariesApiRoutes = BoardDiariesApiRoutes.DeleteMemoriesEndpoint

        // Use simple base URL (SDP) for memory operations
        val baseUrlVariant: BaseUrlVariants = BaseUrlVariants.SIMPLE_BASE_URL
        val currentEndpoint: AppEndpointConfig = getCurrentEndpoint()
        val sdpToken: String? = TokenProvider.getSdpToken(vin)

        val headers: Map<String, String> = mapOf(
            "api-key" to currentEndpoint.sdpApiKey,
            "Authorization" to "Bearer ${sdpToken ?: ""}"
        )

        // For ids [3, 7] the query becomes ids=3&ids=7. An empty list adds no ids parameter at
        // all.
        val queryParams: Map<String, Any> = mapOf(
            "ids" to ids
        )

        // Check token for protected endpoints
        val isTokenProtected: Boolean = baseUrlVariant in tokenProtectedVariants
        // Whether the check applies depends on SIMPLE_BASE_URL being listed in
        // tokenProtectedVariants. The header validity is computed either way.
        val hasToken: Boolean = headers.hasValidToken()

        if (isTokenProtected && !hasToken) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response: HttpResponse = try {
            // vin is used only to look up the token here; the endpoint path goes to constructRoute
            // as stored, through its receiver form.
            val route: String = endpoint.path.constructRoute(baseUrlVariant)
            httpClient.delete(route) {
                // An EncodedQueryValue is appended as-is, with no further encoding. Each element
                // of a list such as ids is added as its own value, and any other value goes
                // through parameter().
                queryParams.forEach { (key: String, value: Any) ->
                    when (value) {
                        is EncodedQueryValue -> url.encodedParameters.append(key, value.value)
                        is List<*> -> value.forEach { parameter(key, it) }
                        else -> parameter(key, value)
                    }
                }
                // Headers are added after the query loop, as in the other methods; order inside
                // the builder does not affect what is sent.
                addHeaders(headers, false)
            }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(
                SentryLogCategory.NETWORK,
                message = "No internet: ${e.message}"
            )
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(
                SentryLogCategory.NETWORK,
                message = "Serialization error: ${e.message}"
            )
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(
                SentryLogCategory.NETWORK,
                message = "Unknown error: ${e.message}"
            )
            return Result.Error(DataError.Network.Unknown)
        }

        val responseUrl = response.request.url
        val method = response.request.method.value
        val statusCode = response.status.value

        // Error statuses are split across two branches. 401 and 400 may notify session expiry,
        // while 403, 404, 409, 413, 422, 429 and 5xx never do, even when their body cannot be
        // read.
        return when (statusCode) {
            in 200..299 -> {
                try {
                    // Unit as the body type discards the content, so any successful status gives
                    // Success(Unit) regardless of the payload.
                    val result = response.body<kotlin.Unit>()
                    SentryLog.info(
                        SentryLogCategory.NETWORK,
                        message = "$method $responseUrl → $statusCode"
                    )
                    Result.Success(result)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $responseUrl → serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }
            }
            401, 400 -> {
                try {
                    val error = response.body<ApiErrorResponseDto>()
                    // Notify session expiry on 401
                    if (statusCode == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $responseUrl → $statusCode ${error.message}"
                    )
                    Result.Error(DataError.Network.ApiError(error.toApiErrorResponse()))
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    // If we can't parse the error, still trigger for 401
                    if (statusCode == 401) {
                        SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(
                            SentryLogCategory.NETWORK,
                            message = "$method $responseUrl → 401 Unauthorized"
                        )
                        Result.Error(DataError.Network.Unauthorized)
                    } else {
                        // The label and the returned error come from two separate whens over the
                        // same status, so both must change together when a code is added. Only 400
                        // can reach this else path, so it is logged as 400 Unknown and returns
                        // Unknown.
                        val errorName = when (statusCode) {
                            408 -> {
                                "Timeout"
                            }

                            409 -> {
                                "Conflict"
                            }

                            413 -> {
                                "Payload Too Large"
                            }

                            429 -> {
                                "Too Many Requests"
                            }

                            in 500..599 -> {
                                "Server Error"
                            }

                            else -> {
                                "Unknown"
                            }
                        }
                        SentryLog.error(
                            SentryLogCategory.NETWORK,
                            message = "$method $responseUrl → $statusCode $errorName"
                        )
                        Result.Error(
                            when (statusCode) {
                                408 -> DataError.Network.RequestTimeout
                                409 -> DataError.Network.Conflict
                                413 -> DataError.Network.PayloadTooLarge
                                429 -> DataError.Network.TooManyRequests
                                in 500..599 -> DataError.Network.ServerError
                                else -> DataError.Network.Unknown
                            }
                        )
                    }
                }
            }
            in listOf(403, 404, 409, 413, 422, 429) + (500..599).toList() -> {
                // Membership is tested against a list of 6 codes plus the 100 values of 500..599.
                // 408 is absent, so it reaches its own branch below without any body read.
                try {
                    val error = response.body<ApiErrorResponseDto>()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $responseUrl → $statusCode ${error.message}"
                    )
                    Result.Error(DataError.Network.ApiError(error.toApiErrorResponse()))
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    // With an unreadable body, 409, 413, 429 and 5xx get their own label and
                    // error, while 403, 404 and 422 become Unknown. For example, a 503 with
                    // non-JSON content is logged as 503 Server Error and returns ServerError.
                    val errorName = when (statusCode) {
                        408 -> {
                            "Timeout"
                        }

                        409 -> {
                            "Conflict"
                        }

                        413 -> {
                            "Payload Too Large"
                        }

                        429 -> {
                            "Too Many Requests"
                        }

                        in 500..599 -> {
                            "Server Error"
                        }

                        else -> {
                            "Unknown"
                        }
                    }
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $responseUrl → $statusCode $errorName"
                    )
                    Result.Error(
                        when (statusCode) {
                            408 -> DataError.Network.RequestTimeout
                            409 -> DataError.Network.Conflict
                            413 -> DataError.Network.PayloadTooLarge
                            429 -> DataError.Network.TooManyRequests
                            in 500..599 -> DataError.Network.ServerError
                            else -> DataError.Network.Unknown
                        }
                    )
                }
            }
            // 408 appears in neither list above, so it skips body parsing and maps directly to
            // RequestTimeout.
            408 -> {
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = "$method $responseUrl → 408 Timeout"
                )
                Result.Error(DataError.Network.RequestTimeout)
            }
            else -> {
                // Any other status, including 1xx, 3xx and 405, is logged with its code and
                // returned as Unknown.
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = "$method $responseUrl → $statusCode Unknown"
                )
                Result.Error(DataError.Network.Unknown)
            }
        }
    }
}
