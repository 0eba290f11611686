package com.dorrabex.qualaza.media_gallery.data.remote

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
import com.dorrabex.qualaza.media_gallery.data.mappers.toMediaGalleryPaginatedResponse
import com.dorrabex.qualaza.media_gallery.data.models.ThronResponseDTO
import com.dorrabex.qualaza.media_gallery.data.routes.MediaGalleryRoutes
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryCluster
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryPaginatedResponse
import com.dorrabex.qualaza.media_gallery.domain.remote.MediaGalleryDataSource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod

import java.nio.channels.UnresolvedAddressException

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

class MediaGalleryDataSourceImpl(private val httpClient: HttpClient) : MediaGalleryDataSource {

    /**
     * Fetches one page of up to 20 items for the given identifier and category. Pass null as
     * nextPageToken for the first page. Every failure becomes a Result.Error, never an exception,
     * except coroutine cancellation.
     */
    override suspend fun getThronContents(
        identifier: String,
        category: MediaGalleryCluster,
        nextPageToken: String?,
    ): Result<MediaGalleryPaginatedResponse, DataError.Network> {

        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL

        // The identifier is placed into the path template exactly as given.
        val requestRoute =
            MediaGalleryRoutes.GetThronPhotos.path.replace(
                oldValue = "{identifier}",
                newValue = identifier,
            )

        val queryParams =
            mapOf(
                "category" to category.category,
                "pageToken" to nextPageToken,
                "pageSize" to 20, // max number of items to return
            )

        val headers =
            mapOf(
                "Authorization" to "Bearer ${TokenProvider.getAccessToken()}",
            )

        // Without a usable access token, the request is never sent and TokenNotAvailable is
        // returned.
        if (baseUrlVariant in tokenProtectedVariants) {
            if (!headers.hasValidToken()) {
                return Result.Error(DataError.Network.TokenNotAvailable)
            }
        }

        val response: HttpResponse =
            try {
                httpClient.request {
                    url(constructRoute(requestRoute, baseUrlVariant))

                    // EncodedQueryValue is appended without further encoding, so it must already
                    // be encoded. Other values go through parameter(), which encodes them and
                    // drops null ones, so the first page omits pageToken entirely.
                    queryParams.forEach { (key, value) ->
                        when (value) {
                            is EncodedQueryValue -> url.encodedParameters.append(key, value.value)
                            else -> parameter(key, value)
                        }
                    }

                    addHeaders(headers, withTokenRefresh = false)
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
                // This rethrows CancellationException when the coroutine was cancelled, so
                // cancellation is not reported as Unknown.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, message = "Unknown error: ${e.message}")
                return Result.Error(DataError.Network.Unknown)
            }

        val requestUrl = response.call.request.url
        val method = response.call.request.method.value
        val statusCode = response.status.value

        // 2xx is success. The listed error codes first try to read a structured error body. 408
        // and anything unlisted (such as 3xx) never read the body.
        return when (statusCode) {
            in 200..299 -> {
                val data =
                    try {
                        // A 2xx response whose body does not match ThronResponseDTO yields
                        // Serialization, not Success.
                        response.body<ThronResponseDTO>()
                    } catch (e: SerializationException) {
                        e.printStackTrace()
                        SentryLog.error(
                            message = "$method $requestUrl → serialization error: ${e.message}",
                            category = SentryLogCategory.NETWORK,
                        )
                        return Result.Error(DataError.Network.Serialization)
                    }

                SentryLog.info(
                    message = "$method $requestUrl → $statusCode",
                    category = SentryLogCategory.NETWORK,
                )
                Result.Success(data.toMediaGalleryPaginatedResponse())
            }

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

                // When the error body parses, the caller gets ApiError with the server's details,
                // whatever the status code.
                try {
                    val data = response.body<ApiErrorResponseDto>()
                    // In case of unauthorized, notify the SessionExpiredBus
                    if (statusCode == 401) {
                        // The session-expired notice is sent on 401 whether or not the error body
                        // parses.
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
                    // If the error body can't be read, the status code alone picks the error.
                    // Listed codes without their own branch (400, 403, 404, 422) end up as
                    // Unknown.
                    e.printStackTrace()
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

            // 408 is not in the list above, so its body is never parsed.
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
}
