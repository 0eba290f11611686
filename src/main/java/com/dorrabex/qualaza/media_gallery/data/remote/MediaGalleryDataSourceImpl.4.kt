package com.dorrabex.qualaza.media_gallery.data.remote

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
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.media_gallery.data.mappers.toMediaGalleryContents
import com.dorrabex.qualaza.media_gallery.data.models.DrivingExperienceGalleryResponseDTO
import com.dorrabex.qualaza.media_gallery.data.routes.MediaGalleryRoutes
import com.dorrabex.qualaza.media_gallery.domain.models.MediaGalleryVideo
import com.dorrabex.qualaza.media_gallery.domain.remote.MediaGalleryDataSource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url

import java.nio.channels.UnresolvedAddressException
import java.util.Date

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Remote source for driving-experience gallery videos, fetched page by page from the SDP base URL.
 */
class MediaGalleryDataSourceImpl(
    private val httpClient: HttpClient,
) : MediaGalleryDataSource {

    /**
     * Returns one page of videos, or a DataError.Network when the token is missing, the request
     * fails, or the status is not 2xx. startDate and endDate are optional, and a null date is left
     * out of the query.
     */
    override suspend fun getDrivingExperiencesContents(
        identifier: String,
        startDate: Date?,
        endDate: Date?,
        nextPageNumber: Int,
    ): Result<List<MediaGalleryVideo>, DataError.Network> {
        // Without an SDP token for this VIN the call stops here. No request is made.
        TokenProvider.getSdpToken(identifier) ?: return Result.Error(DataError.Network.Unauthorized)
        val baseUrlVariant = BaseUrlVariants.SDP_BASE_URL
        val path = MediaGalleryRoutes.GetDrivingExperiencesContents.path
        // Build query parameters
        val queryParams: Map<String, Any> = buildMap {
            put("vin", identifier)
            startDate?.let { put("startDate", DateUtils.format(it, DatePattern.yyyy_MM_dd)) }
            endDate?.let { put("endDate", DateUtils.format(it, DatePattern.yyyy_MM_dd)) }
            // The page size is fixed at 20. nextPageNumber is sent unchanged, so the caller
            // decides the paging base.
            put("pageIndex", nextPageNumber)
            put("pageSize", 20)
        }
        val headers: Map<String, String> = buildMap {
            put("Authorization", "Bearer ${TokenProvider.getSdpToken(identifier)}")
        }

        // The header check applies only to base URLs in tokenProtectedVariants. Other variants are
        // requested even if the header fails hasValidToken.
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        // 2. Execute request
        val response = try {
            httpClient.get {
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
            // Rethrows CancellationException when the coroutine was cancelled, so a cancellation
            // is not reported as an Unknown network error.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(
                categories = arrayOf(SentryLogCategory.NETWORK),
                message = "Unknown error: ${e.message}",
            )
            return Result.Error(DataError.Network.Unknown)
        }
        // Method and URL are read from the finished call so that log lines show the final URL,
        // query string included.
        val requestUrl = response.call.request.url
        val method = response.call.request.method.value
        val statusCode = response.status.value

        // Fallback for error statuses whose body is not an ApiErrorResponseDto. The codes 400,
        // 403, 404 and 422 have no case here and end up as Unknown.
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
                // The return in the catch leaves the whole function, not just this when-branch.
                val serializedResponse = try {
                    response.call.body<List<DrivingExperienceGalleryResponseDTO>>()
                } catch (e: SerializationException) {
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
            // These codes are expected to carry an ApiErrorResponseDto. If the body cannot be
            // read, the status alone decides the error.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    val errorResponse = response.call.body<ApiErrorResponseDto>()
                    // The session-expired notice is sent only after the body parses. If parsing
                    // fails, handleStatusWithoutSerializedBody sends it instead, so a 401 notifies
                    // once on either path.
                    if (statusCode == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        categories = arrayOf(SentryLogCategory.NETWORK),
                        message = "$method $requestUrl → $statusCode ${errorResponse.message}",
                    )
                    Result.Error(DataError.Network.ApiError(errorResponse.toApiErrorResponse()))
                } catch (e: Exception) {
                    e.printStackTrace()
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
}
