/*
 * Calls the SDP backend through Ktor to load a service's default video layout, save an edited
 * layout, and list the widgets available for a service. All three methods run the same sequence.
 * Each builds the route and a header map holding the API key and a bearer token looked up by vin.
 * It stops with TokenNotAvailable when the base URL variant is token-protected and the headers
 * fail hasValidToken, then sends the request and turns exceptions and HTTP status codes into a
 * Result. Success bodies are decoded into DTOs, and error bodies are decoded into an API error
 * model when possible, with a fixed error per status as the fallback. A 401 notifies
 * SessionExpiredBus, and each outcome that yields a status is logged through SentryLog with
 * method, URL and status.
 */
package com.dorrabex.qualaza.video_editor.data.remote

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
import com.dorrabex.qualaza.core.domain.utils.asEmptyResult
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus
import com.dorrabex.qualaza.home_page.rts.presentation.models.TripExperienceLavuServiceType
import com.dorrabex.qualaza.video_editor.data.VideoEditorDTO
import com.dorrabex.qualaza.video_editor.data.VideoEditorWidgetAvailabilityDTO
import com.dorrabex.qualaza.video_editor.data.WidgetTypes
import com.dorrabex.qualaza.video_editor.data.toWidgetList
import com.dorrabex.qualaza.video_editor.data.utils.VideoEditorApiRoutes
import com.dorrabex.qualaza.video_editor.domain.remote.VideoEditorDataSource
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.serialization.ContentConvertException
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Fetch the default video layout
 *
 * Call this endpoint to retrieve the video default layout for a given service.
 *
 *
 * This endpoint expects:
 * @param vin: used to obtain the SDP token
 * @param serviceId: substituted into the request path
 * @return [VideoEditorDTO], normalized after parsing
 *
 * Possible errors include:
 * - [DataError.Network.NoInternet] if there is no connection
 * - [DataError.Network.Serialization] if parsing the response fails
 * - Other server errors (4xx/5xx)
 */

class VideoEditorDataSourceImpl(
    private val httpClient: HttpClient,
) : VideoEditorDataSource {

    /**
     * Looks up the SDP token for vin and GETs the layout for serviceId. It returns the decoded DTO
     * after normalize(). Failures come back as Result.Error rather than thrown exceptions, except
     * coroutine cancellation, which is rethrown.
     */
    override suspend fun getVideoDefaultLayout(
        vin: String,
        serviceId: TripExperienceLavuServiceType
    ): Result<VideoEditorDTO, DataError.Network> {
        // This variant picks the host inside constructRoute and also decides, through
        // tokenProtectedVariants, whether the token check below runs.
        val baseUrlVariant = BaseUrlVariants.SDP_BASE_URL
        // The route template holds a literal {serviceId} placeholder that is filled with
        // serviceType. If the template lacks that exact text, replace returns the path unchanged.
        val path =
            VideoEditorApiRoutes.GetDefaultLayout.path.replace("{serviceId}", serviceId.serviceType)

        // When getSdpToken returns null, the Elvis fallback still lets the header string be built.
        // Whether the request goes out is left to the hasValidToken check below.
        val headers = mapOf(
            "api-key" to getCurrentEndpoint().sdpApiKey,
            "Authorization" to "Bearer ${TokenProvider.getSdpToken(vin) ?: ""}"
        )

        // The map is empty, so the forEach in the request builder runs zero times.
        // getAvailableWidget uses the same loop with a non-empty map.
        val queryParams = emptyMap<String, Any>()

        // Runs before any network call, so a missing token fails fast with TokenNotAvailable. No
        // request is sent, nothing is logged and no session-expired event is raised.
        if (baseUrlVariant in tokenProtectedVariants) {
            if (!headers.hasValidToken()) {
                return Result.Error(DataError.Network.TokenNotAvailable)
            }
        }
        
        // Only exceptions raised while performing the call land in these catches. Status codes are
        // handled afterwards from response.status.
        val response = try {
            httpClient.get {
                url(constructRoute(path, baseUrlVariant))
                // EncodedQueryValue values are appended raw to encodedParameters so they are not
                // percent-encoded again. Any other value goes through parameter(), which encodes
                // it.
                queryParams.forEach { (k, v) ->
                    if (v is EncodedQueryValue) {
                        url.encodedParameters.append(k, v.value)
                    } else {
                        parameter(k, v)
                    }
                }
                // Add headers
                addHeaders(headers, false)
            }
        } catch (e: UnresolvedAddressException) {
            // A host name that cannot be resolved is treated as having no connection and mapped to
            // NoInternet.
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // This catch-all also catches CancellationException. ensureActive rethrows when the
            // coroutine is cancelled, so cancellation propagates instead of being reported as
            // Unknown.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // Method, URL and status are read once so every log line below can take the form "GET
        // <url> → 404".
        val reqUrl = response.call.request.url
        val method = response.call.request.method.value
        val statusCode = response.status.value
        
        // Worked routing: a 204 takes the success branch, a 404 takes the error-body branch and a
        // 408 takes its own branch. A 302 or 418 falls to else and yields Unknown.
        return when (statusCode) {
            in 200..299 -> {
                // The try is used as an expression, so on success the parsed DTO becomes layout.
                // Each catch returns from the whole function and skips the success log.
                val layout = try {
                    response.call.body<VideoEditorDTO>()
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → serialization error: ${e.message}")
                    return Result.Error(DataError.Network.Serialization)
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → serialization error: ${e.message}")
                    return Result.Error(DataError.Network.Serialization)
                }
                SentryLog.info(SentryLogCategory.NETWORK, message = "$method $reqUrl → $statusCode")
                // normalize() runs before returning, so callers only ever receive the normalized
                // layout. The info log above is written before this call.
                Result.Success(layout.normalize())
            }
            // For these statuses the body is first read as an ApiErrorResponseDto so the server's
            // own message reaches the caller. A 408 is not in this list and is handled by its own
            // branch further down.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    // Decoding throws when the body is empty, not JSON or differently shaped. The
                    // catch below then falls back to an error chosen by status code.
                    val errorResponse = response.call.body<ApiErrorResponseDto>()

                    // Trigger session expired event for 401
                    if (statusCode == 401) {
                        // The fallback path also notifies for 401, so a 401 triggers the bus
                        // whether or not its body parses.
                        SessionExpiredBus.notifySessionExpired()
                    }

                    // Logged at error level for client and server statuses alike, with the
                    // server's message placed after the status.
                    SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → $statusCode ${errorResponse.message}")

                    // Dynamic error handling from response body
                    Result.Error(
                        DataError.Network.ApiError(
                            errorResponse.toApiErrorResponse()
                        )
                    )
                } catch (e: Exception) {
                    // Same cancellation rule as the request catch: a cancelled coroutine rethrows
                    // here instead of being mapped to a status error.
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()

                    // Used only when no error body could be read. Example: a 429 with an HTML body
                    // yields TooManyRequests and a 503 yields ServerError. A 400, 403, 404 or 422
                    // falls to else and yields Unknown.
                    when (statusCode) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }

                        408 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }

                        409 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }

                        413 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }

                        429 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }

                        in 500..599 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → $statusCode Server Error")
                            Result.Error(DataError.Network.ServerError)
                        }

                        else -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → $statusCode Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
            }

            // A 408 never goes through the error-body parse and always returns RequestTimeout.
            408 -> {
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                // Any status not listed above, including 1xx, 3xx and the other 4xx codes, ends
                // here as Unknown.
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → $statusCode Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

    /**
     * POSTs videoLayout as the body to the save route for serviceId. The token is looked up with
     * the layout's own vin, and the response body is discarded so only Unit is returned.
     */
    override suspend fun saveVideoLayout(
        serviceId: TripExperienceLavuServiceType,
        videoLayout: VideoEditorDTO
    ): Result<Unit, DataError.Network> {
        // 1) Construct route + headers
        val baseUrlVariant = BaseUrlVariants.SDP_BASE_URL
        val path = VideoEditorApiRoutes.SaveVideoLayout.path.replace("{serviceId}", serviceId.serviceType)

        // The vin comes from the layout itself. When it is null, the Elvis fallback is passed to
        // getSdpToken, and hasValidToken below decides whether the request proceeds.
        val headers = mapOf(
            "api-key" to getCurrentEndpoint().sdpApiKey,
            "Authorization" to "Bearer ${TokenProvider.getSdpToken(videoLayout.vin ?: "") ?: ""}"
        )

        val queryParams = emptyMap<String, Any>()

        if (baseUrlVariant in tokenProtectedVariants) {
            if (!headers.hasValidToken()) {
                return Result.Error(DataError.Network.TokenNotAvailable)
            }
        }

        // 2) Perform POST
        val response = try {
            httpClient.post {
                url(constructRoute(path, baseUrlVariant))
                queryParams.forEach { (k, v) ->
                    if (v is EncodedQueryValue) {
                        url.encodedParameters.append(k, v.value)
                    } else {
                        parameter(k, v)
                    }
                }

                // The DTO is encoded by the client's content negotiation. A SerializationException
                // raised while encoding it is caught below and reported as Serialization.
                setBody(videoLayout)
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
            // Rethrow if the coroutine was cancelled
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // 3) Handle result by status
        val reqUrl = response.call.request.url
        val method = response.call.request.method.value
        val statusCode = response.status.value

        // Unlike the other two methods, each branch yields a value into result instead of
        // returning, and the conversion happens once at the end.
        val result: Result<Unit, DataError.Network> = when (statusCode) {
            in 200..299 -> {
                try {
                    // Reads the body as Unit, so no response content is kept. Only a
                    // SerializationException from this read is mapped to Serialization.
                    val body = response.call.body<Unit>()
                    SentryLog.info(SentryLogCategory.NETWORK, message = "$method $reqUrl → $statusCode")
                    Result.Success(body)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → serialization error: ${e.message}")
                    Result.Error(DataError.Network.Serialization)
                }
            }
            // The same error-body-then-status fallback as getVideoDefaultLayout. A 401 notifies
            // the session-expired bus on both paths.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    val errorResponse = response.call.body<ApiErrorResponseDto>()

                    // Trigger session expired event for 401
                    if (statusCode == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }

                    SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → $statusCode ${errorResponse.message}")

                    // Dynamic error handling from response body
                    Result.Error(
                        DataError.Network.ApiError(
                            errorResponse.toApiErrorResponse()
                        )
                    )
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()

                    when (statusCode) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }

                        408 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }

                        409 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }

                        413 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }

                        429 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }

                        in 500..599 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → $statusCode Server Error")
                            Result.Error(DataError.Network.ServerError)
                        }

                        else -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → $statusCode Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
            }

            408 -> {
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → $statusCode Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
        // Every branch above assigns result, so this single exit applies asEmptyResult to success
        // and error alike.
        return result.asEmptyResult()
    }

    /**
     * GETs widget availability and flattens every availability entry into one list of WidgetTypes.
     * Unlike the other two calls, serviceId travels as a query parameter, not in the path.
     */
    override suspend fun getAvailableWidget(
        serviceId: TripExperienceLavuServiceType,
        vin: String
    ): Result<List<WidgetTypes>, DataError.Network>  {
        val baseUrlVariant = BaseUrlVariants.SDP_BASE_URL
        val path = VideoEditorApiRoutes.GetWidgetAvailability.path

        // serviceType is a plain value, so the builder loop sends it through parameter() with
        // normal encoding, for example ?serviceId=<serviceType>.
        val queryParams = mapOf<String, Any>(
            "serviceId" to serviceId.serviceType
        )

        val headers = mapOf(
            "api-key" to getCurrentEndpoint().sdpApiKey,
            "Authorization" to "Bearer ${TokenProvider.getSdpToken(vin) ?: ""}"
        )

        if (baseUrlVariant in tokenProtectedVariants) {
            if (!headers.hasValidToken()) {
                return Result.Error(DataError.Network.TokenNotAvailable)
            }
        }

        val response = try {
            httpClient.get {
                url(constructRoute(path, baseUrlVariant))
                queryParams.forEach { (k, v) ->
                    if (v is EncodedQueryValue) {
                        url.encodedParameters.append(k, v.value)
                    } else {
                        parameter(k, v)
                    }
                }
                // Add headers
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
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        val reqUrl = response.call.request.url
        val method = response.call.request.method.value
        val statusCode = response.status.value

        return when (statusCode) {
            in 200..299 -> {
                val availability = try {
                    // The body must decode as a JSON array. An object or malformed payload fails
                    // decoding, and the catches below return Serialization.
                    response.call.body<List<VideoEditorWidgetAvailabilityDTO>>()
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → serialization error: ${e.message}")
                    return Result.Error(DataError.Network.Serialization)
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → serialization error: ${e.message}")
                    return Result.Error(DataError.Network.Serialization)
                }
                SentryLog.info(SentryLogCategory.NETWORK, message = "$method $reqUrl → $statusCode")
                // flatMap joins each DTO's widget list in response order. An empty array, or
                // entries whose toWidgetList results are all empty, gives Success with an empty
                // list rather than an error.
                val availableWidgets = availability.flatMap { it.toWidgetList() }
                Result.Success(availableWidgets)
            }
            // Status handling is identical to the other two methods. A parsed error body becomes
            // ApiError; otherwise the status-based fallback below applies.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    val errorResponse = response.call.body<ApiErrorResponseDto>()

                    // Trigger session expired event for 401
                    if (statusCode == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }

                    SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → $statusCode ${errorResponse.message}")

                    // Dynamic error handling from response body
                    Result.Error(
                        DataError.Network.ApiError(
                            errorResponse.toApiErrorResponse()
                        )
                    )
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()

                    when (statusCode) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }

                        408 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }

                        409 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }

                        413 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }

                        429 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }

                        in 500..599 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → $statusCode Server Error")
                            Result.Error(DataError.Network.ServerError)
                        }

                        else -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → $statusCode Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
            }
            // Handled outside the error-body branch, so the body of a 408 is never read.
            408 -> {
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                // Unlisted statuses, for example 301 or 418, are logged and returned as Unknown.
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $reqUrl → $statusCode Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }
}
