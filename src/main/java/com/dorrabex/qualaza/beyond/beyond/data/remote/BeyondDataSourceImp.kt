package com.dorrabex.qualaza.beyond.beyond.data.remote

import com.dorrabex.qualaza.beyond.beyond.data.remote.mapper.toBeyondModel
import com.dorrabex.qualaza.beyond.beyond.data.remote.mapper.toDynamicNews
import com.dorrabex.qualaza.beyond.beyond.data.remote.mapper.toTags
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.Accessories
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.AccessoriesDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.AdHocContentDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.AgendaElementDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.AgendaResponse
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.BeyondModelDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarCatalogue
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarCatalogueDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarLine
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarLineDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarPreOwnedDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.DynamicEvent
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.DynamicEventDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.DynamicNewsDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.DynamicOurValues
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.DynamicOurValuesDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.GoogleWalletResponseDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.Opportunities
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.OpportunitiesDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.PassPageElementDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.SavedContent
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.SavedContentDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.TagsDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.toAccessories
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.toAgendaResponse
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.toDomain
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.toDynamicEvent
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.toOpportunitiesDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.toSavedContent
import com.dorrabex.qualaza.beyond.beyond.data.remote.utils.BeyondApiRoutes
import com.dorrabex.qualaza.beyond.beyond.domain.models.BeyondModel
import com.dorrabex.qualaza.beyond.beyond.domain.models.DynamicNews
import com.dorrabex.qualaza.beyond.beyond.domain.models.Tags
import com.dorrabex.qualaza.beyond.beyond.domain.remote.BeyondDataSource
import com.dorrabex.qualaza.controls.domain.ContentType
import com.dorrabex.qualaza.core.data.analytics.SentryLog
import com.dorrabex.qualaza.core.data.analytics.SentryLogCategory
import com.dorrabex.qualaza.core.data.analytics.SentryLogCategory.NETWORK
import com.dorrabex.qualaza.core.data.networking.EncodedQueryValue
import com.dorrabex.qualaza.core.data.networking.addHeaders
import com.dorrabex.qualaza.core.data.networking.hasValidToken
import com.dorrabex.qualaza.core.data.networking.mappers.toApiErrorResponse
import com.dorrabex.qualaza.core.data.networking.models.ApiErrorResponseDto
import com.dorrabex.qualaza.core.data.networking.put
import com.dorrabex.qualaza.core.data.networking.post
import com.dorrabex.qualaza.core.data.networking.tokenProtectedVariants
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.networking.utils.constructRoute
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus
import com.google.android.gms.maps.model.LatLng
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.put
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.request
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.ContentConvertException
import io.ktor.util.reflect.typeInfo
import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException
import technology.cariad.cat.utility.extensions.filterNotNullValues

/**
 * Keeps nothing but the injected HttpClient, so its methods share no mutable state of their own
 * and need no particular call order. Each override asks TokenProvider for the access token while
 * it builds its own headers, rather than storing a token in the instance.
 */
class BeyondDataSourceImp(
    val httpClient: HttpClient
) : BeyondDataSource {


    /**
     * Pages through news. The seven arguments become query parameters on the GetNews route, and
     * the request and status mapping run inside one run block that yields a Result of
     * BeyondModelDTO. Only a success is converted with toBeyondModel; an error comes out with the
     * same DataError value it had inside the block, so callers see NoInternet, ApiError,
     * ServerError and the rest unchanged.
     */
    override suspend fun getNews(
        pageNumber: Int?,
        pageSize: Int?,
        fromDate: String?,
        toDate: String?,
        searchString: String?,
        skipUnpublished: Boolean,
        tags: List<String>?,
    ): Result<BeyondModel, DataError.Network> {

        // A list of pairs is used rather than a map because the key tags must be able to appear
        // once per tag; a map would keep only the last tag. The value type is Any? so that null
        // arguments stay in the list and are dropped later, when the request builder applies them.
        val queryParameters: MutableList<Pair<String, Any?>> = mutableListOf()

        // Pairs are added in a fixed order, and that order is the order the parameters take in the
        // query string; nullable arguments are added unconditionally and filtered only when
        // applied to the request.
        queryParameters.add("pageNumber" to pageNumber)
        queryParameters.add("pageSize" to pageSize)
        queryParameters.add("fromDate" to fromDate)
        queryParameters.add("toDate" to toDate)
        queryParameters.add("searchString" to searchString)
        // skipUnpublished is a plain Boolean, so it is always sent, written through toString as
        // true or false; unlike the nullable arguments it can never be left out of the query.
        queryParameters.add("skipUnpublished" to skipUnpublished)

        // Each tag gets its own pair under the same key, so tags ["a", "b"] end up as
        // tags=a&tags=b in the URL. A null list and an empty list both add nothing, and the server
        // then receives no tags key at all.
        tags?.let { listTags ->
            listTags.forEach {
                queryParameters.add("tags" to it)
            }
        }


        // run turns the whole exchange into one expression. Every failure branch leaves it with
        // return@run and an error Result, while the conversion to the domain model after the block
        // is written only once and applies to every path.
        val dtoResult: Result<BeyondModelDTO, DataError.Network> = run {

            // Only the request itself is covered here; the response is evaluated below
            val response = try {
                // The builder lambda runs inside the try, so an exception raised while it
                // executes, for example from constructRoute or TokenProvider, is caught by the
                // same clauses as a failure on the wire.
                httpClient.get {
                    url(constructRoute(BeyondApiRoutes.GetNews.path, BaseUrlVariants.SIMPLE_BASE_URL))
                    // Ktor's parameter appends one value per call and skips a null value entirely.
                    // With pageNumber 2 and every other nullable argument null, the query holds
                    // only pageNumber=2 and skipUnpublished.
                    queryParameters.forEach { (key, value) ->
                        parameter(key, value)
                    }
                    // The token is read while the request is built, so the header carries whatever
                    // TokenProvider returns at that moment.
                    addHeaders(mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}"), false)
                }
            } catch (unresolvedAddressException: UnresolvedAddressException) {
                // UnresolvedAddressException from java.nio is thrown when the host name cannot be
                // resolved. It is the one transport failure that gets its own NoInternet error;
                // every other failure below ends as Serialization or Unknown.
                unresolvedAddressException.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${unresolvedAddressException.message}")
                return@run Result.Error(DataError.Network.NoInternet)
            } catch (sError: SerializationException) {
                // A SerializationException raised during the call itself, before any status is
                // known, is kept apart from other failures and reported as Serialization.
                sError.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${sError.message}")
                return@run Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // catch (Exception) also catches CancellationException. ensureActive rethrows it
                // when this coroutine has been cancelled, so a cancelled caller sees the
                // cancellation propagate instead of receiving an Unknown error. Because it is the
                // first statement, nothing is printed or logged for a cancellation.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // Method, URL and status come from the request the call actually sent, so the log
            // lines show the full URL including the encoded query string.
            val requestUrl = response.call.request.url
            val method = response.call.request.method.value
            val statusCode = response.status.value

            when {
                // Every status from 200 to 299 lands here and must carry a body that decodes as
                // BeyondModelDTO. The conditions of this when are tried top to bottom, so a 2xx
                // never reaches the error list below.
                statusCode in 200..299 -> {
                    try {
                        // Only a SerializationException or ContentConvertException from decoding is
                        // turned into a Result here. Other exceptions from body() leave this
                        // method.
                        val dto = response.body<BeyondModelDTO>()
                        // The info log is written only after decoding has returned, so a body that
                        // fails to decode produces the serialization error log and no success log.
                        val success = Result.Success(dto)
                        SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 $statusCode")
                        success
                    } catch (sError: SerializationException) {
                        sError.printStackTrace()
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $requestUrl \u2192 serialization error: ${sError.message}"
                        )
                        Result.Error(DataError.Network.Serialization)
                    } catch (sError: ContentConvertException) {
                        sError.printStackTrace()
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $requestUrl \u2192 serialization error: ${sError.message}"
                        )
                        Result.Error(DataError.Network.Serialization)
                    }
                }

                // These statuses are treated as carrying an ApiErrorResponseDto body. 408 is not
                // among them, which is why it has its own branch further down; for example 503
                // lands here and 408 does not.
                statusCode == 401 || statusCode == 400 || statusCode == 403 || statusCode == 404 ||
                    statusCode == 409 || statusCode == 413 || statusCode == 422 || statusCode == 429 ||
                    statusCode in 500..599 -> {
                    try {
                        // Decoding comes before the 401 check, so when the error body cannot be
                        // decoded no notification is sent here; the catch block sends it instead,
                        // and a 401 with an unreadable body still triggers the signal.
                        val errorDto = response.body<ApiErrorResponseDto>()
                        if (statusCode == 401) {
                            // A 401 raises the session-expired signal whether or not its body
                            // decodes; no other status in this branch does.
                            SessionExpiredBus.notifySessionExpired()
                        }
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $requestUrl \u2192 $statusCode ${errorDto.message}"
                        )
                        // When the server's error body decodes, its content wins over the generic
                        // status-based errors: the caller gets ApiError wrapping the converted
                        // response, not Unauthorized or ServerError.
                        Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
                    } catch (e: Exception) {
                        // Reading the body suspends, so cancellation can surface here as well; the
                        // check rethrows it before the fallback runs.
                        currentCoroutineContext().ensureActive()
                        // The error body could not be read: fall back to a status based error
                        e.printStackTrace()
                        // The fallback picks an error from the status alone. A 429 whose body is
                        // not an error DTO becomes TooManyRequests and a 502 becomes ServerError,
                        // while 400, 403, 404 and 422 have no case of their own and become
                        // Unknown.
                        when {
                            statusCode == 401 -> {
                                SessionExpiredBus.notifySessionExpired()
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 401 Unauthorized")
                                Result.Error(DataError.Network.Unauthorized)
                            }
                            statusCode == 408 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 408 Timeout")
                                Result.Error(DataError.Network.RequestTimeout)
                            }
                            statusCode == 409 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 409 Conflict")
                                Result.Error(DataError.Network.Conflict)
                            }
                            statusCode == 413 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 413 Payload Too Large")
                                Result.Error(DataError.Network.PayloadTooLarge)
                            }
                            statusCode == 429 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 429 Too Many Requests")
                                Result.Error(DataError.Network.TooManyRequests)
                            }
                            statusCode in 500..599 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 $statusCode Server Error")
                                Result.Error(DataError.Network.ServerError)
                            }
                            else -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 $statusCode Unknown")
                                Result.Error(DataError.Network.Unknown)
                            }
                        }
                    }
                }

                // 408 is answered with RequestTimeout straight away; no body is read for it.
                statusCode == 408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    // Any other status that reaches this point, for example 302, 402 or 405, is
                    // logged with its code and reported as Unknown.
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 $statusCode Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // The error is rebuilt rather than returned as it is because the Result's success type
        // changes from BeyondModelDTO to BeyondModel; the DataError value inside passes through
        // untouched.
        return when (dtoResult) {
            is Result.Error -> Result.Error(dtoResult.error)
            is Result.Success -> Result.Success(dtoResult.data.toBeyondModel())
        }


    }

    /**
     * Builds the query parameters, sends the authorized GET request and maps the response,
     * or any failure, to a Result.
     */
    override suspend fun getNewsForYou(pageNumber: Int?, pageSize: Int?, fromDate: String?, toDate: String?, searchString: String?, skipUnpublished: Boolean, tags: List<String>?): Result<BeyondModel, DataError.Network> {
        // Same query shape as getNews: one pair per argument and one tags pair per tag, so
        // repeated tags keys are kept.
        val queryParams = mutableListOf<Pair<String, Any?>>()
        // Parameters with a null value are left out when applied to the request
        queryParams.add("pageNumber" to pageNumber)
        queryParams.add("pageSize" to pageSize)
        queryParams.add("fromDate" to fromDate)
        queryParams.add("toDate" to toDate)
        queryParams.add("searchString" to searchString)
        queryParams.add("skipUnpublished" to skipUnpublished)

        // Add each tag separately
        tags?.forEach { tag ->
            queryParams.add("tags" to tag)
        }

        // The request is assembled by hand in an HttpRequestBuilder and run through HttpStatement
        // on the same client. Building and sending both sit inside the try, so a failure in
        // constructRoute or addHeaders is caught like a transport failure.
        val response = try {
            val builder = HttpRequestBuilder()
            builder.url(constructRoute(BeyondApiRoutes.GetNewsForYou.path, BaseUrlVariants.SIMPLE_BASE_URL))
            for ((key, value) in queryParams) {
                builder.parameter(key, value)
            }
            builder.addHeaders(
                mapOf(
                    "Authorization" to "Bearer ${TokenProvider.getAccessToken()}"
                ),
                false
            )
            builder.method = HttpMethod.Get
            // execute sends the prepared request and returns the response; an exception while
            // sending is thrown from here into the catch clauses below.
            HttpStatement(builder, httpClient).execute()
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
            // mapResult is used even on early exits because this method returns a Result of
            // BeyondModel; it turns the DTO-typed error into the domain-typed one without changing
            // the DataError.
            return mapResult(Result.Error(DataError.Network.NoInternet))
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
            return mapResult(Result.Error(DataError.Network.Serialization))
        } catch (e: Exception) {
            // coroutineContext from kotlin.coroutines names the same context as
            // currentCoroutineContext() inside a suspend function; ensureActive rethrows a pending
            // cancellation before anything is printed or logged.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return mapResult(Result.Error(DataError.Network.Unknown))
        }

        // These three values feed only the log messages; which Result is built depends on status
        // alone.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        // The subject form of when tests the status against each branch in order: the 2xx range
        // first, then the listed error codes, then 408, then everything else.
        val result: Result<BeyondModelDTO, DataError.Network> = when (status) {
            in 200..299 -> {
                try {
                    // bodyNullable with typeInfo decodes the body into the requested type as
                    // body<T>() does, and the cast gives the Result its non-null DTO type. Only
                    // the two serialization exceptions are caught, so any other failure here
                    // leaves the method.
                    val dto = response.call.bodyNullable(typeInfo<BeyondModelDTO>()) as BeyondModelDTO
                    val success = Result.Success(dto)
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status")
                    success
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 serialization error: ${e.message}")
                    Result.Error(DataError.Network.Serialization)
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 serialization error: ${e.message}")
                    Result.Error(DataError.Network.Serialization)
                }
            }
            // A comma list in a when branch matches any of its entries, and the range entry adds
            // every 5xx code, so 401, 400, 403, 404, 409, 413, 422, 429 and 500 to 599 all take
            // this branch.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    // Decoding and the cast both run inside a try that catches Exception, so an
                    // unreadable error body ends in the status-based fallback below instead of
                    // leaving the method.
                    val dto = response.call.bodyNullable(typeInfo<ApiErrorResponseDto>()) as ApiErrorResponseDto
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${dto.message}")
                    Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                } catch (e: Exception) {
                    // From here the status alone picks the error: a 413 whose body is not an error
                    // DTO yields PayloadTooLarge and a 500 yields ServerError.
                    e.printStackTrace()
                    // The error body could not be read, fall back to the status code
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
            // 408 is outside the error-body list and maps directly to RequestTimeout.
            408 -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }
            else -> {
                // Statuses matched by no branch above, such as 301 or 405, become Unknown.
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }

        // Successes and errors from the status mapping both pass through mapResult, which is the
        // only place this method turns the DTO into the domain model.
        return mapResult(result)
    }

    /**
     * Converts a DTO-level Result to the domain level: a success is mapped with toBeyondModel and
     * an error keeps its DataError. In the code shown, getNewsForYou is its only caller, both for
     * the early exits and for the final value.
     */
    private fun mapResult(result: Result<BeyondModelDTO, DataError.Network>): Result<BeyondModel, DataError.Network> {
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toBeyondModel())
        }
    }

    // Fetches the events page: builds the query, sends it with the access token,
    // and turns the HTTP outcome or any failure into a Result.
    override suspend fun getEvents(
        pageNumber: Int?,
        pageSize: Int?,
        fromDate: String?,
        toDate: String?,
        searchString: String?,
        skipUnpublished: Boolean,
        tags: List<String>?,
    ): Result<BeyondModel, DataError.Network> {
        // buildList collects the pairs once into a read-only list. Entries stay in insertion
        // order, and null values are kept here and skipped later by parameter.
        val params = buildList {
            add("pageNumber" to pageNumber)
            add("pageSize" to pageSize)
            add("fromDate" to fromDate)
            add("toDate" to toDate)
            add("searchString" to searchString)
            add("skipUnpublished" to skipUnpublished)
            // Each tag is added as a separate tags pair; a null list adds none.
            tags?.forEach { tag -> add("tags" to tag) }
        }

        // The run block ends every failure path with return@run, so the conversion after it
        // handles every outcome in one place.
        val result: Result<BeyondModelDTO, DataError.Network> = run {
            // building request
            val response = try {
                httpClient.get {
                    url(constructRoute(BeyondApiRoutes.GetEvents.path, BaseUrlVariants.SIMPLE_BASE_URL))
                    // Each pair goes through parameter, which percent-encodes the value and
                    // ignores nulls; a searchString of a&b is sent as searchString=a%26b.
                    params.forEach { (key, value) -> parameter(key, value) }
                    addHeaders(
                        headers = mapOf(
                            "Authorization" to "Bearer ${TokenProvider.getAccessToken()}"
                        ),
                        false,
                    )
                }
            } catch (e: UnresolvedAddressException) {
                e.printStackTrace()
                // NETWORK here is SentryLogCategory.NETWORK, imported directly, and the text goes
                // in as the second argument.
                SentryLog.error(category = NETWORK, "No internet: ${e.message}")
                return@run Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(category = NETWORK, "Serialization error: ${e.message}")
                return@run Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // A cancelled coroutine is rethrown here, so cancellation is not reported as
                // Unknown.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(category = NETWORK, "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // URL, method and status are captured once, so every log line for this response uses
            // the same values.
            val url = response.call.request.url
            val method = response.call.request.method.value
            val statusCode = response.status.value

            // mapping the response
            when (statusCode) {
                in 200..299 -> {
                    try {
                        // The body is read as BeyondModelDTO; a malformed body raises one of the
                        // two exceptions caught below and becomes Serialization.
                        val beyondResponse = response.body<BeyondModelDTO>()
                        val success = Result.Success(beyondResponse)
                        SentryLog.info(
                            category = NETWORK,
                            "$method $url → $statusCode"
                        )
                        success
                    } catch (e: SerializationException) {
                        e.printStackTrace()
                        SentryLog.error(
                            category = NETWORK,
                            "$method $url → serialization error: ${e.message}"
                        )
                        Result.Error(DataError.Network.Serialization)
                    } catch (e: ContentConvertException) {
                        e.printStackTrace()
                        SentryLog.error(
                            category = NETWORK,
                            "$method $url → serialization error: ${e.message}"
                        )
                        Result.Error(DataError.Network.Serialization)
                    }
                }
                // Statuses that should carry an error body; 408 is absent and handled by its own
                // branch.
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                    try {
                        // Decoding precedes the 401 notification, so a 401 with an unreadable body
                        // is signalled from the catch block instead.
                        val errorResponse = response.body<ApiErrorResponseDto>()
                        if (statusCode == 401) {
                            SessionExpiredBus.notifySessionExpired()
                        }
                        SentryLog.error(
                            category = NETWORK,
                            "$method $url → $statusCode ${errorResponse.message}"
                        )
                        Result.Error(DataError.Network.ApiError(errorResponse.toApiErrorResponse()))
                    } catch (e: Exception) {
                        // Cancellation raised while reading the body is rethrown before the
                        // fallback.
                        currentCoroutineContext().ensureActive()
                        e.printStackTrace()
                        when {
                            // The fallback compares against the values of Ktor's HttpStatusCode
                            // constants, which are the plain numbers used elsewhere: Unauthorized
                            // is 401, RequestTimeout 408, Conflict 409, PayloadTooLarge 413 and
                            // TooManyRequests 429.
                            statusCode == HttpStatusCode.Unauthorized.value -> {
                                SessionExpiredBus.notifySessionExpired()
                                SentryLog.error(
                                    category = NETWORK,
                                    "$method $url → 401 Unauthorized"
                                )
                                Result.Error(DataError.Network.Unauthorized)
                            }
                            statusCode == HttpStatusCode.RequestTimeout.value -> {
                                SentryLog.error(
                                    category = NETWORK,
                                    "$method $url → 408 Timeout"
                                )
                                Result.Error(DataError.Network.RequestTimeout)
                            }
                            statusCode == HttpStatusCode.Conflict.value -> {
                                SentryLog.error(
                                    category = NETWORK,
                                    "$method $url → 409 Conflict"
                                )
                                Result.Error(DataError.Network.Conflict)
                            }
                            statusCode == HttpStatusCode.PayloadTooLarge.value -> {
                                SentryLog.error(
                                    category = NETWORK,
                                    "$method $url → 413 Payload Too Large"
                                )
                                Result.Error(DataError.Network.PayloadTooLarge)
                            }
                            statusCode == HttpStatusCode.TooManyRequests.value -> {
                                SentryLog.error(
                                    category = NETWORK,
                                    "$method $url → 429 Too Many Requests"
                                )
                                Result.Error(DataError.Network.TooManyRequests)
                            }
                            // Any 5xx without a readable error body becomes ServerError.
                            statusCode in 500..599 -> {
                                SentryLog.error(
                                    category = NETWORK,
                                    "$method $url → $statusCode Server Error"
                                )
                                Result.Error(DataError.Network.ServerError)
                            }
                            else -> {
                                // 400, 403, 404 and 422 have no case of their own, so without a
                                // readable body they end here as Unknown.
                                SentryLog.error(
                                    category = NETWORK,
                                    "$method $url → $statusCode Unknown"
                                )

                                Result.Error(DataError.Network.Unknown)
                            }
                        }
                    }
                }
                // 408 maps to RequestTimeout without reading a body.
                408 -> {
                    SentryLog.error(
                        category = NETWORK,
                        "$method $url → 408 Timeout"
                    )
                    Result.Error(DataError.Network.RequestTimeout)
                }
                else -> {
                    // Remaining statuses, such as 302 or 405, are logged and returned as Unknown.
                    SentryLog.error(
                        category = NETWORK,
                        "$method $url → $statusCode Unknown"
                    )

                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // A success is converted to the domain model here; an error is rebuilt only because the
        // success type changes.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toBeyondModel())
        }
    }

    /**
     * Remote source for Beyond data that maps HTTP outcomes to Result instead of throwing.
     */
    // Fetches the events-for-you list over HTTP with a bearer token and maps the outcome to a Result.
    override suspend fun getEventsForYou(
        pageNumber: Int?,
        pageSize: Int?,
        fromDate: String?,
        toDate: String?,
        searchString: String?,
        skipUnpublished: Boolean,
        tags: List<String>?
    ): Result<BeyondModel, DataError.Network> {
        // The element type is stated as Pair<String, Any?>, so arguments of different types share
        // one list and nulls stay until parameter drops them.
        val queryParams = buildList<Pair<String, Any?>> {
            add("pageNumber" to pageNumber)
            add("pageSize" to pageSize)
            add("fromDate" to fromDate)
            add("toDate" to toDate)
            add("searchString" to searchString)
            add("skipUnpublished" to skipUnpublished)
            tags?.forEach {
                add("tags" to it)
            }
        }

        // This method returns straight from each catch clause instead of leaving a run block, so
        // no shared conversion step sits at the end and every exit builds its own final Result.
        val response: HttpResponse = try {
            httpClient.get {
                url(constructRoute(BeyondApiRoutes.GetEventsForYou.path, BaseUrlVariants.SIMPLE_BASE_URL))
                queryParams.forEach { (key, value) -> parameter(key, value) }
                addHeaders(
                    mapOf(
                        "Authorization" to "Bearer ${TokenProvider.getAccessToken()}",
                    ),
                    false
                )
            }
        } catch (e: UnresolvedAddressException) {
            // also runs its block on the error once it has been created and then hands the same
            // value back, so the stack trace and log are written and the caller still receives
            // NoInternet.
            return Result.Error(DataError.Network.NoInternet).also {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, "No internet: ${e.message}")
            }
        } catch (e: SerializationException) {
            return Result.Error(DataError.Network.Serialization).also {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, "Serialization error: ${e.message}")
            }
        } catch (e: Exception) {
            // Cancellation is rethrown first; only a failure of the call itself becomes Unknown.
            currentCoroutineContext().ensureActive()
            return Result.Error(DataError.Network.Unknown).also {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, "Unknown error: ${e.message}")
            }
        }

        // response.request is Ktor's shorthand for response.call.request, the request that was
        // actually sent.
        val url = response.request.url
        val method = response.request.method.value
        val code = response.status.value

        // Every non-2xx status returns inside this block, so the code after it runs only for 2xx
        // responses and needs no status check of its own.
        if (code !in 200..299) {
            when (code) {
                // Listed statuses are expected to carry an ApiErrorResponseDto; 408 and unlisted
                // codes take the last two branches of this when.
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                    try {
                        val errorEntity = response.body<ApiErrorResponseDto>()
                        // The signal is sent after decoding succeeds and before the error Result
                        // is built; if decoding fails, the catch block sends it instead.
                        if (code == 401) SessionExpiredBus.notifySessionExpired()
                        // The log runs in also after the error has been built, and the message
                        // includes the decoded server message.
                        return Result.Error(DataError.Network.ApiError(errorEntity.toApiErrorResponse()))
                            .also { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $code ${errorEntity.message}") }
                    } catch (e: Exception) {
                        // Cancellation during body reading is rethrown before any fallback.
                        currentCoroutineContext().ensureActive()
                        e.printStackTrace()
                        // The status alone picks the error here: 413 gives PayloadTooLarge, 503
                        // gives ServerError and 404 gives Unknown.
                        return when (code) {
                            401 -> {
                                SessionExpiredBus.notifySessionExpired()
                                Result.Error(DataError.Network.Unauthorized).also { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 401 Unauthorized") }
                            }
                            408 -> Result.Error(DataError.Network.RequestTimeout).also { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 408 Timeout") }
                            409 -> Result.Error(DataError.Network.Conflict).also { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 409 Conflict") }
                            413 -> Result.Error(DataError.Network.PayloadTooLarge).also { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 413 Payload Too Large") }
                            429 -> Result.Error(DataError.Network.TooManyRequests).also { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 429 Too Many Requests") }
                            in 500..599 -> Result.Error(DataError.Network.ServerError).also { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $code Server Error") }
                            else -> Result.Error(DataError.Network.Unknown).also { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $code Unknown") }
                        }
                    }
                }
                // 408 and every unlisted status return without reading a body.
                408 -> return Result.Error(DataError.Network.RequestTimeout).also { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 408 Timeout") }
                else -> return Result.Error(DataError.Network.Unknown).also { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $code Unknown") }
            }
        }

        // Only SerializationException and ContentConvertException are mapped here; other failures
        // while reading the body propagate to the caller.
        val result = try {
            // The info log is chained with also, so it runs only when decoding returned a DTO.
            response.body<BeyondModelDTO>().also { SentryLog.info(SentryLogCategory.NETWORK, "$method $url → $code") }
        } catch (e: SerializationException) {
            return Result.Error(DataError.Network.Serialization).also {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, "$method $url → serialization error: ${e.message}")
            }
        } catch (e: ContentConvertException) {
            return Result.Error(DataError.Network.Serialization).also {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, "$method $url → serialization error: ${e.message}")
            }
        }
        // Conversion to the domain model happens after the try, so only a decoded DTO reaches
        // toBeyondModel.
        return Result.Success(result.toBeyondModel())
    }

    /**
     * Builds the authorised tags call, runs it, and maps the HTTP status,
     * error body and exceptions to a Result.
     */
    override suspend fun getTags(pageType: ContentType): Result<Tags, DataError.Network> {
        // The base URL variant decides both the URL built below and whether the token gate
        // applies.
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        // String.replace swaps every {pageType} placeholder for the content type's value; a route
        // without the placeholder is used unchanged.
        val path = BeyondApiRoutes.GetTags.path.replace("{pageType}", pageType.type)
        // HttpHeaders.Authorization is Ktor's constant for the Authorization header name, the same
        // key the other methods write as a literal.
        val headers = mapOf(
            HttpHeaders.Authorization to "Bearer ${TokenProvider.getAccessToken()}"
        )
        // No query parameters are sent: with an empty map the loop below adds nothing and the URL
        // is the route alone.
        val queryParameters = emptyMap<String, Any?>()

        // The token gate runs before anything is sent. When the variant is token protected and the
        // header check fails, the method returns TokenNotAvailable with no request and no log
        // entry.
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response: HttpResponse = try {
            httpClient.get {
                url(constructRoute(path, baseUrlVariant))
                for ((key, value) in queryParameters) {
                    // An EncodedQueryValue is appended to encodedParameters as it is, while any
                    // other value goes through parameter, which percent-encodes it. For a raw
                    // value a%2Fb the first path sends a%2Fb, while parameter would send a%252Fb.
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
            SentryLog.error(SentryLogCategory.NETWORK, message = "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)

        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)

        } catch (e: Exception) {
            // Check if coroutine was cancelled
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // Request line and status are read from the sent call for the log messages below.
        val activityUrl = response.call.request.url
        val activityMethodType = response.call.request.method.value
        val responseCode = response.status.value

        // This when is the method's return value, although the 2xx branch can also return earlier
        // from inside its try.
        return when(responseCode) {
            in 200..299 -> {
                // The try yields the decoded DTO, and both catch clauses return from the method,
                // so only a successfully decoded value reaches the conversion below.
                val dto = try {
                    val result = response.body<TagsDTO>()
                    SentryLog.info(
                        SentryLogCategory.NETWORK,
                        message = "$activityMethodType ${activityUrl} → ${responseCode}"
                    )
                    result
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$activityMethodType ${activityUrl} → serialization error: ${e.message}"
                    )
                    return Result.Error(DataError.Network.Serialization)
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$activityMethodType ${activityUrl} → serialization error: ${e.message}"
                    )
                    return Result.Error(DataError.Network.Serialization)
                }
                // toTags runs outside the try, so an exception from the conversion is not reported
                // as a Serialization error.
                Result.Success(dto.toTags())
            }
            // codes that carry an API error body
            400, 401, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                // Statuses expected to carry an ApiErrorResponseDto; when it decodes, the server
                // message is logged and wrapped in ApiError.
                try {
                    val result = response.body<ApiErrorResponseDto>()
                    // A when used as a statement needs no else; only 401 triggers the session
                    // signal.
                    when (responseCode) {
                        401 -> SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$activityMethodType ${activityUrl} → ${responseCode} ${result.message}"
                    )
                    Result.Error(DataError.Network.ApiError(result.toApiErrorResponse()))
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()

                    // Without a readable error body the status picks the error, and the log puts
                    // the code before a short name, for example 409 Conflict.
                    when (responseCode) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = "$activityMethodType ${activityUrl} → ${responseCode} Unauthorized"
                            )
                            Result.Error(DataError.Network.Unauthorized)
                        }
                        408 -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = "$activityMethodType ${activityUrl} → ${responseCode} Timeout"
                            )
                            Result.Error(DataError.Network.RequestTimeout)
                        }
                        409 -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = "$activityMethodType ${activityUrl} → ${responseCode} Conflict"
                            )
                            Result.Error(DataError.Network.Conflict)
                        }
                        413 -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = "$activityMethodType ${activityUrl} → ${responseCode} Payload Too Large"
                            )

                            Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        429 -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = "$activityMethodType ${activityUrl} → ${responseCode} Too Many Requests"
                            )

                            Result.Error(DataError.Network.TooManyRequests)
                        }
                        in 500..599 -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = "$activityMethodType ${activityUrl} → ${responseCode} Server Error"
                            )
                            Result.Error(DataError.Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = "$activityMethodType ${activityUrl} → ${responseCode} Unknown"
                            )

                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
            }

            // 408 is handled here without reading a body, because it is not in the error-body
            // list.
            408 -> {
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = "$activityMethodType ${activityUrl} → ${responseCode} Timeout"
                )
                Result.Error(DataError.Network.RequestTimeout)
            }

            // all other codes → unknown
            else -> {
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = "$activityMethodType ${activityUrl} → ${responseCode} Unknown"
                )
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

    /**
     * Remote [BeyondDataSource] backed by a Ktor [HttpClient].
     */
    override suspend fun getForYouTags(pageType: ContentType): Result<Tags, DataError.Network> {
        // Setup mirrors getTags but uses the GetForYouTags route, and the request is built by hand
        // and executed through HttpStatement.
        val urlVariants = BaseUrlVariants.SIMPLE_BASE_URL
        val route = BeyondApiRoutes.GetForYouTags.path.replace("{pageType}", pageType.type)
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // The run block yields a DTO-level Result and the last when converts a success with
        // toTags, so every early exit inside the block is an error that passes straight through.
        val result: Result<TagsDTO, DataError.Network> = run {
            // A failed token gate ends the block with TokenNotAvailable before any request is
            // built.
            if (urlVariants in tokenProtectedVariants && !headers.hasValidToken()) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }
            val response: HttpResponse = try {
                // The builder is filled step by step and then executed; building happens inside
                // the try, so a failure in constructRoute or addHeaders is caught too.
                val builder = HttpRequestBuilder()
                builder.url(constructRoute(route, urlVariants))
                for ((key, value) in queryParameters) {
                    // Pre-encoded values bypass the default query encoding
                    if (value is EncodedQueryValue) {
                        builder.url.encodedParameters.append(key, value.value)
                    } else {
                        builder.parameter(key, value)
                    }
                }
                builder.addHeaders(headers, false)
                // The method is set on the builder before it is executed, marking the request as
                // GET.
                builder.method = HttpMethod.Get
                // HttpStatement.execute sends the built request through httpClient and returns its
                // response.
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
                // kotlin.coroutines.coroutineContext is the current context here; ensureActive
                // rethrows cancellation before logging.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // Values captured for the log lines; the status alone drives the mapping.
            val requestUrl = response.call.request.url
            val requestMethod = response.call.request.method.value
            val status = response.status.value

            // The branch bodies are try expressions, so each branch's value is that of its try or
            // of the catch that ran.
            when (status) {
                in 200..299 -> try {
                    // A 2xx body must decode as TagsDTO; conversion to Tags waits until after the
                    // run block.
                    val dto = response.body<TagsDTO>()
                    val success = Result.Success(dto)
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl \u2192 $status")
                    success
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$requestMethod $requestUrl \u2192 serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$requestMethod $requestUrl \u2192 serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }

                // Listed statuses try to decode ApiErrorResponseDto first; a 401 raises the
                // session signal once decoding has succeeded.
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                    val dto = response.body<ApiErrorResponseDto>()
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$requestMethod $requestUrl \u2192 $status ${dto.message}"
                    )
                    Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                } catch (e: Exception) {
                    // Cancellation while reading is rethrown; otherwise the status alone picks the
                    // error.
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    when {
                        status == 401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl \u2192 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }
                        status == 408 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl \u2192 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }
                        status == 409 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl \u2192 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }
                        status == 413 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl \u2192 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        status == 429 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl \u2192 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }
                        status in 500..599 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl \u2192 $status Server Error")
                            Result.Error(DataError.Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl \u2192 $status Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }

                // 408 becomes RequestTimeout with no body read.
                408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl \u2192 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    // Statuses matched by no branch become Unknown.
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl \u2192 $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // An error passes through with its DataError; a success is converted with toTags.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toTags())
        }
    }

    // Fetches the dynamic content of one news item for the given page type.
    override suspend fun getDynamicContentForNews(
        id: String,
        pageType: ContentType
    ): Result<DynamicNews, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        // Both placeholders are replaced in turn, {newsId} first. The second replace scans the
        // whole string, so text {pageType} inside the id itself would be replaced as well.
        val route = BeyondApiRoutes.GetDynamicContent.path
            .replace("{newsId}", id)
            .replace("{pageType}", pageType.type)
        // The bearer header is built once; it is both checked by the token gate and sent with the
        // request.
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // Inside the run block early return@run statements take the place of a single when, so
        // each status group leaves the block as soon as it is handled.
        val result: Result<DynamicNewsDTO, DataError.Network> = run {
            // When the variant is token protected and the header check fails, the block ends with
            // TokenNotAvailable before a request is built.
            if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            // The builder is configured in apply and executed through HttpStatement, all inside
            // the try, so errors while building are caught as well.
            val response = try {
                val builder = HttpRequestBuilder().apply {
                    url(constructRoute(route, baseUrlVariant))
                    queryParameters.forEach { (key, value) ->
                        if (value is EncodedQueryValue) {
                            url.encodedParameters.append(key, value.value)
                        } else {
                            parameter(key, value)
                        }
                    }
                    addHeaders(headers, false)
                    method = HttpMethod.Get
                }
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
                // Cancellation is rethrown first; any other exception ends as Unknown.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            val requestUrl = response.call.request.url
            val requestMethod = response.call.request.method.value
            val status = response.status.value

            // A 2xx response leaves the block at once with either the decoded DTO or a
            // Serialization error; nothing below runs for it.
            if (status in 200..299) {
                return@run try {
                    val data = response.body<DynamicNewsDTO>()
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → $status")
                    Result.Success(data)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$requestMethod $requestUrl → serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$requestMethod $requestUrl → serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }
            }

            // Statuses outside this list carry no error body worth parsing.
            if (status != 401 && status != 400 && status != 403 && status != 404 && status != 409 &&
                status != 413 && status != 422 && status != 429 && status !in 500..599
            ) {
                // Among the statuses excluded by the condition above, 408 still gets
                // RequestTimeout and every other one, for example 302, gets Unknown.
                if (status == 408) {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → 408 Timeout")
                    return@run Result.Error(DataError.Network.RequestTimeout)
                }
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → $status Unknown")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // Only the listed error statuses reach this point, because every 2xx and every
            // unlisted status has already left the block.
            try {
                // Decoding precedes the 401 notification, so for a 401 with an unreadable body the
                // catch block sends the signal instead.
                val error = response.body<ApiErrorResponseDto>()
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$requestMethod $requestUrl → $status ${error.message}"
                )
                Result.Error(DataError.Network.ApiError(error.toApiErrorResponse()))
            } catch (e: Exception) {
                // Cancellation during body reading is rethrown before the fallback.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                // Example: a 429 with an unreadable body gives TooManyRequests, while a 400 gives
                // Unknown because it has no case.
                when {
                    status == 401 -> {
                        SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → 401 Unauthorized")
                        Result.Error(DataError.Network.Unauthorized)
                    }
                    status == 408 -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → 408 Timeout")
                        Result.Error(DataError.Network.RequestTimeout)
                    }
                    status == 409 -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → 409 Conflict")
                        Result.Error(DataError.Network.Conflict)
                    }
                    status == 413 -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → 413 Payload Too Large")
                        Result.Error(DataError.Network.PayloadTooLarge)
                    }
                    status == 429 -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → 429 Too Many Requests")
                        Result.Error(DataError.Network.TooManyRequests)
                    }
                    status in 500..599 -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → $status Server Error")
                        Result.Error(DataError.Network.ServerError)
                    }
                    else -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → $status Unknown")
                        Result.Error(DataError.Network.Unknown)
                    }
                }
            }
        }

        // The success type changes from DynamicNewsDTO to DynamicNews, so errors are rebuilt as
        // well, keeping the DataError inside.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toDynamicNews())
        }
    }

    /**
     * Network source for dynamic event content; every outcome is returned as a Result and none is
     * thrown, except cancellation.
     */
    // Fetches one dynamic event by id and page type: attaches the access token, builds and
    // sends the request, and maps the response or any failure to a result.
    override suspend fun getDynamicContentForEvent(
        id: String,
        pageType: ContentType
    ): Result<DynamicEvent, DataError.Network> {

        val urlBaseType = BaseUrlVariants.SIMPLE_BASE_URL
        // The id fills the {newsId} placeholder of the GetDynamicContent route and the content
        // type fills {pageType}.
        val route = BeyondApiRoutes.GetDynamicContent
            .path
            .replace("{newsId}", id)
            .replace("{pageType}", pageType.type)
        // The token is read once into a local, and the header is built from it.
        val newAccessToken = TokenProvider.getAccessToken()
        val headers = mapOf("Authorization" to "Bearer $newAccessToken")

        // An empty Map<String, Any>, so the loop in the request builder adds no query parameters.
        val params = mapOf<String, Any>()

        // When the variant is token protected and the header check fails, no request is made.
        if (urlBaseType in tokenProtectedVariants && !headers.hasValidToken()) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        // Despite its name, result holds the raw HttpResponse here, not a Result.
        val result: HttpResponse = try {
            httpClient.get {
                url(constructRoute(route, urlBaseType))
                params.forEach { (key, value) ->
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
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(
                SentryLogCategory.NETWORK,
                message = "Unknown error: ${e.message}"
            )
            return Result.Error(DataError.Network.Unknown)
        }

        val resultUrl = result.call.request.url
        val resultMethod = result.call.request.method.value
        val resultStatus = result.status.value
        // This when is a statement and every branch returns, so the method ends inside it.
        when (result.status.value) {
            in 200..299 -> {
                // The try yields the decoded DTO; each catch returns Serialization from the method
                // directly.
                val dto = try {
                    val dto = result.body<DynamicEventDTO>()
                    SentryLog.info(
                        SentryLogCategory.NETWORK,
                        message = "$resultMethod $resultUrl → $resultStatus"
                    )
                    dto
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$resultMethod $resultUrl → serialization error: ${e.message}"
                    )
                    return Result.Error(DataError.Network.Serialization)
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$resultMethod $resultUrl → serialization error: ${e.message}"
                    )
                    return Result.Error(DataError.Network.Serialization)
                }
                // toDynamicEvent runs after the try, so only a decoded DTO is converted.
                val dynamic = dto.toDynamicEvent()
                return Result.Success(dynamic)
            }
            // Listed statuses try the ApiErrorResponseDto body first; the status is read again
            // from result.status, which holds the same value as resultStatus.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    val dto = result.body<ApiErrorResponseDto>()
                    if (result.status.value == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$resultMethod $resultUrl → $resultStatus ${dto.message}"
                    )
                    return Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    // Fallback by status; the cases are distinct values, so listing 409 ahead of
                    // 408 does not change the outcome. A 403 without a readable body becomes
                    // Unknown.
                    when (result.status.value) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = "$resultMethod $resultUrl → 401 Unauthorized"
                            )
                            return Result.Error(DataError.Network.Unauthorized)
                        }
                        409 -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = "$resultMethod $resultUrl → 409 Conflict"
                            )
                            return Result.Error(DataError.Network.Conflict)
                        }
                        408 -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = "$resultMethod $resultUrl → 408 Timeout"
                            )
                            return Result.Error(DataError.Network.RequestTimeout)
                        }
                        429 -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = "$resultMethod $resultUrl → 429 Too Many Requests"
                            )
                            return Result.Error(DataError.Network.TooManyRequests)
                        }
                        413 -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = "$resultMethod $resultUrl → 413 Payload Too Large"
                            )
                            return Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        in 500..599 -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = "$resultMethod $resultUrl → $resultStatus Server Error"
                            )
                            return Result.Error(DataError.Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = "$resultMethod $resultUrl → $resultStatus Unknown"
                            )
                            return Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
            }
            // 408 returns RequestTimeout without a body read.
            408 -> {
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = "$resultMethod $resultUrl → 408 Timeout"
                )
                return Result.Error(DataError.Network.RequestTimeout)
            }
            else -> {
                // Unlisted statuses, such as 302, return Unknown.
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = "$resultMethod $resultUrl → $resultStatus Unknown"
                )
                return Result.Error(DataError.Network.Unknown)
            }
        }
    }

    // Marks a page as read with an authorized PUT request and maps the outcome to a Result.
    override suspend fun setPageAsRead(
        pageType: ContentType,
        id: String
    ): Result<Unit, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        // The route carries the content type and the item id; this request sends no query
        // parameters and sets no body.
        val route = BeyondApiRoutes.SetPageAsRead.path
            .replace("{pageType}", pageType.type)
            .replace("{newsId}", id)
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // Token gate: a protected variant with a failing header check returns TokenNotAvailable
        // before the PUT is sent.
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            // The PUT carries only the route and headers; no request body is set.
            httpClient.put {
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
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        // A 2xx returns from here, so the status when below sees only non-2xx codes.
        if (status in 200..299) {
            return try {
                // body<Unit>() makes Ktor discard whatever the response carries, so any 2xx counts
                // as success regardless of its content.
                val success = Result.Success(response.body<Unit>())
                SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status")
                success
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $url \u2192 serialization error: ${e.message}"
                )
                Result.Error(DataError.Network.Serialization)
            }
        }

        // Non-2xx statuses are sorted as in the read methods: listed codes try the error body, 408
        // is a timeout, the rest are Unknown.
        return when (status) {
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    // Decoding precedes the 401 notification, so a 401 with an unreadable body is
                    // signalled from the catch block.
                    val dto = response.body<ApiErrorResponseDto>()
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${dto.message}")
                    Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
                    // Fallback by status: 409 gives Conflict, while 422 gives Unknown because it
                    // has no case.
                    e.printStackTrace()
                    // The error body could not be read, so fall back to a status-based error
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
            // 408 gives RequestTimeout without reading a body.
            408 -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }
            else -> {
                // Any other status, such as 302, gives Unknown.
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

    /**
     * Stores the bookmark and like flags of one item by handing a PUT to the put helper of the
     * networking package, typed with Unit as the response and a map of nullable flags as the body;
     * sending, status handling and the returned Result all come from that helper. The content type
     * chooses the path segment and the id fills {newsId}.
     */
    override suspend fun setUserPreferences(
        pageType: ContentType,
        id: String,
        isBookmarked: Boolean?,
        isLiked: Boolean?,
    ): Result<Unit, DataError.Network> {
        // The flags are renamed for the request body: isBookmarked is sent under the key
        // isFavourite and isLiked under like, and the map passes through filterNotNullValues
        // before it is handed over.
        return httpClient.put<Unit, Map<String, Boolean?>>(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = BeyondApiRoutes.SetUserPreferences.path
                .replace("{pageType}", when (pageType) {
                    ContentType.NEWS -> pageType.type
                    ContentType.ARTICLE -> pageType.type
                    // EVENT is the one entry that writes the literal event instead of its type
                    // value; the other five use pageType.type. The when has no else, so it must
                    // name every ContentType entry, and a new entry will not compile until a path
                    // segment is chosen here.
                    ContentType.EVENT -> "event"
                    ContentType.VIDEO -> pageType.type
                    ContentType.ACCESSORY -> pageType.type
                    ContentType.CAR_MODEL -> pageType.type
                })
                .replace("{newsId}", id),
            // Only the preferences that were actually given are sent
            body = mapOf("isFavourite" to isBookmarked, "like" to isLiked)
                .filterNotNullValues(),
            headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        )
    }

    // Loads the agenda of an event with the access token and maps the HTTP outcome to a result.
    override suspend fun getAgendaEvents(eventId: String): Result<AgendaResponse, DataError.Network> {
        val variants = BaseUrlVariants.SIMPLE_BASE_URL
        // The event id replaces {eventId} in the GetAgenda route.
        val route = BeyondApiRoutes.GetAgenda.path.replace("{eventId}", eventId)
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // The block yields the raw list of AgendaElementDTO; the conversion to AgendaResponse
        // happens once, after it.
        val result: Result<List<AgendaElementDTO>, DataError.Network> = run {
            // contains is the membership test that in performs elsewhere; a failing header check
            // on a protected variant returns TokenNotAvailable before any request.
            if (tokenProtectedVariants.contains(variants) && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response: HttpResponse = try {
                httpClient.get {
                    url(constructRoute(route, variants))
                    for ((key, value) in queryParameters) {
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
                // Cancellation is rethrown before the failure is reported as Unknown.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            // Branches are matched in order: 2xx, listed error codes, 408, then the rest.
            when (status) {
                in 200..299 -> {
                    try {
                        // The body is decoded as a list; an empty list decodes without error and
                        // is a success.
                        val data = response.body<List<AgendaElementDTO>>()
                        SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status")
                        Result.Success(data)
                    } catch (e: SerializationException) {
                        e.printStackTrace()
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $url \u2192 serialization error: ${e.message}"
                        )
                        Result.Error(DataError.Network.Serialization)
                    } catch (e: ContentConvertException) {
                        e.printStackTrace()
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $url \u2192 serialization error: ${e.message}"
                        )
                        Result.Error(DataError.Network.Serialization)
                    }
                }

                // Listed statuses first try the ApiErrorResponseDto body.
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                    try {
                        val dto = response.body<ApiErrorResponseDto>()
                        if (status == 401) {
                            SessionExpiredBus.notifySessionExpired()
                        }
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $url \u2192 $status ${dto.message}"
                        )
                        Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                    } catch (e: Exception) {
                        // Cancellation is rethrown before the fallback.
                        currentCoroutineContext().ensureActive()
                        e.printStackTrace()
                        // Fallback by status; a 500 with an unreadable body gives ServerError and
                        // a 404 gives Unknown.
                        when (status) {
                            401 -> {
                                SessionExpiredBus.notifySessionExpired()
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 401 Unauthorized")
                                Result.Error(DataError.Network.Unauthorized)
                            }
                            408 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                                Result.Error(DataError.Network.RequestTimeout)
                            }
                            409 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 409 Conflict")
                                Result.Error(DataError.Network.Conflict)
                            }
                            413 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 413 Payload Too Large")
                                Result.Error(DataError.Network.PayloadTooLarge)
                            }
                            429 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 429 Too Many Requests")
                                Result.Error(DataError.Network.TooManyRequests)
                            }
                            in 500..599 -> {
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

                // 408 gives RequestTimeout with no body read.
                408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    // Statuses matched by no branch are logged and returned as Unknown.
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // toAgendaResponse is called on the decoded list itself; errors keep their DataError.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toAgendaResponse())
        }
    }

    // Remote data source for the Beyond feature. postOpportunities sends the
    // opportunities with the user's access token as bearer header and maps the
    // response or failure to a Result.
    override suspend fun postOpportunities(opportunities: Opportunities): Result<Unit, DataError.Network> =
        httpClient.post<Unit, OpportunitiesDTO>(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = BeyondApiRoutes.PostOpportunities.path,
            body = opportunities.toOpportunitiesDTO(),
            headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        )

    // Fetches the saved content: builds the authorised request, maps the response
    // status and body to a result, and logs each failure.
    override suspend fun getSavedContent(): Result<SavedContent, DataError.Network> {
        // The GetSavedContent route has no placeholders, and no query parameters are sent.
        val variant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = BeyondApiRoutes.GetSavedContent.path
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParams = emptyMap<String, Any?>()

        // The run block produces a SavedContentDTO Result that is converted to SavedContent once,
        // after the block.
        val result: Result<SavedContentDTO, DataError.Network> = run {
            // A protected variant with a failing header check ends the block with
            // TokenNotAvailable before a request.
            if (tokenProtectedVariants.contains(variant) && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response = try {
                httpClient.get {
                    url(constructRoute(route, variant))
                    for ((key, value) in queryParams) {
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
                // NETWORK is SentryLogCategory.NETWORK, imported directly.
                SentryLog.error(arrayOf(NETWORK), "No internet: ${e.message}")
                return@run Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(NETWORK), "Serialization error: ${e.message}")
                return@run Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // A cancelled coroutine is rethrown; any other failure becomes Unknown.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            // A 2xx leaves the block here with the decoded DTO or a Serialization error.
            if (status in 200..299) {
                return@run try {
                    // The declared type of the variable tells body() which type to decode.
                    val savedContentDto: SavedContentDTO = response.body()
                    SentryLog.info(arrayOf(NETWORK), "$method $url → $status")
                    Result.Success(savedContentDto)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(arrayOf(NETWORK), "$method $url → serialization error: ${e.message}")
                    Result.Error(DataError.Network.Serialization)
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(arrayOf(NETWORK), "$method $url → serialization error: ${e.message}")
                    Result.Error(DataError.Network.Serialization)
                }
            }

            // Only these statuses carry an error body worth decoding
            if (status != 401 && status != 400 && status != 403 && status != 404 && status != 409 &&
                status != 413 && status != 422 && status != 429 && status !in 500..599
            ) {
                // Among the excluded statuses, 408 gives RequestTimeout and every other one
                // Unknown.
                if (status == 408) {
                    SentryLog.error(arrayOf(NETWORK), "$method $url → 408 Timeout")
                    return@run Result.Error(DataError.Network.RequestTimeout)
                }
                SentryLog.error(arrayOf(NETWORK), "$method $url → $status Unknown")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // Only the listed error statuses reach this decoding step.
            try {
                // The declared type selects ApiErrorResponseDto as the decode target.
                val dto: ApiErrorResponseDto = response.body()
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(arrayOf(NETWORK), "$method $url → $status ${dto.message}")
                Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
            } catch (e: Exception) {
                // Once the body cannot be decoded the status picks the error; a 404 without a
                // readable body gives Unknown.
                e.printStackTrace()
                when (status) {
                    401 -> {
                        SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(arrayOf(NETWORK), "$method $url → 401 Unauthorized")
                        Result.Error(DataError.Network.Unauthorized)
                    }
                    408 -> {
                        SentryLog.error(arrayOf(NETWORK), "$method $url → 408 Timeout")
                        Result.Error(DataError.Network.RequestTimeout)
                    }
                    409 -> {
                        SentryLog.error(arrayOf(NETWORK), "$method $url → 409 Conflict")
                        Result.Error(DataError.Network.Conflict)
                    }
                    413 -> {
                        SentryLog.error(arrayOf(NETWORK), "$method $url → 413 Payload Too Large")
                        Result.Error(DataError.Network.PayloadTooLarge)
                    }
                    429 -> {
                        SentryLog.error(arrayOf(NETWORK), "$method $url → 429 Too Many Requests")
                        Result.Error(DataError.Network.TooManyRequests)
                    }
                    in 500..599 -> {
                        SentryLog.error(arrayOf(NETWORK), "$method $url → $status Server Error")
                        Result.Error(DataError.Network.ServerError)
                    }
                    else -> {
                        SentryLog.error(arrayOf(NETWORK), "$method $url → $status Unknown")
                        Result.Error(DataError.Network.Unknown)
                    }
                }
            }
        }

        // A success is converted with toSavedContent; an error keeps its DataError.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toSavedContent())
        }
    }

    /**
     * Loads the for-you content with no parameters. Instead of a run block it first wraps the
     * HttpResponse in a Result, so transport failures become values, and one when then unwraps it:
     * an error passes through, and a response is sorted by status with if/else-if tests. The 2xx
     * body is converted to the domain model inside its try, and several branches return from the
     * method directly while the rest give the when its value.
     */
    override suspend fun getForYouContent(): Result<BeyondModel, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val path = BeyondApiRoutes.GetForYouContent.path
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        // Empty, so the loop below adds no query parameters.
        val queryParameters = emptyMap<String, Any?>()

        // Token protected endpoints are not called without a usable token
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        // Wrapping the response in Result keeps each catch clause a plain expression: it yields an
        // error value instead of returning, and the when below handles both outcomes.
        val clientResult: Result<HttpResponse, DataError.Network> = try {
            Result.Success(
                httpClient.get {
                    url(constructRoute(path, baseUrlVariant))
                    for ((key, value) in queryParameters) {
                        if (value is EncodedQueryValue) {
                            url.encodedParameters.append(key, value.value)
                        } else {
                            parameter(key, value)
                        }
                    }
                    addHeaders(headers, false)
                }
            )
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(
                arrayOf(SentryLogCategory.NETWORK),
                "No internet: ${e.message}"
            )
            Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(
                arrayOf(SentryLogCategory.NETWORK),
                "Serialization error: ${e.message}"
            )
            Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // Cancellation is rethrown before the failure is turned into Unknown.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(
                arrayOf(SentryLogCategory.NETWORK),
                "Unknown error: ${e.message}"
            )
            Result.Error(DataError.Network.Unknown)
        }

        // An error from the transport step is rebuilt for the BeyondModel success type; a response
        // goes on to status handling.
        return when (clientResult) {

            is Result.Error -> Result.Error(clientResult.error)

            is Result.Success -> {

                val response = clientResult.data

                // Method and URL are joined once, such as GET followed by the full request URL,
                // and reused in every log line.
                val requestInfo = "${response.call.request.method.value} ${response.call.request.url}"

                if (response.status.value in 200..299) {
                    try {

                        // call.body reads the same response body as response.body would.
                        val dtoResponseData = response.call.body<BeyondModelDTO>()

                        SentryLog.info(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$requestInfo → ${response.status.value}"
                        )

                        // Conversion happens inside the try, after the success log has already
                        // been written.
                        Result.Success(dtoResponseData.toBeyondModel())

                    } catch (serializationException: SerializationException) {
                        serializationException.printStackTrace()
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$requestInfo → serialization error: ${serializationException.message}"
                        )
                        // return leaves the whole method, so this path never supplies a value to
                        // the when.
                        return Result.Error(DataError.Network.Serialization)
                    } catch (serializationException: ContentConvertException) {
                        serializationException.printStackTrace()
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$requestInfo → serialization error: ${serializationException.message}"
                        )
                        return Result.Error(DataError.Network.Serialization)
                    }
                } else if (response.status.value in
                    listOf(401, 400, 403, 404, 409, 413, 422, 429) ||
                    response.status.value in 500..599
                ) {
                    // Listed statuses try the error body; a 422 whose body decodes gives ApiError.
                    try {

                        val errorResponseDto = response.call.body<ApiErrorResponseDto>()

                        if (response.status.value == 401) {
                            SessionExpiredBus.notifySessionExpired()
                        }

                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$requestInfo → ${response.status.value} ${errorResponseDto.message}"
                        )

                        Result.Error(
                            DataError.Network.ApiError(
                                errorResponse = errorResponseDto.toApiErrorResponse())
                        )
                    } catch (e: Exception) {
// Cancellation during body reading is rethrown before the fallback.
currentCoroutineContext().ensureActive()

                        e.printStackTrace()

                        // The if/else-if chain picks the error by status; 400, 403, 404 and 422
                        // reach the final else and give Unknown.
                        if (response.status.value == 401) {
                            //Invalid or expired token
                            SessionExpiredBus.notifySessionExpired()

                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$requestInfo → 401 Unauthorized")
                            return Result.Error(DataError.Network.Unauthorized)
                        } else if (response.status.value == 408) {
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$requestInfo → 408 Timeout")
                            return Result.Error(DataError.Network.RequestTimeout)
                        } else if (response.status.value == 409) {
                            //Request cannot be processed because of conflict in the request, such as an edit conflict between multiple simultaneous updates.
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$requestInfo → 409 Conflict")
                            return Result.Error(DataError.Network.Conflict)
                        } else if (response.status.value == 413) {
                            //Request entity is larger than limits defined by server.
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$requestInfo → 413 Payload Too Large")
                            return Result.Error(DataError.Network.PayloadTooLarge)
                        } else if (response.status.value == 429) {
                            //User has sent too many requests in a given amount of time ("rate limiting").
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$requestInfo → 429 Too Many Requests")
                            return Result.Error(DataError.Network.TooManyRequests)
                        } else if (response.status.value in 500..599) {
                            //Any error code on server side
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$requestInfo → ${response.status.value} Server Error")
                            return Result.Error(DataError.Network.ServerError)
                        } else {
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$requestInfo → ${response.status.value} Unknown")
                            return Result.Error(DataError.Network.Unknown)
                        }
                    }
                } else if (response.status.value == 408
                ) {
                    //	Server has timed out waiting for the request
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$requestInfo → 408 Timeout")
                    return Result.Error(DataError.Network.RequestTimeout)
                } else {
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$requestInfo → ${response.status.value} Unknown")
                    // Statuses matched by no test, such as 302, end as Unknown.
                    return Result.Error(DataError.Network.Unknown)
                }
            }
        }
    }

    override suspend fun getOurValuesContent(): Result<DynamicOurValues, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = BeyondApiRoutes.GetOurValuesContent.path
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        val result: Result<DynamicOurValuesDTO, DataError.Network> = run {
            // A protected variant with a failing header check ends the block with
            // TokenNotAvailable before a request.
            if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response = try {
                httpClient.get {
                    url(constructRoute(route, baseUrlVariant))
                    queryParameters.forEach { (key, value) ->
                        // Already encoded values are appended as they are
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
                SentryLog.error(SentryLogCategory.NETWORK, message = "No internet: ${e.message}")
                return@run Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, message = "Serialization error: ${e.message}")
                return@run Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // Cancellation is rethrown; other failures become Unknown.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, message = "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            // Branch bodies are try expressions, so each branch yields the value of its try or of
            // the catch that ran.
            when (status) {
                in 200..299 -> try {
                    // A 2xx body must decode as DynamicOurValuesDTO.
                    val body = response.body<DynamicOurValuesDTO>()
                    SentryLog.info(SentryLogCategory.NETWORK, message = "$method $url \u2192 $status")
                    Result.Success(body)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url \u2192 serialization error: ${e.message}",
                    )
                    Result.Error(DataError.Network.Serialization)
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url \u2192 serialization error: ${e.message}",
                    )
                    Result.Error(DataError.Network.Serialization)
                }

                // Listed statuses decode the error body; a 401 signals the session bus once
                // decoding has succeeded.
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                    val errorBody = response.body<ApiErrorResponseDto>()
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url \u2192 $status ${errorBody.message}",
                    )
                    Result.Error(DataError.Network.ApiError(errorBody.toApiErrorResponse()))
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
                    // The error body could not be read, fall back to the status code
                    e.printStackTrace()
                    // Fallback by status; a 403 with an unreadable body gives Unknown.
                    when {
                        status == 401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url \u2192 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }
                        status == 408 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url \u2192 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }
                        status == 409 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url \u2192 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }
                        status == 413 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url \u2192 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        status == 429 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url \u2192 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }
                        status in 500..599 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url \u2192 $status Server Error")
                            Result.Error(DataError.Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url \u2192 $status Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }

                // 408 gives RequestTimeout with no body read.
                408 -> {
                    SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url \u2192 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    // Statuses matched by no branch give Unknown.
                    SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url \u2192 $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toDomain())
        }
    }

    /**
     * Implementation of [BeyondDataSource]
     * @property httpClient client used for the requests
     */
    /**
     * Get the car lines
     * @return Result<CarLine, DataError.Network>
     */
    override suspend fun getCarLines(): Result<CarLine, DataError.Network> {
        val baseUrlVariants = BaseUrlVariants.SIMPLE_BASE_URL
        val route = BeyondApiRoutes.GetCarLines.path
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParams = emptyMap<String, Any?>()

        val result: Result<CarLineDTO, DataError.Network> = run {
            // Protected endpoints are not called without a usable token
            if (baseUrlVariants in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response: HttpResponse = try {
                httpClient.get {
                    url(constructRoute(route, baseUrlVariants))
                    queryParams.forEach { (key, value) ->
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
                // Cancellation is rethrown before the failure is turned into Unknown.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            // The subject-less when evaluates each condition in order, so the 2xx range is tested
            // before the error codes.
            when {
                status in 200..299 -> {
                    try {
                        // A 2xx body must decode as CarLineDTO; the two serialization exceptions
                        // become Serialization.
                        val dto = response.body<CarLineDTO>()
                        SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status")
                        Result.Success(dto)
                    } catch (e: SerializationException) {
                        e.printStackTrace()
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $url → serialization error: ${e.message}"
                        )
                        Result.Error(DataError.Network.Serialization)
                    } catch (e: ContentConvertException) {
                        e.printStackTrace()
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $url → serialization error: ${e.message}"
                        )
                        Result.Error(DataError.Network.Serialization)
                    }
                }

                // Chained equality tests cover 401, 400, 403, 404, 409, 413, 422, 429 and 500 to
                // 599; for example 404 takes this branch and 408 does not.
                status == 401 || status == 400 || status == 403 || status == 404 || status == 409 ||
                    status == 413 || status == 422 || status == 429 || status in 500..599 -> {
                    try {
                        // Decoding precedes the 401 notification, so the catch block sends it when
                        // the body is unreadable.
                        val dto = response.body<ApiErrorResponseDto>()
                        if (status == 401) {
                            SessionExpiredBus.notifySessionExpired()
                        }
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status ${dto.message}")
                        Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                    } catch (e: Exception) {
                        // Cancellation during body reading is rethrown before the fallback.
                        currentCoroutineContext().ensureActive()
                        e.printStackTrace()
                        // The error body could not be read: fall back to a status based error
                        when {
                            status == 401 -> {
                                SessionExpiredBus.notifySessionExpired()
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 401 Unauthorized")
                                Result.Error(DataError.Network.Unauthorized)
                            }
                            status == 408 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
                                Result.Error(DataError.Network.RequestTimeout)
                            }
                            status == 409 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 409 Conflict")
                                Result.Error(DataError.Network.Conflict)
                            }
                            status == 413 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 413 Payload Too Large")
                                Result.Error(DataError.Network.PayloadTooLarge)
                            }
                            status == 429 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 429 Too Many Requests")
                                Result.Error(DataError.Network.TooManyRequests)
                            }
                            status in 500..599 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Server Error")
                                Result.Error(DataError.Network.ServerError)
                            }
                            else -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
                                Result.Error(DataError.Network.Unknown)
                            }
                        }
                    }
                }

                // 408 gives RequestTimeout with no body read.
                status == 408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    // Statuses matched by no condition give Unknown.
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toDomain())
        }
    }

    /**
     * Implementation of [BeyondDataSource].
     */
    override suspend fun getPreOwnedAvailable(
        position: LatLng,
        maxDistance: Int,
        pageNumber: Int,
        pageSize: Int?
    ): Result<CarPreOwnedDTO, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = BeyondApiRoutes.GetPreOwnedAvailable

        val headers = mapOf(
            "Authorization" to "Bearer ${TokenProvider.getAccessToken()}"
        )

        // Query values come from the position and paging arguments, and a null pageSize never
        // reaches the URL, since Ktor's parameter ignores null values in any case. With latitude
        // 48.1, longitude 11.5, maxDistance 50, pageNumber 1 and pageSize null, the query carries
        // lat=48.1, lon=11.5, maxDistance=50 and pageNumber=1.
        val query = mapOf(
            "lat" to position.latitude,
            "lon" to position.longitude,
            "maxDistance" to maxDistance,
            "pageNumber" to pageNumber,
            "pageSize" to pageSize
        ).filterNotNullValues()

        //Token validation
        if(tokenProtectedVariants.contains(baseUrlVariant) && !headers.hasValidToken())
            // The if has no braces, so only this return depends on the token check.
            return Result.Error(DataError.Network.TokenNotAvailable)

        val response = try {
            // The full URL is built into a local before the request; this is still inside the try,
            // so a failure here is caught.
            val url = constructRoute(route.path, baseUrlVariant)

            httpClient.get {
                // Inside the builder lambda the local String url shadows the builder's url
                // property: url(url) passes the string to the builder's url function, and the
                // branch below must write this.url to reach the URL builder.
                url(url)
                // The when dispatches on the value's type; every value in this query is a number,
                // so each one goes through parameter.
                query.forEach { (k, v) ->
                    when (v) {
                        // Already encoded values are appended without further encoding
                        is EncodedQueryValue -> this.url.encodedParameters.append(k, v.value)
                        else -> parameter(k, v)
                    }
                }
                addHeaders(headers, false)
            }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(categories = arrayOf(SentryLogCategory.NETWORK), message = "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(categories = arrayOf(SentryLogCategory.NETWORK), message = "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(categories = arrayOf(SentryLogCategory.NETWORK), message = "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // response.request is Ktor's shorthand for the call's request.
        val url = response.request.url
        val method = response.request.method.value
        val status = response.status.value

        // Every branch of this when returns from the method, so nothing follows it.
        when (status) {
            in 200..299 -> {
                // The decoded DTO is returned as it is, since this method's result type is the DTO
                // itself.
                return try {
                    val dto = response.body<CarPreOwnedDTO>()
                    SentryLog.info(categories = arrayOf(SentryLogCategory.NETWORK), message = "${method} $url → $status")
                    Result.Success(dto)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(categories = arrayOf(SentryLogCategory.NETWORK), message = "${method} $url → serialization error: ${e.message}")
                    Result.Error(DataError.Network.Serialization)
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(categories = arrayOf(SentryLogCategory.NETWORK), message = "${method} $url → serialization error: ${e.message}")
                    Result.Error(DataError.Network.Serialization)
                }
            }

            // Listed statuses: 400, 401, 403, 404, 409, 413, 422, 429 and the 5xx range.
            400, 401, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    // Inside apply the decoded DTO is the receiver, so message and
                    // toApiErrorResponse refer to it, and the return inside apply leaves the whole
                    // method. The code after this try therefore runs only when decoding or a step
                    // inside apply threw.
                    response.body<ApiErrorResponseDto>().apply {
                        if(status == 401){
                            SessionExpiredBus.notifySessionExpired()
                        }
                        SentryLog.error(categories = arrayOf(SentryLogCategory.NETWORK), message = "${method} $url → $status ${this.message}")
                        return Result.Error(DataError.Network.ApiError(this.toApiErrorResponse()))
                    }
                } catch (e: Exception) {
                    // Cancellation is rethrown; any other exception is printed, and control falls
                    // through to the status when below.
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                }

                // Fallback by status; a 404 with an unreadable body returns Unknown.
                when (status){
                    //Session expired error handling
                    401 -> {
                        SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(categories = arrayOf(SentryLogCategory.NETWORK), message = "${method} $url → 401 Unauthorized")
                        return Result.Error(DataError.Network.Unauthorized)
                    }

                    //Timeout request
                    408 -> {
                        SentryLog.error(categories = arrayOf(SentryLogCategory.NETWORK), message = "${method} $url → 408 Timeout")
                        return Result.Error(DataError.Network.RequestTimeout)
                    }

                    //Conflict error handling
                    409 ->{
                        SentryLog.error(categories = arrayOf(SentryLogCategory.NETWORK), message = "${method} $url → 409 Conflict")
                        return Result.Error(DataError.Network.Conflict)
                    }

                    //Payload too large error handling
                    413 -> {
                        SentryLog.error(categories = arrayOf(SentryLogCategory.NETWORK), message = "${method} $url → 413 Payload Too Large")
                        return Result.Error(DataError.Network.PayloadTooLarge)
                    }

                    //Too many requests error handling
                    429 -> {
                        SentryLog.error(categories = arrayOf(SentryLogCategory.NETWORK), message = "${method} $url → 429 Too Many Requests")
                        return Result.Error(DataError.Network.TooManyRequests)
                    }

                    //Server error handling
                    in 500..599 ->{
                        SentryLog.error(categories = arrayOf(SentryLogCategory.NETWORK), message = "${method} $url → $status Server Error")
                        return Result.Error(DataError.Network.ServerError)
                    }

                    else -> {
                        SentryLog.error(categories = arrayOf(SentryLogCategory.NETWORK), message = "${method} $url → $status Unknown")
                        return Result.Error(DataError.Network.Unknown)
                    }
                }
            }

            // 408 returns RequestTimeout with no body read.
            408 -> {
                SentryLog.error(categories = arrayOf(SentryLogCategory.NETWORK), message = "${method} $url → 408 Timeout")
                return Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                // Statuses matched by no branch return Unknown.
                SentryLog.error(categories = arrayOf(SentryLogCategory.NETWORK), message = "${method} $url → $status Unknown")
                return Result.Error(DataError.Network.Unknown)
            }
        }
    }

    /**
     * Loads the car catalogue with the current access token, maps HTTP and network
     * failures to domain errors and converts a successful response to the domain model.
     */
    override suspend fun getCarCatalogue(): Result<CarCatalogue, DataError.Network> {
        val variant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = BeyondApiRoutes.GetCarCatalogue.path
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParams = emptyMap<String, Any?>()

        val result: Result<CarCatalogueDTO, DataError.Network> = run {
            // A protected variant with a failing header check ends the block with
            // TokenNotAvailable before a request.
            if (variant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response = try {
                httpClient.get {
                    url(constructRoute(route, variant))
                    queryParams.forEach { (key, value) ->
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
                // Cancellation is rethrown; other failures become Unknown.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            // A 2xx leaves the block at once with the decoded DTO or a Serialization error.
            if (status in 200..299) {
                return@run try {
                    val dto = response.body<CarCatalogueDTO>()
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status")
                    Result.Success(dto)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url → serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url → serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }
            }

            // Only these status codes are expected to carry an API error body.
            if (status != 401 && status != 400 && status != 403 && status != 404 && status != 409 &&
                status != 413 && status != 422 && status != 429 && status !in 500..599
            ) {
                // Among the excluded statuses, 408 still yields RequestTimeout and all others,
                // such as 302, Unknown.
                if (status == 408) {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
                    return@run Result.Error(DataError.Network.RequestTimeout)
                }
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // Only the listed error statuses get here.
            try {
                // Decoding comes before the 401 notification, so an unreadable 401 body is
                // signalled from the catch block.
                val errorDto = response.body<ApiErrorResponseDto>()
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $url → $status ${errorDto.message}"
                )
                Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
            } catch (e: Exception) {
                // Cancellation during body reading is rethrown before the fallback.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                // The error body could not be read, so the status code alone decides the error.
                when {
                    status == 401 -> {
                        SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 401 Unauthorized")
                        Result.Error(DataError.Network.Unauthorized)
                    }
                    status == 408 -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
                        Result.Error(DataError.Network.RequestTimeout)
                    }
                    status == 409 -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 409 Conflict")
                        Result.Error(DataError.Network.Conflict)
                    }
                    status == 413 -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 413 Payload Too Large")
                        Result.Error(DataError.Network.PayloadTooLarge)
                    }
                    status == 429 -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 429 Too Many Requests")
                        Result.Error(DataError.Network.TooManyRequests)
                    }
                    status in 500..599 -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Server Error")
                        Result.Error(DataError.Network.ServerError)
                    }
                    else -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
                        Result.Error(DataError.Network.Unknown)
                    }
                }
            }
        }

        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toDomain())
        }
    }

    // Builds the route and headers, sends the request, and maps the response or
    // each failure to a Result.
    override suspend fun getAccessories(
        carLine: String,
        modelType: String,
        modelYear: String,
    ): Result<Accessories, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL

        // Three placeholders are filled from the arguments; replace inserts each value exactly as
        // given, with no encoding at this step.
        val path = BeyondApiRoutes.GetAccessoriesDynamicContent.path
            .replace("{carLine}", carLine)
            .replace("{modelType}", modelType)
            .replace("{modelYear}", modelYear)

        val token = TokenProvider.getAccessToken()
        val headers = mapOf(
            "Authorization" to "Bearer $token"
        )
        // An empty Map<String, Any>, so the loop below adds no query parameters.
        val queryParameters = mapOf<String, Any>()

        // A protected variant with a failing header check returns TokenNotAvailable before any
        // request.
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            httpClient.get {
                url(constructRoute(path, baseUrlVariant))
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
            // Cancellation is rethrown before the failure is turned into Unknown.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        val status = response.status.value
        val requestUrl = response.call.request.url
        val requestMethod = response.call.request.method.value

        // The whole if/else-if chain is the return value; the catch clauses inside the 2xx branch
        // return earlier from the method.
        return if (status in 200..299) {
            // The try yields the decoded DTO; the success log and toAccessories run only after
            // decoding has returned.
            val body = try {
                response.body<AccessoriesDTO>()
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, "$requestMethod $requestUrl → serialization error: ${e.message}")
                return Result.Error(DataError.Network.Serialization)
            } catch (e: ContentConvertException) {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, "$requestMethod $requestUrl → serialization error: ${e.message}")
                return Result.Error(DataError.Network.Serialization)
            }
            SentryLog.info(SentryLogCategory.NETWORK, "$requestMethod $requestUrl → $status")
            Result.Success(body.toAccessories())
        } else if (status == 401 || status == 400 || status == 404 || status == 403 || status == 429 || status in 500..599 || status == 409 || status == 413 || status == 422) {
            try {
                // Decoding precedes the 401 notification, so an unreadable 401 body is signalled
                // in the catch block.
                val errorBody = response.body<ApiErrorResponseDto>()
                if (status == 401) SessionExpiredBus.notifySessionExpired()
                SentryLog.error(SentryLogCategory.NETWORK, "$requestMethod $requestUrl → $status ${errorBody.message}")
                Result.Error(
                    DataError.Network.ApiError(errorBody.toApiErrorResponse()),
                )
            } catch (e: Exception) {
                // Cancellation during body reading is rethrown before the fallback.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                // Fallback by status; a 400 with an unreadable body gives Unknown.
                when (status) {
                    401 -> {
                        SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(SentryLogCategory.NETWORK, "$requestMethod $requestUrl → 401 Unauthorized")
                        Result.Error(DataError.Network.Unauthorized)
                    }
                    408 -> {
                        SentryLog.error(SentryLogCategory.NETWORK, "$requestMethod $requestUrl → 408 Timeout")
                        Result.Error(DataError.Network.RequestTimeout)
                    }
                    409 -> {
                        SentryLog.error(SentryLogCategory.NETWORK, "$requestMethod $requestUrl → 409 Conflict")
                        Result.Error(DataError.Network.Conflict)
                    }
                    413 -> {
                        SentryLog.error(SentryLogCategory.NETWORK, "$requestMethod $requestUrl → 413 Payload Too Large")
                        Result.Error(DataError.Network.PayloadTooLarge)
                    }
                    429 -> {
                        SentryLog.error(SentryLogCategory.NETWORK, "$requestMethod $requestUrl → 429 Too Many Requests")
                        Result.Error(DataError.Network.TooManyRequests)
                    }

                    in 500..599 -> {
                        SentryLog.error(SentryLogCategory.NETWORK, "$requestMethod $requestUrl → $status Server Error")
                        Result.Error(DataError.Network.ServerError)
                    }
                    else -> {
                        SentryLog.error(SentryLogCategory.NETWORK, "$requestMethod $requestUrl → $status Unknown")
                        Result.Error(DataError.Network.Unknown)
                    }
                }
            }
        } else if (status == 408) {
            // 408 gives RequestTimeout with no body read.
            SentryLog.error(SentryLogCategory.NETWORK, "$requestMethod $requestUrl → 408 Timeout")
            Result.Error(DataError.Network.RequestTimeout)
        } else {
            // Statuses matched by no test give Unknown.
            SentryLog.error(SentryLogCategory.NETWORK, "$requestMethod $requestUrl → $status Unknown")
            Result.Error(DataError.Network.Unknown)
        }
    }

    // ── Accessories ───────────────────────────────────────────────────────────

    /**
     * Fetches vehicle accessories for the given [vin].
     *
     * The VIN replaces the `{identifier}` placeholder in the accessories route.
     *
     * The `Authorization` header carries the bearer access token from [TokenProvider].
     *
     * @param vin vehicle identification number.
     */
    override suspend fun getAccessories(
        vin: String,
    ): Result<Accessories, DataError.Network> {

        // This overload takes only a VIN; Kotlin picks it over the three-argument getAccessories
        // by the number of arguments, and both return the same Accessories Result.
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = BeyondApiRoutes.GetAccessoriesByVin.path
            .replace("{identifier}", vin)
        val accessToken = TokenProvider.getAccessToken()

        val headers: Map<String, String> = mapOf(
            "Authorization" to "Bearer $accessToken",
        )
        // Empty, so the loop in the builder adds no query parameters.
        val queryParams: Map<String, Any?> = emptyMap()

        // The nested ifs form the same token gate as elsewhere: only a protected variant is
        // checked, and a failing check returns TokenNotAvailable with no request.
        if (baseUrlVariant in tokenProtectedVariants) {
            if (!hasValidToken(headers)) {
                return Result.Error(DataError.Network.TokenNotAvailable)
            }
        }

        val response: HttpResponse = try {
            // The builder is configured in apply and then executed through HttpStatement; both
            // steps sit inside the try.
            val requestBuilder = HttpRequestBuilder().apply {
                url(constructRoute(route, baseUrlVariant))
                queryParams.forEach { (key, value) ->
                    if (value is EncodedQueryValue) url.encodedParameters.append(
                        key,
                        value.value
                    )
                    else parameter(key, value)
                }
                addHeaders(headers, false)
                method = HttpMethod.Get
            }
            HttpStatement(requestBuilder, httpClient).execute()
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
            // Cancellation is rethrown before the failure is turned into Unknown.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(
                SentryLogCategory.NETWORK,
                message = "Unknown error: ${e.message}"
            )
            return Result.Error(DataError.Network.Unknown)
        }

        val requestUrl = response.call.request.url
        val method = response.call.request.method.value
        val statusCode = response.status.value

        // This when is the return value; each branch is a try expression or a block ending in a
        // Result.
        return when (statusCode) {
            in 200..299 -> try {
                val dto = response.body<AccessoriesDTO>()
                SentryLog.info(
                    SentryLogCategory.NETWORK,
                    message = "$method $requestUrl → $statusCode",
                )
                // Here the conversion runs inside the try, after the success log.
                Result.Success(dto.toAccessories())
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = "$method $requestUrl → serialization error: ${e.message}"
                )
                Result.Error(DataError.Network.Serialization)
            } catch (e: ContentConvertException) {
                e.printStackTrace()
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = "$method $requestUrl → serialization error: ${e.message}"
                )
                Result.Error(DataError.Network.Serialization)
            }

            // Listed statuses decode the error body; the 401 notification follows a successful
            // decode.
            400, 401, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                val errorDto = response.body<ApiErrorResponseDto>()
                if (statusCode == 401) SessionExpiredBus.notifySessionExpired()
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = "$method $requestUrl → $statusCode ${errorDto.message}",
                )
                Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
            } catch (e: Exception) {
                // Cancellation during body reading is rethrown before the fallback.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                // Fallback by status; a 403 without a readable body gives Unknown.
                when (statusCode) {
                    401 -> {
                        SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(
                            SentryLogCategory.NETWORK,
                            message = "$method $requestUrl → 401 Unauthorized"
                        )
                        Result.Error(DataError.Network.Unauthorized)
                    }

                    408 -> {
                        SentryLog.error(
                            SentryLogCategory.NETWORK,
                            message = "$method $requestUrl → 408 Timeout"
                        )
                        Result.Error(DataError.Network.RequestTimeout)
                    }

                    409 -> {
                        SentryLog.error(
                            SentryLogCategory.NETWORK,
                            message = "$method $requestUrl → 409 Conflict"
                        )
                        Result.Error(DataError.Network.Conflict)
                    }

                    413 -> {
                        SentryLog.error(
                            SentryLogCategory.NETWORK,
                            message = "$method $requestUrl → 413 Payload Too Large"
                        )
                        Result.Error(DataError.Network.PayloadTooLarge)
                    }

                    429 -> {
                        SentryLog.error(
                            SentryLogCategory.NETWORK,
                            message = "$method $requestUrl → 429 Too Many Requests"
                        )
                        Result.Error(DataError.Network.TooManyRequests)
                    }

                    in 500..599 -> {
                        SentryLog.error(
                            SentryLogCategory.NETWORK,
                            message = "$method $requestUrl → $statusCode Server Error"
                        )
                        Result.Error(DataError.Network.ServerError)
                    }

                    else -> {
                        SentryLog.error(
                            SentryLogCategory.NETWORK,
                            message = "$method $requestUrl → $statusCode Unknown"
                        )
                        Result.Error(DataError.Network.Unknown)
                    }
                }
            }

            // 408 gives RequestTimeout with no body read.
            408 -> {
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = "$method $requestUrl → 408 Timeout"
                )
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                // Statuses matched by no branch give Unknown.
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = "$method $requestUrl → $statusCode Unknown"
                )
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

    /**
     * Loads the pass page as a list of PassPageElementDTO and returns that list without
     * conversion. After the token gate the request is built by hand and executed with
     * HttpStatement, and the response is sorted by status into the decoded list, an ApiError, a
     * status-based error or Unknown.
     */
    override suspend fun getPassPage(): Result<List<PassPageElementDTO>, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = BeyondApiRoutes.GetPassPage.path
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        // Empty, so no query parameters are added.
        val queryParams = emptyMap<String, Any?>()

        // Protected base URLs are not called without a usable token
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            // The builder is configured in apply and sent through HttpStatement, both inside the
            // try.
            val builder = HttpRequestBuilder().apply {
                url(constructRoute(route, baseUrlVariant))
                queryParams.forEach { (key, value) ->
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                addHeaders(headers, false)
                method = HttpMethod.Get
            }
            HttpStatement(builder, httpClient).execute()
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // Cancellation is rethrown before the failure is turned into Unknown.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        val requestUrl = response.call.request.url
        val requestMethod = response.call.request.method.value
        val status = response.status.value

        // This when is the return value; its branches are try expressions or blocks ending in a
        // Result.
        return when (status) {
            in 200..299 -> try {
                // The body decodes as a list; an empty list is a success.
                val body = response.body<List<PassPageElementDTO>>()
                val success = Result.Success(body)
                SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl \u2192 $status")
                success
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$requestMethod $requestUrl \u2192 serialization error: ${e.message}"
                )
                Result.Error(DataError.Network.Serialization)
            } catch (e: ContentConvertException) {
                e.printStackTrace()
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$requestMethod $requestUrl \u2192 serialization error: ${e.message}"
                )
                Result.Error(DataError.Network.Serialization)
            }

            // Statuses whose body is expected to carry an API error description
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                // Decoding precedes the 401 notification, so an unreadable 401 body is signalled
                // in the catch block.
                val errorDto = response.body<ApiErrorResponseDto>()
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$requestMethod $requestUrl \u2192 $status ${errorDto.message}"
                )
                Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
            } catch (e: Exception) {
                // Cancellation during body reading is rethrown before the fallback.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                // Fallback by status; a 422 without a readable body gives Unknown.
                when (status) {
                    401 -> {
                        SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$requestMethod $requestUrl \u2192 401 Unauthorized"
                        )
                        Result.Error(DataError.Network.Unauthorized)
                    }

                    408 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$requestMethod $requestUrl \u2192 408 Timeout"
                        )
                        Result.Error(DataError.Network.RequestTimeout)
                    }

                    409 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$requestMethod $requestUrl \u2192 409 Conflict"
                        )
                        Result.Error(DataError.Network.Conflict)
                    }

                    413 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$requestMethod $requestUrl \u2192 413 Payload Too Large"
                        )
                        Result.Error(DataError.Network.PayloadTooLarge)
                    }

                    429 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$requestMethod $requestUrl \u2192 429 Too Many Requests"
                        )
                        Result.Error(DataError.Network.TooManyRequests)
                    }

                    in 500..599 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$requestMethod $requestUrl \u2192 $status Server Error"
                        )
                        Result.Error(DataError.Network.ServerError)
                    }

                    else -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$requestMethod $requestUrl \u2192 $status Unknown"
                        )
                        Result.Error(DataError.Network.Unknown)
                    }
                }
            }

            // 408 gives RequestTimeout with no body read.
            408 -> {
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$requestMethod $requestUrl \u2192 408 Timeout"
                )
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                // Statuses matched by no branch give Unknown.
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$requestMethod $requestUrl \u2192 $status Unknown"
                )
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

    // Fetches the Google Wallet pass for an event and returns its URL ("" when the response has none).
    override suspend fun getPassWalletGson(
        eventId: String,
    ): Result<String, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = BeyondApiRoutes.GetPassWalletGson.path
        // eventId travels as a query parameter rather than in the path; parameter encodes it, so
        // an id of a&b goes out as eventId=a%26b.
        val queryParameters: Map<String, Any?> = mapOf(
            "eventId" to eventId,
        )
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")

        // The block yields the GoogleWalletResponseDTO Result; only its url field is kept by the
        // conversion after the block.
        val walletResult: Result<GoogleWalletResponseDTO, DataError.Network> = run {
            // A protected variant with a failing header check ends the block with
            // TokenNotAvailable before a request.
            if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response = try {
                httpClient.get {
                    url(constructRoute(route, baseUrlVariant))
                    // The map holds a plain String, so eventId goes through parameter rather than
                    // the encoded branch.
                    for ((key, value) in queryParameters) {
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
                // Cancellation is rethrown before the failure is turned into Unknown.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            val requestUrl = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            // Branch bodies are try expressions; each yields the value of its try or of the catch
            // that ran.
            when (status) {
                in 200..299 -> try {
                    // A 2xx body must decode as GoogleWalletResponseDTO.
                    val dto = response.body<GoogleWalletResponseDTO>()
                    val success = Result.Success(dto)
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 $status")
                    success
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $requestUrl \u2192 serialization error: ${e.message}",
                    )
                    Result.Error(DataError.Network.Serialization)
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $requestUrl \u2192 serialization error: ${e.message}",
                    )
                    Result.Error(DataError.Network.Serialization)
                }

                // Statuses whose body is expected to carry an API error payload
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                    // Decoding precedes the 401 notification, so an unreadable 401 body is
                    // signalled in the catch block.
                    val errorDto = response.body<ApiErrorResponseDto>()
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $requestUrl \u2192 $status ${errorDto.message}",
                    )
                    Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
                } catch (e: Exception) {
                    // Cancellation during body reading is rethrown before the fallback.
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    // Fallback by status; a 404 with an unreadable body gives Unknown.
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

                // 408 gives RequestTimeout with no body read.
                408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    // Statuses matched by no branch give Unknown.
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // A success always carries a String: a url of x stays x and a null url becomes the empty
        // string; errors keep their DataError.
        return when (walletResult) {
            is Result.Error -> Result.Error(walletResult.error)
            is Result.Success -> Result.Success(walletResult.data.url ?: "")
        }
    }

    // Ad hoc content request: builds and sends an authorised GET for one content item and maps the
    // outcome to a result.
    override suspend fun getAdHocContent(contentId: String): Result<AdHocContentDTO, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        // The content id is passed to the GetAdHocContent constructor, which supplies the path, so
        // no placeholder is replaced here.
        val route = BeyondApiRoutes.GetAdHocContent(contentId).path
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        // Empty, so the loop in the builder adds no query parameters.
        val queryParameters = emptyMap<String, Any?>()

        // A protected variant with a failing header check returns TokenNotAvailable before any
        // request.
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response: HttpResponse = try {
            httpClient.get {
                url(constructRoute(route, baseUrlVariant))
                queryParameters.forEach { (key, value) ->
                    // Already encoded values are appended as they are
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
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // Cancellation is rethrown before the failure is turned into Unknown.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        val url = response.call.request.url
        val method = response.call.request.method.value
        val statusCode = response.status.value

        // This when is the return value, and its branches are matched in order: 2xx, listed error
        // codes, 408, then everything else.
        return when (statusCode) {
            in 200..299 -> {
                try {
                    // Only SerializationException and ContentConvertException are mapped here; any
                    // other exception from reading the body propagates to the caller.
                    val dto = response.body<AdHocContentDTO>()
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $statusCode")
                    Result.Success(dto)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }
            }

            // Listed statuses first try to decode ApiErrorResponseDto.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    // Decoding precedes the 401 notification, so an unreadable 401 body is
                    // signalled from the catch block.
                    val errorBody = response.body<ApiErrorResponseDto>()
                    if (statusCode == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 $statusCode ${errorBody.message}"
                    )
                    Result.Error(DataError.Network.ApiError(errorBody.toApiErrorResponse()))
                } catch (e: Exception) {
                    // Cancellation during body reading is rethrown before the fallback.
                    currentCoroutineContext().ensureActive()
                    // Error body could not be read: fall back to a status based error
                    e.printStackTrace()
                    // Fallback by status; a 429 with an unreadable body gives TooManyRequests and
                    // a 400 gives Unknown.
                    when {
                        statusCode == 401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }
                        statusCode == 408 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }
                        statusCode == 409 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }
                        statusCode == 413 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        statusCode == 429 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }
                        statusCode in 500..599 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $statusCode Server Error")
                            Result.Error(DataError.Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $statusCode Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
            }

            // 408 gives RequestTimeout with no body read.
            408 -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                // Statuses matched by no branch, such as 302, give Unknown.
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $statusCode Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }
}
