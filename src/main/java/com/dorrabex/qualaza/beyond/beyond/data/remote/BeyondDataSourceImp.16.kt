package com.dorrabex.qualaza.beyond.beyond.data.remote

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarLine
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarLineDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.toDomain
import com.dorrabex.qualaza.beyond.beyond.data.remote.utils.BeyondApiRoutes
import com.dorrabex.qualaza.beyond.beyond.domain.remote.BeyondDataSource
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

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse

import java.nio.channels.UnresolvedAddressException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Implementation of [BeyondDataSource]
 * @property httpClient client used for the requests
 */
class BeyondDataSourceImp(
    private val httpClient: HttpClient
) : BeyondDataSource {


    /**
     * Get the car lines
     * @return Result<CarLine, DataError.Network>
     */
    override suspend fun getCarLines(): Result<CarLine, DataError.Network> {
        val baseUrlVariants = BaseUrlVariants.SIMPLE_BASE_URL
        val route = BeyondApiRoutes.GetCarLines.path
        // The header is always built; hasValidToken decides below whether it is usable before any
        // request is sent.
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParams = emptyMap<String, Any?>()

        // run lets every failure path leave early with return@run, so the DTO to domain mapping
        // happens in one place after this block.
        val result: Result<CarLineDTO, DataError.Network> = run {
            // Protected endpoints are not called without a usable token
            if (baseUrlVariants in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response: HttpResponse = try {
                httpClient.get {
                    url(constructRoute(route, baseUrlVariants))
                    // An EncodedQueryValue is appended as is so it is not percent-encoded twice;
                    // any other value goes through parameter(), which encodes it. With the empty
                    // map above, no query parameters are added.
                    queryParams.forEach { (key, value) ->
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
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
                return@run Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
                return@run Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // CancellationException is also an Exception, so rethrow it here if the coroutine
                // was cancelled instead of turning cancellation into an Unknown error.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // Method and URL are taken from the request actually sent, so the log lines show the
            // final URL.
            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            when {
                status in 200..299 -> {
                    try {
                        // A 2xx whose body does not match CarLineDTO becomes a Serialization error
                        // rather than Unknown.
                        val dto = response.body<CarLineDTO>()
                        SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status")
                        Result.Success(dto)
                    } catch (e: SerializationException) {
                        e.printStackTrace()
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $url → serialization error: ${e.message}"
                        )
                        Result.Error(DataError.Network.Serialization)
                    }
                }

                // These statuses are expected to carry an ApiErrorResponseDto body. 408 is not
                // listed here and is handled further down without reading a body.
                status == 401 || status == 400 || status == 403 || status == 404 || status == 409 ||
                    status == 413 || status == 422 || status == 429 || status in 500..599 -> {
                    try {
                        val dto = response.body<ApiErrorResponseDto>()
                        // A 401 signals an expired session whether or not the error body parses;
                        // the fallback below sends the same signal.
                        if (status == 401) {
                            SessionExpiredBus.notifySessionExpired()
                        }
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status ${dto.message}")
                        Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // The error body could not be read: fall back to a status based error
                        when {
                            status == 401 -> {
                                SessionExpiredBus.notifySessionExpired()
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 401 Unauthorized")
                                Result.Error(DataError.Network.Unauthorized)
                            }
                            status == 408 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
                                Result.Error(DataError.Network.RequestTimeout)
                            }
                            status == 409 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 409 Conflict")
                                Result.Error(DataError.Network.Conflict)
                            }
                            status == 413 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 413 Payload Too Large")
                                Result.Error(DataError.Network.PayloadTooLarge)
                            }
                            status == 429 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 429 Too Many Requests")
                                Result.Error(DataError.Network.TooManyRequests)
                            }
                            status in 500..599 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Server Error")
                                Result.Error(DataError.Network.ServerError)
                            }
                            else -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
                                Result.Error(DataError.Network.Unknown)
                            }
                        }
                    }
                }

                status == 408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toDomain())
        }
    }
}
