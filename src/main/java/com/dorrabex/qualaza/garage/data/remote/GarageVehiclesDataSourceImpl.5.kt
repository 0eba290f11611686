package com.dorrabex.qualaza.garage.data.remote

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
import com.dorrabex.qualaza.garage.data.utils.GarageApiRoutes
import com.dorrabex.qualaza.garage.domain.remote.GarageVehiclesDataSource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod

import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Sends garage requests and maps transport failures and HTTP statuses to Result.Error values.
 */
class GarageVehiclesDataSourceImpl(
    private val httpClient: HttpClient,
) : GarageVehiclesDataSource {

    override suspend fun removeVehicleConfiguration(configurationId: String): Result<Unit, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        // The configurationId replaces the {configurationId} placeholder in the route template.
        val route = GarageApiRoutes.RemoveConfiguration.path.replace("{configurationId}", configurationId)
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // Checked before any request is built, so a route that needs a token fails fast with
        // TokenNotAvailable and no network call is made.
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response: HttpResponse = try {
            httpClient.request {
                url(constructRoute(route, baseUrlVariant))
                // EncodedQueryValue entries are appended verbatim, while other values go through
                // parameter(), which encodes them. The map is empty here, so no parameters are
                // added.
                queryParameters.forEach { (key, value) ->
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                addHeaders(headers, false)
                method = HttpMethod.Delete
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
            // ensureActive rethrows if the coroutine was cancelled, so cancellation propagates
            // instead of being reported as an Unknown network error.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // These values come from the request as actually sent and are used only in the log lines
        // below.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        if (status in 200..299) {
            return try {
                // A 2xx response is read as Unit. A body that fails to deserialize makes the call
                // a Serialization error rather than a success.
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

        // Statuses that are expected to carry an API error body
        val hasErrorBody = status == 401 || status == 400 || status == 403 || status == 404 ||
            status == 409 || status == 413 || status == 422 || status == 429 || status in 500..599
        // Statuses outside the list above, such as 3xx or 405, are never parsed for a body. 408
        // maps to RequestTimeout and everything else maps to Unknown.
        if (!hasErrorBody) {
            if (status == 408) {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                return Result.Error(DataError.Network.RequestTimeout)
            }
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
            return Result.Error(DataError.Network.Unknown)
        }

        return try {
            val dto = response.body<ApiErrorResponseDto>()
            // A 401 signals session expiry whether or not its error body parses; the fallback
            // branch below does the same.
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

}
