package com.dorrabex.qualaza.home_page.rts.data.remote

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
import com.dorrabex.qualaza.home_page.rts.data.TripExperienceApiRoutes
import com.dorrabex.qualaza.home_page.rts.data.mapper.toRtsData
import com.dorrabex.qualaza.home_page.rts.data.models.TripExperienceDataDTO
import com.dorrabex.qualaza.home_page.rts.domain.models.TripExperienceData
import com.dorrabex.qualaza.home_page.rts.domain.remote.TripExperienceDataSource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.serialization.ContentConvertException

import java.nio.channels.UnresolvedAddressException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Implements the trip experience data source with the injected Ktor client, adding the route,
 * query, headers and status-to-error mapping for one endpoint.
 */
class TripExperienceDataSourceImpl(private val httpClient: HttpClient) : TripExperienceDataSource {

    /**
     * Works in four steps. It checks the token, sends one GET, decodes the status and body into a
     * DTO result, then maps that DTO to the domain model with the same vin. Network and status
     * failures come back as Result.Error. Cancellation is rethrown, and on success any body-read
     * exception other than the two caught ones also escapes.
     */
    override suspend fun getRtsData(vin: String): Result<TripExperienceData, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SDP_BASE_URL
        val endPoint = TripExperienceApiRoutes.TripExperienceData

        val route = endPoint.path
        // Typed as Any so values may be EncodedQueryValue instances; the plain String "all" here
        // takes the Ktor-encoded branch below.
        val queryParams = mapOf<String, Any>(
            "vehicleType" to "all"
        )
        // The vin only selects which token goes into the bearer header; it is not part of the
        // route or the query for this request.
        val headers =
            mapOf<String, String>("Authorization" to "Bearer ${TokenProvider.getSdpToken(vin)}")

        val tokenInvalidError = DataError.Network.TokenNotAvailable
        // Returns before any network call: when the SDP variant is token-protected and the header
        // check fails, the caller gets TokenNotAvailable and nothing is logged.
        if (baseUrlVariant in tokenProtectedVariants &&
            !headers.hasValidToken()
        ) return Result.Error(tokenInvalidError)

        // Only sending the request is guarded here. Exception must stay the last catch, since
        // moving it up would turn address and serialization failures into Unknown.
        val response = try {
            HttpStatement(
                HttpRequestBuilder().apply {
                    url(constructRoute(route, baseUrlVariant))
                    // Pre-encoded values are appended verbatim, everything else is encoded by Ktor
                    queryParams.forEach { (key, value) ->
                        if (value is EncodedQueryValue) {
                            // Appended to encodedParameters so Ktor does not encode the value a
                            // second time.
                            url.encodedParameters.append(key, value.value)
                        } else {
                            parameter(key, value)
                        }
                    }
                    addHeaders(headers, false)
                    method = HttpMethod.Get
                },
                httpClient
            ).execute()
        } catch (e: UnresolvedAddressException) {
            // A host that cannot be resolved is treated as no connectivity and mapped to
            // NoInternet.
            e.printStackTrace()
            SentryLog.error(
                SentryLogCategory.NETWORK,
                message = "No internet: ${e.message}"
            )
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(
                SentryLogCategory.NETWORK,
                message = "Serialization error: ${e.message}"
            )
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // Rethrows if the coroutine was cancelled, so a cancellation that surfaces as an
            // exception is not logged and reported as Unknown.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(
                SentryLogCategory.NETWORK,
                message = "Unknown error: ${e.message}"
            )
            return Result.Error(DataError.Network.Unknown)
        }

        // Captured once for the log lines below, taken from the completed call rather than rebuilt
        // from the route and query.
        val requestUrl = response.call.request.url
        val method = response.call.request.method.value
        val statusCode = response.status.value

        // Decoding stops at the DTO so every error path shares one type, and the domain mapping
        // happens only once at the end. For example, a 204 enters the 2xx branch and still tries
        // to decode a body.
        val dtoResult: Result<TripExperienceDataDTO, DataError.Network> = when (statusCode) {
            in 200..299 -> {
                try {
                    // Only SerializationException and ContentConvertException are mapped here; any
                    // other exception from reading the body propagates to the caller.
                    val responseDTO = response.body<TripExperienceDataDTO>()
                    SentryLog.info(
                        SentryLogCategory.NETWORK,
                        message = """${method} ${requestUrl} → $statusCode"""
                    )
                    // Success is logged at info level only after the body decoded, so a 2xx with a
                    // bad body logs an error instead.
                    Result.Success(responseDTO)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = """${
                            response.call.request.method.value
                        } ${response.call.request.url} → serialization error: ${e.message}"""
                    )
                    Result.Error(DataError.Network.Serialization)
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = """${
                            response.call.request.method.value
                        } ${response.call.request.url} → serialization error: ${e.message}"""
                    )
                    Result.Error(DataError.Network.Serialization)
                }
            }

            // These codes may carry a JSON error body. When it decodes, the result is ApiError
            // with the server's message whatever the code. For example, a 409 with a readable body
            // gives ApiError, not Conflict.
            401,
            400,
            403,
            404,
            409,
            413,
            422,
            429,
            in 500..599 -> {
                try {
                    // Any failure reading or decoding the error body, such as an empty or non-JSON
                    // body, drops to the catch below.
                    val errorDTO = response.body<ApiErrorResponseDto>()
                    when (statusCode) {
                        401 -> {
                            // A 401 notifies the session bus even when the error body decodes, and
                            // still returns ApiError rather than Unauthorized.
                            SessionExpiredBus.notifySessionExpired()
                        }
                    }
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = """${method} ${requestUrl} → $statusCode ${errorDTO.message}"""
                    )
                    Result.Error(
                        DataError.Network.ApiError(
                            errorDTO.toApiErrorResponse()
                        )
                    )
                } catch (e: Exception) {
                    // Same cancellation rethrow as above, done before any fallback error is
                    // chosen.
                    coroutineContext.ensureActive()
                    e.printStackTrace()
                    // Fallback when the error body cannot be decoded. Specific codes map to typed
                    // errors, while 400, 403, 404 and 422 reach the else branch. For example, a
                    // 404 with an HTML body gives Unknown, and a 503 with an empty body gives
                    // ServerError.
                    when (statusCode) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = """${method} ${requestUrl} → 401 Unauthorized"""
                            )
                            Result.Error(DataError.Network.Unauthorized)
                        }

                        408 -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = """${method} ${requestUrl} → 408 Timeout"""
                            )
                            Result.Error(DataError.Network.RequestTimeout)
                        }

                        409 -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = """${method} ${requestUrl} → 409 Conflict"""
                            )
                            Result.Error(DataError.Network.Conflict)
                        }

                        413 -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = """${method} ${requestUrl} → 413 Payload Too Large"""
                            )
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }

                        429 -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = """${method} ${requestUrl} → 429 Too Many Requests"""
                            )
                            Result.Error(DataError.Network.TooManyRequests)
                        }

                        in 500..599 -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = """${method} ${requestUrl} → $statusCode Server Error"""
                            )
                            Result.Error(DataError.Network.ServerError)
                        }

                        else -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = """${method} ${requestUrl} → $statusCode Unknown"""
                            )
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
            }

            // Handled apart from the list above, so a 408 never reads a body and always maps to
            // RequestTimeout.
            408 -> {
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = """${method} ${requestUrl} → 408 Timeout"""
                )
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                // Catches any status outside those listed, such as a 3xx, a 405 or 600 and up; the
                // body is not read.
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = """${method} ${requestUrl} → $statusCode Unknown"""
                )
                Result.Error(DataError.Network.Unknown)
            }
        }

        // The error is re-wrapped to fit the domain result type, and only a successful DTO is
        // converted with toRtsData using the same vin.
        return when (dtoResult) {
            is Result.Error -> Result.Error(dtoResult.error)
            is Result.Success -> Result.Success(dtoResult.data.toRtsData(vin = vin))
        }
    }
}
