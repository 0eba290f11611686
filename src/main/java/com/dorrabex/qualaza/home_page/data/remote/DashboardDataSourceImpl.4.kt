package com.dorrabex.qualaza.home_page.data.remote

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
import com.dorrabex.qualaza.home_page.data.mappers.toVehicleImages
import com.dorrabex.qualaza.home_page.data.remote.models.VehicleImagesListDTO
import com.dorrabex.qualaza.home_page.data.utils.DashboardApiRoutes
import com.dorrabex.qualaza.home_page.domain.models.VehicleImages
import com.dorrabex.qualaza.home_page.domain.remote.DashboardDataSource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.url
import io.ktor.http.HttpMethod

import java.nio.channels.UnresolvedAddressException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Remote source for dashboard data; every failure is returned as a DataError.Network inside Result
 * instead of being thrown.
 */
@Suppress("MaxLineLength")
class DashboardDataSourceImpl(
    private val httpClient: HttpClient
): DashboardDataSource {

    // Fetches the access token, sends the vehicle images request and maps
    // the response or error to a Result.
    override suspend fun getVehicleImages(
        identifier: String,
    ): Result<VehicleImages, DataError.Network> {
        val baseUrlVariants = BaseUrlVariants.SIMPLE_BASE_URL
        // Every "{identifier}" placeholder in the route is replaced with the identifier exactly as
        // passed.
        val path = DashboardApiRoutes.MyVehicleImages.path.replace("{identifier}", identifier)
        val accessToken = TokenProvider.getAccessToken()
        val headers: Map<String, Any> = mapOf("Authorization" to "Bearer $accessToken")
        val queryParams: Map<String, Any> = emptyMap()
        // Fails fast before any network call when this base URL needs a token and the
        // Authorization header does not hold a valid one.
        if (baseUrlVariants in tokenProtectedVariants && !headers.hasValidToken()) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }
        val response = try {
            val url = path.constructRoute(baseUrlVariants)
            val statement = httpClient.prepareRequest {
                this.url(url)
                // EncodedQueryValue values are appended as given to avoid encoding them twice;
                // other values go through parameter(). With the empty map above this adds nothing.
                queryParams.forEach { (key, value) ->
                    when (value) {
                        is EncodedQueryValue -> this.url.encodedParameters.append(key, value.value)
                        else -> parameter(key, value)
                    }
                }

                this.addHeaders(headers, alreadyEncoded = false)
                method = HttpMethod.Get
            }

            statement.execute()

        } catch (e: UnresolvedAddressException) {
            // A host name that cannot be resolved is reported as no connectivity rather than as an
            // unknown failure.
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // Rethrows if this coroutine was cancelled, so cancellation propagates instead of
            // being reported as an Unknown network error.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // Taken from the executed call, so log lines show the URL and method actually sent, query
        // parameters included.
        val reqUrl = response.call.request.url.toString()
        val reqMethod = response.call.request.method.value
        val statusCode = response.status.value

        if (statusCode in 200..299) {

            val resultDto = try {
                // A 2xx response whose body does not match the DTO is reported as Serialization,
                // not Success.
                response.call.body<VehicleImagesListDTO>()
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, message = "$reqMethod $reqUrl → serialization error: ${e.message}")
                return Result.Error(DataError.Network.Serialization)
            }
            // Success is logged only after the body has parsed.
            SentryLog.info(SentryLogCategory.NETWORK, message = "$reqMethod $reqUrl → $statusCode")
            return Result.Success(resultDto.toVehicleImages())
        }

        // Only these statuses are expected to carry an ApiErrorResponseDto body; any other non-2xx
        // status returns without reading the body.
        val errorDto = if (statusCode in listOf(401,400,403,404,409,413,422,429) || statusCode in 500..599) {
            try {
                // Any failure to read the error body falls back to an error chosen from the status
                // code alone, so the caller still gets a typed error.
                response.call.body<ApiErrorResponseDto>()
            } catch (e: Exception) {
                e.printStackTrace()
                when (statusCode) {
                    401 -> {
                        SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(SentryLogCategory.NETWORK, message = "$reqMethod $reqUrl → 401 Unauthorized")
                        return Result.Error(DataError.Network.Unauthorized)
                    }
                    408 -> {
                        SentryLog.error(SentryLogCategory.NETWORK, message = "$reqMethod $reqUrl → 408 Timeout")
                        return Result.Error(DataError.Network.RequestTimeout)
                    }
                    409 -> {
                        SentryLog.error(SentryLogCategory.NETWORK, message = "$reqMethod $reqUrl → 409 Conflict")
                        return Result.Error(DataError.Network.Conflict)
                    }
                    413 -> {
                        SentryLog.error(SentryLogCategory.NETWORK, message = "$reqMethod $reqUrl → 413 Payload Too Large")
                        return Result.Error(DataError.Network.PayloadTooLarge)
                    }
                    429 -> {
                        SentryLog.error(SentryLogCategory.NETWORK, message = "$reqMethod $reqUrl → 429 Too Many Requests")
                        return Result.Error(DataError.Network.TooManyRequests)
                    }
                    in 500..599 -> {
                        SentryLog.error(SentryLogCategory.NETWORK, message = "$reqMethod $reqUrl → $statusCode Server Error")
                        return Result.Error(DataError.Network.ServerError)
                    }

                    else -> {
                        SentryLog.error(SentryLogCategory.NETWORK, message = "$reqMethod $reqUrl → $statusCode Unknown")
                        return Result.Error(DataError.Network.Unknown)
                    }
                }
            }
        } else if (statusCode == 408) {
            SentryLog.error(SentryLogCategory.NETWORK, message = "$reqMethod $reqUrl → 408 Timeout")
            return Result.Error(DataError.Network.RequestTimeout)
        } else {
            SentryLog.error(SentryLogCategory.NETWORK, message = "$reqMethod $reqUrl → $statusCode Unknown")
            return Result.Error(DataError.Network.Unknown)
        }
        // A 401 whose error body parsed still ends the session; the unparsable-401 path above does
        // the same, so every 401 notifies exactly once.
        if (response.status.value == 401) {
            SessionExpiredBus.notifySessionExpired()
        }
        SentryLog.error(SentryLogCategory.NETWORK, message = "$reqMethod $reqUrl → $statusCode ${errorDto.message}")
        return Result.Error(
            DataError.Network.ApiError(
                errorDto.toApiErrorResponse()
            )
        )
    }
}
