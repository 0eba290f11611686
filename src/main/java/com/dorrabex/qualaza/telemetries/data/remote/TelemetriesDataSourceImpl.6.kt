package com.dorrabex.qualaza.telemetries.data.remote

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
import com.dorrabex.qualaza.get_on_track.data.utils.GetOnTrackApiRoutes
import com.dorrabex.qualaza.telemetries.data.remote.models.DriverRequestDTO
import com.dorrabex.qualaza.telemetries.domain.remote.TelemetriesDataSource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

class TelemetriesDataSourceImpl(
    private val httpClient: HttpClient
) : TelemetriesDataSource {


    override suspend fun deleteDriver(
        vin: String,
        driver: String
    ): Result<Unit, DataError.Network> {
        // The vin replaces the literal "{vin}" placeholder in the route.
        val route = GetOnTrackApiRoutes.DeleteDriver.path.replace("{vin}", vin)
        val baseUrl = BaseUrlVariants.SDP_BASE_URL
        // The driver is removed by POSTing an action of "remove" to the DeleteDriver route, not by
        // an HTTP DELETE.
        val requestBody = DriverRequestDTO(driver, "remove")
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getSdpToken(vin)}")
        val queryParameters = emptyMap<String, Any?>()

        // A missing or invalid token fails fast for protected base URLs, before any request is
        // built or sent.
        if (baseUrl in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        // Build and send the request; transport and serialization failures end here.
        val response: HttpResponse = try {
            val builder = HttpRequestBuilder().apply {
                url(constructRoute(route, baseUrl))
                for ((key, value) in queryParameters) {
                    // Values wrapped in EncodedQueryValue are appended without further encoding.
                    // Other values go through parameter(), which encodes them.
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                setBody(requestBody)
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
            // Rethrows if the coroutine was cancelled, so a cancellation is never logged or
            // reported as an unknown network error. It must run before the logging below.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // The request URL and method are read from the completed call and used only in log
        // messages.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        // Map the HTTP status to a Result.
        return when (status) {
            in 200..299 -> try {
                // A 2xx response carries no payload of interest, but a failure while reading the
                // body is still reported as Serialization.
                val data = response.body<Unit>()
                val success = Result.Success(data)
                SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status")
                success
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $url → serialization error: ${e.message}"
                )
                Result.Error(DataError.Network.Serialization)
            }

            // Any status listed here first tries to read an error body. If that body parses, the
            // result is ApiError with the server's details, even for 401. The specific error types
            // apply only when the body cannot be read.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                val error = response.body<ApiErrorResponseDto>()
                // Session expiry is signalled on 401 in both paths, whether or not the error body
                // parses.
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $url → $status ${error.message}"
                )
                Result.Error(DataError.Network.ApiError(error.toApiErrorResponse()))
            } catch (e: Exception) {
                e.printStackTrace()
                // With an unreadable body, 400, 403, 404 and 422 have no case of their own, so
                // they fall through to Unknown.
                when (status) {
                    401 -> {
                        SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 401 Unauthorized")
                        Result.Error(DataError.Network.Unauthorized)
                    }

                    408 -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
                        Result.Error(DataError.Network.RequestTimeout)
                    }

                    409 -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 409 Conflict")
                        Result.Error(DataError.Network.Conflict)
                    }

                    413 -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 413 Payload Too Large")
                        Result.Error(DataError.Network.PayloadTooLarge)
                    }

                    429 -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 429 Too Many Requests")
                        Result.Error(DataError.Network.TooManyRequests)
                    }

                    in 500..599 -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Server Error")
                        Result.Error(DataError.Network.ServerError)
                    }

                    else -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
                        Result.Error(DataError.Network.Unknown)
                    }
                }
            }

            // A 408 never has its body read and always maps to RequestTimeout.
            408 -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

}
