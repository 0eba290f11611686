/*
 * Implements a garage remote data source on a Ktor HttpClient. Each method builds a route from
 * GarageApiRoutes and a base-URL variant, adds an Authorization header, sends one request and
 * returns a Result holding either a domain model or a DataError.Network value. Eight of the
 * methods repeat the same pipeline inline. It checks the token for protected variants, then wraps
 * the send in a try that sorts unresolved hosts, serialization failures and other exceptions. A
 * status switch follows: 2xx decodes the body, a fixed set of error statuses decodes an
 * ApiErrorResponseDto, and 408 or any other status maps to a fixed error. Three methods delegate
 * to shared get or put helpers, and the access token is read from TokenProvider on every call.
 */
package com.dorrabex.qualaza.garage.data.remote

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
import com.dorrabex.qualaza.garage.data.mappers.toGarageAllVehicles
import com.dorrabex.qualaza.garage.data.models.GarageAllVehiclesDTO
import com.dorrabex.qualaza.garage.data.utils.GarageApiRoutes
import com.dorrabex.qualaza.garage.domain.models.GarageAllVehicles
import com.dorrabex.qualaza.garage.domain.remote.GarageVehiclesDataSource
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import io.ktor.serialization.ContentConvertException
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException
import com.dorrabex.qualaza.home_page.data.mappers.toMyDashboard
import com.dorrabex.qualaza.home_page.data.remote.models.MyDashboardDTO
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.TypeInfo
import kotlin.coroutines.coroutineContext
import kotlin.reflect.typeOf
import com.dorrabex.qualaza.garage.data.models.AddCurrentOwnershipBody
import com.dorrabex.qualaza.garage.data.models.AddOwnershipBody
import com.dorrabex.qualaza.garage.data.models.AddPastOwnershipBody
import io.ktor.client.request.setBody
import io.ktor.client.request.request
import com.dorrabex.qualaza.garage.data.mappers.toAddVirtualCarResponse
import com.dorrabex.qualaza.garage.data.models.AddVirtualCarResponseDTO
import com.dorrabex.qualaza.garage.data.models.VirtualCarLoadEntity
import com.dorrabex.qualaza.garage.domain.models.AddVirtualCarResponse
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import okhttp3.Credentials
import com.dorrabex.qualaza.garage.data.mappers.toCase
import com.dorrabex.qualaza.garage.data.models.CaseDTO
import com.dorrabex.qualaza.garage.domain.models.Case
import com.dorrabex.qualaza.core.data.networking.get
import com.dorrabex.qualaza.core.domain.utils.map
import com.dorrabex.qualaza.garage.data.mappers.toDealerDetails
import com.dorrabex.qualaza.garage.data.models.DealerDetailsListDTO
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.data.models.DealerDetailsDTO
import com.dorrabex.qualaza.garage.data.models.SendRequestToDealerBody
import io.ktor.client.request.post
import technology.cariad.cat.utility.extensions.filterNotNullValues
import com.dorrabex.qualaza.core.data.networking.put
import com.dorrabex.qualaza.garage.data.models.UpdateDealerDTO
import com.dorrabex.qualaza.garage.data.models.SetOrUnsetDealerRequestBody

/**
 * The only field is the injected client, and no state is kept between calls. Each method reads the
 * access token when it runs, so a token changed between two calls is used by the next one without
 * rebuilding this object.
 */
class GarageVehiclesDataSourceImpl(
    private val httpClient: HttpClient
) : GarageVehiclesDataSource {

    /**
     * Fetches the whole garage with a GET on the AllMyVehicles route under SIMPLE_BASE_URL and
     * maps the DTO with toGarageAllVehicles. Unlike most later methods, it returns from inside
     * each branch instead of building an intermediate Result, so the domain mapping happens inside
     * the 2xx branch.
     */
    override suspend fun getAllVehicles(): Result<GarageAllVehicles, DataError.Network> {
        val pathVariant = BaseUrlVariants.SIMPLE_BASE_URL
        // The token is read once and baked into the header map. If getAccessToken returned null,
        // the template would produce the text Bearer null, and the hasValidToken check below
        // judges that map.
        val accessToken = TokenProvider.getAccessToken()
        val headers = mapOf("Authorization" to "Bearer $accessToken")
        // The map is empty and only keeps the parameter loop below in the same shape as the other
        // requests. With no entries, the loop appends nothing to the URL.
        val queryParameters = emptyMap<String, Any?>()

        // This guard runs before any I/O. When SIMPLE_BASE_URL is one of the token-protected
        // variants and the header map fails hasValidToken, the call returns TokenNotAvailable
        // without sending, printing or logging anything.
        if (tokenProtectedVariants.contains(pathVariant) && !headers.hasValidToken()) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val path = GarageApiRoutes.AllMyVehicles.path
        val response: HttpResponse =
            try {
                // Ktor's get sends the request once the builder block has run. A failure to
                // resolve the host, to encode the request or to transfer it surfaces here and is
                // sorted by the catch clauses below.
                httpClient.get {
                    // constructRoute turns the relative route into the URL for the chosen variant,
                    // and url() sets it on the builder before query parameters are appended.
                    url(path.constructRoute(pathVariant))
                    queryParameters.forEach { (key, value) ->
                        // Already-encoded values are appended as-is to avoid double encoding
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
                // Each failure is printed to standard error and also sent to SentryLog under the
                // NETWORK category, with the exception message in the text.
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
                return Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
                return Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // ensureActive throws CancellationException when the calling coroutine has been
                // cancelled. A cancelled request therefore propagates as cancellation instead of
                // being logged and returned as Unknown.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return Result.Error(DataError.Network.Unknown)
            }

        // Status, method and URL are read from the executed call, so the log lines show the final
        // request URL, including any query string, rather than the route string built above.
        val status = response.status.value
        val httpMethod = response.call.request.method.value
        val httpUrl = response.call.request.url

        // Statuses are checked top to bottom. For example, 204 goes to the success branch, 404 or
        // 503 to the error-body branch, 408 to a timeout without reading the body, and 302 or 405
        // to Unknown.
        when (status) {
            in (200..299) -> {
                return try {
                    // Decoding goes through the client's content converter. A body that does not
                    // fit GarageAllVehiclesDTO raises SerializationException or
                    // ContentConvertException, which the catch below handles.
                    val restResponseDto = response.body<GarageAllVehiclesDTO>()
                    // Success log lines have the form method, URL, an arrow and the status, for
                    // example GET followed by the request URL and → 200.
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $httpUrl → $status")
                    Result.Success(restResponseDto.toGarageAllVehicles())
                } catch (e: Exception) {
                    // Only decoding failures become Serialization. Every other exception,
                    // cancellation included, is rethrown to the caller unchanged.
                    if (e !is SerializationException && e !is ContentConvertException) throw e
                    e.printStackTrace()
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $httpUrl → serialization error: ${e.message}")
                    Result.Error(DataError.Network.Serialization)
                }
            }

            in listOf(401, 400, 403, 404, 409, 413, 422, 429), in (500..599) -> {
                try {
                    // These statuses are expected to carry an error body. When it decodes, the
                    // result is ApiError wrapping the mapped response, whatever the status code
                    // was.
                    val apiErrorResponseDto = response.body<ApiErrorResponseDto>()
                    when (status) {
                        401 -> {
                            // A 401 signals SessionExpiredBus even when the body decodes, so
                            // session handling does not depend on whether the server sent a
                            // readable error.
                            SessionExpiredBus.notifySessionExpired()
                        }
                    }
                    // The logged text includes the server's message field after the status, so API
                    // error logs carry the backend's own explanation.
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $httpUrl → $status ${apiErrorResponseDto.message}")
                    return Result.Error(
                        DataError.Network.ApiError(apiErrorResponseDto.toApiErrorResponse())
                    )
                } catch (e: Exception) {
                    // This is reached when the error body cannot be decoded. Cancellation is
                    // checked first so it is not turned into a status-based error.
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    // Without a body, the error comes from the status alone. 401 gives
                    // Unauthorized and also signals the bus, 409, 413 and 429 each get their own
                    // error, and any 5xx gives ServerError.
                    when (status) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $httpUrl → 401 Unauthorized")
                            return Result.Error(DataError.Network.Unauthorized)
                        }
                        408 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $httpUrl → 408 Timeout")
                            return Result.Error(DataError.Network.RequestTimeout)
                        }
                        409 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $httpUrl → 409 Conflict")
                            return Result.Error(DataError.Network.Conflict)
                        }
                        413 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $httpUrl → 413 Payload Too Large")
                            return Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        429 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $httpUrl → 429 Too Many Requests")
                            return Result.Error(DataError.Network.TooManyRequests)
                        }
                        in (500..599) -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $httpUrl → $status Server Error")
                            return Result.Error(DataError.Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $httpUrl → $status Unknown")
                            return Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
            }

            // 408 is not in the error-body list, so its body is never read and RequestTimeout is
            // returned directly.
            408 -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $httpUrl → 408 Timeout")
                return Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                // This covers 1xx, 3xx and any 4xx not listed above. A 405, for example, is logged
                // with its status and returned as Unknown.
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $httpUrl → $status Unknown")
                return Result.Error(DataError.Network.Unknown)
            }
        }
    }

    // Requests one vehicle's dashboard with a bearer token, maps the HTTP outcome to a domain
    // result and logs the failures.
    override suspend fun getVehicleDetails(identifier: String): Result<MyDashboard, DataError.Network> {
        val variant = BaseUrlVariants.SIMPLE_BASE_URL
        // The identifier is appended as a path segment after a slash. For the identifier abc, the
        // route is the AllMyVehicles path followed by /abc.
        val route = GarageApiRoutes.AllMyVehicles.path + "/" + identifier
        val headers = mapOf("Authorization" to "Bearer " + TokenProvider.getAccessToken())
        val queryParameters = emptyMap<String, Any?>()

        // The run block yields a DTO-level result. return@run leaves only the block, so every
        // early exit still passes through the domain mapping at the end of the method.
        val result: Result<MyDashboardDTO, DataError.Network> = run {
            if (variant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response: HttpResponse = try {
                // The request is built by hand on an HttpRequestBuilder rather than inside the get
                // builder. URL, query, headers and method are all set on it before it is executed.
                val request = HttpRequestBuilder()
                request.url(constructRoute(route, variant))
                for ((key, value) in queryParameters) {
                    if (value is EncodedQueryValue) {
                        request.url.encodedParameters.append(key, value.value)
                    } else {
                        request.parameter(key, value)
                    }
                }
                request.addHeaders(headers, false)
                // The method is set explicitly and matches the HttpRequestBuilder default of GET.
                request.method = HttpMethod.Get
                // HttpStatement ties the builder to this client, and execute sends it and returns
                // the HttpResponse examined below.
                HttpStatement(request, httpClient).execute()
            } catch (e: UnresolvedAddressException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: " + e.message)
                return@run Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: " + e.message)
                return@run Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // coroutineContext from kotlin.coroutines is the context of this suspending
                // function, so ensureActive rethrows when the call has been cancelled, as
                // currentCoroutineContext does in the other methods.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: " + e.message)
                return@run Result.Error(DataError.Network.Unknown)
            }

            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            // 200 until 300 covers the same statuses as 200..299.
            if (status in 200 until 300) {
                return@run try {
                    // The body is decoded through the call with an explicit TypeInfo built from
                    // the class and its KType, then cast to the DTO type.
                    val dto = response.call.bodyNullable(
                        TypeInfo(MyDashboardDTO::class, typeOf<MyDashboardDTO>())
                    ) as MyDashboardDTO
                    val success = Result.Success(dto)
                    // The Success value is built before the info log and returned afterwards, so
                    // an info entry is written only for a body that decoded.
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status")
                    success
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 serialization error: " + e.message
                    )
                    Result.Error(DataError.Network.Serialization)
                }
            }

            // These are the same nine status groups as in the other methods: eight single codes
            // plus the 500 to 599 range. Only these statuses try to decode an ApiErrorResponseDto.
            val hasErrorBody = status == 401 || status == 400 || status == 403 || status == 404 ||
                status == 409 || status == 413 || status == 422 || status == 429 || status in 500 until 600
            if (!hasErrorBody) {
                // Statuses outside the list return without reading the body: 408 as
                // RequestTimeout, and anything else, such as 302, as Unknown.
                if (status == 408) {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                    return@run Result.Error(DataError.Network.RequestTimeout)
                }
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                return@run Result.Error(DataError.Network.Unknown)
            }

            try {
                val dto = response.call.bodyNullable(
                    TypeInfo(ApiErrorResponseDto::class, typeOf<ApiErrorResponseDto>())
                ) as ApiErrorResponseDto
                // Only a 401 notifies the bus, and it does so before the log entry and before the
                // ApiError is built.
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                // The log text joins method, URL, status and the server message, so the message
                // appears even though only the mapped response is returned.
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status " + dto.message)
                Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
            } catch (e: Exception) {
                // The error body could not be read: fall back to the status code alone.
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
                    status in 500 until 600 -> {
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

        // Only a success is mapped with toMyDashboard. An error is re-wrapped so that it carries
        // the domain type parameter while keeping the same DataError value.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toMyDashboard())
        }
    }

    // Sets a vehicle as the dashboard vehicle: requests the vehicle route with a token and maps
    // the outcome to a result.
    override suspend fun setVehicleForDashboard(identifier: String): Result<MyDashboard, DataError.Network> {
        val variants = BaseUrlVariants.SIMPLE_BASE_URL
        // This is the same route as in getVehicleDetails, built with a template: the AllMyVehicles
        // path, a slash and the identifier.
        val route = "${GarageApiRoutes.AllMyVehicles.path}/$identifier"
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // The call@ label makes the early exits inside the block hand a DTO-level result to the
        // mapping below instead of leaving the method.
        val result: Result<MyDashboardDTO, DataError.Network> = run call@{
            if (variants in tokenProtectedVariants && !hasValidToken(headers)) {
                return@call Result.Error(DataError.Network.TokenNotAvailable)
            }
            val response: HttpResponse = try {
                // The request goes out as a GET through the get builder, and this request sends no
                // body.
                httpClient.get {
                    url(constructRoute(route, variants))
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
                return@call Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
                return@call Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@call Result.Error(DataError.Network.Unknown)
            }

            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value
            // The when is the last expression of the run block, so the Result produced by each
            // branch becomes the value of result; no branch returns from the method.
            when (status) {
                in 200..299 -> try {
                    // The body is decoded as MyDashboardDTO, the same DTO that getVehicleDetails
                    // decodes, and the domain mapping is applied after the block.
                    val dto = response.body<MyDashboardDTO>()
                    val success = Result.Success(dto)
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status")
                    success
                } catch (e: Exception) {
                    // As in the other decoders, decoding failures map to Serialization and
                    // anything else is rethrown.
                    if (e !is SerializationException && e !is ContentConvertException) throw e
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }

                // The listed statuses decode the error body, while 408 has its own branch further
                // down that skips the body.
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                    val dto = response.body<ApiErrorResponseDto>()
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${dto.message}")
                    Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    // With an unreadable body, 401 still signals the bus and returns Unauthorized.
                    // A 503 that returns an HTML page, for example, yields ServerError.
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

        // The DTO is mapped to MyDashboard, as in getVehicleDetails, so both calls return the same
        // domain type.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toMyDashboard())
        }
    }

    /**
     * Posts an ownership record for a VIN and returns Unit on any 2xx. The end date decides which
     * body type is sent, and after that the send, status and error mapping follow the same pattern
     * as the other inline requests.
     */
    override suspend fun addOwnership(
        vin: String,
        ownershipDocument: String,
        ownershipStartDate: String,
        ownershipEndDate: String?
    ): Result<Unit, DataError.Network> {
        val doc = ownershipDocument
        val start = ownershipStartDate
        val end = ownershipEndDate
        // A null end date selects the current-ownership body with four values. Any non-null end
        // date, even an empty string, selects the past-ownership body, which has the end date as a
        // fifth value.
        val body: AddOwnershipBody = if (end == null) {
            AddCurrentOwnershipBody("ownership", vin, doc, start)
        } else {
            AddPastOwnershipBody("ownership", vin, doc, start, end)
        }
        val variant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = GarageApiRoutes.AddOwnership.path
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // The token check runs after the body is built. A missing token therefore costs only
        // building the body, and no request is sent.
        if (variant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response: HttpResponse = try {
            val builder = HttpRequestBuilder()
            builder.url(constructRoute(route, variant))
            for ((key, value) in queryParameters) {
                if (value is EncodedQueryValue) {
                    builder.url.encodedParameters.append(key, value.value)
                } else {
                    builder.parameter(key, value)
                }
            }
            // setBody is reified, so the body is tagged with the declared type AddOwnershipBody,
            // not the concrete subclass. How it is serialized follows from how that type and its
            // subclasses are declared.
            builder.setBody(body)
            builder.addHeaders(headers, false)
            // The method must be set here because a bare HttpRequestBuilder defaults to GET.
            // Without this assignment the ownership body would be sent on a GET.
            builder.method = HttpMethod.Post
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
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        // Any 2xx counts as success. The response is read as Unit, so nothing the server puts in
        // the body is returned to the caller.
        if (status in 200..299) {
            return try {
                // Only a SerializationException from this read is turned into Serialization; any
                // other exception leaves the method.
                val data = response.body<Unit>()
                SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status")
                Result.Success(data)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $url \u2192 serialization error: ${e.message}"
                )
                Result.Error(DataError.Network.Serialization)
            }
        }

        // Statuses whose response body is decoded as an ApiErrorResponseDto
        val hasErrorBody = status == 401 || status == 400 || status == 403 || status == 404 ||
            status == 409 || status == 413 || status == 422 || status == 429 || status in 500..599
        // Statuses outside the error-body list return at once: 408 as RequestTimeout, and anything
        // else, such as 301, as Unknown.
        if (!hasErrorBody) {
            if (status == 408) {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                return Result.Error(DataError.Network.RequestTimeout)
            }
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
            return Result.Error(DataError.Network.Unknown)
        }

        // The error body is decoded as ApiErrorResponseDto. When that works, its message is logged
        // and the whole response is mapped into ApiError.
        return try {
            val dto = response.body<ApiErrorResponseDto>()
            if (status == 401) {
                SessionExpiredBus.notifySessionExpired()
            }
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${dto.message}")
            Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
        } catch (e: Exception) {
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            // This is the status-only fallback. 400, 403, 404 and 422 share the else branch and
            // come back as Unknown.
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

    /**
     * Deletes a vehicle configuration with a DELETE on the RemoveConfiguration route and returns
     * Unit on any 2xx status.
     */
    override suspend fun removeVehicleConfiguration(configurationId: String): Result<Unit, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        // The literal {configurationId} placeholder is replaced by the argument, so for the id c42
        // the route holds c42 where the placeholder stood. If the path held no placeholder,
        // replace would leave it unchanged.
        val route = GarageApiRoutes.RemoveConfiguration.path.replace("{configurationId}", configurationId)
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response: HttpResponse = try {
            // The generic request builder is used, and the method is set inside the block. The
            // builder is sent only after the block returns, so the method assignment can come
            // last.
            httpClient.request {
                url(constructRoute(route, baseUrlVariant))
                queryParameters.forEach { (key, value) ->
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                addHeaders(headers, false)
                // DELETE carries no body here; the configuration to remove is identified only by
                // the route.
                method = HttpMethod.Delete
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

        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        // A success reads the body as Unit and logs the status. Only a SerializationException from
        // that read is caught and mapped.
        if (status in 200..299) {
            return try {
                val body = response.body<Unit>()
                val success = Result.Success(body)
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

        // Statuses that are expected to carry an API error body
        val hasErrorBody = status == 401 || status == 400 || status == 403 || status == 404 ||
            status == 409 || status == 413 || status == 422 || status == 429 || status in 500..599
        // 408 and every unlisted status, for example 302, return without an attempt to read the
        // body.
        if (!hasErrorBody) {
            if (status == 408) {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                return Result.Error(DataError.Network.RequestTimeout)
            }
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
            return Result.Error(DataError.Network.Unknown)
        }

        return try {
            val dto = response.body<ApiErrorResponseDto>()
            if (status == 401) {
                SessionExpiredBus.notifySessionExpired()
            }
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${dto.message}")
            Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
        } catch (e: Exception) {
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            // This fallback works by status. A 429 with an unreadable body, for example, returns
            // TooManyRequests, while a 404 returns Unknown.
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

    /**
     * Implements the garage vehicles remote data source. Adding a vehicle
     * configuration from a code builds the request, sends it, and maps the
     * response or any failure to a domain result.
     */
    //-------------------------------------------------------
    // Add Vehicle Configuration From Code (POST)
    //-------------------------------------------------------
    override suspend fun addVehicleConfigurationFromCode(
        userId: String,
        ccCode: String
    ): Result<AddVirtualCarResponse, DataError.Network> {
        // Unlike the other methods, this request targets the GARAGE_URL variant.
        val baseUrlVariant = BaseUrlVariants.GARAGE_URL
        val path = GarageApiRoutes.AddVehicleConfigurationFromCode.path
        // The user id and code are packed into the entity that is sent as the POST body.
        val entity = VirtualCarLoadEntity(userId, ccCode)
        // OkHttp's Credentials.basic builds a Basic Authorization value from a fixed user name and
        // password, so this call does not send the user's bearer token.
        val headers = mapOf(
            HttpHeaders.Authorization to Credentials.basic("configurator", "<password>")
        )
        // The map is typed with non-null values, unlike the Any? maps elsewhere. It is empty, so
        // no query parameters are added.
        val params = emptyMap<String, Any>()

        // The token guard applies only if GARAGE_URL is listed in tokenProtectedVariants. When it
        // applies, hasValidToken is given the Basic header map built above.
        val requiresToken = tokenProtectedVariants.contains(baseUrlVariant)
        if (requiresToken && !hasValidToken(headers = headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            val url = constructRoute(path, baseUrlVariant)
            // request(url) takes the string URL. Inside the block, the local url string shadows
            // the builder's url, which is why the parameter loop names this.url explicitly.
            httpClient.request(url) {

                params.forEach { (key, value) ->
                    when (value) {
                        is EncodedQueryValue -> this.url.encodedParameters.append(key, value.value)
                        else -> parameter(key, value)
                    }
                }

                // setBody is reified on VirtualCarLoadEntity, so that type drives serialization of
                // the body.
                setBody(entity)
                addHeaders(headers, false)

                // POST is set inside the block, because request() on its own does not choose POST.
                method = HttpMethod.Post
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
        // response.request is the request of the underlying call, the same object read as
        // response.call.request elsewhere. Its URL is turned into a string for the log lines.
        val url = response.request.url.toString()
        val method = response.request.method.value
        val code = response.status.value

        // Map the response status to a result, parsing API errors from the body
        when (code) {
            in 200..299 -> {
                try {
                    // A 2xx body is decoded as AddVirtualCarResponseDTO and mapped with
                    // toAddVirtualCarResponse when it is returned.
                    val responseDto = response.body<AddVirtualCarResponseDTO>()
                    SentryLog.info(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url → $code"
                    )
                    return Result.Success(responseDto.toAddVirtualCarResponse())
                } catch (e: Exception) {
                    if (e !is SerializationException && e !is ContentConvertException) throw e
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url → serialization error: ${e.message}"
                    )
                    return Result.Error(DataError.Network.Serialization)
                }
            }

            // The HttpStatusCode constants are the same codes listed numerically elsewhere: 401,
            // 400, 403, 404, 409, 413, 422 and 429, plus the 5xx range.
            HttpStatusCode.Unauthorized.value,
            HttpStatusCode.BadRequest.value,
            HttpStatusCode.Forbidden.value,
            HttpStatusCode.NotFound.value,
            HttpStatusCode.Conflict.value,
            HttpStatusCode.PayloadTooLarge.value,
            HttpStatusCode.UnprocessableEntity.value,
            HttpStatusCode.TooManyRequests.value,
            in 500..599 -> {
                // Every branch of the catch returns from the method. The try expression therefore
                // has the DTO type, and the code after it runs only when the error body decoded.
                val error = try {
                    response.body<ApiErrorResponseDto>()
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    when (code) {
                        HttpStatusCode.Unauthorized.value -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url → 401 Unauthorized"
                            )
                            return Result.Error(DataError.Network.Unauthorized)
                        }

                        HttpStatusCode.Conflict.value -> {
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url → 409 Conflict"
                            )
                            return Result.Error(DataError.Network.Conflict)
                        }

                        HttpStatusCode.RequestTimeout.value -> {
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url → 408 Timeout"
                            )
                            return Result.Error(DataError.Network.RequestTimeout)
                        }

                        HttpStatusCode.PayloadTooLarge.value -> {
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url → 413 Payload Too Large"
                            )
                            return Result.Error(DataError.Network.PayloadTooLarge)
                        }

                        HttpStatusCode.TooManyRequests.value -> {
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url → 429 Too Many Requests"
                            )
                            return Result.Error(DataError.Network.TooManyRequests)
                        }

                        in 500..599 -> {
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url → $code Server Error"
                            )
                            return Result.Error(DataError.Network.ServerError)
                        }

                        else -> {
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url → $code Unknown"
                            )
                            return Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
                // When the error body decoded, a 401 still signals SessionExpiredBus before the
                // ApiError is returned.
                if (code == HttpStatusCode.Unauthorized.value) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $url → $code ${error.message}"
                )
                return Result.Error(DataError.Network.ApiError(error.toApiErrorResponse()))
            }

            // 408 is not in the error-body list, so RequestTimeout is returned without reading the
            // body.
            HttpStatusCode.RequestTimeout.value -> {
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $url → 408 Timeout"
                )
                return Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                // Any status not matched above, for example 302, is logged with its code and
                // returned as Unknown.
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $code Unknown")
                return Result.Error(DataError.Network.Unknown)
            }
        }
    }

    // This part of the class holds the request that loads one case's details: it builds the
    // authorised GET, runs it, and turns the response or any failure into a Result.
    override suspend fun getCaseDetails(caseId: String): Result<Case, DataError.Network> {
        // The case id replaces the {caseId} placeholder in the CaseDetails path, and no other
        // segment is added.
        val route = GarageApiRoutes.CaseDetails.path.replace("{caseId}", caseId)
        val baseUrl = BaseUrlVariants.SIMPLE_BASE_URL
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // The request@ label keeps early returns inside the block, and the CaseDTO result is
        // mapped with toCase at the end of the method.
        val result: Result<CaseDTO, DataError.Network> = run request@{
            if (baseUrl in tokenProtectedVariants && !hasValidToken(headers)) {
                return@request Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response = try {
                httpClient.get {
                    url(constructRoute(route, baseUrl))
                    queryParameters.forEach { (key, value) ->
                        // Pre-encoded values go in as they are, everything else is encoded by Ktor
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
                return@request Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
                return@request Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@request Result.Error(DataError.Network.Unknown)
            }

            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            if (status in 200..299) {
                return@request try {
                    // CaseDTO is decoded inside Result.Success, and the info log follows the
                    // decode, so a failed decode logs only the serialization error.
                    val success = Result.Success(response.body<CaseDTO>())
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status")
                    success
                } catch (e: Exception) {
                    if (e !is SerializationException && e !is ContentConvertException) throw e
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 serialization error: ${e.message}",
                    )
                    Result.Error(DataError.Network.Serialization)
                }
            }

            // This condition is the negation of the error-body list. A status other than 401, 400,
            // 403, 404, 409, 413, 422 or 429, and outside 5xx, returns without reading the body:
            // 408 as RequestTimeout and the rest as Unknown.
            if (status != 401 && status != 400 && status != 403 && status != 404 && status != 409 &&
                status != 413 && status != 422 && status != 429 && status !in 500..599
            ) {
                if (status == 408) {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                    return@request Result.Error(DataError.Network.RequestTimeout)
                }
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                return@request Result.Error(DataError.Network.Unknown)
            }

            try {
                val dto = response.body<ApiErrorResponseDto>()
                // In the error-body branch, a decoded body gives ApiError, and a 401 additionally
                // signals the bus.
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${dto.message}")
                Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
            } catch (e: Exception) {
                currentCoroutineContext().ensureActive()
                // The error body could not be read, so fall back to the status code alone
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
        }

        // Only a success is converted with toCase; an error is re-wrapped unchanged so it fits the
        // Case result type.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toCase())
        }
    }

    override suspend fun getAllDealers(): Result<List<DealerDetails>,
            DataError.Network> {
        // Delegates to the shared get helper, passing the base-URL variant, the route and a bearer
        // header, and the map lambda receives the decoded DealerDetailsListDTO. For items with ids
        // a, null and b, the result holds two dealers, a then b, because mapNotNull keeps the
        // order of the items. Each kept dealer gets its own id passed explicitly to
        // toDealerDetails.
        return httpClient.get<DealerDetailsListDTO>(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = GarageApiRoutes.GetAllDealers.path,
            headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        ).map { response ->
            // Dealers without an id are skipped
            response.items.mapNotNull {dealerDetailsDTO ->
               dealerDetailsDTO.id?.let { it ->
                    dealerDetailsDTO.toDealerDetails(
                        id = it
                    )
                }
            }
        }
    }

    /**
     * Returns a Result with DataError rather than DataError.Network, although every error value
     * built in this method is a Network case.
     */
    override suspend fun getDealerDetails(dealerId: String): Result<DealerDetails, DataError> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        // The named arguments spell out the replacement: the {dealerId} placeholder is matched
        // case-sensitively, which is also what replace does by default.
        val endpointPath = GarageApiRoutes.GetDealerDetails.path.replace(
            oldValue = "{dealerId}",
            newValue = dealerId,
            ignoreCase = false,
        )
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // The intermediate result uses the wider DataError type, matching the method's return
        // type, so the Network cases below fit into it.
        val result: Result<DealerDetailsDTO, DataError> = run {
            if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response: HttpResponse = try {
                val requestBuilder = HttpRequestBuilder()
                requestBuilder.url(constructRoute(endpointPath, baseUrlVariant))
                for ((key, value) in queryParameters) {
                    // Already encoded values are appended as-is, the rest is encoded by Ktor.
                    if (value is EncodedQueryValue) {
                        requestBuilder.url.encodedParameters.append(key, value.value)
                    } else {
                        requestBuilder.parameter(key, value)
                    }
                }
                requestBuilder.addHeaders(headers, false)
                // The method is set to GET just before the statement executes; URL, query and
                // headers are already in place.
                requestBuilder.method = HttpMethod.Get
                HttpStatement(requestBuilder, httpClient).execute()
            } catch (e: UnresolvedAddressException) {
                e.printStackTrace()
                SentryLog.error(
                    categories = arrayOf(SentryLogCategory.NETWORK),
                    message = "No internet: ${e.message}",
                )
                return@run Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(
                    categories = arrayOf(SentryLogCategory.NETWORK),
                    message = "Serialization error: ${e.message}",
                )
                return@run Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(
                    categories = arrayOf(SentryLogCategory.NETWORK),
                    message = "Unknown error: ${e.message}",
                )
                return@run Result.Error(DataError.Network.Unknown)
            }

            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            // This when is an expression: the value of each branch becomes the run block's result,
            // and the mapping below consumes it.
            when (status) {
                in 200..299 ->
                    try {
                        // Only a decoding failure (SerializationException, or the converter's
                        // ContentConvertException) is mapped here. Any other exception from body()
                        // leaves the function.
                        val dealerDetails = response.body<DealerDetailsDTO>()
                        SentryLog.info(
                            categories = arrayOf(SentryLogCategory.NETWORK),
                            message = "$method $url → $status",
                        )
                        Result.Success(dealerDetails)
                    } catch (e: Exception) {
                        if (e !is SerializationException && e !is ContentConvertException) throw e
                        e.printStackTrace()
                        SentryLog.error(
                            categories = arrayOf(SentryLogCategory.NETWORK),
                            message = "$method $url → serialization error: ${e.message}",
                        )
                        Result.Error(DataError.Network.Serialization)
                    }
                // This is the same error-body list as the other methods. A decoded body becomes
                // ApiError, and a 401 also notifies SessionExpiredBus.
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 ->
                    try {
                        val errorDto = response.body<ApiErrorResponseDto>()
                        if (status == 401) SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(
                            categories = arrayOf(SentryLogCategory.NETWORK),
                            message = "$method $url → $status ${errorDto.message}",
                        )
                        Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
                    } catch (e: Exception) {
                        currentCoroutineContext().ensureActive()
                        e.printStackTrace()
                        // When the body cannot be read, 413 gives PayloadTooLarge and 403 gives
                        // Unknown, for example.
                        when {
                            status == 401 -> {
                                SessionExpiredBus.notifySessionExpired()
                                SentryLog.error(
                                    categories = arrayOf(SentryLogCategory.NETWORK),
                                    message = "$method $url → 401 Unauthorized",
                                )
                                Result.Error(DataError.Network.Unauthorized)
                            }
                            status == 408 -> {
                                SentryLog.error(
                                    categories = arrayOf(SentryLogCategory.NETWORK),
                                    message = "$method $url → 408 Timeout",
                                )
                                Result.Error(DataError.Network.RequestTimeout)
                            }
                            status == 409 -> {
                                SentryLog.error(
                                    categories = arrayOf(SentryLogCategory.NETWORK),
                                    message = "$method $url → 409 Conflict",
                                )
                                Result.Error(DataError.Network.Conflict)
                            }
                            status == 413 -> {
                                SentryLog.error(
                                    categories = arrayOf(SentryLogCategory.NETWORK),
                                    message = "$method $url → 413 Payload Too Large",
                                )
                                Result.Error(DataError.Network.PayloadTooLarge)
                            }
                            status == 429 -> {
                                SentryLog.error(
                                    categories = arrayOf(SentryLogCategory.NETWORK),
                                    message = "$method $url → 429 Too Many Requests",
                                )
                                Result.Error(DataError.Network.TooManyRequests)
                            }
                            status in 500..599 -> {
                                SentryLog.error(
                                    categories = arrayOf(SentryLogCategory.NETWORK),
                                    message = "$method $url → $status Server Error",
                                )
                                Result.Error(DataError.Network.ServerError)
                            }
                            else -> {
                                SentryLog.error(
                                    categories = arrayOf(SentryLogCategory.NETWORK),
                                    message = "$method $url → $status Unknown",
                                )
                                Result.Error(DataError.Network.Unknown)
                            }
                        }
                    }
                else ->
                    when (status) {
                        // These statuses are outside both lists: 408 maps to RequestTimeout and
                        // any other, such as 304, to Unknown, and neither reads the body.
                        408 -> {
                            SentryLog.error(
                                categories = arrayOf(SentryLogCategory.NETWORK),
                                message = "$method $url → 408 Timeout",
                            )
                            Result.Error(DataError.Network.RequestTimeout)
                        }
                        else -> {
                            SentryLog.error(
                                categories = arrayOf(SentryLogCategory.NETWORK),
                                message = "$method $url → $status Unknown",
                            )
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
            }
        }

        // The domain dealer's id comes from the dealerId argument, not from the DTO.
        // getAllDealers, by contrast, takes each id from its DTO.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toDealerDetails(id = dealerId))
        }
    }

    /**
     * Remote source for garage vehicle calls. Every failure comes back as a DataError.Network result
     * instead of an exception, except cancellation.
     */
    // Sends a configuration to a dealer and maps the server response or failure to a result.
    override suspend fun sendRequestToDealer(
        configurationId: String,
        dealerId: String,
        message: String?,
        salesPersonId: String?,
        preferredContactChannel: String?,
    ): Result<Unit, DataError.Network> {
        val variant = BaseUrlVariants.SIMPLE_BASE_URL
        // Both placeholders are replaced in turn. For configuration c1 and dealer d9, the route
        // holds c1 and d9 where {configurationId} and {dealerId} stood.
        val route = GarageApiRoutes.SendConfigurationToDealer.path
            .replace("{configurationId}", configurationId)
            .replace("{dealerId}", dealerId)
        // The three optional values are passed into the body as given, nulls included. How a null
        // appears in the sent JSON depends on the client's serializer settings.
        val body = SendRequestToDealerBody(message, salesPersonId, preferredContactChannel)
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val params = emptyMap<String, Any?>()

        // Protected endpoints need a usable token before the request goes out
        if (variant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            // post sets the method itself, so no method assignment is needed, unlike the
            // HttpRequestBuilder variants.
            httpClient.post {
                // Here constructRoute is called with the route as receiver and the variant as
                // argument, producing the URL set on the request.
                url(route.constructRoute(variant))
                params.forEach { (key, value) ->
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                setBody(body)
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
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        // The when is returned directly, and each branch yields the Result without any later
        // mapping, because the success type is already Unit.
        return when (status) {
            in 200..299 -> {
                try {
                    // The body is read as Unit, so a 2xx succeeds whatever the server sends back.
                    val data = response.body<Unit>()
                    val success = Result.Success(data)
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

            // Only these statuses attempt to decode the error body. A 401 notifies the bus whether
            // or not that decode works.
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
                    // ensureActive comes before the status fallback so that a cancelled call is
                    // not reported as an HTTP error.
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    // The error body could not be read, so fall back to the status code
                    when {
                        status == 401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url \u2192 401 Unauthorized"
                            )
                            Result.Error(DataError.Network.Unauthorized)
                        }

                        status == 408 -> {
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url \u2192 408 Timeout"
                            )
                            Result.Error(DataError.Network.RequestTimeout)
                        }

                        status == 409 -> {
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url \u2192 409 Conflict"
                            )
                            Result.Error(DataError.Network.Conflict)
                        }

                        status == 413 -> {
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url \u2192 413 Payload Too Large"
                            )
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }

                        status == 429 -> {
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url \u2192 429 Too Many Requests"
                            )
                            Result.Error(DataError.Network.TooManyRequests)
                        }

                        status in 500..599 -> {
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url \u2192 $status Server Error"
                            )
                            Result.Error(DataError.Network.ServerError)
                        }

                        else -> {
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url \u2192 $status Unknown"
                            )
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
            }

            // 408 returns RequestTimeout without reading the body.
            408 -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                // Unlisted statuses, such as 302 or 405, end here as Unknown.
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

    override suspend fun removeGarageVehicle(
        vin: String,
        ownershipEndDate: String?,
        sellTo: String?,
        soldToDealer: String?
    ): Result<Unit, DataError.Network> {
        // The VIN replaces the {vin} placeholder, and the optional values travel as query
        // parameters, not in a body.
        val route = GarageApiRoutes.RemoveGarageVehicle.path.replace("{vin}", vin)
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        // Query parameters without a value are left out of the request
        val queryParams = mapOf<String, Any?>(
            "ownershipEndDate" to ownershipEndDate,
            "sellTo" to sellTo,
            "soldToDealer" to soldToDealer
        ).filterNotNullValues()

        // The token check runs after the query map is built and before any request is sent.
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response: HttpResponse = try {
            httpClient.request {
                url(constructRoute(route, baseUrlVariant))
                // Each remaining entry is added as a normal query parameter and encoded by Ktor,
                // while an EncodedQueryValue would be appended as it is. When ownershipEndDate is
                // null and sellTo and soldToDealer are both set, the URL carries only sellTo and
                // soldToDealer.
                for ((key, value) in queryParams) {
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                addHeaders(headers, false)
                // The request is sent as a DELETE, with the route and query identifying what is
                // removed.
                method = HttpMethod.Delete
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

        return when (status) {
            in 200..299 -> {
                try {
                    // The success is built from the Unit body before the info log, so a failed
                    // read skips the info entry.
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

            // These statuses read the error body and a 401 always notifies SessionExpiredBus,
            // while 408 and unlisted statuses are handled by the branches after this one.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    val dto = response.body<ApiErrorResponseDto>()
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${dto.message}")
                    Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
                    // Error body could not be read: fall back to a status based error
                    e.printStackTrace()
                    // In the status fallback, 5xx maps to ServerError and 400, 403, 404 and 422
                    // map to Unknown.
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

            408 -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                // 408 gives RequestTimeout directly; the body is not read for this status.
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

    /**
     * HTTP data source for garage vehicles.
     */
    /**
     * Replaces a vehicle's preferred after-sales and service dealers with an authorized PUT request.
     */
    override suspend fun updatePreferredDealer(
        vin: String,
        preferredAfterSalesDelaerId: String?,
        preferredServiceDealerId: String?,
    ): Result<Unit, DataError.Network>
    {
        // The put helper is called with Unit, matching the Unit success type, and UpdateDealerDTO
        // as the body type. The route is the RemoveGarageVehicle path with the VIN substituted.
        // Both dealer ids, either of which may be null, are passed positionally to
        // UpdateDealerDTO.
        return httpClient.put<Unit, UpdateDealerDTO>(
            route = GarageApiRoutes.RemoveGarageVehicle.path.replace("{vin}", vin),
            body = UpdateDealerDTO(
                preferredAfterSalesDelaerId,
                preferredServiceDealerId
            ),
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            headers = mapOf(
                "Authorization" to "Bearer ${TokenProvider.getAccessToken()}"
            )
        )
    }

    /**
     * Garage data source that reaches the backend through the injected HttpClient and returns Result
     * values rather than throwing.
     */
    // Sends a PUT with the dealer id; the shared helper adds the bearer token and maps errors.
    override suspend fun setOrUnsetFavouriteDealer(dealerId: String): Result<Unit, DataError.Network> {
        // No headers argument is passed here, unlike updatePreferredDealer, so the helper's
        // default for headers applies. The dealer id travels only in the body, and the route is
        // used without any placeholder replacement.
        return httpClient.put<Unit, SetOrUnsetDealerRequestBody>(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = GarageApiRoutes.SetOrUnsetFavouriteDealer.path,
            body = SetOrUnsetDealerRequestBody(dealerId),
        )
    }
}
