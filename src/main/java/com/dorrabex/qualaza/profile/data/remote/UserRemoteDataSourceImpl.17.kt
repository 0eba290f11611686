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
import io.ktor.client.call.bodyNullable
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.TypeInfo

import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException
import kotlin.reflect.typeOf

/**
 * Performs the user-profile HTTP calls and maps each outcome to Result. Transport and parsing
 * failures are logged and returned, never thrown.
 */
class UserRemoteDataSourceImpl(
    private val httpClient: HttpClient,
) : UserRemoteDataSource {

    /**
     * Builds an authorised PUT request to the vehicle notifications route, runs it
     * and maps the response to a Result.
     */
    override suspend fun readVehiclesNotifications(): Result<Unit, DataError> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = UserAPIRoutes.ReadVehiclesNotifications.path
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // Fails fast before any request is built: on a token-protected base URL, a missing or
        // invalid Authorization header returns TokenNotAvailable without touching the network.
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response: HttpResponse = try {
            val builder = HttpRequestBuilder()
            builder.url(constructRoute(route, baseUrlVariant))
            for ((key, value) in queryParameters) {
                if (value is EncodedQueryValue) {
                    // Already encoded values bypass the default parameter encoding
                    builder.url.encodedParameters.append(key, value.value)
                } else {
                    builder.parameter(key, value)
                }
            }
            builder.addHeaders(headers, false)
            builder.method = HttpMethod.Put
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
            // Rethrows if the coroutine was cancelled, so a CancellationException is never logged
            // or turned into DataError.Network.Unknown. It must stay before the logging lines.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // The URL and method are taken from the executed call, so log lines show the final request
        // as sent, including its query parameters.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        // Any 2xx counts as success, so a 204 with no body still yields Result.Success(Unit).
        if (status in 200..299) {
            return try {
                // The body is read as Unit. A SerializationException here turns a 2xx response
                // into a Serialization error rather than success.
                val body = response.call.bodyNullable(TypeInfo(Unit::class, typeOf<Unit>())) as Unit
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
        }

        // 408 is not in this list, so a timeout skips error-body parsing and is handled by the
        // check after this block.
        if (status == 401 || status == 400 || status == 403 || status == 404 || status == 409 ||
            status == 413 || status == 422 || status == 429 || status in 500..599
        ) {
            return try {
                // The error body must deserialize as ApiErrorResponseDto. Any exception while
                // reading it falls back to the status-only mapping below.
                val dto = response.call.bodyNullable(
                    TypeInfo(ApiErrorResponseDto::class, typeOf<ApiErrorResponseDto>())
                ) as ApiErrorResponseDto
                if (status == 401) {
                    // 401 signals an expired session on both paths, whether or not the error body
                    // can be read, so listeners are notified exactly once per 401 response.
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${dto.message}")
                Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
            } catch (e: Exception) {
                e.printStackTrace()
                // Error body could not be read: fall back to a status-based error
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
        // Every remaining status, such as 1xx, 3xx or an unlisted 4xx like 405, maps to Unknown.
        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
        return Result.Error(DataError.Network.Unknown)
    }
}
