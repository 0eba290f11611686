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
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod

import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

class UserRemoteDataSourceImpl(
    private val httpClient: HttpClient,
) : UserRemoteDataSource {

    /**
     * Sends a DELETE for the given device and maps the outcome to a Result. Transport failures and
     * HTTP failures come back as DataError.Network values rather than being thrown.
     */
    override suspend fun unregisterDeviceForNotifications(
        deviceId: String
    ): Result<Unit, DataError.Network> {
        val client = httpClient
        val baseUrlType = BaseUrlVariants.SIMPLE_BASE_URL
        // The device id is a path segment under the registration route. The DELETE method set
        // below is what makes this an unregister call.
        val path = "${UserAPIRoutes.RegisterDeviceForNotifications.path}/$deviceId"
        val headers = mapOf(
            HttpHeaders.Authorization to "Bearer ${TokenProvider.getAccessToken()}"
        )
        val queryParams = emptyMap<String, Any?>()

        // Token-protected base URLs fail fast without a network call when the bearer header holds
        // no usable token.
        if (baseUrlType in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response: HttpResponse = try {
            val builder = HttpRequestBuilder()
            builder.url(constructRoute(path, baseUrlType))
            queryParams.forEach { (key, value) ->
                if (value is EncodedQueryValue) {
                    // An EncodedQueryValue is appended as is, so it is not percent-encoded a
                    // second time. Other values go through parameter(), which encodes them.
                    builder.url.encodedParameters.append(key, value.value)
                } else {
                    builder.parameter(key, value)
                }
            }
            builder.addHeaders(headers, false)
            builder.method = HttpMethod.Delete
            HttpStatement(builder, client).execute()
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // The catch-all also catches CancellationException, so this rethrows it when the
            // coroutine was cancelled instead of reporting the cancellation as an Unknown error.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // These are read from the executed call so that every log line names the request that was
        // actually sent.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        return when (status) {
            in 200..299 -> {
                try {
                    // A successful response carries no data, so the body is read as Unit.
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
            }
            // Statuses for which the API sends an error body
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    val errorBody = response.body<ApiErrorResponseDto>()
                    // A 401 signals session expiry whether or not the error body parses. The
                    // fallback branch below does the same.
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 $status ${errorBody.message}"
                    )
                    Result.Error(DataError.Network.ApiError(errorBody.toApiErrorResponse()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    when (status) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }
                        408 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }
                        409 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }
                        413 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        429 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }
                        in 500..599 -> {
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
            // A 408 is mapped without trying to read an error body.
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
