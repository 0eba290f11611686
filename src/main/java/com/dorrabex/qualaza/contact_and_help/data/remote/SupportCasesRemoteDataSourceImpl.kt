/*
 * Calls the support-case backend over a Ktor HttpClient to list cases, open a case, load one case
 * by id, fetch an attachment URL, delete an attachment and update a case. Each method follows the
 * same path. It builds the route from BaseUrlVariants.SIMPLE_BASE_URL and a SupportCasesApiRoutes
 * path, and puts the access token from TokenProvider into a Bearer header. If the variant is
 * token-protected and hasValidToken rejects the headers, it stops with TokenNotAvailable;
 * otherwise it sends the request and sorts the status into success, parsed API error, status-based
 * error or Unknown. A 401 triggers SessionExpiredBus.notifySessionExpired once on either error
 * path, and DTOs are mapped to domain models before returning.
 */
package com.dorrabex.qualaza.contact_and_help.data.remote

import com.dorrabex.qualaza.contact_and_help.data.mappers.toDetailedSupportCase
import com.dorrabex.qualaza.contact_and_help.data.mappers.toOpenSupportCaseRequestDto
import com.dorrabex.qualaza.contact_and_help.data.mappers.toSupportCase
import com.dorrabex.qualaza.contact_and_help.data.models.DetailedSupportCaseDto
import com.dorrabex.qualaza.contact_and_help.data.models.GetAttachmentsResponseDto
import com.dorrabex.qualaza.contact_and_help.data.models.OpenSupportCaseResponseDto
import com.dorrabex.qualaza.contact_and_help.data.models.SupportCaseDto
import com.dorrabex.qualaza.contact_and_help.data.models.UpdateSupportCaseRequestBody
import com.dorrabex.qualaza.contact_and_help.data.utils.SupportCasesApiRoutes
import com.dorrabex.qualaza.contact_and_help.domain.models.DetailedSupportCase
import com.dorrabex.qualaza.contact_and_help.domain.models.OpenSupportCaseRequest
import com.dorrabex.qualaza.contact_and_help.domain.models.SupportCase
import com.dorrabex.qualaza.contact_and_help.domain.remote.SupportCasesRemoteDataSource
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
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import io.ktor.serialization.ContentConvertException
import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Holds only the HttpClient and keeps no state between calls, so each method reads the current
 * access token afresh and calls can run independently of one another.
 */
class SupportCasesRemoteDataSourceImpl(private val httpClient: HttpClient) :
    SupportCasesRemoteDataSource {

    // Loads the support cases with the access token and turns the HTTP outcome into a Result.
    override suspend fun getAllSupportCases(): Result<List<SupportCase>, DataError.Network> {
        // SIMPLE_BASE_URL is both passed to constructRoute and checked against
        // tokenProtectedVariants, so changing the variant here can switch the token gate on or off
        // for this call as well as change the host.
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = SupportCasesApiRoutes.GenericCaseEndpoint.path
        // The token is read at call time and the header is built even when no token is stored; it
        // is the hasValidToken check below, not this line, that decides whether the request may be
        // sent.
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        // Empty here, so the forEach in the request builder adds nothing; an entry of type
        // EncodedQueryValue would be appended to encodedParameters without further encoding, and
        // any other value would go through parameter().
        val queryParams = emptyMap<String, Any?>()

        // The run block with return@run lets each early failure leave just the block while still
        // yielding a Result of DTOs; the final when below then converts that single Result into
        // domain models in one place.
        val response: Result<List<SupportCaseDto>, DataError.Network> = run {
            // When the variant is not in tokenProtectedVariants the header is not checked at all
            // and the request goes out with whatever Authorization value was built.
            if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }
            val httpResponse = try {
                httpClient.get {
                    url(constructRoute(route, baseUrlVariant))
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
                // UnresolvedAddressException means the host name could not be resolved, which is
                // reported as NoInternet; it is caught before the general Exception clause so it
                // does not end up as Unknown.
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
                return@run Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                // A SerializationException thrown before any response is returned is reported as
                // Serialization rather than Unknown.
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
                return@run Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // ensureActive throws CancellationException when this coroutine has been
                // cancelled, so a cancellation caught by this broad clause is rethrown to the
                // caller instead of being logged and returned as Unknown.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // Method and URL are taken from the request that actually went out, so the log lines
            // show the final URL including any query parameters.
            val url = httpResponse.call.request.url
            val method = httpResponse.call.request.method.value
            // The branches are tried in order: 2xx, then the listed error codes whose body is read
            // as ApiErrorResponseDto, then 408, then everything else. For example a 302 or 405
            // falls to the last branch and gives Unknown.
            when (val status = httpResponse.status.value) {
                in 200..299 -> try {
                    val data = httpResponse.body<List<SupportCaseDto>>()
                    val success = Result.Success(data)
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status")
                    success
                } catch (e: Exception) {
                    // Only decoding failures become a Serialization error; any other exception,
                    // including a CancellationException raised while the body is read, is rethrown
                    // unchanged to the caller.
                    if (e !is SerializationException && e !is ContentConvertException) throw e
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }

                // For these codes the body is read as ApiErrorResponseDto and, when it parses,
                // returned as ApiError with its mapped content. A 404 with a readable body gives
                // ApiError, while a 404 whose body cannot be read goes to the fallback below and
                // gives Unknown.
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                    val dto = httpResponse.body<ApiErrorResponseDto>()
                    // Listeners on SessionExpiredBus hear about the expired session before the
                    // error is logged and returned; this branch runs only when the error body
                    // parsed.
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 $status ${dto.message}"
                    )
                    Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                } catch (e: Exception) {
                    // Rethrows a pending cancellation before the status-based fallback runs, so a
                    // cancelled call never turns into an error Result here.
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    // Only statuses from the list above reach this mapping: 401 gives
                    // Unauthorized, 409 Conflict, 413 PayloadTooLarge, 429 TooManyRequests and 5xx
                    // ServerError, while 400, 403, 404 and 422 fall to else and give Unknown.
                    when {
                        status == 401 -> {
                            // Reached only when a 401 body could not be read, so the
                            // session-expired notice still goes out exactly once for a 401,
                            // whichever path it takes.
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

                // 408 is kept out of the error-body branch, so a timeout status gives
                // RequestTimeout without any attempt to read the body.
                408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // The Error is rebuilt rather than returned as is because its success type differs; on
        // success each SupportCaseDto is converted with toSupportCase, keeping the order the
        // server sent.
        return when (response) {
            is Result.Error -> Result.Error(response.error)
            is Result.Success -> Result.Success(response.data.map { it.toSupportCase() })
        }
    }

    // Opens a new support case: builds the request with the access token, sends it, and maps
    // the response or failure to a result.
    override suspend fun openNewSupportCase(
        openSupportCaseRequest: OpenSupportCaseRequest
    ): Result<String, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = SupportCasesApiRoutes.GenericCaseEndpoint.path
        // The domain request is mapped to its DTO before the token check, so the mapping runs even
        // when the call is then refused with TokenNotAvailable.
        val body = openSupportCaseRequest.toOpenSupportCaseRequestDto()
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // The block yields the raw OpenSupportCaseResponseDto result; only after it ends is a
        // success reduced to the case id.
        val result: Result<OpenSupportCaseResponseDto, DataError.Network> = run {
            if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response = try {
                httpClient.post {
                    url(constructRoute(route, baseUrlVariant))
                    queryParameters.forEach { (key, value) ->
                        if (value is EncodedQueryValue) {
                            url.encodedParameters.append(key, value.value)
                        } else {
                            parameter(key, value)
                        }
                    }
                    // setBody is called only when the mapped DTO is non-null; otherwise the POST
                    // is sent with no body.
                    body?.let { setBody(it) }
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
                // A cancelled coroutine is rethrown here before the failure is logged, so only
                // real send failures become Unknown.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            // The status is stored once and used both to choose the branch and in every log line
            // below.
            when (status) {
                in 200..299 -> try {
                    val dto = response.body<OpenSupportCaseResponseDto>()
                    val success = Result.Success(dto)
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status")
                    success
                } catch (e: Exception) {
                    // Same rule as the other 2xx reads: SerializationException and
                    // ContentConvertException become Serialization, anything else propagates.
                    if (e !is SerializationException && e !is ContentConvertException) throw e
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }

                // When the body parses, the result is ApiError whatever the status; e.g. a 429
                // with a readable body gives ApiError, not TooManyRequests.
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                    val dto = response.body<ApiErrorResponseDto>()
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${dto.message}")
                    Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
                    // The error body could not be read, so fall back to a status-based error
                    e.printStackTrace()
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

                408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // A response without caseId still counts as success; orEmpty gives an empty string in that
        // case instead of null.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.caseId.orEmpty())
        }
    }

    /**
     * Loads one support case's details by its id: attaches the access token, performs the
     * request, and turns the response or any failure into a domain result.
     */
    override suspend fun getSupportCaseDetailsById(id: String): Result<DetailedSupportCase, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        // The id is appended as-is after a slash, so an id of 123 gives the generic case path
        // followed by /123.
        val route = SupportCasesApiRoutes.GenericCaseEndpoint.path + "/$id"
        val accessToken = TokenProvider.getAccessToken()
        val headers = mapOf("Authorization" to "Bearer $accessToken")
        val queryParams = mapOf<String, Any>()

        // This method returns directly from each failure path instead of using a run block; there
        // is no final conversion step because the DTO is mapped inside the success branch.
        if (baseUrlVariant in tokenProtectedVariants && !headers.hasValidToken()) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            httpClient.get {
                url(route.constructRoute(baseUrlVariant))
                queryParams.forEach { (key, value) ->
                    when (value) {
                        is EncodedQueryValue -> url {
                            encodedParameters.append(key, value.value)
                        }
                        else -> parameter(key, value)
                    }
                }
                addHeaders(headers, false)
            }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(category = SentryLogCategory.NETWORK, message = "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(category = SentryLogCategory.NETWORK, message = "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(category = SentryLogCategory.NETWORK, message = "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // Status, URL text and method are read once here and reused by every log line below.
        val statusCode = response.status.value
        val request = response.call.request
        val requestUrl = request.url.toString()
        val method = request.method.value

        // The if chain keeps the same order as the when blocks in the other methods: 2xx, listed
        // codes or 5xx, 408, then everything else.
        return if (statusCode in 200..299) {
            try {
                val dto = response.body<DetailedSupportCaseDto>()
                SentryLog.info(category = SentryLogCategory.NETWORK, message = "$method $requestUrl → $statusCode")
                // toDetailedSupportCase runs inside the try, so an exception from the mapper is
                // also filtered: a SerializationException or ContentConvertException becomes
                // Serialization, anything else propagates.
                Result.Success(dto.toDetailedSupportCase())
            } catch (e: Exception) {
                if (e !is SerializationException && e !is ContentConvertException) throw e
                e.printStackTrace()
                SentryLog.error(category = SentryLogCategory.NETWORK, message = "$method $requestUrl → serialization error: ${e.message}")
                Result.Error(DataError.Network.Serialization)
            }
        } else if (statusCode in listOf(401, 400, 403, 404, 409, 413, 422, 429) || statusCode in 500..599) {
            try {
                val errorResponse = response.body<ApiErrorResponseDto>()
                // A 401 means the session has expired; let listeners know.
                if (statusCode == 401) {
                    com.dorrabex.qualaza.core.navigation.SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(category = SentryLogCategory.NETWORK, message = "$method $requestUrl → $statusCode ${errorResponse.message}")
                Result.Error(DataError.Network.ApiError(errorResponse.toApiErrorResponse()))
            } catch (e: Exception) {
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                // The when yields only a DataError, wrapped once in Result.Error below, instead of
                // building a Result in each branch.
                val error = when (statusCode) {
                    401 -> {
                        // A 401 means the session has expired; let listeners know.
                        com.dorrabex.qualaza.core.navigation.SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(category = SentryLogCategory.NETWORK, message = "$method $requestUrl → 401 Unauthorized")
                        DataError.Network.Unauthorized
                    }
                    408 -> {
                        SentryLog.error(category = SentryLogCategory.NETWORK, message = "$method $requestUrl → 408 Timeout")
                        DataError.Network.RequestTimeout
                    }
                    409 -> {
                        SentryLog.error(category = SentryLogCategory.NETWORK, message = "$method $requestUrl → 409 Conflict")
                        DataError.Network.Conflict
                    }
                    413 -> {
                        SentryLog.error(category = SentryLogCategory.NETWORK, message = "$method $requestUrl → 413 Payload Too Large")
                        DataError.Network.PayloadTooLarge
                    }
                    429 -> {
                        SentryLog.error(category = SentryLogCategory.NETWORK, message = "$method $requestUrl → 429 Too Many Requests")
                        DataError.Network.TooManyRequests
                    }
                    in 500..599 -> {
                        SentryLog.error(category = SentryLogCategory.NETWORK, message = "$method $requestUrl → $statusCode Server Error")
                        DataError.Network.ServerError
                    }
                    else -> {
                        SentryLog.error(category = SentryLogCategory.NETWORK, message = "$method $requestUrl → $statusCode Unknown")
                        DataError.Network.Unknown
                    }
                }
                Result.Error(error)
            }
        } else if (statusCode == 408) {
            SentryLog.error(category = SentryLogCategory.NETWORK, message = "$method $requestUrl → 408 Timeout")
            Result.Error(DataError.Network.RequestTimeout)
        } else {
            SentryLog.error(category = SentryLogCategory.NETWORK, message = "$method $requestUrl → $statusCode Unknown")
            Result.Error(DataError.Network.Unknown)
        }
    }


    /**
     * Deletes one attachment of a case. Success carries Unit: the 2xx body is read as Unit and
     * otherwise unused.
     */
    override suspend fun deleteAttachment(caseId: String, attachmentId: String): Result<Unit, DataError.Network> {
        val baseUrl = BaseUrlVariants.SIMPLE_BASE_URL
        // replace swaps every occurrence of each placeholder, so with caseId C1 and attachmentId
        // A9 a path holding {caseId} and {contentVersionId} becomes one holding C1 and A9 in those
        // places.
        val path = SupportCasesApiRoutes.DeleteAttachment.path
            .replace("{caseId}", caseId)
            .replace("{contentVersionId}", attachmentId)
        val accessToken = TokenProvider.getAccessToken()
        val headers = mapOf("Authorization" to "Bearer $accessToken")
        val queryParams: Map<String, Any?> = emptyMap()

        // If the API is token-protected, validate the token first
        if (tokenProtectedVariants.contains(baseUrl)) {
            // Without a valid token the method returns before any route is built or request sent.
            if (!hasValidToken(headers)) {
                return Result.Error(DataError.Network.TokenNotAvailable)
            }
        }

        val response = try {
            // The route is built inside the try, so an exception from constructRoute is caught too
            // and reported through the same clauses as a send failure.
            val route = constructRoute(path, baseUrl)
            httpClient.delete {
                url(route)
                // Already-encoded values are appended as-is, everything else is encoded by ktor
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
            SentryLog.error(SentryLogCategory.NETWORK, "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // Rethrows cancellation before the failure is logged, so a cancelled delete is not
            // reported as Unknown.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        val endpoint = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value
        return when (status) {
            in 200..299 -> {
                try {
                    // Only a SerializationException from this read is turned into a Serialization
                    // error here; any other exception, such as ContentConvertException, propagates
                    // to the caller.
                    val result = response.body<Unit>()
                    SentryLog.info(SentryLogCategory.NETWORK, "$method $endpoint → $status")
                    Result.Success(result)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $endpoint → serialization error: ${e.message}")
                    Result.Error(DataError.Network.Serialization)
                }
            }
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                // Try to parse the API error body
                try {
                    // This is the same ApiErrorResponseDto type imported at the top, written with
                    // its full package name.
                    val errorDto = response.body<com.dorrabex.qualaza.core.data.networking.models.ApiErrorResponseDto>()
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $endpoint → $status ${errorDto.message}")
                    Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
                } catch (e: Exception) {
                    // fallback if parsing fails
                    e.printStackTrace()
                    // Only statuses from the list above get here: 401 gives Unauthorized after
                    // notifying listeners, and 400, 403, 404 and 422 end in else as Unknown.
                    when (status) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $endpoint → 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }
                        408 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $endpoint → 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }
                        409 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $endpoint → 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }
                        413 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $endpoint → 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        429 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $endpoint → 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }
                        in 500..599 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $endpoint → $status Server Error")
                            Result.Error(DataError.Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $endpoint → $status Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
            }
            // A 408 skips the body entirely and returns RequestTimeout.
            408 -> {
                SentryLog.error(SentryLogCategory.NETWORK, "$method $endpoint → 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }
            else -> {
                SentryLog.error(SentryLogCategory.NETWORK, "$method $endpoint → $status Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }


    // Gets the download URL of an attachment of a support case.
    // It builds the GET request with the user's access token and returns the url field
    // of the parsed response.
    override suspend fun getSupportCaseAttachments(caseId: String, attachmentId: String): Result<String, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL

        // Turn the route's placeholders into the case and attachment ids.
        val endpoint = SupportCasesApiRoutes.GetAttachments.path.replace("{caseId}", caseId).replace("{contentVersionId}", attachmentId)
        // The token is read once and put into the Bearer header; the gate below decides whether it
        // is usable.
        val token = TokenProvider.getAccessToken()
        val headers = mapOf("Authorization" to "Bearer $token")
        val queryParams: Map<String, Any> = emptyMap()

        // Stop before the call if a token protected request has no valid token.
        if (baseUrlVariant in tokenProtectedVariants && !headers.hasValidToken()) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        // response is declared without a value and assigned inside the try; every catch clause
        // returns, so it is always set when the code after the try runs.
        val response: HttpResponse
        try {
            response = httpClient.request {
                url(endpoint.constructRoute(baseUrlVariant))
                queryParams.forEach { (key, value) ->
                    when (value) {
                        is EncodedQueryValue -> url.encodedParameters.append(key, value.value)
                        else -> parameter(key, value)
                    }
                }
                addHeaders(headers, false)
                // The method is set on the generic request builder; the order inside the block
                // does not matter because the request is sent only after the block finishes.
                method = HttpMethod.Get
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
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        val requestUrl = response.call.request.url
        val method = response.call.request.method.value
        val statusCode = response.status.value

        // 2xx: parse the body and return the unwrapped url.
        if (statusCode in 200..299) {
            val dto = try {
                // The body is read through the call object; a decoding failure returns
                // Serialization at once, and any other exception propagates.
                response.call.body<GetAttachmentsResponseDto>()
            } catch (e: Exception) {
                if (e !is SerializationException && e !is ContentConvertException) throw e
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → serialization error: ${e.message}")
                return Result.Error(DataError.Network.Serialization)
            }
            SentryLog.info(SentryLogCategory.NETWORK, message = "$method $requestUrl → $statusCode")
            // Success carries only dto.url, so callers get the link as a String and never see the
            // DTO.
            return Result.Success(dto.url)
        }

        // Known error codes: read the ApiErrorResponseDto body and log.
        if (statusCode in listOf(400, 401, 403, 404, 409, 413, 422, 429) || statusCode in 500..599) {
            // On a parsed body this returns ApiError. If parsing throws, the exception is printed
            // and control falls out of this if into the status mapping below; e.g. a 429 with an
            // unreadable body ends as TooManyRequests, a 403 as Unknown.
            try {
                val apiError = response.call.body<ApiErrorResponseDto>()
                if (statusCode == 401) SessionExpiredBus.notifySessionExpired()
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → $statusCode ${apiError.message}")
                return Result.Error(DataError.Network.ApiError(apiError.toApiErrorResponse()))
            } catch (e: Exception) {
                // Rethrows a pending cancellation before falling through, so a cancelled call does
                // not reach the status mapping.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
            }
        }

        // Other codes, or an error body that could not be read: map the status to a DataError and log.
        return when (statusCode) {
            401 -> {
                // A 401 reaches this line only when its error body could not be read, because a
                // parsed body already returned above after notifying; so the notice is sent once
                // per call.
                SessionExpiredBus.notifySessionExpired()
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → 401 Unauthorized")
                Result.Error(DataError.Network.Unauthorized)
            }

            408 -> {
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            409 -> {
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → 409 Conflict")
                Result.Error(DataError.Network.Conflict)
            }

            413 -> {
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → 413 Payload Too Large")
                Result.Error(DataError.Network.PayloadTooLarge)
            }

            429 -> {
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → 429 Too Many Requests")
                Result.Error(DataError.Network.TooManyRequests)
            }

            in 500..599 -> {
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → $statusCode Server Error")
                Result.Error(DataError.Network.ServerError)
            }

            else -> {
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → $statusCode Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

    /**
     * Sends a PUT to the case route with the optional contact timeslot and attachment list. A 2xx
     * gives Success(Unit); other outcomes map to DataError.Network as in the other methods, but
     * the log label and the error come from separate when expressions.
     */
    override suspend fun updateSupportCaseWithRecallOrReopenOptions(
        caseId: String,
        contactTimeslot: String?,
        attachments: List<String>?
    ): Result<Unit, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        // The case id is appended after a slash, as in getSupportCaseDetailsById, so both methods
        // address the same per-case path.
        val route = SupportCasesApiRoutes.GenericCaseEndpoint.path + "/$caseId"
        // Both fields are passed through as given, nulls included; nothing here checks that at
        // least one of them is set.
        val requestBody = UpdateSupportCaseRequestBody(
            contactTimeslot = contactTimeslot,
            attachments = attachments
        )
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // Protected routes need a usable access token before any request is sent
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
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
                // setBody comes after addHeaders; the body is serialized when the request is sent,
                // so this order inside the block has no effect.
                setBody(requestBody)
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

        // The status, method and URL are read from response at each use rather than stored in
        // locals; they stay the same between reads because the response is already complete.
        return when (response.status.value) {
            in 200..299 -> {
                try {
                    // The 2xx body is read as Unit and discarded; a SerializationException during
                    // the read becomes Serialization, while any other exception propagates.
                    response.body<Unit>()
                    SentryLog.info(
                        SentryLogCategory.NETWORK,
                        message = "${
                            response.call.request.method.value
                        } ${
                            response.call.request.url
                        } → ${
                            response.status.value
                        }"
                    )
                    Result.Success(Unit)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "${
                            response.call.request.method.value
                        } ${
                            response.call.request.url
                        } → serialization error: ${
                            e.message
                        }"
                    )
                    Result.Error(DataError.Network.Serialization)
                }
            }

            400, 401, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    val errorBody = response.body<ApiErrorResponseDto>()
                    // Notifies only when the error body parsed; the catch below notifies for an
                    // unparsed 401, so a single call never notifies twice.
                    if (response.status.value == 401) SessionExpiredBus.notifySessionExpired()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "${
                            response.call.request.method.value
                        } ${
                            response.call.request.url
                        } → ${
                            response.status.value
                        } ${
                            errorBody.message
                        }"
                    )
                    Result.Error(
                        DataError.Network.ApiError(errorResponse = errorBody.toApiErrorResponse())
                    )
                } catch (e: Exception) {
                    // Rethrows a pending cancellation before any fallback logging, so a cancelled
                    // update ends with CancellationException.
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    // Fallback to hardcoded errors if body parsing fails
                    if (response.status.value == 401) SessionExpiredBus.notifySessionExpired()
                    // The label and the returned error are chosen by two separate when expressions
                    // over the same status; a change to one mapping has to be made in the other
                    // too, or logs and results will disagree.
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "${
                            response.call.request.method.value
                        } ${
                            response.call.request.url
                        } → ${
                            response.status.value
                        } ${
                            when (response.status.value) {
                                401 -> "Unauthorized"
                                408 -> "Timeout"
                                409 -> "Conflict"
                                413 -> "Payload Too Large"
                                429 -> "Too Many Requests"
                                in 500..599 -> "Server Error"
                                else -> "Unknown"
                            }
                        }"
                    )
                    // Only listed statuses reach this point, so 401, 409, 413, 429 and 5xx map to
                    // their own errors while 400, 403, 404 and 422 give Unknown.
                    when (response.status.value) {
                        401 -> Result.Error(DataError.Network.Unauthorized)
                        408 -> Result.Error(DataError.Network.RequestTimeout)
                        409 -> Result.Error(DataError.Network.Conflict)
                        413 -> Result.Error(DataError.Network.PayloadTooLarge)
                        429 -> Result.Error(DataError.Network.TooManyRequests)
                        in 500..599 -> Result.Error(DataError.Network.ServerError)
                        else -> Result.Error(DataError.Network.Unknown)
                    }
                }
            }

            else -> {
                // This else covers 408, 1xx, 3xx and any 4xx not in the list above; e.g. a 408
                // logs Timeout and returns RequestTimeout, while a 302 logs Unknown and returns
                // Unknown.
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = "${
                        response.call.request.method.value
                    } ${
                        response.call.request.url
                    } → ${
                        response.status.value
                    } ${
                        when (response.status.value) {
                            401 -> "Unauthorized"
                            408 -> "Timeout"
                            409 -> "Conflict"
                            413 -> "Payload Too Large"
                            429 -> "Too Many Requests"
                            in 500..599 -> "Server Error"
                            else -> "Unknown"
                        }
                    }"
                )
                // Mirrors the label mapping just above; of its cases only 408 and else can match
                // here, because the other codes are handled by the branch before.
                when (response.status.value) {
                    401 -> Result.Error(DataError.Network.Unauthorized)
                    408 -> Result.Error(DataError.Network.RequestTimeout)
                    409 -> Result.Error(DataError.Network.Conflict)
                    413 -> Result.Error(DataError.Network.PayloadTooLarge)
                    429 -> Result.Error(DataError.Network.TooManyRequests)
                    in 500..599 -> Result.Error(DataError.Network.ServerError)
                    else -> Result.Error(DataError.Network.Unknown)
                }
            }
        }
    }
}
