package com.dorrabex.qualaza.beyond.beyond.data.remote

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.DynamicOurValues
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.DynamicOurValuesDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.toDomain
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
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url

import java.nio.channels.UnresolvedAddressException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Fetches the "our values" content over HTTP and turns every transport, parsing and status failure
 * into a DataError.Network instead of throwing.
 */
class BeyondDataSourceImp(
    private val httpClient: HttpClient,
) : BeyondDataSource {

    /**
     * Only coroutine cancellation escapes as an exception. Every other failure comes back as
     * Result.Error.
     */
    override suspend fun getOurValuesContent(): Result<DynamicOurValues, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = BeyondApiRoutes.GetOurValuesContent.path
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // Early failures leave this block through return@run, so only a successful DTO reaches the
        // domain mapping below.
        val result: Result<DynamicOurValuesDTO, DataError.Network> = run {
            // For token-protected base URLs the request is never sent without a usable token, and
            // TokenNotAvailable is returned instead.
            if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response = try {
                httpClient.get {
                    url(constructRoute(route, baseUrlVariant))
                    queryParameters.forEach { (key, value) ->
                        // Already encoded values are appended as they are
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
                SentryLog.error(SentryLogCategory.NETWORK, message = "No internet: ${e.message}")
                return@run Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, message = "Serialization error: ${e.message}")
                return@run Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // CancellationException is also an Exception. This rethrows it when the coroutine
                // was cancelled, so cancellation is not reported as an Unknown error.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, message = "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // Taken from the executed request, so the logged URL includes the query parameters
            // that were added.
            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            when (status) {
                in 200..299 -> try {
                    // A 2xx response with a body that does not match the DTO is reported as
                    // Serialization, not Success.
                    val body = response.body<DynamicOurValuesDTO>()
                    SentryLog.info(SentryLogCategory.NETWORK, message = "$method $url \u2192 $status")
                    Result.Success(body)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url \u2192 serialization error: ${e.message}",
                    )
                    Result.Error(DataError.Network.Serialization)
                }

                // These statuses are expected to carry an ApiErrorResponseDto. If it cannot be
                // read, the fallback below maps by status alone, so 400, 403, 404 and 422 end up
                // as Unknown.
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                    val errorBody = response.body<ApiErrorResponseDto>()
                    // A 401 signals session expiry whether or not the error body parses, since the
                    // fallback path notifies as well.
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $url \u2192 $status ${errorBody.message}",
                    )
                    Result.Error(DataError.Network.ApiError(errorBody.toApiErrorResponse()))
                } catch (e: Exception) {
                    // The error body could not be read, fall back to the status code
                    e.printStackTrace()
                    when {
                        status == 401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url \u2192 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }
                        status == 408 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url \u2192 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }
                        status == 409 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url \u2192 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }
                        status == 413 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url \u2192 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        status == 429 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url \u2192 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }
                        status in 500..599 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url \u2192 $status Server Error")
                            Result.Error(DataError.Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url \u2192 $status Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }

                // 408 is handled here without reading an error body.
                408 -> {
                    SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url \u2192 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url \u2192 $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // The error is rewrapped because the success type changes from the DTO to the domain
        // model.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toDomain())
        }
    }
}
