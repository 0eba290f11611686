package com.dorrabex.qualaza.profile.data.remote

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
import com.dorrabex.qualaza.profile.data.utils.UserAPIRoutes
import com.dorrabex.qualaza.profile.domain.remote.UserRemoteDataSource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse

import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

class UserRemoteDataSourceImpl(
    private val httpClient: HttpClient
) : UserRemoteDataSource {

    /**
     * Uploads the picture as a "base64Data" field and maps the response to a Result: Success(Unit)
     * on any 2xx, otherwise a DataError.Network chosen from the exception or status.
     */
    override suspend fun updateUserPicture(base64Picture: String): Result<Unit, DataError.Network> {
        val requestBody = mapOf("base64Data" to base64Picture)
        val variants = BaseUrlVariants.SIMPLE_BASE_URL
        val path = UserAPIRoutes.UserPicture.path
        val headers = mapOf("Authorization" to "Bearer " + TokenProvider.getAccessToken())
        val queryParameters = emptyMap<String, Any?>()

        // Returns before any request is sent when the route needs a token and the Authorization
        // header fails the check.
        if (variants in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response: HttpResponse = try {
            httpClient.post {
                url(constructRoute(path, variants))
                // With the map empty this loop adds nothing; EncodedQueryValue entries would be
                // appended as given, without further encoding.
                for ((key, value) in queryParameters) {
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                setBody(requestBody)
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
            // A cancelled coroutine rethrows its CancellationException here rather than being
            // reported as an Unknown network error; other exceptions fall through to the logging
            // below.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: " + e.message)
            return Result.Error(DataError.Network.Unknown)
        }

        // Taken from the sent request so that the log lines show the final URL and method.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        if (status in 200..299) {
            return try {
                // The body is read as Unit, so a 2xx reply yields Success(Unit) regardless of its
                // content.
                val data = response.body<Unit>()
                val success = Result.Success(data)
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

        // 408 is not in this list; it is handled on its own further down, and any status not
        // listed and outside 2xx (for example 3xx) ends as Unknown.
        if (status == 401 || status == 400 || status == 403 || status == 404 || status == 409 ||
            status == 413 || status == 422 || status == 429 || status in 500..599
        ) {
            return try {
                val dto = response.body<ApiErrorResponseDto>()
                // The session is flagged as expired on 401 only after the error body was read; the
                // fallback below flags it too, so every 401 reaches the bus whether or not the
                // body parses.
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status " + dto.message)
                Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
            } catch (e: Exception) {
                // Any failure reading the error body, not just serialization, lands here and is
                // mapped from the status code alone.
                e.printStackTrace()
                // The error body could not be read: fall back to a status-based error.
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

        if (status == 408) {
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
            return Result.Error(DataError.Network.RequestTimeout)
        }
        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
        return Result.Error(DataError.Network.Unknown)
    }

}
