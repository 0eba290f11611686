/*
 * Implements the get-on-track remote calls over a Ktor HttpClient: track search and track details,
 * three lists of circuit advices, the read, create, update and delete calls for track events, and
 * the drivers of a car. Most methods follow the same path. They build a bearer header from either
 * the SDP token for a VIN or the access token, and return TokenNotAvailable early for protected
 * base URL variants. They then send one request and turn transport exceptions into
 * DataError.Network kinds. Finally they branch on the status code: a 2xx body is decoded and
 * mapped through GetOnTrackRemoteMapper, listed error statuses first try to decode an
 * ApiErrorResponseDto, and everything else is mapped from the status alone. Each 401 calls
 * SessionExpiredBus.notifySessionExpired, and most outcomes are logged through SentryLog. The
 * drivers calls and updateTrackEvent instead hand the request to safeCall and return its result.
 */
package com.dorrabex.qualaza.get_on_track.data.remote

import com.dorrabex.qualaza.core.data.analytics.SentryLog
import com.dorrabex.qualaza.core.data.analytics.SentryLogCategory
import com.dorrabex.qualaza.core.data.networking.EncodedQueryValue
import com.dorrabex.qualaza.core.data.networking.addHeaders
import com.dorrabex.qualaza.core.data.networking.getTokenProtectedVariants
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
import com.dorrabex.qualaza.get_on_track.data.mappers.GetOnTrackRemoteMapper.toCircuitAdvices
import com.dorrabex.qualaza.get_on_track.data.mappers.GetOnTrackRemoteMapper.toTrackDetails
import com.dorrabex.qualaza.get_on_track.data.mappers.GetOnTrackRemoteMapper.toTrackEvent
import com.dorrabex.qualaza.get_on_track.data.mappers.GetOnTrackRemoteMapper.toTracks
import com.dorrabex.qualaza.get_on_track.data.remote.model.CircuitAdvicesContainerDTO
import com.dorrabex.qualaza.get_on_track.data.remote.model.TrackDTO
import com.dorrabex.qualaza.get_on_track.data.remote.model.TrackDetailsDTO
import com.dorrabex.qualaza.get_on_track.data.remote.model.TrackEventDTO
import com.dorrabex.qualaza.get_on_track.data.utils.GetOnTrackApiRoutes
import com.dorrabex.qualaza.get_on_track.domain.models.CircuitAdvices
import com.dorrabex.qualaza.get_on_track.domain.models.Driver
import com.dorrabex.qualaza.get_on_track.domain.models.TrackDetail
import com.dorrabex.qualaza.get_on_track.domain.models.TrackEvent
import com.dorrabex.qualaza.get_on_track.domain.models.Tracks
import com.dorrabex.qualaza.get_on_track.domain.remote.GetOnTrackRemoteDataSource
import com.dorrabex.qualaza.core.data.networking.safeCall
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
import io.ktor.http.HttpMethod
import io.ktor.serialization.ContentConvertException
import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException

/**
 * Remote source of the get-on-track feature: tracks, track details, drivers, track events and the
 * circuit advices, vehicle setup and Squadra Corse tips contents. Every failure path returns a
 * Result.Error instead of throwing, except non-serialization failures while reading a 2xx body.
 */
class GetOnTrackRemoteDataSourceImpl(
    private val httpClient: HttpClient,
    private val preferencesManager: PreferencesManager
) : GetOnTrackRemoteDataSource {

    /**
     * Searches tracks for one VIN, with an optional position, page and filters. The call runs in
     * order: token guard, GET with query parameters, exception mapping, then status handling. A
     * 2xx body is decoded as a list of TrackDTO and mapped to Tracks with preferencesManager. Any
     * other status ends in one of two error paths: an ApiError built from a decoded error body, or
     * a status-only DataError when no error body could be read.
     */
    override suspend fun fetchTracks(
        vin: String,
        latitude: Double?,
        longitude: Double?,
        pageIndex: Int?,
        pageSize: Int?,
        country: String?,
        trackName: String?
    ): Result<Tracks, DataError.Network> {
        // The SDP token is looked up per VIN on every call, so the request is authorized for that
        // one vehicle; this class keeps no copy of it.
        val token =  TokenProvider.getSdpToken(vin)
        val baseUrl: BaseUrlVariants = BaseUrlVariants.SDP_BASE_URL
        val endPoint: String = GetOnTrackApiRoutes.Tracks.path
        // The same map is checked by hasValidToken and sent by addHeaders, so the guard always
        // inspects exactly the header that would go out.
        val headers: Map<String, String> = mapOf(
            "Authorization" to "Bearer $token"
        )
        // Every filter is optional. Numbers are turned into strings here, and a null value stays
        // null, so parameter() below leaves that key out. For example, latitude 45.5, longitude
        // null, pageIndex 0 and the rest null produce only latitude=45.5&pageIndex=0.
        val params: Map<String, Any?> = mapOf(
            "latitude" to latitude?.toString(),
            "longitude" to longitude?.toString(),
            "pageIndex" to pageIndex?.toString(),
            "pageSize" to pageSize?.toString(),
            "country" to country,
            "trackName" to trackName
        )

        // Early return if token is not valid for this baseUrl
        if (baseUrl in tokenProtectedVariants && !hasValidToken(headers)) {
            // This returns before any network access, so no log entry is written and no request is
            // counted against the server.
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        // The response is the value of a try expression. Every catch branch returns from the
        // function, so past this block a response always exists.
        val response: HttpResponse = try {
            httpClient.request {
                // constructRoute builds the request URL from the route and the base URL variant,
                // so the host comes from the variant and not from the route.
                url(constructRoute(endPoint, baseUrl))
                // A value wrapped in EncodedQueryValue is appended to the already-encoded
                // parameters as it stands, so it is not encoded a second time. All other values go
                // through Ktor's parameter(), which encodes them and skips nulls.
                params.forEach { (key, value) ->
                    when (value) {
                        is EncodedQueryValue -> {
                            url.encodedParameters.append(key, value.value)
                        }
                        else -> {
                            parameter(key, value)
                        }
                    }
                }
                // Headers are attached after the URL is set. Every request in this class passes
                // false as the second argument.
                addHeaders(headers, false)
                // In a request {} block the method has to be set on the builder. Here it is GET,
                // the same as the builder's default.
                method = HttpMethod.Get
            }
        } catch (e: UnresolvedAddressException) {
            // An unresolvable host name is the only failure reported as NoInternet. Other
            // connection failures land in the generic catch below.
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            // A SerializationException raised while the call itself runs is reported as
            // Serialization, before any status code exists to be logged.
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // ensureActive rethrows if the coroutine was cancelled. Without it, a cancellation
            // caught by this broad catch would become an ordinary Unknown error, and the caller's
            // cancellation would be lost.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "Unknown error: ${e.message}")
            // Everything else ends here, for example a Ktor request timeout or a reset connection.
            // The HTTP 408 status is a different case, handled further down.
            return Result.Error(DataError.Network.Unknown)
        }

        // Method and URL are read from the call, not from endPoint, so the log lines show the full
        // sent URL with its query string.
        val requestUrl = response.call.request.url.toString()
        val method = response.call.request.method.value
        val statusCode = response.status.value

        // handle 2xx success response
        if (statusCode in 200..299) {
            // Only SerializationException and ContentConvertException are caught here. Any other
            // exception from reading the body leaves this function.
            val parsed = try {
                // The whole 2xx body must decode as a JSON list of TrackDTO. A single object or a
                // wrapped list fails here and returns Serialization.
                response.body<List<TrackDTO>>()
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → serialization error: ${e.message}")
                return Result.Error(DataError.Network.Serialization)
            } catch (e: ContentConvertException) {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → serialization error: ${e.message}")
                return Result.Error(DataError.Network.Serialization)
            }
            // The success line is written only after decoding has worked, so a 2xx with a broken
            // body is logged once, as an error.
            SentryLog.info(SentryLogCategory.NETWORK, message = "$method $requestUrl → $statusCode")

            // Mapping runs outside any try. An exception thrown by toTracks therefore leaves the
            // function instead of becoming a Result.Error.
            val tracks: Tracks = parsed.toTracks(preferencesManager)

            return Result.Success(tracks)
        }

        // Attempt to deserialize API error body for known error codes
        val errorDto: ApiErrorResponseDto? = if (statusCode in setOf(400, 401, 403, 404, 409, 413, 422, 429) || statusCode in 500..599) {
            try {
                // Every exception from decoding is turned into null here. Null means "use the
                // status-only mapping" and never reaches the caller.
                response.body<ApiErrorResponseDto>()
            } catch (e: Exception) {
                // The body read can suspend, so cancellation is checked before the failure is
                // treated as a plain unreadable body.
                currentCoroutineContext().ensureActive()
                // Body wasn't a parseable error object — fall through to generic mapping
                e.printStackTrace()
                null
            }
        } else {
            null
        }

        if (errorDto != null) {
            // The notification fires only on this path when the error body decoded. The fallback
            // below raises it too, so each 401 produces exactly one notification.
            if (statusCode == 401) {
                SessionExpiredBus.notifySessionExpired()
            }
            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → $statusCode ${errorDto.message}")
            // With a decoded body the caller gets the server's error details as ApiError, whatever
            // the status. For example, a 500 with a readable body is ApiError, not ServerError.
            return Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
        }

        // Fallback: map raw HTTP status to DataError without an API error body
        val networkError = when (statusCode) {
            // A 401 without a readable error body still counts as an expired session. It is
            // reported as Unauthorized rather than ApiError.
            401 -> {
                SessionExpiredBus.notifySessionExpired()
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → 401 Unauthorized")
                DataError.Network.Unauthorized
            }
            409 -> {
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → 409 Conflict")
                DataError.Network.Conflict
            }
            // This branch can only run for 408, because 408 never tries an error body; it is the
            // only way to get RequestTimeout from this method.
            408 -> {
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → 408 Timeout")
                DataError.Network.RequestTimeout
            }
            413 -> {
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → 413 Payload Too Large")
                DataError.Network.PayloadTooLarge
            }
            429 -> {
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → 429 Too Many Requests")
                DataError.Network.TooManyRequests
            }
            in 500..599 -> {
                // Any 5xx whose body could not be decoded becomes ServerError. The real code is
                // still written to the log.
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → $statusCode Server Error")
                DataError.Network.ServerError
            }
            else -> {
                // This catches every status that reaches here without a branch: 400, 403, 404 and
                // 422 with unreadable bodies, as well as 1xx, 3xx and other 4xx codes. For
                // example, a 404 with an HTML body becomes Unknown.
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → $statusCode Unknown")
                DataError.Network.Unknown
            }
        }
        return Result.Error(networkError)
    }

    /**
     * Loads one track by id, with the SDP token for the VIN. The request and status handling run
     * inside run {} and produce a Result of the DTO. Only the final step maps a success to
     * TrackDetail.
     */
    override suspend fun fetchTrackDetails(
        vin: String, trackId: String
    ): Result<TrackDetail, DataError.Network> {
        val baseUrl = BaseUrlVariants.SDP_BASE_URL
        // The track id is put into the route template in place of {id}. For example, a template
        // ending in /tracks/{id} with trackId 42 ends in /tracks/42.
        val route = GetOnTrackApiRoutes.TrackDetails.path.replace("{id}", trackId)
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getSdpToken(vin)}")
        // The map is empty, so the loop in the request adds no query parameter. The request still
        // has the same shape as the other calls.
        val queryParameters = emptyMap<String, Any?>()

        // Inside run, return@run ends only the block and not the function. Every outcome, success
        // or error, therefore passes through the final mapping step below.
        val result: Result<TrackDetailsDTO, DataError.Network> = run {
            // Protected hosts need a usable token before any request is sent
            if (baseUrl in tokenProtectedVariants && !hasValidToken(headers)) {
                // The block yields TokenNotAvailable without any request or log entry.
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response = try {
                // Unlike request {}, get {} sets the GET method itself, so the builder block only
                // adds the URL and headers.
                httpClient.get {
                    url(constructRoute(route, baseUrl))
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
                SentryLog.error(SentryLogCategory.NETWORK, message = "No internet: ${e.message}")
                return@run Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, message = "Serialization error: ${e.message}")
                return@run Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // This rethrows a cancellation instead of turning it into Unknown.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, message = "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // url is a Ktor Url object. It is turned into a string only when put into log
            // messages.
            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            // Branches are checked top to bottom: 2xx, then the statuses that try an error body,
            // then 408, then everything else.
            when (status) {
                in 200..299 -> try {
                    // The body must decode as a single TrackDetailsDTO object. The success is
                    // logged only after decoding works.
                    val body = response.body<TrackDetailsDTO>()
                    SentryLog.info(SentryLogCategory.NETWORK, message = "$method $url → $status")
                    Result.Success(body)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }

                // For these statuses an ApiErrorResponseDto is read first. If that works, the
                // result is ApiError, whatever the status.
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                    val error = response.body<ApiErrorResponseDto>()
                    // This runs only after the body decoded; the fallback below notifies for the
                    // unreadable-body case. Each 401 therefore produces one notification.
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → $status ${error.message}"
                    )
                    Result.Error(DataError.Network.ApiError(error.toApiErrorResponse()))
                } catch (e: Exception) {
                    // This stops a cancelled coroutine from being reported as a failed error-body
                    // read.
                    currentCoroutineContext().ensureActive()
                    // The error body could not be read, fall back to the status code
                    e.printStackTrace()
                    // This is the same status-only mapping as in fetchTracks. 400, 403, 404 and
                    // 422 have no branch of their own and end in Unknown.
                    when (status) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }

                        408 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }

                        409 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }

                        413 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }

                        429 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }

                        in 500..599 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → $status Server Error")
                            Result.Error(DataError.Network.ServerError)
                        }

                        else -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → $status Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }

                // 408 is outside the error-body set, so it never tries to read a body and always
                // becomes RequestTimeout.
                408 -> {
                    SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    // Codes such as 1xx, 3xx, 405 or 410 land here as Unknown.
                    SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // The error is rebuilt so that the returned Result carries TrackDetail rather than the DTO
        // type.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> {
                // Mapping runs outside the run block and any try. An exception from toTrackDetails
                // escapes to the caller.
                val trackDetails = result.data.toTrackDetails(preferencesManager)
                Result.Success(trackDetails)
            }
        }
    }

    /**
     * Fetches circuit advices with the access token instead of a VIN's SDP token. Unlike the other
     * methods, every error status has its own branch with its own fallback. When the error body
     * cannot be read, 400, 401, 403, 404 and 422 each get a fixed result, while 409, 413, 429 and
     * 5xx keep their specific kinds.
     */
    override suspend fun getCircuitAdvices(
    ): Result<List<CircuitAdvices>, DataError> {

        val variants = BaseUrlVariants.SIMPLE_BASE_URL
        val route = GetOnTrackApiRoutes.CircuiteAdvices.path
        // The access token is not tied to a vehicle, so this call and the other circuit-advices
        // calls take no VIN.
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        // The map is empty, so the for loop adds no query parameter.
        val queryParams = mapOf<String, Any?>()

        // Protected hosts need a usable token before any request is sent
        if (variants in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            httpClient.get {
                url(constructRoute(route, variants))
                for ((key, value) in queryParams) {
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                addHeaders(headers, false)
            }
        } catch (e: kotlinx.serialization.SerializationException) {
            // This is the same SerializationException type as the import, written with its full
            // name.
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: Exception) {
            // This rethrows a cancellation before the failure is reported as Unknown.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        val url = response.call.request.url
        val method = response.call.request.method.value

        // The status is read from response.status each time instead of being stored; every branch
        // returns a Result.
        return when(response.status.value) {
            in 200..299 -> {
                // The 2xx body is a container object whose items list holds the advices, not a
                // bare list.
                val dto = try {
                    response.body<CircuitAdvicesContainerDTO>()
                } catch (e: kotlinx.serialization.SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → serialization error: ${e.message}"
                    )
                    // This return leaves the whole function, not just the when branch, because it
                    // is a plain return inside a try expression.
                    return Result.Error(DataError.Network.Serialization)
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → serialization error: ${e.message}"
                    )
                    return Result.Error(DataError.Network.Serialization)
                }
                // The success is logged only after the container decoded.
                SentryLog.info(
                    SentryLogCategory.NETWORK,
                    message = "$method $url → ${response.status.value}"
                )
                // Each item is mapped separately. An empty items list gives Success with an empty
                // list, not an error.
                Result.Success(dto.items.map { it.toCircuitAdvices() })
            }

            // For a 401 the error body is tried first. The notification and the ApiError return
            // happen only if decoding worked.
            401 -> {

                try {
                    val errorDto = response.body<ApiErrorResponseDto>()
                    // The notification comes after the decode, so it is sent only once the body
                    // has been read.
                    SessionExpiredBus.notifySessionExpired()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → ${response.status.value} ${errorDto.message}",
                    )
                    return Result.Error(
                        DataError.Network.ApiError(
                            errorResponse = errorDto.toApiErrorResponse()
                        )
                    )
                }catch (e: Exception){
                    // There is no return here, so an unreadable 401 body falls through to the
                    // status-only handling below.
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                }

                // This runs only when the try above did not return, which means the 401 without a
                // readable body is still reported as an expired session.
                SessionExpiredBus.notifySessionExpired()
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = "$method $url → 401 Unauthorized",
                )
                Result.Error(DataError.Network.Unauthorized)

            }

            // A readable 400 body becomes ApiError.
            400 -> {
                try {
                    val errorDto = response.body<ApiErrorResponseDto>()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → ${response.status.value} ${errorDto.message}"
                    )
                    Result.Error(
                        DataError.Network.ApiError(
                            errorResponse = errorDto.toApiErrorResponse()
                        )
                    )
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → 400 Unknown",
                    )
                    // An unreadable 400 body becomes Unknown; there is no dedicated 400 kind in
                    // this method.
                    Result.Error(DataError.Network.Unknown)
                }
            }

            // This is the same pattern as 400. A readable body gives ApiError, an unreadable one
            // Unknown.
            422 -> {
                try {
                    val errorDto = response.body<ApiErrorResponseDto>()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → ${response.status.value} ${errorDto.message}",
                    )
                    Result.Error(
                        DataError.Network.ApiError(
                            errorResponse = errorDto.toApiErrorResponse()
                        )
                    )
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → 422 Unknown",
                    )
                    // An unreadable 422 body is logged as "422 Unknown" and returned as Unknown.
                    Result.Error(DataError.Network.Unknown)
                }
            }

            // A 403 gives no notification, only ApiError or Unknown.
            403 -> {
                try {
                    val errorDto = response.body<ApiErrorResponseDto>()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → ${response.status.value} ${errorDto.message}",
                    )
                    Result.Error(
                        DataError.Network.ApiError(
                            errorResponse = errorDto.toApiErrorResponse()
                        )
                    )
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → 403 Unknown",
                    )
                    // An unreadable 403 body is mapped to Unknown.
                    Result.Error(DataError.Network.Unknown)
                }
            }


            // A 404 with a readable body becomes ApiError. Otherwise it becomes Unknown.
            404 -> {
                try {
                    val errorDto = response.body<ApiErrorResponseDto>()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → ${response.status.value} ${errorDto.message}",
                    )
                    Result.Error(
                        DataError.Network.ApiError(
                            errorResponse = errorDto.toApiErrorResponse()
                        )
                    )
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → 404 Unknown",
                    )
                    Result.Error(DataError.Network.Unknown)
                }
            }


            // Unlike 400, 403, 404 and 422, the 409 fallback keeps a specific kind, Conflict.
            409 -> {
                try {
                    val errorDto = response.body<ApiErrorResponseDto>()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → ${response.status.value} ${errorDto.message}",
                    )
                    Result.Error(
                        DataError.Network.ApiError(
                            errorResponse = errorDto.toApiErrorResponse()
                        )
                    )
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → 409 Conflict",
                    )
                    Result.Error(DataError.Network.Conflict)
                }
            }


            // A readable 429 body becomes ApiError, and an unreadable one becomes TooManyRequests.
            429 -> {
                try {
                    val errorDto = response.body<ApiErrorResponseDto>()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → ${response.status.value} ${errorDto.message}",
                    )
                    Result.Error(
                        DataError.Network.ApiError(
                            errorResponse = errorDto.toApiErrorResponse()
                        )
                    )
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → 429 Too Many Requests"
                    )
                    Result.Error(DataError.Network.TooManyRequests)
                }
            }


            // A readable 413 body becomes ApiError, and an unreadable one becomes PayloadTooLarge.
            413 -> {
                try {
                    val errorDto = response.body<ApiErrorResponseDto>()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → ${response.status.value} ${errorDto.message}",
                    )
                    Result.Error(
                        DataError.Network.ApiError(
                            errorResponse = errorDto.toApiErrorResponse()
                        )
                    )
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → 413 Payload Too Large",
                    )
                    Result.Error(DataError.Network.PayloadTooLarge)
                }
            }


            // No error body is read for 408; it always becomes RequestTimeout.
            408 -> {
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = "$method $url → 408 Timeout",
                )
                Result.Error(DataError.Network.RequestTimeout)
            }

            in 500..599 -> {
                // Every 5xx first tries the error body. For example, a 503 with a readable body is
                // ApiError, and with an empty body it is ServerError.
                try {
                    val errorDto = response.body<ApiErrorResponseDto>()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → ${response.status.value} ${errorDto.message}",
                    )
                    Result.Error(
                        DataError.Network.ApiError(
                            errorResponse = errorDto.toApiErrorResponse()
                        )
                    )
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url → ${response.status.value} Server Error",
                    )
                    Result.Error(DataError.Network.ServerError)
                }
            }

            else -> {
                // Any status without a branch above, such as 3xx or 405, becomes Unknown.
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = "$method $url → ${response.status.value} Unknown",
                )
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

    /**
     * Loads the vehicle setup entries. They arrive in the same container as the circuit advices
     * and are mapped the same way. The structure matches fetchTrackDetails: a run block that
     * yields a Result of the DTO, with the mapping done afterwards.
     */
    override suspend fun getVehicleSetup(): Result<List<CircuitAdvices>, DataError> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = GetOnTrackApiRoutes.VehicleSetup.path
        // This uses the access token, like the other SIMPLE_BASE_URL calls.
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // The block is typed with the wider DataError, which matches the declared return type of
        // this method.
        val result: Result<CircuitAdvicesContainerDTO, DataError> = run {
            // Token-protected base URLs are not called without a usable access token
            if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
                // This ends the run block, not the function. The final when only passes the error
                // on.
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response = try {
                httpClient.get {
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
                SentryLog.error(SentryLogCategory.NETWORK, message = "No internet: ${e.message}")
                return@run Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, message = "Serialization error: ${e.message}")
                return@run Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // This rethrows a cancellation instead of wrapping it as Unknown.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, message = "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            val requestUrl = response.call.request.url
            val method = response.call.request.method.value

            // status is bound inside the when subject, so it is visible only in these branches.
            when (val status = response.status.value) {
                in 200..299 -> try {
                    // The Success is built right after decoding and logged before it is returned,
                    // so a decode failure skips the info line.
                    val data = response.body<CircuitAdvicesContainerDTO>()
                    val success = Result.Success(data)
                    SentryLog.info(SentryLogCategory.NETWORK, message = "$method $requestUrl \u2192 $status")
                    success
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $requestUrl \u2192 serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $requestUrl \u2192 serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }

                // For these statuses the error body is read first; 408 is deliberately not listed
                // and is handled by its own branch below.
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                    val errorDto = response.body<ApiErrorResponseDto>()
                    // This notification covers the readable-body case; the fallback below covers
                    // the unreadable one.
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $requestUrl \u2192 $status ${errorDto.message}"
                    )
                    Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
                } catch (e: Exception) {
                    // This stops a cancellation from being reported as an unreadable error body.
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    // The when has no subject and checks conditions in order. 400, 403, 404 and
                    // 422 have no branch and end in Unknown.
                    when {
                        status == 401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl \u2192 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }
                        status == 408 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl \u2192 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }
                        status == 409 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl \u2192 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }
                        status == 413 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl \u2192 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        status == 429 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl \u2192 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }
                        status in 500..599 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl \u2192 $status Server Error")
                            Result.Error(DataError.Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl \u2192 $status Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }

                // A 408 never reads a body and always becomes RequestTimeout.
                408 -> {
                    SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl \u2192 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl \u2192 $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // Container items are mapped one by one after the run block. Exceptions from
        // toCircuitAdvices are not caught.
        return when (result) {
            is Result.Success -> Result.Success(
                result.data.items.map { it.toCircuitAdvices() }
            )
            is Result.Error -> Result.Error(result.error)
        }
    }

    /**
     * Loads the tips list, which uses the same container and mapper as the circuit advices. The
     * request is prepared as an HttpRequestBuilder and sent through HttpStatement. After that,
     * each case returns on its own: 2xx, then statuses that never read an error body, then an
     * error-body attempt with a status fallback.
     */
    override suspend fun getSquadraCorseTips(): Result<List<CircuitAdvices>, DataError> {
        val baseUrl = BaseUrlVariants.SIMPLE_BASE_URL
        val route = GetOnTrackApiRoutes.SquadraCorseTips.path
        // The access token is read once and reused for the header.
        val accessToken = TokenProvider.getAccessToken()
        val headers = mapOf("Authorization" to "Bearer $accessToken")
        val queryParams = mapOf<String, Any?>()
        // The guard uses getTokenProtectedVariants() and the extension form
        // headers.hasValidToken(), unlike the other methods, and returns before any request.
        if (baseUrl in getTokenProtectedVariants() && !headers.hasValidToken()) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            // The builder is filled in the same way as in the other methods: URL, the empty query
            // map, headers, and the GET method.
            val builder = HttpRequestBuilder().apply {
                url(constructRoute(route, baseUrl))
                queryParams.forEach { (key, value) ->
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                addHeaders(headers, false)
                this.method = HttpMethod.Get
            }
            // The request is sent only here. Exceptions from executing the statement reach the
            // catches below.
            HttpStatement(builder, httpClient).execute()
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            // Logging here uses the SentryLog.error form that takes an array of categories plus a
            // message.
            SentryLog.error(
                arrayOf(SentryLogCategory.NETWORK),
                "No internet: ${e.message}"
            )
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(
                arrayOf(SentryLogCategory.NETWORK),
                "Serialization error: ${e.message}"
            )
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // This rethrows a cancellation before the failure is turned into Unknown.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(
                arrayOf(SentryLogCategory.NETWORK),
                "Unknown error: ${e.message}"
            )
            return Result.Error(DataError.Network.Unknown)
        }

        // The URL and method are read from the executed call, so the log shows what was actually
        // sent.
        val requestUrl = response.call.request.url
        val httpMethod = response.call.request.method.value
        val statusCode = response.status.value

        // On 2xx the function returns in every case, either Success or Serialization. Code below
        // therefore only handles non-2xx statuses.
        if (statusCode in 200..299) {
            val result = try {
                // The success is logged inside the try right after decoding, so a decode failure
                // produces only the error line.
                val body = response.body<CircuitAdvicesContainerDTO>()
                SentryLog.info(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$httpMethod $requestUrl → $statusCode"
                )
                body
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$httpMethod $requestUrl → serialization error: ${e.message}"
                )
                return Result.Error(DataError.Network.Serialization)
            } catch (e: ContentConvertException) {
                e.printStackTrace()
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$httpMethod $requestUrl → serialization error: ${e.message}"
                )
                return Result.Error(DataError.Network.Serialization)
            }
            // An empty items list yields Success with an empty list.
            return Result.Success(result.items.map { it.toCircuitAdvices() })
        }

        // These are statuses that never try an error body. For example, 408 returns RequestTimeout
        // here, and 302 or 405 return Unknown.
        if (statusCode !in listOf(401, 400, 403, 404, 409, 413, 422, 429) && statusCode !in 500..599) {
            when (statusCode) {
                408 -> {
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$httpMethod $requestUrl → $statusCode Timeout"
                    )
                    return Result.Error(DataError.Network.RequestTimeout)
                }
                else -> {
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$httpMethod $requestUrl → $statusCode Unknown"
                    )
                    return Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // Only 400, 401, 403, 404, 409, 413, 422, 429 and 5xx reach this point.
        try {
            val errorBody = response.body<ApiErrorResponseDto>()
            // The notification is sent only once the body has decoded; the catch below sends it
            // for an unreadable 401 body.
            if (statusCode == 401) {
                SessionExpiredBus.notifySessionExpired()
            }
            SentryLog.error(
                arrayOf(SentryLogCategory.NETWORK),
                "$httpMethod $requestUrl → $statusCode ${errorBody.message}"
            )
            // A readable error body always wins over the status-specific kinds.
            return Result.Error(DataError.Network.ApiError(errorBody.toApiErrorResponse()))
        } catch (e: Exception) {
            // This rethrows a cancellation instead of treating it as an unreadable error body.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            // Every branch returns, so the function ends inside this when. 400, 403, 404 and 422
            // fall to Unknown.
            when (statusCode) {
                // A 401 without a readable body still sends the notification and yields
                // Unauthorized.
                401 -> { SessionExpiredBus.notifySessionExpired(); SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $requestUrl → $statusCode Unauthorized"); return Result.Error(DataError.Network.Unauthorized) }
                408 -> { SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $requestUrl → $statusCode Timeout"); return Result.Error(DataError.Network.RequestTimeout) }
                409 -> { SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $requestUrl → $statusCode Conflict"); return Result.Error(DataError.Network.Conflict) }
                413 -> { SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $requestUrl → $statusCode Payload Too Large"); return Result.Error(DataError.Network.PayloadTooLarge) }
                429 -> { SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $requestUrl → $statusCode Too Many Requests"); return Result.Error(DataError.Network.TooManyRequests) }
                in 500..599 -> { SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $requestUrl → $statusCode Server Error"); return Result.Error(DataError.Network.ServerError) }
                else -> { SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$httpMethod $requestUrl → $statusCode Unknown"); return Result.Error(DataError.Network.Unknown) }
            }
        }
    }

    /**
     * Lists the events of one track for a VIN from a start date. All filters go in the query
     * string and are authorized with the access token, not the SDP token. The 2xx body is a list
     * of TrackEventDTO. Error handling is written as an if/else on the status, with an explicit
     * negated list of statuses that read an error body.
     */
    override suspend fun getTrackEvents(
        trackId: String,
        vin: String,
        fromDate: String
    ): Result<List<TrackEvent>, DataError> {
        val baseUrl = BaseUrlVariants.SIMPLE_BASE_URL
        val route = GetOnTrackApiRoutes.GetTrackEvents.path
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        // All three values are non-null Strings, so parameter() always sends all three. For
        // example, trackId 7, vin V1 and fromDate F give trackId=7&vin=V1&fromDate=F in that
        // order.
        val queryParams: Map<String, Any?> = mapOf(
            "trackId" to trackId,
            "vin" to vin,
            "fromDate" to fromDate
        )
        // A missing token on a protected variant returns before any request or log entry.
        if (baseUrl in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }
        val response = try {
            httpClient.get {
                url(constructRoute(route, baseUrl))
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
            SentryLog.error(
                arrayOf(SentryLogCategory.NETWORK),
                "No internet: ${e.message}"
            )
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(
                arrayOf(SentryLogCategory.NETWORK),
                "Serialization error: ${e.message}"
            )
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // This rethrows a cancellation instead of mapping it to Unknown.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(
                arrayOf(SentryLogCategory.NETWORK),
                "Unknown error: ${e.message}"
            )
            return Result.Error(DataError.Network.Unknown)
        }

        // The URL is turned into a string once here and reused in every log line.
        val reqUrl = response.call.request.url.toString()
        val reqMethod = response.call.request.method.value
        val statusCode = response.status.value

        if (statusCode in 200..299) {
            val trackEventDTO = try {
                // The body must decode as a JSON list. A single object returns Serialization.
                response.body<List<TrackEventDTO>>()
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$reqMethod $reqUrl → serialization error: ${e.message}"
                )
                return Result.Error(DataError.Network.Serialization)
            } catch (e: ContentConvertException) {
                e.printStackTrace()
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$reqMethod $reqUrl → serialization error: ${e.message}"
                )
                return Result.Error(DataError.Network.Serialization)
            }
            // This line is reached only when the list decoded.
            SentryLog.info(
                arrayOf(SentryLogCategory.NETWORK),
                "$reqMethod $reqUrl → $statusCode"
            )
            // toTrackEvent is applied to the whole DTO list, so an empty list gives Success with
            // an empty list.
            return Result.Success(trackEventDTO.toTrackEvent())
        } else {
            // Only these statuses are read as an API error body
            if (statusCode != 401 && statusCode != 400 && statusCode != 403 && statusCode != 404 &&
                statusCode != 409 && statusCode != 413 && statusCode != 422 && statusCode != 429 &&
                statusCode !in 500..599
            ) {
                // 408 is outside the error-body list, so it is handled here as RequestTimeout. Any
                // other unlisted status, such as 302, becomes Unknown on the next lines.
                if (statusCode == 408) {
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$reqMethod $reqUrl → 408 Timeout"
                    )
                    return Result.Error(DataError.Network.RequestTimeout)
                }
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$reqMethod $reqUrl → $statusCode Unknown"
                )
                return Result.Error(DataError.Network.Unknown)
            }
            // The try is an expression. Its value, either ApiError or a status-only error, is the
            // function's return value.
            return try {
                val apiError = response.body<ApiErrorResponseDto>()
                when (statusCode) {
                    // A when with a single branch acts as an if: only 401 sends the notification,
                    // and only after the body decoded.
                    401 -> SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$reqMethod $reqUrl → $statusCode ${apiError.message}"
                )
                Result.Error(DataError.Network.ApiError(apiError.toApiErrorResponse()))
            } catch (e: Exception) {
                // This rethrows a cancellation before the unreadable body is handled.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                // The same status-only mapping is used as elsewhere. 400, 403, 404 and 422 end in
                // Unknown.
                val dataError = when (statusCode) {
                    401 -> {
                        // An unreadable 401 body still sends the notification, so every 401
                        // produces one.
                        SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$reqMethod $reqUrl → 401 Unauthorized"
                        )
                        DataError.Network.Unauthorized
                    }
                    409 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$reqMethod $reqUrl → 409 Conflict"
                        )
                        DataError.Network.Conflict
                    }
                    408 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$reqMethod $reqUrl → 408 Timeout"
                        )
                        DataError.Network.RequestTimeout
                    }
                    413 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$reqMethod $reqUrl → 413 Payload Too Large"
                        )
                        DataError.Network.PayloadTooLarge
                    }
                    429 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$reqMethod $reqUrl → 429 Too Many Requests"
                        )
                        DataError.Network.TooManyRequests
                    }
                    in 500..599 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$reqMethod $reqUrl → $statusCode Server Error"
                        )
                        DataError.Network.ServerError
                    }
                    else -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$reqMethod $reqUrl → $statusCode Unknown"
                        )
                        DataError.Network.Unknown
                    }
                }
                // A single Result.Error wraps whichever kind the when picked.
                Result.Error(dataError)
            }
        }
    }

    /**
     * Loads one track event by its id with the access token. Status handling follows the common
     * order: 2xx, the error-body statuses, 408, then the rest.
     */
    override suspend fun getTrackEvent(eventId: String): Result<TrackEvent, DataError> {
        val baseUrl = BaseUrlVariants.SIMPLE_BASE_URL
        // false is the default ignoreCase value, so only the exact text {id} is replaced.
        val route = GetOnTrackApiRoutes.GetTrackEvent.path.replace("{id}", eventId, false)
        val token = TokenProvider.getAccessToken()
        val headers = mapOf(
            "Authorization" to "Bearer $token"
        )

        // bodyParams is empty, so the loop in the request appends nothing to the query and no body
        // is set.
        val bodyParams = emptyMap<String, Any>()

        // Early token-availability guard
        if (baseUrl in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        // request {} is used with the method set explicitly to GET below.
        val response = try {
            httpClient.request {
                url(constructRoute(route, baseUrl))
                bodyParams.forEach { (key, value) ->
                    when (value) {
                        is EncodedQueryValue -> {
                            url.encodedParameters.append(key, value.value)
                        }
                        else -> parameter(key, value)
                    }
                }
                addHeaders(headers, false)
                method = HttpMethod.Get
            }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(
                categories = arrayOf(SentryLogCategory.NETWORK),
                message = "No internet: ${e.message}"
            )
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(
                categories = arrayOf(SentryLogCategory.NETWORK),
                message = "Serialization error: ${e.message}"
            )
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // This rethrows a cancellation before the failure is reported as Unknown.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(
                categories = arrayOf(SentryLogCategory.NETWORK),
                message = "Unknown error: ${e.message}"
            )
            return Result.Error(DataError.Network.Unknown)
        }

        // The URL is turned into a string once for the log messages.
        val url = response.call.request.url.toString()
        val method = response.call.request.method.value
        val status = response.status.value

        return when (status) {
            in 200..299 -> {
                val dto = try {
                    // also runs the log only when decoding returned a value, so a failed decode
                    // logs only the error.
                    response.body<TrackEventDTO>().also {
                        SentryLog.info(
                            categories = arrayOf(SentryLogCategory.NETWORK),
                            message = "$method $url → $status"
                        )
                    }
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        categories = arrayOf(SentryLogCategory.NETWORK),
                        message = "$method $url → serialization error: ${e.message}"
                    )
                    // This return leaves the function directly, not just the branch.
                    return Result.Error(DataError.Network.Serialization)
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(
                        categories = arrayOf(SentryLogCategory.NETWORK),
                        message = "$method $url → serialization error: ${e.message}"
                    )
                    return Result.Error(DataError.Network.Serialization)
                }

                // A single DTO is mapped to one TrackEvent. Exceptions from the mapper are not
                // caught.
                Result.Success(dto.toTrackEvent())
            }

            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    val error = response.body<ApiErrorResponseDto>()

                    // This notification covers the readable-body case; the fallback's 401 branch
                    // covers the unreadable one.
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }

                    SentryLog.error(
                        categories = arrayOf(SentryLogCategory.NETWORK),
                        message = "$method $url → $status ${error.message}"
                    )

                    Result.Error(
                        DataError.Network.ApiError(
                            errorResponse = error.toApiErrorResponse()
                        )
                    )
                } catch (e: Exception) {
                    // This rethrows a cancellation instead of treating it as a failed body read.
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    // The same status-only mapping is used as in the other methods; 400, 403, 404
                    // and 422 give Unknown.
                    when (status) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(
                                categories = arrayOf(SentryLogCategory.NETWORK),
                                message = "$method $url → 401 Unauthorized"
                            )
                            Result.Error(DataError.Network.Unauthorized)
                        }
                        408 -> {
                            SentryLog.error(
                                categories = arrayOf(SentryLogCategory.NETWORK),
                                message = "$method $url → 408 Timeout"
                            )
                            Result.Error(DataError.Network.RequestTimeout)
                        }
                        409 -> {
                            SentryLog.error(
                                categories = arrayOf(SentryLogCategory.NETWORK),
                                message = "$method $url → 409 Conflict"
                            )
                            Result.Error(DataError.Network.Conflict)
                        }
                        413 -> {
                            SentryLog.error(
                                categories = arrayOf(SentryLogCategory.NETWORK),
                                message = "$method $url → 413 Payload Too Large"
                            )
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        429 -> {
                            SentryLog.error(
                                categories = arrayOf(SentryLogCategory.NETWORK),
                                message = "$method $url → 429 Too Many Requests"
                            )
                            Result.Error(DataError.Network.TooManyRequests)
                        }
                        in 500..599 -> {
                            SentryLog.error(
                                categories = arrayOf(SentryLogCategory.NETWORK),
                                message = "$method $url → $status Server Error"
                            )
                            Result.Error(DataError.Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(
                                categories = arrayOf(SentryLogCategory.NETWORK),
                                message = "$method $url → $status Unknown"
                            )
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
            }

            // 408 skips the error body entirely and always yields RequestTimeout.
            408 -> {
                SentryLog.error(
                    categories = arrayOf(SentryLogCategory.NETWORK),
                    message = "$method $url → 408 Timeout"
                )
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                // Statuses such as 3xx or 405 land here as Unknown.
                SentryLog.error(
                    categories = arrayOf(SentryLogCategory.NETWORK),
                    message = "$method $url → $status Unknown"
                )
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

    /**
     * Deletes one track event by id with a DELETE request. A 2xx reply gives Success(Unit), and
     * every other outcome uses the common error mapping.
     */
    override suspend fun deleteTrackEvent(eventId: String): Result<Unit, DataError> {
        val baseUrl = BaseUrlVariants.SIMPLE_BASE_URL
        // The event id replaces {id} in the delete route.
        val route = GetOnTrackApiRoutes.DeleteTrackEvent.path.replace("{id}", eventId)
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        // The map is empty, so the loop adds no query parameter.
        val queryParameters = emptyMap<String, Any?>()

        if (baseUrl in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response: HttpResponse = try {
            // The builder is filled step by step and only sent when HttpStatement.execute runs;
            // building it cannot send a request by itself.
            val builder = HttpRequestBuilder()
            builder.url(constructRoute(route, baseUrl))
            queryParameters.forEach { (key, value) ->
                if (value is EncodedQueryValue) {
                    builder.url.encodedParameters.append(key, value.value)
                } else {
                    builder.parameter(key, value)
                }
            }
            builder.addHeaders(headers, false)
            // The method has to be set on the builder, because a new HttpRequestBuilder starts out
            // as GET.
            builder.method = HttpMethod.Delete
            // Any exception from the exchange itself goes to the catches below.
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
            // This rethrows a cancellation before the failure is reported as Unknown.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        return when (status) {
            in 200..299 -> try {
                // The 2xx body is read as Unit, since no payload is expected. Only
                // SerializationException is caught for this read, so any other exception raised
                // here leaves the function.
                val body = response.body<Unit>()
                val success = Result.Success(body)
                // The success is logged after the body read, and the Success built just before it
                // is returned.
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

            // For these statuses the error body is read first and becomes ApiError when it
            // decodes.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                val dto = response.body<ApiErrorResponseDto>()
                // This notification covers the readable-body case; the fallback's 401 branch
                // covers the unreadable one.
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status ${dto.message}")
                Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
            } catch (e: Exception) {
                // This rethrows a cancellation before the status-only mapping runs.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                // The error body could not be read, so map the status code alone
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

            // A 408 reply to the delete never reads a body and becomes RequestTimeout.
            408 -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                // Any status without a branch above, such as 3xx or 405, becomes Unknown.
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

    /**
     * Creates a track event with a POST that carries a TrackEventDTO body, authorized with the
     * access token. The reply body is read as Unit, so success carries no data back to the caller.
     */
    override suspend fun createTrackEvent(
        driver: Driver,
        reservationDate: String,
        trackId: String,
        telemetryRecord: Boolean,
        vin: String
    ): Result<Unit, DataError> {
        // id stays null in the body; only the driver's name is sent, not a Driver object.
        val request = TrackEventDTO(
            id = null,
            driver = driver.name,
            reservationDate = reservationDate,
            trackId = trackId,
            vin = vin,
            telemetryRecord = telemetryRecord
        )
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val path = GetOnTrackApiRoutes.CreateTrackEvent.path
        // This uses the access token, even though a VIN is part of the body.
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        // The map is empty, so no query parameter is added and all data travels in the body.
        val queryParameters = emptyMap<String, Any?>()

        // Protected hosts need a usable access token before any request goes out
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        // A plain request {} is used, with the method set to POST at the end of the block.
        val response: HttpResponse = try {
            httpClient.request {
                url(constructRoute(path, baseUrlVariant))
                queryParameters.forEach { (key, value) ->
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                // The DTO is handed to setBody. If encoding it raises a SerializationException
                // during the call, the matching catch below returns Serialization before any
                // status exists.
                setBody(request)
                addHeaders(headers, false)
                // POST is set after the body and headers. The order inside the builder block does
                // not change what is sent.
                method = HttpMethod.Post
            }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            // Unlike the other methods, the message is built with +. A null exception message
            // therefore appears as the text null, just as it would in a template.
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: " + e.message)
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: " + e.message)
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // This rethrows a cancellation before the failure is reported as Unknown.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: " + e.message)
            return Result.Error(DataError.Network.Unknown)
        }

        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        // The order of branches decides the result: 2xx, the error-body statuses, 408, then
        // everything else.
        return when (status) {
            in 200..299 -> try {
                // The reply body is read as Unit. Only a SerializationException from this read is
                // turned into an error.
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

            // A decoded error body gives ApiError, whatever the status in this list.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                val errorDto = response.body<ApiErrorResponseDto>()
                // This notification covers the readable-body case; the fallback covers the
                // unreadable one.
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $url \u2192 $status ${errorDto.message}"
                )
                Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
            } catch (e: Exception) {
                // This rethrows a cancellation before the unreadable error body is handled.
                currentCoroutineContext().ensureActive()
                // Error body could not be read: fall back to a status-based error
                e.printStackTrace()
                // The when has no subject and its conditions are checked in order. 400, 403, 404
                // and 422 have no branch and give Unknown.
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

            // 408 is not in the error-body list, so it is mapped directly to RequestTimeout.
            408 -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                // Codes such as 3xx or 405 give Unknown.
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

    // ------------------------------ Drivers ------------------------------
    // The drivers of a car live on the SDP drivers route: a GET lists them ({"drivers": [{"id",
    // "name"}]}), a POST with the action "add" or "remove" changes them.

    @Serializable
    private data class DriverDTO(val id: Int? = null, val name: String? = null)

    /**
     * Both fields have defaults, so a reply without a drivers key still decodes, with drivers set
     * to null.
     */
    @Serializable
    private data class DriversDTO(val drivers: List<DriverDTO>? = null)

    /**
     * This is the POST body for both changes. action is the literal "add" or "remove" chosen by
     * addDriver and deleteDriver.
     */
    @Serializable
    private data class DriverRequestDTO(val driverName: String, val action: String)

    /**
     * Lists drivers by GETting the drivers route. A missing drivers list gives an empty list, and
     * entries without a name are dropped, while ids are ignored. For example,
     * [{"id":1,"name":"A"},{"id":2}] yields [Driver("A")].
     */
    override suspend fun getDrivers(vin: String): Result<List<Driver>, DataError> =
        when (val result = driversCall<DriversDTO>(vin, HttpMethod.Get, null)) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.drivers.orEmpty().mapNotNull { it.name?.let(::Driver) })
        }

    /**
     * Adds a driver by name through the shared drivers route, with action "add" in the body.
     */
    override suspend fun addDriver(vin: String, driverName: String): Result<Unit, DataError> =
        driversCall<Unit>(vin, HttpMethod.Post, DriverRequestDTO(driverName, "add"))

    /**
     * Removes a driver by name with a POST, not a DELETE, using action "remove" on the same route.
     */
    override suspend fun deleteDriver(vin: String, driverName: String): Result<Unit, DataError> =
        driversCall<Unit>(vin, HttpMethod.Post, DriverRequestDTO(driverName, "remove"))

    /**
     * This is the shared request for the three drivers calls. It is inline with a reified T so
     * that the concrete type, DriversDTO or Unit, can be passed on to safeCall<T>. Status and
     * exception handling are left to safeCall, and its result is returned as it is.
     */
    private suspend inline fun <reified T> driversCall(
        vin: String,
        method: HttpMethod,
        body: DriverRequestDTO?
    ): Result<T, DataError.Network> {
        // The drivers route is on the SDP host, so it uses the VIN's SDP token rather than the
        // access token.
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getSdpToken(vin)}")
        // This is the same early guard as in the other methods. With no valid token no request is
        // sent, for any of the three calls.
        if (BaseUrlVariants.SDP_BASE_URL in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }
        // The VIN is put into the route in place of {vin}, so the GET and both POSTs address the
        // same path.
        val path = GetOnTrackApiRoutes.GetDrivers.path.replace("{vin}", vin)
        return safeCall<T> {
            httpClient.request {
                url(constructRoute(path, BaseUrlVariants.SDP_BASE_URL))
                addHeaders(headers, false)
                // Only the POST calls pass a body; the GET sends none.
                if (body != null) setBody(body)
                // The method parameter hides the builder's property inside this block, so this. is
                // needed to assign the builder's method from the parameter.
                this.method = method
            }
        }
    }

    /**
     * PUTs the changed reservation, in createTrackEvent's body, to the reservation's own route.
     */
    override suspend fun updateTrackEvent(
        eventId: String,
        driver: Driver,
        reservationDate: String,
        trackId: String,
        telemetryRecord: Boolean,
        vin: String
    ): Result<Unit, DataError> {
        // This uses the access token, like createTrackEvent, even though a VIN is part of the
        // body.
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        // As for the other reservation calls: only protected hosts fail fast without a token.
        if (BaseUrlVariants.SIMPLE_BASE_URL in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }
        // Unlike createTrackEvent, the id field of the body is filled with eventId. The fields are
        // passed by position here, not by name.
        val request = TrackEventDTO(eventId, driver.name, reservationDate, trackId, telemetryRecord, vin)
        // The event id is used twice: in the route in place of {id}, and in the body.
        val path = GetOnTrackApiRoutes.UpdateTrackEvent.path.replace("{id}", eventId)
        // As with the drivers calls, safeCall handles status codes and exceptions, and its result
        // is returned unchanged.
        return safeCall<Unit> {
            httpClient.request {
                url(constructRoute(path, BaseUrlVariants.SIMPLE_BASE_URL))
                addHeaders(headers, false)
                setBody(request)
                // No parameter is named method here, so method refers to the builder's property
                // directly, and the request is sent as a PUT.
                method = HttpMethod.Put
            }
        }
    }
}
