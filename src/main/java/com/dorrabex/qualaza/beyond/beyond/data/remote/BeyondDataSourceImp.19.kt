package com.dorrabex.qualaza.beyond.beyond.data.remote

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.Accessories
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.AccessoriesDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.toAccessories
import com.dorrabex.qualaza.beyond.beyond.data.remote.utils.BeyondApiRoutes
import com.dorrabex.qualaza.beyond.beyond.domain.remote.BeyondDataSource
import com.dorrabex.qualaza.core.data.analytics.SentryLog
import com.dorrabex.qualaza.core.data.analytics.SentryLogCategory
import com.dorrabex.qualaza.core.data.networking.EncodedQueryValue
import com.dorrabex.qualaza.core.data.networking.addHeaders
import com.dorrabex.qualaza.core.data.networking.tokenProtectedVariants
import com.dorrabex.qualaza.core.data.networking.hasValidToken
import com.dorrabex.qualaza.core.data.networking.mappers.toApiErrorResponse
import com.dorrabex.qualaza.core.data.networking.models.ApiErrorResponseDto
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.networking.utils.constructRoute
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url

import java.nio.channels.UnresolvedAddressException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

// Builds the route and headers, sends the request, and maps the response or
// each failure to a Result.
class BeyondDataSourceImp(
    private val httpClient: HttpClient,
) : BeyondDataSource {

    override suspend fun getAccessories(
        carLine: String,
        modelType: String,
        modelYear: String,
    ): Result<Accessories, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL

        // Each placeholder is replaced with the argument exactly as given, with no URL encoding;
        // e.g. carLine "A B" puts a literal space in the path.
        val path = BeyondApiRoutes.GetAccessoriesDynamicContent.path
            .replace("{carLine}", carLine)
            .replace("{modelType}", modelType)
            .replace("{modelYear}", modelYear)

        val token = TokenProvider.getAccessToken()
        val headers = mapOf(
            "Authorization" to "Bearer $token"
        )
        val queryParameters = mapOf<String, Any>()

        // Fails before any request is sent, but only for token-protected base URL variants; other
        // variants send the header even without a valid token.
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            httpClient.get {
                url(constructRoute(path, baseUrlVariant))
                // Values already wrapped as EncodedQueryValue go in raw to avoid double encoding;
                // all others are encoded by parameter(). The map is empty here, so nothing is
                // added.
                queryParameters.forEach { (key, value) ->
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
            SentryLog.error(SentryLogCategory.NETWORK, "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // Catching Exception also catches CancellationException, so this rethrows it when the
            // coroutine was cancelled, rather than reporting cancellation as an Unknown network
            // error.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        val status = response.status.value
        // Captured once so every log line below names the method and URL that produced the status.
        val requestUrl = response.call.request.url
        val requestMethod = response.call.request.method.value

        return if (status in 200..299) {
            val body = try {
                response.body<AccessoriesDTO>()
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, "$requestMethod $requestUrl → serialization error: ${e.message}")
                // Returns from getAccessories itself, not just from the try expression, so a 2xx
                // with an unreadable body yields Serialization.
                return Result.Error(DataError.Network.Serialization)
            }
            SentryLog.info(SentryLogCategory.NETWORK, "$requestMethod $requestUrl → $status")
            Result.Success(body.toAccessories())
        } else if (status == 401 || status == 400 || status == 404 || status == 403 || status == 429 || status in 500..599 || status == 409 || status == 413 || status == 422) {
            try {
                val errorBody = response.body<ApiErrorResponseDto>()
                // A 401 signals session expiry whether or not its error body parses; the fallback
                // below does the same.
                if (status == 401) SessionExpiredBus.notifySessionExpired()
                SentryLog.error(SentryLogCategory.NETWORK, "$requestMethod $requestUrl → $status ${errorBody.message}")
                Result.Error(
                    DataError.Network.ApiError(errorBody.toApiErrorResponse()),
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // Runs when the error body cannot be read; maps by status alone, so 400, 403, 404
                // and 422 end up as Unknown.
                when (status) {
                    401 -> {
                        SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(SentryLogCategory.NETWORK, "$requestMethod $requestUrl → 401 Unauthorized")
                        Result.Error(DataError.Network.Unauthorized)
                    }
                    408 -> {
                        SentryLog.error(SentryLogCategory.NETWORK, "$requestMethod $requestUrl → 408 Timeout")
                        Result.Error(DataError.Network.RequestTimeout)
                    }
                    409 -> {
                        SentryLog.error(SentryLogCategory.NETWORK, "$requestMethod $requestUrl → 409 Conflict")
                        Result.Error(DataError.Network.Conflict)
                    }
                    413 -> {
                        SentryLog.error(SentryLogCategory.NETWORK, "$requestMethod $requestUrl → 413 Payload Too Large")
                        Result.Error(DataError.Network.PayloadTooLarge)
                    }
                    429 -> {
                        SentryLog.error(SentryLogCategory.NETWORK, "$requestMethod $requestUrl → 429 Too Many Requests")
                        Result.Error(DataError.Network.TooManyRequests)
                    }

                    in 500..599 -> {
                        SentryLog.error(SentryLogCategory.NETWORK, "$requestMethod $requestUrl → $status Server Error")
                        Result.Error(DataError.Network.ServerError)
                    }
                    else -> {
                        SentryLog.error(SentryLogCategory.NETWORK, "$requestMethod $requestUrl → $status Unknown")
                        Result.Error(DataError.Network.Unknown)
                    }
                }
            }
        } else if (status == 408) {
            SentryLog.error(SentryLogCategory.NETWORK, "$requestMethod $requestUrl → 408 Timeout")
            Result.Error(DataError.Network.RequestTimeout)
        } else {
            SentryLog.error(SentryLogCategory.NETWORK, "$requestMethod $requestUrl → $status Unknown")
            Result.Error(DataError.Network.Unknown)
        }
    }

}
