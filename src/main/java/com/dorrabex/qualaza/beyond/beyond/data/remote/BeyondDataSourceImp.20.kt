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

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

import java.nio.channels.UnresolvedAddressException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

class BeyondDataSourceImp(
    private val httpClient: HttpClient,
) : BeyondDataSource {

    // ── Accessories ───────────────────────────────────────────────────────────

    /**
     * Fetches vehicle accessories for the given [vin].
     *
     * The VIN replaces the `{identifier}` placeholder in the accessories route.
     *
     * The `Authorization` header carries the bearer access token from [TokenProvider].
     *
     * @param vin vehicle identification number.
     */
    override suspend fun getAccessories(
        vin: String,
    ): Result<Accessories, DataError.Network> {

        val client = httpClient
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        // Every "{identifier}" in the path is replaced with the VIN as given, so a VIN of "ABC123"
        // yields a path containing "ABC123".
        val route = BeyondApiRoutes.GetAccessoriesByVin.path
            .replace("{identifier}", vin)
        val accessToken = TokenProvider.getAccessToken()

        val headers: Map<String, String> = mapOf(
            "Authorization" to "Bearer $accessToken",
        )
        val queryParams: Map<String, Any?> = emptyMap()

        // For token-protected base URLs this returns TokenNotAvailable before any request is sent.
        if (baseUrlVariant in tokenProtectedVariants) {
            if (!hasValidToken(headers)) {
                return Result.Error(DataError.Network.TokenNotAvailable)
            }
        }

        val response: HttpResponse = try {
            val requestBuilder = HttpRequestBuilder().apply {
                url(constructRoute(route, baseUrlVariant))
                // EncodedQueryValue values are appended to the URL as they are, while other values
                // go through parameter(), which encodes them and skips nulls. With the empty map
                // above this adds nothing.
                queryParams.forEach { (key, value) ->
                    if (value is EncodedQueryValue) url.encodedParameters.append(
                        key,
                        value.value
                    )
                    else parameter(key, value)
                }
                addHeaders(headers, false)
                method = HttpMethod.Get
            }
            HttpStatement(requestBuilder, client).execute()
        } catch (e: UnresolvedAddressException) {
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
            // Catching Exception would also catch CancellationException; this rethrows it when the
            // coroutine was cancelled, so cancellation propagates instead of being reported as an
            // Unknown network error.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(
                SentryLogCategory.NETWORK,
                message = "Unknown error: ${e.message}"
            )
            return Result.Error(DataError.Network.Unknown)
        }

        // Taken from the sent request, so log lines show the final URL and method rather than the
        // route template.
        val requestUrl = response.call.request.url
        val method = response.call.request.method.value
        val statusCode = response.status.value

        // Outcomes are chosen from the status code here, not by exceptions from execute().
        return when (statusCode) {
            in 200..299 -> try {
                // Success is logged only after the body parses. A 2xx body that does not match
                // AccessoriesDTO returns Serialization instead of Success.
                val dto = response.body<AccessoriesDTO>()
                SentryLog.info(
                    SentryLogCategory.NETWORK,
                    message = "$method $requestUrl → $statusCode",
                )
                Result.Success(dto.toAccessories())
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = "$method $requestUrl → serialization error: ${e.message}"
                )
                Result.Error(DataError.Network.Serialization)
            }

            // Only these statuses try to parse an error body; 408 and any other code skip it.
            400, 401, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                val errorDto = response.body<ApiErrorResponseDto>()
                // A 401 signals session expiry whether or not the error body parses; the catch
                // below signals it as well.
                if (statusCode == 401) SessionExpiredBus.notifySessionExpired()
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = "$method $requestUrl → $statusCode ${errorDto.message}",
                )
                Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
            } catch (e: Exception) {
                e.printStackTrace()
                when (statusCode) {
                    401 -> {
                        SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(
                            SentryLogCategory.NETWORK,
                            message = "$method $requestUrl → 401 Unauthorized"
                        )
                        Result.Error(DataError.Network.Unauthorized)
                    }

                    408 -> {
                        SentryLog.error(
                            SentryLogCategory.NETWORK,
                            message = "$method $requestUrl → 408 Timeout"
                        )
                        Result.Error(DataError.Network.RequestTimeout)
                    }

                    409 -> {
                        SentryLog.error(
                            SentryLogCategory.NETWORK,
                            message = "$method $requestUrl → 409 Conflict"
                        )
                        Result.Error(DataError.Network.Conflict)
                    }

                    413 -> {
                        SentryLog.error(
                            SentryLogCategory.NETWORK,
                            message = "$method $requestUrl → 413 Payload Too Large"
                        )
                        Result.Error(DataError.Network.PayloadTooLarge)
                    }

                    429 -> {
                        SentryLog.error(
                            SentryLogCategory.NETWORK,
                            message = "$method $requestUrl → 429 Too Many Requests"
                        )
                        Result.Error(DataError.Network.TooManyRequests)
                    }

                    in 500..599 -> {
                        SentryLog.error(
                            SentryLogCategory.NETWORK,
                            message = "$method $requestUrl → $statusCode Server Error"
                        )
                        Result.Error(DataError.Network.ServerError)
                    }

                    else -> {
                        SentryLog.error(
                            SentryLogCategory.NETWORK,
                            message = "$method $requestUrl → $statusCode Unknown"
                        )
                        Result.Error(DataError.Network.Unknown)
                    }
                }
            }

            // A timeout body is not parsed; the status alone gives RequestTimeout.
            408 -> {
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = "$method $requestUrl → 408 Timeout"
                )
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                // Covers every remaining code, such as 1xx, 3xx or 402, which all map to Unknown.
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = "$method $requestUrl → $statusCode Unknown"
                )
                Result.Error(DataError.Network.Unknown)
            }
        }
    }
}
