/*
 * Fetches the users linked to a vehicle with one authenticated GET request and turns the outcome
 * into a Result that carries either VehicleUsers or a DataError.Network. The request is built with
 * a versioned Accept header, a bearer token and the primary user id. Transport failures are caught
 * before any status is seen. After that, the HTTP status picks the branch: 2xx bodies are decoded
 * as VehicleUsers, listed error codes try to decode an ApiErrorResponseDto, and the rest map
 * straight to fixed error kinds. Each outcome is logged to Sentry, and a 401 also signals
 * SessionExpiredBus.
 */
package com.dorrabex.qualaza.connectivity.domain

import com.dorrabex.qualaza.core.data.analytics.SentryLog
import com.dorrabex.qualaza.core.data.analytics.SentryLogCategory
import com.dorrabex.qualaza.core.data.di.XmlJsonHttpClient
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
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import io.ktor.http.Url
import io.ktor.serialization.ContentConvertException
import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Holds no state apart from the injected client wrapper, so concurrent calls share only the
 * HttpClient taken from it.
 */
class VehicleDataSourceImpl(
    private val xmlHttpClient: XmlJsonHttpClient
) : VehicleDataSource {

    /**
     * The url argument is turned into the final route by constructRoute with the OTHER base-url
     * variant. Callers receive every failure as Result.Error, except body-read failures in the 2xx
     * branch that are neither serialization nor conversion errors.
     */
    override suspend fun getVehicleUsers(
        url: String,
        token: String,
        primaryUserId: String
    ): Result<VehicleUsers, DataError.Network> {
        val httpClient: HttpClient = xmlHttpClient.client
        val baseUrlVariant: BaseUrlVariants = BaseUrlVariants.OTHER
        val headers: MutableMap<String, String> = mutableMapOf()
        // A versioned vendor media type, so the server answers with that version of the
        // vehicle-users schema.
        headers["Accept"] = "application/vnd.vwg.mbb.vehicleUsers_v2_2_0+json"
        headers["Authorization"] = "Bearer $token"
        headers["X-AssertedIdentity"] = primaryUserId
        val params: MutableMap<String, Any> = mutableMapOf()
        // If the variant counts as token-protected and hasValidToken rejects the headers, this
        // returns TokenNotAvailable without sending any request.
        if (baseUrlVariant in tokenProtectedVariants && !headers.hasValidToken()) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response: HttpResponse
        try {
            response = httpClient.prepareRequest {
                // Inside this builder, this.url is the request's URL builder, while the bare url
                // is the String argument passed to constructRoute.
                url(constructRoute(url, baseUrlVariant))
                params.forEach { (key, value) ->
                    // Pre-encoded values bypass the builder's own query encoding
                    if (value is EncodedQueryValue) {
                        this.url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                addHeaders(headers, false)
                method = HttpMethod.Get
            }.execute()
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // This rethrows if the coroutine was cancelled, so a cancellation is not logged and
            // reported as an Unknown error.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // The method and final URL are read back from the executed call so that every log line
        // below names the exact request.
        val reqUrl: Url = response.call.request.url
        val reqMethod: String = response.call.request.method.value
        val code: Int = response.status.value

        // Branches are tested in order and the first match wins. For example, 200 decodes the
        // body, 404 tries the error DTO, 408 skips decoding, and 302 falls through to Unknown.
        return when (code) {
            in 200..299 -> {
                try {
                    // Only SerializationException and ContentConvertException are caught here; other
                    // failures while reading the body propagate to the caller.
                    val successBody: VehicleUsers = response.body()
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$reqMethod $reqUrl → $code")
                    Result.Success(successBody)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$reqMethod $reqUrl → serialization error: ${e.message}")
                    Result.Error(DataError.Network.Serialization)
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$reqMethod $reqUrl → serialization error: ${e.message}")
                    Result.Error(DataError.Network.Serialization)
                }
            }

            // These codes are expected to carry a structured error body. When it decodes, the
            // caller receives ApiError with the server's details whatever the code was, and 401
            // additionally fires the session-expired signal.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    val errorDto: ApiErrorResponseDto = response.body()
                    if (code == 401) SessionExpiredBus.notifySessionExpired()
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$reqMethod $reqUrl → $code ${errorDto.message}")
                    Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Codes from the outer list without their own case here, such as 400, 403, 404
                    // and 422, end in the else branch as Unknown.
                    when (code) {
                        // A 401 still signals session expiry even though the body could not be
                        // decoded, so the session handling does not depend on the body format.
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$reqMethod $reqUrl → 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }
                        408 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$reqMethod $reqUrl → 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }
                        409 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$reqMethod $reqUrl → 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }
                        413 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$reqMethod $reqUrl → 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        429 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$reqMethod $reqUrl → 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }
                        in 500..599 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$reqMethod $reqUrl → $code Server Error")
                            Result.Error(DataError.Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$reqMethod $reqUrl → $code Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
            }

            // A 408 never has its body read and always maps to RequestTimeout.
            408 -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$reqMethod $reqUrl → 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$reqMethod $reqUrl → $code Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }
}
