/*
 * Implements the telemetry data source on Ktor's HttpClient. It reads telemetries, sessions, one
 * telemetry detail and the driver list, and it adds, removes or reassigns drivers, all against the
 * SDP_BASE_URL variant. Every method builds a bearer header from TokenProvider.getSdpToken(vin).
 * Every method except getTelemetries also returns TokenNotAvailable without sending anything when
 * the variant is token protected and hasValidToken reports no token. Those methods then sort the
 * outcome in a fixed order: transport exceptions by type, 2xx by decoding the body, a set of error
 * codes by decoding ApiErrorResponseDto with a fallback by status, and 408 and all other codes
 * directly, with a 401 also calling SessionExpiredBus.notifySessionExpired. Read methods map DTOs
 * to domain models, and only the telemetry and session mappers receive preferencesManager.
 */
package com.dorrabex.qualaza.telemetries.data.remote

import com.dorrabex.qualaza.core.data.analytics.SentryLog
import com.dorrabex.qualaza.core.data.analytics.SentryLogCategory
import com.dorrabex.qualaza.core.data.networking.EncodedQueryValue
import com.dorrabex.qualaza.core.data.networking.addHeaders
import com.dorrabex.qualaza.core.data.networking.get
import com.dorrabex.qualaza.core.data.networking.hasValidToken
import com.dorrabex.qualaza.core.data.networking.mappers.toApiErrorResponse
import com.dorrabex.qualaza.core.data.networking.models.ApiErrorResponseDto
import com.dorrabex.qualaza.core.data.networking.tokenProtectedVariants
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.networking.utils.constructRoute
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus
import com.dorrabex.qualaza.get_on_track.data.utils.GetOnTrackApiRoutes
import com.dorrabex.qualaza.telemetries.data.mappers.toTelemetry
import com.dorrabex.qualaza.telemetries.data.mappers.toTelemetryDetail
import com.dorrabex.qualaza.telemetries.data.mappers.toTelemetrySession
import com.dorrabex.qualaza.telemetries.data.remote.models.Driver
import com.dorrabex.qualaza.telemetries.data.remote.models.DriverRequestDTO
import com.dorrabex.qualaza.telemetries.data.remote.models.DriversDTO
import com.dorrabex.qualaza.telemetries.data.remote.models.TelemetryDTO
import com.dorrabex.qualaza.telemetries.data.remote.models.TelemetryDetailDTO
import com.dorrabex.qualaza.telemetries.data.remote.models.TelemetrySessionDTO
import com.dorrabex.qualaza.telemetries.data.remote.models.toDomain
import com.dorrabex.qualaza.telemetries.data.utils.TelemetriesApiRoutes
import com.dorrabex.qualaza.telemetries.domain.models.Telemetry
import com.dorrabex.qualaza.telemetries.domain.models.TelemetryDetail
import com.dorrabex.qualaza.telemetries.domain.models.TelemetrySession
import com.dorrabex.qualaza.telemetries.domain.remote.TelemetriesDataSource
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.request
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.encodeURLParameter
import io.ktor.http.encodeURLQueryComponent
import io.ktor.serialization.ContentConvertException
import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

// Fetches telemetries: builds the authorised request, runs it and converts the
// returned DTOs into domain telemetries.
class TelemetriesDataSourceImpl(
    private val httpClient: HttpClient,
    private val preferencesManager: PreferencesManager
) : TelemetriesDataSource {

    /**
     * Returns one page of telemetries for the vehicle. pageSize and pageIndex are always sent as
     * given, while the four optional filters are sent only when non-null. The shared
     * httpClient.get helper from the networking package runs the request and produces any error,
     * so none of the status handling written out in the methods below runs here.
     */
    override suspend fun getTelemetries(
        vin: String,
        pageSize: Int,
        pageIndex: Int,
        startDate: String?,
        endDate: String?,
        trackName: String?,
        driverName: String?
    ): Result<List<Telemetry>, DataError.Network> {
        // trackName is encoded here with encodeURLQueryComponent and wrapped in EncodedQueryValue,
        // the marker that the other methods append to encodedParameters untouched, whereas
        // driverName goes in raw. Worked example: with startDate = null and endDate = "x", the
        // filtered map keeps endDate and drops the startDate key entirely, so no empty startDate=
        // is sent.
        val result = httpClient.get<List<TelemetryDTO>>(
            route = TelemetriesApiRoutes.Telemetries.path,
            baseUrlVariant = BaseUrlVariants.SDP_BASE_URL,
            // Query parameters without a value are left out.
            queryParameters = mapOf(
                "vin" to vin,
                "pageSize" to pageSize,
                "pageIndex" to pageIndex,
                "startDate" to startDate,
                "endDate" to endDate,
                "trackName" to trackName?.let { EncodedQueryValue(it.encodeURLQueryComponent()) },
                "TLMDriver" to driverName
            ).filterValues { it != null } as Map<String, Any>,
            headers = mapOf("Authorization" to "Bearer ${TokenProvider.getSdpToken(vin)}")
        )
        // The error is rebuilt rather than returned as is because its success type is
        // List<TelemetryDTO>, while this method promises List<Telemetry>.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> {
                // Each DTO is mapped with preferencesManager in server order; an empty list from
                // the server gives an empty success list, not an error.
                val telemetries = result.data.map { it.toTelemetry(preferencesManager) }
                Result.Success(telemetries)
            }
        }
    }

    /**
     * All four filters are required and always sent. The token check, the transport call and the
     * status mapping all run inside the run block below, and the resulting DTO list is mapped to
     * TelemetrySession only once, at the end.
     */
    override suspend fun getTelemetrySessions(
        startDate: String,
        trackName: String,
        driverName: String,
        vin: String,
    ): Result<List<TelemetrySession>, DataError.Network> {
        // The same variant is passed to constructRoute and checked against tokenProtectedVariants,
        // so changing it changes both the request URL and whether the token check applies.
        val baseUrl = BaseUrlVariants.SDP_BASE_URL
        // Define Route
        val apiRoute = TelemetriesApiRoutes.TelemetrySessions.path
        // Define Query Parameters
        val queryParams: Map<String, Any?> =
            mapOf(
                "startDate" to startDate,
                "trackName" to EncodedQueryValue(trackName.encodeURLQueryComponent(spaceToPlus = false)),
                "TLMDriver" to driverName,
                "vin" to vin,
            )
        // Get Token Manually
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getSdpToken(vin)}")
        // run with labelled return@run lets every early exit produce a Result that flows into the
        // single mapping step at the end, instead of leaving the function with a DTO-typed result.
        val result: Result<List<TelemetrySessionDTO>, DataError.Network> =
            run {
                // This check runs before any network call, so a missing token yields
                // TokenNotAvailable with nothing sent and nothing logged.
                if (baseUrl in tokenProtectedVariants && !hasValidToken(headers)) {
                    return@run Result.Error(DataError.Network.TokenNotAvailable)
                }
                val response =
                    try {
                        // Ktor's parameter helper encodes the value and skips a null one entirely,
                        // so only EncodedQueryValue entries need the separate branch.
                        httpClient.get {
                            url(constructRoute(apiRoute, baseUrl))
                            queryParams.forEach { (key, value) ->
                                // Already encoded values are appended as-is
                                if (value is EncodedQueryValue) {
                                    // encodedParameters bypasses Ktor's encoding, so the value
                                    // must already be a valid query component.
                                    url.encodedParameters.append(key, value.value)
                                } else {
                                    parameter(key, value)
                                }
                            }
                            addHeaders(headers, false)
                        }
                    } catch (e: UnresolvedAddressException) {
                        // UnresolvedAddressException, raised when the host name cannot be
                        // resolved, is reported as NoInternet. It must stay above the general
                        // Exception clause, because catch clauses are tried in order and the broad
                        // one would take it first.
                        e.printStackTrace()
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
                        return@run Result.Error(DataError.Network.NoInternet)
                    } catch (e: SerializationException) {
                        // A SerializationException escaping the request call itself is reported as
                        // Serialization, separately from decode failures on a received body below.
                        e.printStackTrace()
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
                        return@run Result.Error(DataError.Network.Serialization)
                    } catch (e: Exception) {
                        // ensureActive rethrows when the coroutine has been cancelled. Without it,
                        // a CancellationException caught by this broad clause would be logged and
                        // returned as Unknown instead of cancelling the caller.
                        coroutineContext.ensureActive()
                        e.printStackTrace()
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                        return@run Result.Error(DataError.Network.Unknown)
                    }
                // url and method are read from the request as actually sent, so every log line
                // below shows the final URL including its query string.
                val url = response.call.request.url
                val method = response.call.request.method.value
                // The when below splits status into four groups: 2xx, the listed error codes
                // together with 500 to 599, 408, and everything else. For example, 302 or 405 fall
                // to the last group and end as Unknown.
                val status = response.status.value
                when (status) {
                    in 200..299 ->
                        try {
                            // The info log is written only after decoding succeeds. A
                            // SerializationException or ContentConvertException turns the 2xx into
                            // Serialization instead of Success.
                            val body = response.body<List<TelemetrySessionDTO>>()
                            SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status")
                            Result.Success(body)
                        } catch (e: SerializationException) {
                            e.printStackTrace()
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url → serialization error: ${e.message}",
                            )
                            Result.Error(DataError.Network.Serialization)
                        } catch (e: ContentConvertException) {
                            // ContentConvertException is Ktor's conversion failure type and gets
                            // the same Serialization result as a SerializationException.
                            e.printStackTrace()
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url → serialization error: ${e.message}",
                            )
                            Result.Error(DataError.Network.Serialization)
                        }
                    // For these codes the body is decoded as ApiErrorResponseDto and returned as
                    // ApiError, while 408 is left out of this group and handled on its own further
                    // down.
                    401, 400, 403, 404, 409, 413, 422, 429, in 500..599 ->
                        try {
                            val errorBody = response.body<ApiErrorResponseDto>()
                            // A 401 notifies the session bus in both branches, when the error body
                            // decodes here and when it does not in the fallback below.
                            if (status == 401) {
                                SessionExpiredBus.notifySessionExpired()
                            }
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url → $status ${errorBody.message}",
                            )
                            // ApiError carries the decoded server error through
                            // toApiErrorResponse, so the caller gets the server's own description
                            // rather than a status category.
                            Result.Error(DataError.Network.ApiError(errorBody.toApiErrorResponse()))
                        } catch (e: Exception) {
                            coroutineContext.ensureActive()
                            e.printStackTrace()
                            // Only the status picks the error once the error body could not be
                            // decoded. For example, a 503 with a non-JSON body yields ServerError,
                            // a 404 with an empty body has no branch of its own and yields
                            // Unknown, and a 401 still notifies the bus and yields Unauthorized.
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
                                    SentryLog.error(
                                        arrayOf(SentryLogCategory.NETWORK),
                                        "$method $url → 413 Payload Too Large",
                                    )
                                    Result.Error(DataError.Network.PayloadTooLarge)
                                }
                                status == 429 -> {
                                    SentryLog.error(
                                        arrayOf(SentryLogCategory.NETWORK),
                                        "$method $url → 429 Too Many Requests",
                                    )
                                    Result.Error(DataError.Network.TooManyRequests)
                                }
                                status in 500..599 -> {
                                    SentryLog.error(
                                        arrayOf(SentryLogCategory.NETWORK),
                                        "$method $url → $status Server Error",
                                    )
                                    Result.Error(DataError.Network.ServerError)
                                }
                                else -> {
                                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
                                    Result.Error(DataError.Network.Unknown)
                                }
                            }
                        }
                    // A 408 maps straight to RequestTimeout, and its body is never read.
                    408 -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
                        Result.Error(DataError.Network.RequestTimeout)
                    }
                    else -> {
                        // Any code outside the groups above, such as 302 or 405, is logged with
                        // its number and returned as Unknown.
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
                        Result.Error(DataError.Network.Unknown)
                    }
                }
            }
        // The error is rebuilt to change the success type, and each session DTO is mapped with
        // preferencesManager in server order.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success ->
                Result.Success(
                    result.data.map { telemetrySessionDto ->
                        telemetrySessionDto.toTelemetrySession(preferencesManager)
                    },
                )
        }
    }

    /**
     * Fetches a telemetry detail with the SDP token and maps the HTTP outcome to a domain result.
     */
    override suspend fun getTelemetryDetails(
        vin: String,
        telemetryId: String,
    ): Result<TelemetryDetail, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SDP_BASE_URL
        // vin and telemetryId are appended as path segments as given, without encoding. For
        // example, vin "V1" and id "42" give the TelemetryDetails path followed by /V1/42.
        val path = "${TelemetriesApiRoutes.TelemetryDetails.path}/$vin/$telemetryId"
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getSdpToken(vin)}")
        // The map is empty, so the parameter loop in the request block adds no query string.
        val queryParameters = emptyMap<String, Any?>()

        val result: Result<TelemetryDetailDTO, DataError.Network> = run {
            // Same guard as the other methods: with no valid token, TokenNotAvailable is returned
            // before the request is built.
            if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response = try {
                // httpClient.request with method set to Get sends the same GET that httpClient.get
                // would. The method is assigned after the URL, parameters and headers are set.
                httpClient.request {
                    url(constructRoute(path, baseUrlVariant))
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
            } catch (e: UnresolvedAddressException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
                return@run Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
                return@run Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // Rethrows if cancelled, so cancellation is not reported as Unknown.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            // This when has no subject, so each branch is a boolean tested in order: the 2xx range
            // first, then the error set, then 408, then the rest.
            when {
                status in 200..299 -> try {
                    // Decodes a single TelemetryDetailDTO. A list or an unexpected shape throws
                    // one of the two exceptions caught below and becomes Serialization.
                    val data = response.body<TelemetryDetailDTO>()
                    val success = Result.Success(data)
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status")
                    success
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 serialization error: ${e.message}",
                    )
                    Result.Error(DataError.Network.Serialization)
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 serialization error: ${e.message}",
                    )
                    Result.Error(DataError.Network.Serialization)
                }

                // Same error set as getTelemetrySessions: 400, 401, 403, 404, 409, 413, 422, 429
                // and 500 to 599, written as chained comparisons.
                status == 401 || status == 400 || status == 403 || status == 404 || status == 409 ||
                    status == 413 || status == 422 || status == 429 || status in 500..599 -> try {
                    val error = response.body<ApiErrorResponseDto>()
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${error.message}")
                    Result.Error(DataError.Network.ApiError(error.toApiErrorResponse()))
                } catch (e: Exception) {
                    // Error body could not be read: fall back to a status-based error
                    coroutineContext.ensureActive()
                    e.printStackTrace()
                    // Only 401, 409, 413, 429 and 5xx have their own category here. A 400, 403,
                    // 404 or 422 whose body cannot be read ends in Unknown.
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

                // 408 sits outside the error set, so it arrives here without its body being read.
                status == 408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    // Covers every code not matched above, for instance 304 or 418.
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // toTelemetryDetail is called without preferencesManager, unlike the mappers used for
        // telemetry and session lists.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toTelemetryDetail())
        }
    }

    /**
     * Fetches the drivers of the vehicle with the given VIN, authorised with the SDP token.
     * Failures are mapped to [DataError.Network] and logged to Sentry.
     */
    override suspend fun getDrivers(vin: String): Result<List<Driver>, DataError.Network> {
        val variants = BaseUrlVariants.SDP_BASE_URL
        // Every {vin} placeholder in the GetDrivers route template is replaced with the VIN
        // exactly as given, without URL encoding.
        val path = GetOnTrackApiRoutes.GetDrivers.path.replace("{vin}", vin)
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getSdpToken(vin)}")
        // The map is empty, so the loop while the request is built adds no query string.
        val queryParams = emptyMap<String, Any?>()

        val result: Result<DriversDTO, DataError.Network> = run {
            if (variants in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            // The request is assembled on a standalone HttpRequestBuilder and run through
            // HttpStatement with httpClient, not through a request block. The exception handling
            // that follows matches the other methods.
            val response: HttpResponse = try {
                val builder = HttpRequestBuilder()
                builder.url(constructRoute(path, variants))
                queryParams.forEach { (key, value) ->
                    if (value is EncodedQueryValue) {
                        builder.url.encodedParameters.append(key, value.value)
                    } else {
                        builder.parameter(key, value)
                    }
                }
                builder.addHeaders(headers, false)
                builder.method = HttpMethod.Get
                // Executes the built request and returns the response. Any exception thrown here
                // is sorted by the catch clauses below.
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
                // currentCoroutineContext() reads the same context that coroutineContext gives
                // elsewhere in this class. ensureActive rethrows when the coroutine has been
                // cancelled.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            // 200 until 300 covers the same codes as 200..299. Because this branch returns early,
            // everything after it handles failures only.
            if (status in 200 until 300) {
                return@run try {
                    val driversDto = response.body<DriversDTO>()
                    val success = Result.Success(driversDto)
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status")
                    success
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

            // Statuses for which the server sends an error body
            val hasErrorBody = status == 401 || status == 400 || status == 403 || status == 404 ||
                status == 409 || status == 413 || status == 422 || status == 429 || status in 500 until 600

            // Codes outside the error set never have their body read. 408 becomes RequestTimeout,
            // and any other code, such as 304, becomes Unknown.
            if (!hasErrorBody) {
                if (status == 408) {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                    return@run Result.Error(DataError.Network.RequestTimeout)
                }
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                return@run Result.Error(DataError.Network.Unknown)
            }

            try {
                // From here on the status is known to be in the error set, so the body is read as
                // ApiErrorResponseDto.
                val errorDto = response.body<ApiErrorResponseDto>()
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${errorDto.message}")
                Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
            } catch (e: Exception) {
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                // Fallback when the error body fails to decode. For example, 429 yields
                // TooManyRequests, 503 yields ServerError and 403 yields Unknown.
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

        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toDomain().drivers ?: emptyList())
        }
    }

    // Adds a driver to a vehicle: fetches the token, builds the request, runs it and maps
    // the response or failure to a Result.
    override suspend fun addDriver(vin: String, driverName: String): Result<Unit, DataError.Network> {
        // The action value tells the endpoint to add a driver.
        val driverRequestDto = DriverRequestDTO(driverName = driverName, action = "add")
        // The token is fetched once and reused both in the header and by the token check below.
        val token = TokenProvider.getSdpToken(vin)
        // HttpHeaders.Authorization is the header name that the other methods write as the literal
        // "Authorization".
        val requestHeaders = mapOf(
            HttpHeaders.Authorization to "Bearer $token"
        )
        // Empty, so the parameter loop in the request block adds nothing and the POST has no query
        // string.
        val requestParams = emptyMap<String, Any>()
        
        // Every {vin} placeholder in the AddDriver route template is replaced with the VIN as
        // given.
        val apiUrl = GetOnTrackApiRoutes.AddDriver.path.replace("{vin}", vin)

        // Uses the receiver form of hasValidToken on the header map. As in the other methods, a
        // failed check returns TokenNotAvailable before any request is sent.
        if (tokenProtectedVariants.contains(BaseUrlVariants.SDP_BASE_URL) && !requestHeaders.hasValidToken()) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            httpClient.request {
                url(constructRoute(apiUrl, BaseUrlVariants.SDP_BASE_URL))
                requestParams.forEach { (key, value) ->
                    when (value) {
                        is EncodedQueryValue -> url.encodedParameters.append(key, value.value)
                        else -> parameter(key, value)
                    }
                }
                // setBody hands the DTO to the client to serialize. A SerializationException
                // thrown while sending falls into the Serialization clause below.
                setBody(driverRequestDto)
                addHeaders(requestHeaders, false)
                // The body already carries the add action, so the POST method and the route
                // together identify the operation.
                method = HttpMethod.Post
            }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            // This method passes a single SentryLogCategory instead of an array, using a different
            // SentryLog.error overload than the rest of the class.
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

        // response.request is Ktor's shortcut for response.call.request, so these values match
        // what the other methods log.
        val method = response.request.method.value
        val url = response.request.url
        val statusCode = response.status.value

        // ✅ Success case - no error body expected
        if (statusCode in 200..299) {
            try {
                // Reading the body as Unit asks for no DTO. Only a SerializationException is
                // mapped here, and any other exception propagates to the caller.
                response.body<Unit>()
                SentryLog.info(SentryLogCategory.NETWORK, "$method $url → $statusCode")
                return Result.Success(Unit)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, "$method $url → serialization error: ${e.message}")
                return Result.Error(DataError.Network.Serialization)
            }
        }
        // 🔍 Step 1: Check if status code matches error set OR is 5xx range
        val isErrorStatusCode = statusCode in setOf(
            HttpStatusCode.Unauthorized.value,
            HttpStatusCode.BadRequest.value,
            HttpStatusCode.Forbidden.value,
            HttpStatusCode.NotFound.value,
            HttpStatusCode.Conflict.value,
            HttpStatusCode.PayloadTooLarge.value,
            HttpStatusCode.UnprocessableEntity.value,
            HttpStatusCode.TooManyRequests.value
        ) || statusCode in 500..599


        // The set holds the same codes as the literal lists in the other methods, spelled through
        // HttpStatusCode constants: 401, 400, 403, 404, 409, 413, 422 and 429, plus any code from
        // 500 to 599.
        if (isErrorStatusCode) {
            // 🔍 Step 2: Try to parse error body
            try {
                // On success this returns ApiError at once, so the status-based when below runs
                // only when decoding fails.
                val errorDto = response.body<ApiErrorResponseDto>()
                // 401: notify that the session has expired
                if (statusCode == HttpStatusCode.Unauthorized.value) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode ${errorDto.message}")
                return Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
            } catch (e: Exception) {
                // After a failed decode this catch only rethrows on cancellation and prints the
                // trace, and control then continues to the status-based when.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
            }
            // 🔄 Fallback to status code if parsing fails
            return when(statusCode) {
                // A 401 notifies the session bus on this path too, so expiry is signalled whether
                // or not the error body was readable.
                HttpStatusCode.Unauthorized.value -> {
                    SessionExpiredBus.notifySessionExpired()
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 401 Unauthorized")
                    Result.Error(DataError.Network.Unauthorized)
                }
                HttpStatusCode.RequestTimeout.value -> {
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }
                HttpStatusCode.Conflict.value -> {
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 409 Conflict")
                    Result.Error(DataError.Network.Conflict)
                }
                HttpStatusCode.PayloadTooLarge.value -> {
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 413 Payload Too Large")
                    Result.Error(DataError.Network.PayloadTooLarge)
                }
                HttpStatusCode.TooManyRequests.value -> {
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 429 Too Many Requests")
                    Result.Error(DataError.Network.TooManyRequests)
                }
                in 500..599 -> {
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode Server Error")
                    Result.Error(DataError.Network.ServerError)
                }
                else -> {
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }
        // Reached only for codes outside both 2xx and the error set. 408 gives RequestTimeout, and
        // anything else, such as 301, gives Unknown.
        return when (statusCode) {
            HttpStatusCode.RequestTimeout.value -> {
                SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }
            else -> {
                SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

    /**
     * Removes a driver by POSTing a DriverRequestDTO to the DeleteDriver route, not by sending
     * DELETE. A 2xx gives Success(Unit), and failures follow the same status mapping as addDriver.
     */
    override suspend fun deleteDriver(
        vin: String,
        driver: String
    ): Result<Unit, DataError.Network> {
        // Every {vin} placeholder in the DeleteDriver template is replaced with the VIN as given.
        val route = GetOnTrackApiRoutes.DeleteDriver.path.replace("{vin}", vin)
        val baseUrl = BaseUrlVariants.SDP_BASE_URL
        // Built with positional arguments: the driver value first and the literal "remove" second.
        val requestBody = DriverRequestDTO(driver, "remove")
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getSdpToken(vin)}")
        val queryParameters = emptyMap<String, Any?>()

        // With no valid token, TokenNotAvailable is returned here and nothing is logged.
        if (baseUrl in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        // Build and send the request; transport and serialization failures end here.
        val response: HttpResponse = try {
            // apply builds the whole request in one expression. The query loop adds nothing
            // because queryParameters is empty.
            val builder = HttpRequestBuilder().apply {
                url(constructRoute(route, baseUrl))
                for ((key, value) in queryParameters) {
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                setBody(requestBody)
                addHeaders(headers, false)
                method = HttpMethod.Post
            }
            // HttpStatement runs the builder with httpClient. Exceptions thrown here are sorted by
            // the clauses below in the order they are written.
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
            // Rethrows on cancellation so that a cancelled delete is not reported as Unknown.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        // Map the HTTP status to a Result.
        return when (status) {
            in 200..299 -> try {
                // body<Unit>() yields Unit, which becomes the Success value. No response content
                // is mapped.
                val data = response.body<Unit>()
                val success = Result.Success(data)
                SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status")
                success
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $url → serialization error: ${e.message}"
                )
                Result.Error(DataError.Network.Serialization)
            }

            // The same error set as the other methods is listed as when-subject values, with 500
            // to 599 as a range.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                val error = response.body<ApiErrorResponseDto>()
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $url → $status ${error.message}"
                )
                Result.Error(DataError.Network.ApiError(error.toApiErrorResponse()))
            } catch (e: Exception) {
                coroutineContext.ensureActive()
                e.printStackTrace()
                // Fallback by status once the error body cannot be decoded. For example, 409
                // yields Conflict, 413 yields PayloadTooLarge and 400 yields Unknown.
                when (status) {
                    401 -> {
                        SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 401 Unauthorized")
                        Result.Error(DataError.Network.Unauthorized)
                    }

                    408 -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
                        Result.Error(DataError.Network.RequestTimeout)
                    }

                    409 -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 409 Conflict")
                        Result.Error(DataError.Network.Conflict)
                    }

                    413 -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 413 Payload Too Large")
                        Result.Error(DataError.Network.PayloadTooLarge)
                    }

                    429 -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 429 Too Many Requests")
                        Result.Error(DataError.Network.TooManyRequests)
                    }

                    in 500..599 -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Server Error")
                        Result.Error(DataError.Network.ServerError)
                    }

                    else -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
                        Result.Error(DataError.Network.Unknown)
                    }
                }
            }

            // A 408 reaches this branch directly and maps to RequestTimeout without its body being
            // read.
            408 -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                // Every remaining code, such as 302, is logged with its number and returned as
                // Unknown.
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

    // Patches the driver of a session and turns the HTTP outcome into a result.
    override suspend fun updateSessionDriver(
        vin: String,
        sessionId: String,
        driverName: String
    ): Result<Unit, DataError.Network> {
        val baseUrl = BaseUrlVariants.SDP_BASE_URL
        // driverName is encoded with encodeURLParameter so it stays one path segment: "Ann Lee"
        // becomes Ann%20Lee, and a slash becomes %2F. vin and sessionId are joined as given.
        val route = TelemetriesApiRoutes.UpdateSessionDriver.path +
            "/" + vin + "/" + sessionId + "/drivers/" + driverName.encodeURLParameter()
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getSdpToken(vin)}")
        // Empty, so the PATCH is sent without a query string.
        val queryParameters = emptyMap<String, Any?>()

        // The token check runs before the request, and a missing token ends the call with
        // TokenNotAvailable.
        if (tokenProtectedVariants.contains(baseUrl) && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            // No body is set: the session, the vehicle and the new driver all travel in the path.
            httpClient.request {
                url(constructRoute(route, baseUrl))
                for ((key, value) in queryParameters) {
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                addHeaders(headers, false)
                // PATCH is set as the last step of the request block.
                method = HttpMethod.Patch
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
            // Rethrows on cancellation. Any other exception becomes Unknown after being logged.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        // 2xx returns at once with Success(Unit). Only a SerializationException while reading the
        // body changes it to Serialization.
        if (status in 200..299) {
            return try {
                val success = Result.Success(response.body<Unit>())
                SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status")
                success
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $url → serialization error: ${e.message}"
                )
                Result.Error(DataError.Network.Serialization)
            }
        }

        // Statuses for which the server is expected to send an error body
        if (status == 401 || status == 400 || status == 403 || status == 404 || status == 409 ||
            status == 413 || status == 422 || status == 429 || status in 500..599
        ) {
            // A readable error body yields ApiError, and 401 also notifies the session bus before
            // logging.
            return try {
                val dto = response.body<ApiErrorResponseDto>()
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status ${dto.message}")
                Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
            } catch (e: Exception) {
                coroutineContext.ensureActive()
                e.printStackTrace()
                // Status fallback when the error body fails to decode. For example, 401 yields
                // Unauthorized with the bus notified, 502 yields ServerError and 404 yields
                // Unknown.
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

        // Only codes outside 2xx and the error set get here. 408 gives RequestTimeout.
        if (status == 408) {
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
            return Result.Error(DataError.Network.RequestTimeout)
        }
        // Any other leftover code, such as 302 or 405, is logged with its number and ends as
        // Unknown.
        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
        return Result.Error(DataError.Network.Unknown)
    }
}
