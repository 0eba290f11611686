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
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.typeInfo

import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Sends user-profile requests through the given HttpClient and turns each outcome into a Result
 * instead of throwing.
 */
class UserRemoteDataSourceImpl(
    private val httpClient: HttpClient
) : UserRemoteDataSource {

    /**
     * Sends a PUT to the read-vehicle-notifications route for a VIN.
     * Fetches the access token, sends the request and maps the response
     * or any failure to a Result.
     */
    override suspend fun readVehicleNotifications(vin: String): Result<Unit, DataError> {
        val baseUrlVariants = BaseUrlVariants.SIMPLE_BASE_URL
        // The VIN replaces every {vin} placeholder in the path as given.
        val route = UserAPIRoutes.ReadVehicleNotifications.path.replace("{vin}", vin)
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        // This route takes no query parameters.
        val queryParameters = emptyMap<String, Any?>()

        // Returns before any request is built, so a protected route without a valid token never
        // reaches the network.
        if (baseUrlVariants in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response: HttpResponse = try {
            val builder = HttpRequestBuilder().apply {
                url(constructRoute(route, baseUrlVariants))
                // With the empty map this loop adds nothing. EncodedQueryValue values are appended
                // as they are, while other values go through parameter, which encodes them.
                queryParameters.forEach { (key, value) ->
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                addHeaders(headers, false)
                method = HttpMethod.Put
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
            // Rethrows if the coroutine was cancelled, so a CancellationException caught by this
            // handler ends the call instead of being reported as Unknown.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // Read once from the executed call so that every log line reports the same method, URL and
        // status.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        if (status in 200..299) {
            return try {
                // A 2xx body is read only as Unit and discarded; a SerializationException here
                // still turns a 2xx status into a Serialization error.
                val body = response.call.bodyNullable(typeInfo<Unit>()) as Unit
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

        return when (status) {
            // Only these statuses have their body read as ApiErrorResponseDto. If that body cannot
            // be read, the catch below maps 400, 403, 404 and 422 to Unknown, because none of them
            // has a case of its own there.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    val dto = response.call.bodyNullable(typeInfo<ApiErrorResponseDto>()) as ApiErrorResponseDto
                    // A 401 signals session expiry whether or not the error body can be read.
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
            // A 408 is mapped straight to RequestTimeout without reading the body.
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
