/*
 * Implements the media gallery's remote data source on a Ktor HttpClient, returning every outcome
 * as a Result rather than throwing. Each method substitutes its identifiers into a
 * MediaGalleryRoutes path and attaches a Bearer Authorization header read from TokenProvider on
 * each call. Every method except getAddedByMePhotos then runs the same sequence: check the token
 * for protected base URL variants, send the request, turn connection and unexpected failures into
 * typed network errors, and branch on the status code. 2xx bodies are decoded into DTOs and mapped
 * to domain models; a fixed list of error codes tries to decode an ApiErrorResponseDto and falls
 * back to a status-based error when that body cannot be read. The class keeps no state of its own
 * besides the injected client.
 */
package com.dorrabex.qualaza.media_gallery.data.remote

import com.dorrabex.qualaza.core.data.analytics.SentryLog
import com.dorrabex.qualaza.core.data.analytics.SentryLogCategory
import com.dorrabex.qualaza.core.data.networking.EncodedQueryValue
import com.dorrabex.qualaza.core.data.networking.addHeaders
import com.dorrabex.qualaza.core.data.networking.get
import com.dorrabex.qualaza.core.data.networking.getTokenProtectedVariants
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
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.media_gallery.data.mappers.mapUserUploadedImagesToMediaGalleryContents
import com.dorrabex.qualaza.media_gallery.data.mappers.toMediaGalleryContents
import com.dorrabex.qualaza.media_gallery.data.mappers.toMediaGalleryPaginatedResponse
import com.dorrabex.qualaza.media_gallery.data.models.DrivingExperienceGalleryResponseDTO
import com.dorrabex.qualaza.media_gallery.data.models.ThronResponseDTO
import com.dorrabex.qualaza.media_gallery.data.models.VideoUrlResponseDTO
import com.dorrabex.qualaza.media_gallery.data.routes.MediaGalleryRoutes
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryCluster
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryImage
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryPaginatedResponse
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryVideo
import com.dorrabex.qualaza.media_gallery.domain.models.PersonalPhoto
import com.dorrabex.qualaza.media_gallery.domain.models.ThronChannelType
import com.dorrabex.qualaza.media_gallery.domain.models.VideoUrlResponse
import com.dorrabex.qualaza.media_gallery.domain.remote.MediaGalleryDataSource
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.ContentConvertException
import io.ktor.util.reflect.typeInfo
import java.nio.channels.UnresolvedAddressException
import java.util.Date
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Remote source for the media gallery: Thron pages, driving-experience videos, event galleries and
 * the user's own photos. Network, HTTP and parsing failures come back as Results, not exceptions.
 */
class MediaGalleryDataSourceImpl(
    private val httpClient: HttpClient,
) : MediaGalleryDataSource {
    // Loads the photos the user has added, authorised with the current access token,
    // and maps the returned image references to gallery images.
    override suspend fun getAddedByMePhotos(identifier: String): Result<List<MediaGalleryImage>, DataError.Network> {
        // Delegates to the shared get helper from the networking package, passing the route with
        // its {identifier} placeholder already replaced, the SIMPLE_BASE_URL variant, the
        // Authorization header and an empty query map. The helper hands back a Result whose
        // success value is decoded as a list of strings, the references to the user's own uploads.
        // No paging parameters are sent, so the whole list arrives in one response.
        val result = httpClient.get<List<String>>(
            route = MediaGalleryRoutes.GetAddedByMePhotos.path.replace("{identifier}", identifier),
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}"),
            queryParameters = emptyMap()
        )
        // The error is rewrapped rather than returned as-is because the success type changes from
        // List<String> to List<MediaGalleryImage>; the error value itself passes through
        // unchanged.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.mapUserUploadedImagesToMediaGalleryContents())
        }
    }


    /**
     * Fetches one page of Thron content for the identifier within the given cluster. A null
     * nextPageToken asks for the first page; the decoded ThronResponseDTO becomes a
     * MediaGalleryPaginatedResponse through toMediaGalleryPaginatedResponse. Network, decoding and
     * HTTP failures each map to a distinct DataError.Network value, and a 401 also notifies
     * SessionExpiredBus.
     */
    override suspend fun getThronContents(
        identifier: String,
        category: MediaGalleryCluster,
        nextPageToken: String?,
    ): Result<MediaGalleryPaginatedResponse, DataError.Network> {

        // The variant selects the base URL that constructRoute builds on, and it also decides
        // whether the token guard below applies.
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL

        val requestRoute =
            MediaGalleryRoutes.GetThronPhotos.path.replace(
                oldValue = "{identifier}",
                newValue = identifier,
            )

        // The map is typed with nullable values because nextPageToken may be null. Ktor's
        // parameter() appends nothing for a null value, so the first request sends only category
        // and pageSize=20, while later requests add pageToken with the value the caller received
        // from the previous page.
        val queryParams =
            mapOf(
                "category" to category.category,
                "pageToken" to nextPageToken,
                "pageSize" to 20, // max number of items to return
            )

        // The access token is read fresh on every call, so a token that changes between pages is
        // used from the next request on.
        val headers =
            mapOf(
                "Authorization" to "Bearer ${TokenProvider.getAccessToken()}",
            )

        // When SIMPLE_BASE_URL is among tokenProtectedVariants and hasValidToken rejects the
        // header map, the method returns TokenNotAvailable without touching the network.
        if (baseUrlVariant in tokenProtectedVariants) {
            if (!headers.hasValidToken()) {
                return Result.Error(DataError.Network.TokenNotAvailable)
            }
        }

        // Only sending the request is guarded by this try; decoding the body happens later inside
        // the status branches, which have their own catch clauses.
        val response: HttpResponse =
            try {
                httpClient.request {
                    // The full URL comes from constructRoute, given the route with its identifier
                    // already substituted and the variant chosen above.
                    url(constructRoute(requestRoute, baseUrlVariant))

                    // Values wrapped in EncodedQueryValue go straight into the already-encoded
                    // parameters, so their text is sent verbatim; every other value goes through
                    // parameter(), which encodes it and skips nulls.
                    queryParams.forEach { (key, value) ->
                        when (value) {
                            is EncodedQueryValue -> url.encodedParameters.append(key, value.value)
                            else -> parameter(key, value)
                        }
                    }

                    addHeaders(headers, false)
                    method = HttpMethod.Get
                }
            } catch (e: UnresolvedAddressException) {
                // An address that cannot be resolved is reported as NoInternet. This catch has to
                // stay ahead of the general Exception clause, since the first matching clause wins
                // and that one would otherwise claim it.
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, message = "No internet: ${e.message}")
                return Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, message = "Serialization error: ${e.message}")
                return Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // catch (Exception) also catches CancellationException; ensureActive rethrows when
                // the coroutine has been cancelled, so cancellation keeps propagating instead of
                // being reported as an Unknown error.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, message = "Unknown error: ${e.message}")
                return Result.Error(DataError.Network.Unknown)
            }

        // Method and URL are taken from the executed call, so log lines name the request as
        // actually sent, including the appended query parameters.
        val requestUrl = response.call.request.url
        val method = response.call.request.method.value
        val statusCode = response.status.value

        // Three kinds of status: 2xx decodes content, the listed client and server codes try to
        // read an error body, and 408 or any other code, such as a 3xx or 405, maps straight to an
        // error without reading the body.
        return when (statusCode) {
            in 200..299 -> {
                val data =
                    try {
                        // A decode failure returns from the whole function, so the success log
                        // below runs only for a parsed body. Exceptions other than the two caught
                        // types, raised while reading the body, are not handled here and reach the
                        // caller.
                        response.body<ThronResponseDTO>()
                    } catch (e: SerializationException) {
                        e.printStackTrace()
                        SentryLog.error(
                            message = "$method $requestUrl → serialization error: ${e.message}",
                            category = SentryLogCategory.NETWORK,
                        )
                        return Result.Error(DataError.Network.Serialization)
                    } catch (e: ContentConvertException) {
                        e.printStackTrace()
                        SentryLog.error(
                            message = "$method $requestUrl → serialization error: ${e.message}",
                            category = SentryLogCategory.NETWORK,
                        )
                        return Result.Error(DataError.Network.Serialization)
                    }

                // The info log is written only after decoding succeeds, so each logged 2xx matches
                // a returned Success.
                SentryLog.info(
                    message = "$method $requestUrl → $statusCode",
                    category = SentryLogCategory.NETWORK,
                )
                Result.Success(data.toMediaGalleryPaginatedResponse())
            }

            // For these codes the server's body is read as ApiErrorResponseDto. For example, a 503
            // whose body parses yields ApiError carrying the server's details, while a 503 with an
            // unreadable body falls into the catch and yields ServerError.
            401,
            400,
            403,
            404,
            409,
            413,
            422,
            429,
            in 500..599,
            -> {

                try {
                    // An empty or non-JSON error body makes this read throw, and any such
                    // Exception moves to the status-only fallback below.
                    val data = response.body<ApiErrorResponseDto>()
                    // In case of unauthorized, notify the SessionExpiredBus
                    if (statusCode == 401) {
                        // The 401 notification fires in both the parsed path and the fallback
                        // path, so the session-expired signal does not depend on the error body
                        // being readable.
                        SessionExpiredBus.notifySessionExpired()
                    }

                    SentryLog.error(
                        message = "$method $requestUrl → $statusCode ${data.message}",
                        category = SentryLogCategory.NETWORK,
                    )
                    return Result.Error(
                        DataError.Network.ApiError(data.toApiErrorResponse()),
                    )
                } catch (e: Exception) {
                    // Same cancellation rule as above: a cancelled coroutine rethrows here instead
                    // of producing a fallback error.
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    // The fallback picks an error from the status alone. Codes from the outer list
                    // that have no case of their own, namely 400, 403, 404 and 422, reach else and
                    // become Unknown; a 404 with an unreadable body therefore reports Unknown.
                    when (statusCode) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(
                                message = "$method $requestUrl → 401 Unauthorized",
                                category = SentryLogCategory.NETWORK,
                            )
                            Result.Error(DataError.Network.Unauthorized)
                        }

                        408 -> {
                            SentryLog.error(
                                message = "$method $requestUrl → 408 Timeout",
                                category = SentryLogCategory.NETWORK,
                            )
                            Result.Error(DataError.Network.RequestTimeout)
                        }

                        409 -> {
                            SentryLog.error(
                                message = "$method $requestUrl → 409 Conflict",
                                category = SentryLogCategory.NETWORK,
                            )
                            Result.Error(DataError.Network.Conflict)
                        }

                        413 -> {
                            SentryLog.error(
                                message = "$method $requestUrl → 413 Payload Too Large",
                                category = SentryLogCategory.NETWORK,
                            )
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }

                        429 -> {
                            SentryLog.error(
                                message = "$method $requestUrl → 429 Too Many Requests",
                                category = SentryLogCategory.NETWORK,
                            )
                            Result.Error(DataError.Network.TooManyRequests)
                        }

                        in 500..599 -> {
                            SentryLog.error(
                                message = "$method $requestUrl → $statusCode Server Error",
                                category = SentryLogCategory.NETWORK,
                            )
                            Result.Error(DataError.Network.ServerError)
                        }

                        else -> {
                            SentryLog.error(
                                message = "$method $requestUrl → $statusCode Unknown",
                                category = SentryLogCategory.NETWORK,
                            )
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
            }

            // 408 is kept out of the error-body list, so a timeout is reported from the status
            // alone and no body is read.
            408 -> {
                SentryLog.error(
                    message = "$method $requestUrl → 408 Timeout",
                    category = SentryLogCategory.NETWORK,
                )
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                SentryLog.error(
                    message = "$method $requestUrl → $statusCode Unknown",
                    category = SentryLogCategory.NETWORK,
                )
                Result.Error(DataError.Network.Unknown)
            }
        }
    }


    // Loads one page of event gallery content: attaches the access token, builds the request,
    // runs it, and maps the response or any failure to a Result.
    override suspend fun getEventsGalleryContent(
        identifier: String,
        nextPageToken: String?
    ): Result<MediaGalleryPaginatedResponse, DataError.Network> {
        val client = httpClient
        val variant = BaseUrlVariants.SIMPLE_BASE_URL
        // The events route uses an {eventId} placeholder, filled from the identifier argument.
        val routePath = MediaGalleryRoutes.GetEventsGalleryContents.path
            .replace("{eventId}", identifier)

        // Same paging contract as getThronContents but without a category: a null pageToken is
        // dropped by parameter() and the page size is fixed at 20.
        val queryParams = mapOf<String, Any?>(
            "pageToken" to nextPageToken,
            "pageSize" to 20
        )

        val accessToken = TokenProvider.getAccessToken()
        val headers = mapOf("Authorization" to "Bearer $accessToken")

        // Token guard
        if (variant in getTokenProtectedVariants() && !headers.hasValidToken()) {
            // The guard runs on the finished header map because hasValidToken inspects the
            // headers, not the raw token value; no request is sent when it fails.
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response: HttpResponse = try {
            // prepareRequest only builds an HttpStatement; execute() with no block sends it and
            // reads the whole response, so the body can still be decoded after the call returns.
            client.prepareRequest {
                url(constructRoute(routePath, variant))
                queryParams.forEach { (k, v) ->
                    when (v) {
                        is EncodedQueryValue -> url.encodedParameters.append(k, v.value)

                        else -> parameter(k, v)
                    }
                }

                addHeaders(headers, false)
                method = HttpMethod.Get
            }.execute()
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // coroutineContext is the suspend function's own context here, so this check behaves
            // like currentCoroutineContext().ensureActive() in the other methods.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        val url = response.call.request.url
        val method = response.call.request.method.value
        val statusCode = response.status.value

        // The 2xx case returns from inside this if, so the when below only ever sees non-success
        // codes.
        if (statusCode in 200..299) {
            return try {
                // Only a SerializationException or ContentConvertException is mapped here. Any
                // other failure while reading the body propagates to the caller.
                val body = response.body<ThronResponseDTO>()
                // The success log is written after the body decodes, so a decode failure logs only
                // the serialization error.
                SentryLog.info(SentryLogCategory.NETWORK, "$method $url → $statusCode")
                Result.Success(body.toMediaGalleryPaginatedResponse())
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    "$method $url → serialization error: ${e.message}"
                )
                Result.Error(DataError.Network.Serialization)
            } catch (e: ContentConvertException) {
                e.printStackTrace()
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    "$method $url → serialization error: ${e.message}"
                )
                Result.Error(DataError.Network.Serialization)
            }
        }

        // Same status table as getThronContents, written with HttpStatusCode constants:
        // UnprocessableEntity.value is 422, TooManyRequests.value is 429 and PayloadTooLarge.value
        // is 413.
        return when (statusCode) {
            HttpStatusCode.Unauthorized.value,
            HttpStatusCode.BadRequest.value,
            HttpStatusCode.Forbidden.value,
            HttpStatusCode.NotFound.value,
            HttpStatusCode.Conflict.value,
            HttpStatusCode.PayloadTooLarge.value,
            HttpStatusCode.UnprocessableEntity.value,
            HttpStatusCode.TooManyRequests.value,
            in 500..599 -> {
                try {
                    // Any failure to read or decode the error body, including an empty one, moves
                    // to the status-only fallback.
                    val error = response.body<ApiErrorResponseDto>()
                    // Notify the session-expired bus on 401.
                    if (statusCode == HttpStatusCode.Unauthorized.value) {
                        SessionExpiredBus.notifySessionExpired()
                    }

                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        "$method $url → $statusCode ${error.message}"
                    )
                    Result.Error(DataError.Network.ApiError(error.toApiErrorResponse()))
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
                    // Fallback when the error body can't be read.
                    e.printStackTrace()
                    // Codes from the outer list without a case of their own here, 400, 403, 404
                    // and 422, fall through to Unknown.
                    when (statusCode) {
                        HttpStatusCode.Unauthorized.value -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }

                        HttpStatusCode.RequestTimeout.value -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }

                        HttpStatusCode.Conflict.value -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }

                        HttpStatusCode.PayloadTooLarge.value -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                "$method $url → $statusCode Payload Too Large"
                            )
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }

                        HttpStatusCode.TooManyRequests.value -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                "$method $url → $statusCode Too Many Requests"
                            )
                            Result.Error(DataError.Network.TooManyRequests)
                        }

                        in 500..599 -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                "$method $url → $statusCode Server Error"
                            )
                            Result.Error(DataError.Network.ServerError)
                        }

                        else -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
            }

            // A 408 never reaches the error-body branch, so it maps directly to RequestTimeout.
            HttpStatusCode.RequestTimeout.value -> {
                SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }


    /**
     * Loads one page of driving-experience videos for a vehicle identifier from the SDP base URL,
     * authorised with the SDP token for that identifier rather than the access token. Paging here
     * is by page number, not by token, and the optional dates narrow the range. The success body
     * is a list of DrivingExperienceGalleryResponseDTO mapped to MediaGalleryVideo items.
     */
    override suspend fun getDrivingExperiencesContents(
        identifier: String,
        startDate: Date?,
        endDate: Date?,
        nextPageNumber: Int,
    ): Result<List<MediaGalleryVideo>, DataError.Network> {
        // A null SDP token ends the call with Unauthorized before anything is built, which is a
        // different error from the TokenNotAvailable returned by the header check below.
        TokenProvider.getSdpToken(identifier) ?: return Result.Error(DataError.Network.Unauthorized)
        val baseUrlVariant = BaseUrlVariants.SDP_BASE_URL
        val path = MediaGalleryRoutes.GetDrivingExperiencesContents.path
        // Build query parameters
        val queryParams: Map<String, Any> = buildMap {
            put("vin", identifier)
            startDate?.let { put("startDate", DateUtils.format(it, DatePattern.yyyy_MM_dd)) }
            endDate?.let { put("endDate", DateUtils.format(it, DatePattern.yyyy_MM_dd)) }
            put("pageIndex", nextPageNumber)
            put("pageSize", 20)
        }
        val headers: Map<String, String> = buildMap {
            put("Authorization", "Bearer ${TokenProvider.getSdpToken(identifier)}")
        }

        // When SDP_BASE_URL is token-protected and the header map fails hasValidToken,
        // TokenNotAvailable is returned without a request.
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        // 2. Execute request
        val response = try {
            // httpClient.get sets the GET method itself, so unlike getThronContents there is no
            // explicit method assignment in the builder.
            httpClient.get {
                // constructRoute is used here as an extension on the route string, with the
                // variant as its argument.
                url(path.constructRoute(baseUrlVariant))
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
            SentryLog.error(
                categories = arrayOf(SentryLogCategory.NETWORK),
                message = "No internet: ${e.message}",
            )
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(
                categories = arrayOf(SentryLogCategory.NETWORK),
                message = "Serialization error: ${e.message}",
            )
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // Rethrows when the coroutine was cancelled, so only real failures become Unknown.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(
                categories = arrayOf(SentryLogCategory.NETWORK),
                message = "Unknown error: ${e.message}",
            )
            return Result.Error(DataError.Network.Unknown)
        }
        val requestUrl = response.call.request.url
        val method = response.call.request.method.value
        val statusCode = response.status.value

        // Local fallback used when an error body cannot be decoded. It captures statusCode, method
        // and requestUrl, so it has to be declared after they are read. Codes without their own
        // case, such as 400, 403, 404 and 422, produce Unknown.
        fun handleStatusWithoutSerializedBody(): Result<List<MediaGalleryVideo>, DataError.Network> =
            when (statusCode) {
                401 -> {
                    SessionExpiredBus.notifySessionExpired()
                    SentryLog.error(
                        categories = arrayOf(SentryLogCategory.NETWORK),
                        message = "$method $requestUrl → 401 Unauthorized",
                    )
                    Result.Error(DataError.Network.Unauthorized)
                }
                408 -> {
                    SentryLog.error(
                        categories = arrayOf(SentryLogCategory.NETWORK),
                        message = "$method $requestUrl → 408 Timeout",
                    )
                    Result.Error(DataError.Network.RequestTimeout)
                }
                409 -> {
                    SentryLog.error(
                        categories = arrayOf(SentryLogCategory.NETWORK),
                        message = "$method $requestUrl → 409 Conflict",
                    )
                    Result.Error(DataError.Network.Conflict)
                }
                413 -> {
                    SentryLog.error(
                        categories = arrayOf(SentryLogCategory.NETWORK),
                        message = "$method $requestUrl → 413 Payload Too Large",
                    )
                    Result.Error(DataError.Network.PayloadTooLarge)
                }
                429 -> {
                    SentryLog.error(
                        categories = arrayOf(SentryLogCategory.NETWORK),
                        message = "$method $requestUrl → 429 Too Many Requests",
                    )
                    Result.Error(DataError.Network.TooManyRequests)
                }
                in 500..599 -> {
                    SentryLog.error(
                        categories = arrayOf(SentryLogCategory.NETWORK),
                        message = "$method $requestUrl → $statusCode Server Error",
                    )
                    Result.Error(DataError.Network.ServerError)
                }
                else -> {
                    SentryLog.error(
                        categories = arrayOf(SentryLogCategory.NETWORK),
                        message = "$method $requestUrl → $statusCode Unknown",
                    )
                    Result.Error(DataError.Network.Unknown)
                }
            }

        return when (statusCode) {
            in 200..299 -> {
                val serializedResponse = try {
                    // The success body is a JSON array decoded as a list of DTOs; an empty array
                    // decodes to an empty list, which is then mapped by toMediaGalleryContents.
                    response.call.body<List<DrivingExperienceGalleryResponseDTO>>()
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        categories = arrayOf(SentryLogCategory.NETWORK),
                        message = "$method $requestUrl → serialization error: ${e.message}",
                    )
                    return Result.Error(DataError.Network.Serialization)
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(
                        categories = arrayOf(SentryLogCategory.NETWORK),
                        message = "$method $requestUrl → serialization error: ${e.message}",
                    )
                    return Result.Error(DataError.Network.Serialization)
                }
                SentryLog.info(
                    categories = arrayOf(SentryLogCategory.NETWORK),
                    message = "$method $requestUrl → $statusCode",
                )
                Result.Success(serializedResponse.toMediaGalleryContents())
            }
            // Same error-body list as the other methods; when the body cannot be decoded, the
            // local fallback chooses the error from the status.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    val errorResponse = response.call.body<ApiErrorResponseDto>()
                    if (statusCode == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        categories = arrayOf(SentryLogCategory.NETWORK),
                        message = "$method $requestUrl → $statusCode ${errorResponse.message}",
                    )
                    Result.Error(DataError.Network.ApiError(errorResponse.toApiErrorResponse()))
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    // The fallback runs only after the cancellation check, so a cancelled
                    // coroutine never produces a status-based error.
                    handleStatusWithoutSerializedBody()
                }
            }
            408 -> {
                SentryLog.error(
                    categories = arrayOf(SentryLogCategory.NETWORK),
                    message = "$method $requestUrl → 408 Timeout",
                )
                Result.Error(DataError.Network.RequestTimeout)
            }
            else -> {
                SentryLog.error(
                    categories = arrayOf(SentryLogCategory.NETWORK),
                    message = "$method $requestUrl → $statusCode Unknown",
                )
                Result.Error(DataError.Network.Unknown)
            }
        }
    }


    /**
     * Fetches the Thron playback URL for a video asset id, choosing the channel with the lowest
     * priority value; returns an empty string when no usable channel is found.
     */
    override suspend fun getThronVideoUrl(videoId: String): Result<String, DataError.Network> {
        // The {videoId} placeholder is replaced with the asset id; the query map is empty, so the
        // parameter loop below appends nothing.
        val path = MediaGalleryRoutes.GetThronVideoUrl.path.replace("{videoId}", videoId)
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // The request runs inside a labelled run block so every failure path can return@request an
        // error value instead of leaving the function; the resulting Result is then post-processed
        // in one place below.
        val response: Result<List<VideoUrlResponseDTO>, DataError.Network> = run request@{
            if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@request Result.Error(DataError.Network.TokenNotAvailable)
            }

            val httpResponse = try {
                // The get builder sets the GET method; headers are added after the query loop.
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
            } catch (e: UnresolvedAddressException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
                return@request Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
                return@request Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // Rethrows cancellation; any other failure is returned from the run block as
                // Unknown.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@request Result.Error(DataError.Network.Unknown)
            }

            val url = httpResponse.call.request.url
            val method = httpResponse.call.request.method.value
            val status = httpResponse.status.value

            when (status) {
                in 200..299 -> try {
                    // The body is a list of channel entries, each carrying an optional channelType
                    // and an optional url.
                    val body = httpResponse.body<List<VideoUrlResponseDTO>>()
                    // The DTO list is returned unmapped here; filtering and choosing a channel
                    // happen after the run block.
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status")
                    Result.Success(body)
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

                // A readable error body yields ApiError; an unreadable one uses the status
                // fallback below, where 400, 403, 404 and 422 become Unknown.
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                    val dto = httpResponse.body<ApiErrorResponseDto>()
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${dto.message}")
                    Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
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

        // Errors are rewrapped because the success type changes from the DTO list to a String.
        return when (response) {
            is Result.Error -> Result.Error(response.error)
            is Result.Success -> {
                // An entry is dropped when ThronChannelType.fromChannel returns null for its
                // channel, with a missing channelType looked up as an empty string, or when its
                // url is null.
                val urls = response.data.mapNotNull { dto ->
                    val type = ThronChannelType.fromChannel(dto.channelType ?: "") ?: return@mapNotNull null
                    dto.url?.let {
                        VideoUrlResponse(url = it, channelType = type)
                    }
                }

                // The remaining entry with the smallest priority value wins, and minByOrNull keeps
                // the first one on a tie. For example, entries with priorities 3 and 1 yield the
                // priority-1 URL; no usable entries yield an empty string, which is still returned
                // as a Success.
                val selected = urls.minByOrNull { it.channelType.priority }?.url
                Result.Success(selected ?: "")
            }
        }
    }


    // ── Photos ────────────────────────────────────────────────────────────────

    override suspend fun addPersonalPhoto(
            ownershipId: String,
            photo: PersonalPhoto,
    ): Result<Unit, DataError.Network> {
        // Uploads a personal photo for the ownership id with a POST whose body is the
        // PersonalPhoto object; a successful call carries Unit.
        val route = MediaGalleryRoutes.AddPersonalPhoto.path.replace("{ownershipId}", ownershipId)
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response: HttpResponse = try {
            // The request is assembled by hand in an HttpRequestBuilder and run through an
            // HttpStatement, so the method must be set explicitly; without that line the builder's
            // default of GET would be sent.
            val builder = HttpRequestBuilder().apply {
                url(constructRoute(route, baseUrlVariant))
                for ((key, value) in queryParameters) {
                    // Pre-encoded values bypass the builder's own encoding
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                // The photo is handed to the client's body handling here, so a
                // SerializationException raised while encoding it is caught below and returned as
                // Serialization.
                setBody(photo)
                addHeaders(headers, false)
                method = HttpMethod.Post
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
            // Rethrows if the coroutine was cancelled
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        // Any 2xx counts as success; the body is read as Unit, so its content is not used, and
        // only a SerializationException is mapped here.
        if (status in 200..299) {
            return try {
                // bodyNullable returns Any?, hence the cast to Unit.
                val body = response.call.bodyNullable(typeInfo<Unit>()) as Unit
                val success = Result.Success(body)
                SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status")
                success
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 serialization error: ${e.message}",
                )
                Result.Error(DataError.Network.Serialization)
            }
        }

        // Statuses for which the backend sends an ApiErrorResponseDto body
        val hasErrorBody = status == 401 || status == 400 || status == 403 || status == 404 ||
                status == 409 || status == 413 || status == 422 || status == 429 || status in 500..599
        // Codes outside the error-body list return early: 408 becomes RequestTimeout and anything
        // else, such as 405 or a 3xx, becomes Unknown.
        if (!hasErrorBody) {
            if (status == 408) {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                return Result.Error(DataError.Network.RequestTimeout)
            }
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
            return Result.Error(DataError.Network.Unknown)
        }

        return try {
            // If bodyNullable yields null, the cast to ApiErrorResponseDto throws and the catch
            // below chooses the error from the status instead.
            val dto = response.call.bodyNullable(typeInfo<ApiErrorResponseDto>()) as ApiErrorResponseDto
            if (status == 401) {
                SessionExpiredBus.notifySessionExpired()
            }
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${dto.message}")
            Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
        } catch (e: Exception) {
            // The fallback gives 401, 409, 413, 429 and 5xx their own errors, with 401 also
            // notifying SessionExpiredBus; 400, 403, 404 and 422 become Unknown.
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


    // Sends an authorized DELETE for the photo and maps the HTTP outcome to a Result.
    override suspend fun deletePersonalPhoto(
        ownershipId: String,
        photoName: String,
    ): Result<Unit, DataError.Network> {
        val client = httpClient
        val variants = BaseUrlVariants.SIMPLE_BASE_URL
        // Both {ownershipId} and {photoName} are replaced in the route; photoName is inserted as
        // passed, without any encoding by this method.
        val path = MediaGalleryRoutes.DeletePersonalPhoto.path
            .replace("{ownershipId}", ownershipId)
            .replace("{photoName}", photoName)
        val headers = mapOf("Authorization" to "Bearer " + TokenProvider.getAccessToken())
        val queryParameters = emptyMap<String, Any?>()

        // The same token guard as the other methods, written with contains; when it fails, no
        // request is sent.
        if (tokenProtectedVariants.contains(variants) && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response: HttpResponse = try {
            // client.delete sets the DELETE method; the query map is empty, so the parameter loop
            // appends nothing for this call.
            client.delete {
                url(constructRoute(path, variants))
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
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: " + e.message)
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: " + e.message)
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: " + e.message)
            return Result.Error(DataError.Network.Unknown)
        }

        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        return when (status) {
            in 200..299 -> try {
                // Any 2xx is treated as success once the body is consumed as Unit; only a
                // SerializationException while doing so becomes an error.
                val body = response.body<Unit>()
                val success = Result.Success(body)
                SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status")
                success
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $url \u2192 serialization error: " + e.message,
                )
                Result.Error(DataError.Network.Serialization)
            }

            // For the listed codes the server's error body is preferred, and a 401 also signals
            // the session-expired bus before logging.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                val dto = response.body<ApiErrorResponseDto>()
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status " + dto.message)
                Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
            } catch (e: Exception) {
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                // The error body could not be read: fall back to a status-based error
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

            // As in the other methods, 408 skips the error body and maps straight to
            // RequestTimeout.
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
}
