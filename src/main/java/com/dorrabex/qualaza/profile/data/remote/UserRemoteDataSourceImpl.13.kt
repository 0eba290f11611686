package com.dorrabex.qualaza.profile.data.remote

import com.dorrabex.qualaza.core.data.analytics.SentryLog
import com.dorrabex.qualaza.core.data.analytics.SentryLogCategory
import com.dorrabex.qualaza.core.data.networking.EncodedQueryValue
import com.dorrabex.qualaza.core.data.networking.addHeaders
import com.dorrabex.qualaza.core.data.networking.hasValidToken
import com.dorrabex.qualaza.core.data.networking.mappers.toApiErrorResponse
import com.dorrabex.qualaza.core.data.networking.models.ApiErrorResponseDto
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.networking.utils.constructRoute
import com.dorrabex.qualaza.core.data.networking.tokenProtectedVariants
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus
import com.dorrabex.qualaza.profile.data.mappers.toVehiclesNotifications
import com.dorrabex.qualaza.profile.data.models.VehiclesNotificationsDTO
import com.dorrabex.qualaza.profile.data.utils.UserAPIRoutes
import com.dorrabex.qualaza.profile.domain.models.VehiclesNotifications
import com.dorrabex.qualaza.profile.domain.remote.UserRemoteDataSource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url

import java.nio.channels.UnresolvedAddressException

import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

import kotlin.coroutines.coroutineContext

/**
 * Ktor-based source for user profile endpoints. Every failure is turned into a DataError.Network
 * value instead of being thrown.
 */
class UserRemoteDataSourceImpl(
    private val httpClient: HttpClient
): UserRemoteDataSource {

    /**
     * Requests one page of the vehicles notifications: gets the access token, sends the
     * request, and maps the response or the error to a result.
     */
    @Suppress("detekt.TooGenericExceptionCaught")
    override suspend fun getVehiclesNotifications(
        page: Int,
        pageSize: Int
    ): Result<VehiclesNotifications, DataError.Network> {
        val token = TokenProvider.getAccessToken()
        val endpoint = UserAPIRoutes.VehiclesNotifications.path
        val headers = mapOf("Authorization" to "Bearer $token")
        // Typed as Any so a value may be an EncodedQueryValue. Those are appended to
        // encodedParameters as they are, while every other value goes through parameter(), which
        // encodes it.
        val params: Map<String, Any> = mapOf(
            "page" to page.toString(),
            "pageSize" to pageSize.toString()
        )

        // Fails fast without a network call when requests to SIMPLE_BASE_URL need a token and the
        // Authorization header does not hold a valid one.
        if (
            tokenProtectedVariants.contains(BaseUrlVariants.SIMPLE_BASE_URL) &&
            !headers.hasValidToken()
        ) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        // Each catch returns from the function, so below this point response is always set.
        val response = try {
            httpClient.get {
                url(constructRoute(endpoint, BaseUrlVariants.SIMPLE_BASE_URL))
                params.forEach { (key, value) ->
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                addHeaders(headers, false)
            }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(
                arrayOf(SentryLogCategory.NETWORK),
                "No internet: ${e.message}"
            )
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // Catching Exception also catches CancellationException, so this rethrows it if the
            // coroutine was cancelled. Without it, a cancelled call would be logged and returned
            // as Unknown instead of stopping.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // Read from the request that was actually sent, with defaults applied, so the log lines
        // show the final URL and method.
        val url = response.call.request.url
        val method = response.call.request.method.value

        val result: Result<VehiclesNotificationsDTO, DataError.Network> =
            if (response.status.value in 200..299) {
                try {
                    // body() can throw SerializationException on a malformed payload. The success
                    // log is written only after parsing succeeds, so a failed parse is never
                    // logged as a success.
                    val success = Result.Success(response.body<VehiclesNotificationsDTO>())
                    SentryLog.info(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url → ${response.status.value}"
                    )
                    success
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url → serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }
            } else {
                when (response.status.value) {
                    // These statuses carry an error body that is parsed into ApiErrorResponseDto.
                    // If parsing fails, the catch below maps the status itself. There 400, 403,
                    // 404 and 422 have no branch of their own and end up as Unknown.
                    400, 401, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                        try {
                            val error = response.body<ApiErrorResponseDto>()
                            // A 401 always signals session expiry, whether or not the error body
                            // parses. The catch path notifies as well.
                            if (response.status.value == 401) {
                                SessionExpiredBus.notifySessionExpired()
                            }
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url → ${response.status.value} ${error.message}"
                            )
                            Result.Error(DataError.Network.ApiError(error.toApiErrorResponse()))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            when {
                                // Checked first, so a 401 with an unreadable body still reaches
                                // SessionExpiredBus before being reported as Unauthorized.
                                response.status.value == 401 -> {
                                    SessionExpiredBus.notifySessionExpired()
                                    SentryLog.error(
                                        arrayOf(SentryLogCategory.NETWORK),
                                        "$method $url → 401 Unauthorized"
                                    )
                                    Result.Error(DataError.Network.Unauthorized)
                                }
                                response.status.value == 408 -> {
                                    SentryLog.error(
                                        arrayOf(SentryLogCategory.NETWORK),
                                        "$method $url → 408 Timeout"
                                    )
                                    Result.Error(DataError.Network.RequestTimeout)
                                }
                                response.status.value == 409 -> {
                                    SentryLog.error(
                                        arrayOf(SentryLogCategory.NETWORK),
                                        "$method $url → 409 Conflict"
                                    )
                                    Result.Error(DataError.Network.Conflict)
                                }
                                response.status.value == 413 -> {
                                    SentryLog.error(
                                        arrayOf(SentryLogCategory.NETWORK),
                                        "$method $url → 413 Payload Too Large"
                                    )
                                    Result.Error(DataError.Network.PayloadTooLarge)
                                }
                                response.status.value == 429 -> {
                                    SentryLog.error(
                                        arrayOf(SentryLogCategory.NETWORK),
                                        "$method $url → 429 Too Many Requests"
                                    )
                                    Result.Error(DataError.Network.TooManyRequests)
                                }
                                response.status.value in 500..599 -> {
                                    SentryLog.error(
                                        arrayOf(SentryLogCategory.NETWORK),
                                        "$method $url → ${response.status.value} Server Error"
                                    )
                                    Result.Error(DataError.Network.ServerError)
                                }
                                else -> {
                                    SentryLog.error(
                                        arrayOf(SentryLogCategory.NETWORK),
                                        "$method $url → ${response.status.value} Unknown"
                                    )
                                    Result.Error(DataError.Network.Unknown)
                                }
                            }
                        }
                    }
                    // 408 is not in the list above, so no error body is read; it maps straight to
                    // RequestTimeout.
                    408 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $url → 408 Timeout"
                        )
                        Result.Error(DataError.Network.RequestTimeout)
                    }
                    else -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $url → ${response.status.value} Unknown"
                        )
                        Result.Error(DataError.Network.Unknown)
                    }
                }
            }

        // The DTO is mapped to the domain model only on success. The error is rewrapped because
        // the success type differs between the two Result types.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toVehiclesNotifications())
        }
    }
}
