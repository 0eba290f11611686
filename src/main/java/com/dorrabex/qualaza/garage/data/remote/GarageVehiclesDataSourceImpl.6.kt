package com.dorrabex.qualaza.garage.data.remote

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
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus
import com.dorrabex.qualaza.garage.data.mappers.toAddVirtualCarResponse
import com.dorrabex.qualaza.garage.data.models.AddVirtualCarResponseDTO
import com.dorrabex.qualaza.garage.data.models.VirtualCarLoadEntity
import com.dorrabex.qualaza.garage.data.utils.GarageApiRoutes
import com.dorrabex.qualaza.garage.domain.models.AddVirtualCarResponse
import com.dorrabex.qualaza.garage.domain.remote.GarageVehiclesDataSource
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException
import okhttp3.Credentials

/**
 * Implements the garage vehicles remote data source. Adding a vehicle
 * configuration from a code builds the request, sends it, and maps the
 * response or any failure to a domain result.
 */
class GarageVehiclesDataSourceImpl(private val httpClient: HttpClient) : GarageVehiclesDataSource {

    //-------------------------------------------------------
    // Add Vehicle Configuration From Code (POST)
    //-------------------------------------------------------
    override suspend fun addVehicleConfigurationFromCode(
        userId: String,
        ccCode: String
    ): Result<AddVirtualCarResponse, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.GARAGE_URL
        val path = GarageApiRoutes.AddVehicleConfigurationFromCode.path
        val entity = VirtualCarLoadEntity(userId, ccCode)
        val headers = mapOf(
            HttpHeaders.Authorization to Credentials.basic("configurator", "<password>")
        )
        val params = emptyMap<String, Any>()

        // The token check applies only when the base URL variant is token protected, and it
        // returns before any request is sent.
        val requiresToken = tokenProtectedVariants.contains(baseUrlVariant)
        if (requiresToken && !hasValidToken(headers = headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            val url = constructRoute(path, baseUrlVariant)
            httpClient.request(url) {

                // Values wrapped in EncodedQueryValue are appended as they are, without a second
                // encoding, while other values go through parameter(), which encodes them. With an
                // empty map this loop adds nothing.
                params.forEach { (key, value) ->
                    when (value) {
                        is EncodedQueryValue -> this.url.encodedParameters.append(key, value.value)
                        else -> parameter(key, value)
                    }
                }

                setBody(entity)
                addHeaders(headers, false)

                method = HttpMethod.Post
            }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // This rethrows if the coroutine was cancelled, so a cancellation is not logged or
            // turned into an Unknown error.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }
        // The URL, method and status are read from the response so every log line below names the
        // request that produced it.
        val url = response.request.url.toString()
        val method = response.request.method.value
        val code = response.status.value

        // Map the response status to a result, parsing API errors from the body
        when (code) {
            in 200..299 -> {
                try {
                    // A 2xx status whose body does not match the DTO maps to Serialization, not to
                    // success.
                    val responseDto = response.body<AddVirtualCarResponseDTO>()
                    SentryLog.info(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url → $code"
                    )
                    return Result.Success(responseDto.toAddVirtualCarResponse())
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url → serialization error: ${e.message}"
                    )
                    return Result.Error(DataError.Network.Serialization)
                }
            }

            // For these statuses the server is expected to return an error body. When that body
            // parses, the result carries the API error whatever the status was.
            HttpStatusCode.Unauthorized.value,
            HttpStatusCode.BadRequest.value,
            HttpStatusCode.Forbidden.value,
            HttpStatusCode.NotFound.value,
            HttpStatusCode.Conflict.value,
            HttpStatusCode.PayloadTooLarge.value,
            HttpStatusCode.UnprocessableEntity.value,
            HttpStatusCode.TooManyRequests.value,
            in 500..599 -> {
                // If the error body cannot be read, the error is chosen from the status alone.
                // Statuses with no branch of their own, such as 400, 403, 404 and 422, fall
                // through to Unknown.
                val error = try {
                    response.body<ApiErrorResponseDto>()
                } catch (e: Exception) {
                    e.printStackTrace()
                    when (code) {
                        HttpStatusCode.Unauthorized.value -> {
                            // A 401 signals session expiry on both paths, whether or not the error
                            // body parses.
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url → 401 Unauthorized"
                            )
                            return Result.Error(DataError.Network.Unauthorized)
                        }

                        HttpStatusCode.Conflict.value -> {
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url → 409 Conflict"
                            )
                            return Result.Error(DataError.Network.Conflict)
                        }

                        HttpStatusCode.RequestTimeout.value -> {
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url → 408 Timeout"
                            )
                            return Result.Error(DataError.Network.RequestTimeout)
                        }

                        HttpStatusCode.PayloadTooLarge.value -> {
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url → 413 Payload Too Large"
                            )
                            return Result.Error(DataError.Network.PayloadTooLarge)
                        }

                        HttpStatusCode.TooManyRequests.value -> {
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url → 429 Too Many Requests"
                            )
                            return Result.Error(DataError.Network.TooManyRequests)
                        }

                        in 500..599 -> {
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url → $code Server Error"
                            )
                            return Result.Error(DataError.Network.ServerError)
                        }

                        else -> {
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url → $code Unknown"
                            )
                            return Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
                // This mirrors the 401 handling in the fallback path, so a parsed 401 also ends
                // the session.
                if (code == HttpStatusCode.Unauthorized.value) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $url → $code ${error.message}"
                )
                return Result.Error(DataError.Network.ApiError(error.toApiErrorResponse()))
            }

            // A 408 is mapped directly, without trying to read an error body.
            HttpStatusCode.RequestTimeout.value -> {
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $url → 408 Timeout"
                )
                return Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                // Any other status, including 1xx and 3xx, maps to Unknown.
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $code Unknown")
                return Result.Error(DataError.Network.Unknown)
            }
        }
    }
}
