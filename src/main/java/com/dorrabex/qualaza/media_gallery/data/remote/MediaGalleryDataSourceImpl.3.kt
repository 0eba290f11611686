package com.dorrabex.qualaza.media_gallery.data.remote

import com.dorrabex.qualaza.core.data.analytics.SentryLog
import com.dorrabex.qualaza.core.data.analytics.SentryLogCategory
import com.dorrabex.qualaza.core.data.networking.EncodedQueryValue
import com.dorrabex.qualaza.core.data.networking.addHeaders
import com.dorrabex.qualaza.core.data.networking.getTokenProtectedVariants
import com.dorrabex.qualaza.core.data.networking.hasValidToken
import com.dorrabex.qualaza.core.data.networking.mappers.toApiErrorResponse
import com.dorrabex.qualaza.core.data.networking.models.ApiErrorResponseDto
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.networking.utils.constructRoute
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus
import com.dorrabex.qualaza.media_gallery.data.mappers.toMediaGalleryPaginatedResponse
import com.dorrabex.qualaza.media_gallery.data.models.ThronResponseDTO
import com.dorrabex.qualaza.media_gallery.data.routes.MediaGalleryRoutes
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryPaginatedResponse
import com.dorrabex.qualaza.media_gallery.domain.remote.MediaGalleryDataSource
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Remote source for media gallery pages. It returns Results instead of throwing for network, HTTP
 * and parsing failures.
 */
class MediaGalleryDataSourceImpl(private val httpClient: HttpClient) : MediaGalleryDataSource {

    // Loads one page of event gallery content: attaches the access token, builds the request,
    // runs it, and maps the response or any failure to a Result.
    override suspend fun getEventsGalleryContent(
        identifier: String,
        nextPageToken: String?
    ): Result<MediaGalleryPaginatedResponse, DataError.Network> {
        val client = httpClient
        val variant = BaseUrlVariants.SIMPLE_BASE_URL
        // The identifier is substituted into the path exactly as given.
        val routePath = MediaGalleryRoutes.GetEventsGalleryContents.getPath()
            .replace("{eventId}", identifier)

        // Ktor's parameter() skips null values, so the first page (null token) is sent with no
        // pageToken at all. The page size is fixed at 20.
        val queryParams = mapOf<String, Any?>(
            "pageToken" to nextPageToken,
            "pageSize" to 20
        )

        val accessToken = TokenProvider.getAccessToken()
        val headers = mapOf("Authorization" to "Bearer $accessToken")

        // Token guard
        if (variant in getTokenProtectedVariants() && !headers.hasValidToken()) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response: HttpResponse = try {
            client.prepareRequest {
                url(constructRoute(routePath, variant))
                queryParams.forEach { (k, v) ->
                    when (v) {
                        is EncodedQueryValue -> url.encodedParameters.append(k, v.value)

                        else -> parameter(k, v)
                    }
                }

                addHeaders(this, headers, false)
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
            // Rethrows if this coroutine was cancelled, so cancellation is not swallowed and
            // reported as an Unknown network error.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // Read from the executed call, so the logged URL includes the query parameters actually
        // sent.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val statusCode = response.status.value

        // Every 2xx returns from this branch, so the status mapping below only sees non-2xx codes.
        if (statusCode in 200..299) {
            return try {
                // Only a SerializationException is mapped here. Any other failure while reading
                // the body propagates to the caller.
                val body = response.body<ThronResponseDTO>()
                SentryLog.info(SentryLogCategory.NETWORK, "$method $url → $statusCode")
                Result.Success(body.toMediaGalleryPaginatedResponse())
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    "$method $url → serialization error: ${e.message}"
                )
                Result.Error(DataError.Network.Serialization)
            }
        }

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
                    // Any failure to read the error body, not just a serialization failure, falls
                    // through to the status-only mapping below.
                    val error = response.body<ApiErrorResponseDto>()
                    // Notify the session-expired bus on 401.
                    if (statusCode == HttpStatusCode.Unauthorized.value) {
                        // Placed after the body is parsed, so when parsing fails the fallback
                        // sends the only 401 notification.
                        SessionExpiredBus.notifySessionExpired()
                    }

                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        "$method $url → $statusCode ${error.message}"
                    )
                    Result.Error(DataError.Network.ApiError(error.toApiErrorResponse()))
                } catch (e: Exception) {
                    // Fallback when the error body can't be read.
                    e.printStackTrace()
                    // Only reached when the error body can't be parsed. Here 400, 403, 404 and 422
                    // have no case of their own and end as Unknown, while 401 still notifies the
                    // session-expired bus.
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

            // 408 is not in the list above, so it never tries to parse an error body.
            HttpStatusCode.RequestTimeout.value -> {
                SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                // Covers 1xx, 3xx and any 4xx not listed above, for example 405.
                SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }
}
