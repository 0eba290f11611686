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
import com.dorrabex.qualaza.media_gallery.data.routes.MediaGalleryRoutes
import com.dorrabex.qualaza.media_gallery.domain.models.PersonalPhoto
import com.dorrabex.qualaza.media_gallery.domain.remote.MediaGalleryDataSource

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.typeInfo

import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

class MediaGalleryDataSourceImpl(
        private val httpClient: HttpClient,
) : MediaGalleryDataSource {
    // ── Photos ────────────────────────────────────────────────────────────────

    override suspend fun addPersonalPhoto(
            ownershipId: String,
            photo: PersonalPhoto,
    ): Result<Unit, DataError.Network> {
        // The ownershipId replaces the placeholder as is, with no encoding applied.
        val route = MediaGalleryRoutes.AddPersonalPhoto.path.replace("{ownershipId}", ownershipId)
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // Fails fast without a network call when this base URL needs a token and the header lacks
        // a valid one.
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response: HttpResponse = try {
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
            // The cancellation check runs before logging, so a cancelled call is never reported as
            // Unknown.
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // Method, URL and status are read from the executed call so that every log line shows the
        // request as it was sent.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        if (status in 200..299) {
            return try {
                // Any 2xx counts as success. The body is read as Unit, so its content is
                // discarded.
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
        // Statuses outside the list, such as 3xx or 405, never reach body parsing. Only 408 gets
        // its own error; the rest become Unknown.
        if (!hasErrorBody) {
            if (status == 408) {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                return Result.Error(DataError.Network.RequestTimeout)
            }
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
            return Result.Error(DataError.Network.Unknown)
        }

        return try {
            val dto = response.call.bodyNullable(typeInfo<ApiErrorResponseDto>()) as ApiErrorResponseDto
            // A 401 with a readable error body still signals session expiry here, as well as
            // returning the backend's ApiError.
            if (status == 401) {
                SessionExpiredBus.notifySessionExpired()
            }
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${dto.message}")
            Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
        } catch (e: Exception) {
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

}
