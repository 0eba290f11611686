/*
 * Fetches one vehicle configuration by identifier over HTTP with Ktor and returns either the
 * domain model or a DataError.Network. The public method builds the route, a bearer header and an
 * empty query map, then hands them to the private request helper. The helper checks the token,
 * runs a GET and sorts the outcome into transport failures, 2xx bodies and error statuses, logging
 * each through SentryLog. A 401 response also notifies SessionExpiredBus, whether or not its error
 * body parses.
 */
package com.dorrabex.qualaza.vehicle_information.data.remote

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
import com.dorrabex.qualaza.vehicle_information.data.mappers.toVehicleConfiguration
import com.dorrabex.qualaza.vehicle_information.data.models.VehicleConfigurationDto
import com.dorrabex.qualaza.vehicle_information.data.utils.VehicleConfigurationApiRoutes
import com.dorrabex.qualaza.vehicle_information.domain.models.VehicleConfiguration
import com.dorrabex.qualaza.vehicle_information.domain.remote.VehicleConfigurationRemoteDataSource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

import java.nio.channels.UnresolvedAddressException

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import io.ktor.serialization.ContentConvertException
import kotlinx.serialization.SerializationException

/**
 * Implementation of [VehicleConfigurationRemoteDataSource].
 */
class VehicleConfigurationRemoteDataSourceImpl(
    private val httpClient: HttpClient
) : VehicleConfigurationRemoteDataSource {

    override suspend fun getVehicleConfigurationById(identifier: String): Result<VehicleConfiguration, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        // Every "{identifier}" placeholder in the route template is replaced textually with the
        // given value.
        val route = VehicleConfigurationApiRoutes.VehicleConfigurationByIdRoute.path.replace("{identifier}", identifier)
        // The header is built from whatever TokenProvider returns at call time. For
        // token-protected base URL variants, the helper later checks it with hasValidToken before
        // any request is sent.
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParams = emptyMap<String, Any?>()

        // The error branch is re-wrapped rather than returned as is, because the success type
        // changes from the DTO to the domain model. The error value itself passes through
        // unchanged.
        val dtoResult = requestVehicleConfiguration(baseUrlVariant, route, headers, queryParams)
        return when (dtoResult) {
            is Result.Error -> Result.Error(dtoResult.error)
            is Result.Success -> Result.Success(dtoResult.data.toVehicleConfiguration())
        }
    }

    private suspend fun requestVehicleConfiguration(
        baseUrlVariant: BaseUrlVariants,
        route: String,
        headers: Map<String, String>,
        queryParams: Map<String, Any?>
    ): Result<VehicleConfigurationDto, DataError.Network> {
        // This precondition runs before any network access. Only variants listed in
        // tokenProtectedVariants are checked, so other variants proceed even without a usable
        // header.
        if (tokenProtectedVariants.contains(baseUrlVariant) && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        // The try covers only building and executing the request. Reading the response body
        // happens later under its own handlers.
        val response: HttpResponse = try {
            val builder = HttpRequestBuilder()
            builder.url(constructRoute(route, baseUrlVariant))
            // Values wrapped in EncodedQueryValue skip the builder's encoding. With the empty map
            // passed by getVehicleConfigurationById, this loop does nothing.
            for ((key, value) in queryParams) {
                // Already encoded values are appended as-is, the rest goes through the regular encoding
                if (value is EncodedQueryValue) {
                    builder.url.encodedParameters.append(key, value.value)
                } else {
                    builder.parameter(key, value)
                }
            }
            builder.addHeaders(headers, false)
            builder.method = HttpMethod.Get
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
            // If the coroutine was cancelled, ensureActive rethrows cancellation. This keeps a
            // cancelled call from being turned into an Unknown error result.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // The URL, method and status are captured once and used only for the log messages below.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        if (status in 200..299) {
            return try {
                // Only ContentConvertException is mapped to Serialization here. Any other
                // exception thrown while reading the body propagates to the caller.
                val dto = response.body<VehicleConfigurationDto>()
                SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status")
                Result.Success(dto)
            } catch (e: ContentConvertException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 serialization error: ${e.message}")
                Result.Error(DataError.Network.Serialization)
            }
        }

        // Only these statuses carry an API error body worth parsing
        if (status != 401 && status != 400 && status != 403 && status != 404 && status != 409 && status != 413 &&
            status != 422 && status != 429 && status !in 500..599
        ) {
            // This block handles statuses outside the listed set. For example, 408 yields
            // RequestTimeout, while 302 or 418 yields Unknown.
            if (status == 408) {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                return Result.Error(DataError.Network.RequestTimeout)
            }
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
            return Result.Error(DataError.Network.Unknown)
        }

        // For a listed status whose body parses as ApiErrorResponseDto, the server's error is
        // returned as ApiError. For example, a 404 with a readable body yields ApiError rather
        // than a status-specific error.
        return try {
            val dto = response.body<ApiErrorResponseDto>()
            if (status == 401) {
                // Session expiry is signalled only after the body parsed, because the catch below
                // signals it separately for 401.
                SessionExpiredBus.notifySessionExpired()
            }
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${dto.message}")
            Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
        } catch (e: Exception) {
            // As above, cancellation is rethrown instead of being mapped to an error.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            // When the error body cannot be parsed, the status alone picks the error. A 404, 400,
            // 403 or 422 with an unreadable body falls through to Unknown, since none of them has
            // its own branch.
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
                // Any 5xx whose body fails to parse, for example 503, becomes ServerError.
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
