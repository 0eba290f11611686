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
import com.dorrabex.qualaza.media_gallery.data.models.VideoUrlResponseDTO
import com.dorrabex.qualaza.media_gallery.data.routes.MediaGalleryRoutes
import com.dorrabex.qualaza.media_gallery.domain.models.ThronChannelType
import com.dorrabex.qualaza.media_gallery.domain.models.VideoUrlResponse
import com.dorrabex.qualaza.media_gallery.domain.remote.MediaGalleryDataSource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url

import java.nio.channels.UnresolvedAddressException

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

// Lookup of a Thron video URL: requests the media route and picks the preferred channel from the answer.
class MediaGalleryDataSourceImpl(private val httpClient: HttpClient) : MediaGalleryDataSource {

    /**
     * Fetches the Thron playback URL for a video asset id, choosing the channel with the lowest
     * priority value; returns an empty string when no usable channel is found.
     */
    override suspend fun getThronVideoUrl(videoId: String): Result<String, DataError.Network> {
        val path = MediaGalleryRoutes.GetThronVideoUrl.path.replace("{videoId}", videoId)
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        val response: Result<List<VideoUrlResponseDTO>, DataError.Network> = run request@{
            // A token-protected base URL with no valid bearer token fails here, before any network
            // call is made.
            if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@request Result.Error(DataError.Network.TokenNotAvailable)
            }

            val httpResponse = try {
                httpClient.get {
                    url(constructRoute(path, baseUrlVariant))
                    for ((key, value) in queryParameters) {
                        // Values wrapped in EncodedQueryValue go in as already encoded so they are
                        // not encoded a second time, while other values go through parameter().
                        // The map is empty here, so this loop adds nothing.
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
                // Rethrows if this coroutine was cancelled, so a cancellation is not logged and
                // reported as an Unknown network error.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@request Result.Error(DataError.Network.Unknown)
            }

            val url = httpResponse.call.request.url
            val method = httpResponse.call.request.method.value
            val status = httpResponse.status.value

            // Only 2xx parses a success body. 408 has its own branch, and any other status, such
            // as 1xx, 3xx or an unlisted 4xx, maps to Unknown.
            when (status) {
                in 200..299 -> try {
                    val body = httpResponse.body<List<VideoUrlResponseDTO>>()
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status")
                    Result.Success(body)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }

                // These statuses are expected to carry an ApiErrorResponseDto. If that body cannot
                // be read, the catch below maps the status on its own.
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                    val dto = httpResponse.body<ApiErrorResponseDto>()
                    // A 401 signals session expiry whether or not the error body parses. The
                    // fallback below signals it too.
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${dto.message}")
                    Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    // In this fallback, 400, 403, 404 and 422 have no own branch and end as
                    // Unknown.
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

        // The error is rewrapped with the same value so the success type can change from a list to
        // a String.
        return when (response) {
            is Result.Error -> Result.Error(response.error)
            is Result.Success -> {
                // Entries with a missing or unrecognised channel type, or a missing url, are
                // dropped. A null type is passed on as an empty string.
                val urls = response.data.mapNotNull { dto ->
                    val type = ThronChannelType.fromChannel(dto.channelType ?: "") ?: return@mapNotNull null
                    dto.url?.let {
                        VideoUrlResponse(url = it, channelType = type)
                    }
                }

                // The lowest priority value wins: priorities 2 and 1 select the url with priority
                // 1. On a tie the first entry in the list is kept, and an empty list gives null.
                val selected = urls.minByOrNull { it.channelType.priority }?.url
                // No usable channel still counts as success, with an empty string, so callers must
                // check for "" rather than for an error.
                Result.Success(selected ?: "")
            }
        }
    }

}
