package com.dorrabex.qualaza.board_diaries.data.remote

import com.dorrabex.qualaza.board_diaries.domain.remote.BoardDiariesRemoteDataSource
import com.dorrabex.qualaza.board_diaries.domain.utils.BoardDiariesApiRoutes
import com.dorrabex.qualaza.core.data.analytics.SentryLog
import com.dorrabex.qualaza.core.data.analytics.SentryLogCategory
import com.dorrabex.qualaza.core.data.networking.EncodedQueryValue
import com.dorrabex.qualaza.core.data.networking.addHeaders
import com.dorrabex.qualaza.core.data.networking.hasValidToken
import com.dorrabex.qualaza.core.data.networking.mappers.toApiErrorResponse
import com.dorrabex.qualaza.core.data.networking.models.ApiErrorResponseDto
import com.dorrabex.qualaza.core.data.networking.models.AppEndpointConfig
import com.dorrabex.qualaza.core.data.networking.tokenProtectedVariants
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.networking.utils.constructRoute
import com.dorrabex.qualaza.core.data.networking.utils.getCurrentEndpoint
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request

import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

class BoardDiariesRemoteDataSourceImpl(
    private val httpClient: HttpClient
) : BoardDiariesRemoteDataSource {

    /**
     * Deletes the memory videos with the given ids for the vehicle and maps the
     * response and any errors to a result.
     */
    override suspend fun deleteMemoriesVideos(
        vin: String,
        ids: List<Int>
    ): Result<Unit, DataError.Network> {
        val endpoint: BoardDiariesApiRoutes = BoardDiariesApiRoutes.DeleteMemoriesEndpoint

        // Use simple base URL (SDP) for memory operations
        val baseUrlVariant: BaseUrlVariants = BaseUrlVariants.SIMPLE_BASE_URL
        val currentEndpoint: AppEndpointConfig = getCurrentEndpoint()
        val sdpToken: String? = TokenProvider.getSdpToken(vin)

        val headers: Map<String, String> = mapOf(
            "api-key" to currentEndpoint.sdpApiKey,
            "Authorization" to "Bearer ${sdpToken ?: ""}"
        )

        val queryParams: Map<String, Any> = mapOf(
            "ids" to ids
        )

        // Check token for protected endpoints
        val isTokenProtected: Boolean = baseUrlVariant in tokenProtectedVariants
        val hasToken: Boolean = headers.hasValidToken()

        // This check runs before any request is built, so a protected variant without a usable
        // token never reaches the network.
        if (isTokenProtected && !hasToken) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response: HttpResponse = try {
            // Route construction sits inside the try so that its failures map to a Result error as
            // well.
            val route: String = endpoint.path.constructRoute(baseUrlVariant)
            httpClient.delete(route) {
                // An EncodedQueryValue is appended as-is, with no further encoding. Any other
                // value, including the ids list, goes through parameter().
                queryParams.forEach { (key: String, value: Any) ->
                    when (value) {
                        is EncodedQueryValue -> url.encodedParameters.append(key, value.value)
                        else -> parameter(key, value)
                    }
                }
                addHeaders(headers, false)
            }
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
            // A cancelled coroutine surfaces here as a CancellationException, which is an
            // Exception. ensureActive() rethrows it so cancellation propagates instead of being
            // reported as an Unknown network error.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(
                SentryLogCategory.NETWORK,
                message = "Unknown error: ${e.message}"
            )
            return Result.Error(DataError.Network.Unknown)
        }

        // These values are read from the request that was actually sent, so the logs show the
        // final URL and method.
        val responseUrl = response.request.url
        val method = response.request.method.value
        val statusCode = response.status.value

        // Branch order matters. 401 and 400 are matched first, and 408 is matched only after the
        // list branch, which does not contain it.
        return when (statusCode) {
            in 200..299 -> {
                try {
                    // A 2xx response has no payload to use. Only a SerializationException is
                    // turned into a Result here.
                    val result = response.body<kotlin.Unit>()
                    SentryLog.info(
                        SentryLogCategory.NETWORK,
                        message = "$method $responseUrl → $statusCode"
                    )
                    Result.Success(result)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $responseUrl → serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }
            }
            401, 400 -> {
                try {
                    val error = response.body<ApiErrorResponseDto>()
                    // Notify session expiry on 401
                    if (statusCode == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $responseUrl → $statusCode ${error.message}"
                    )
                    // A parsed error body is returned as an ApiError, whatever the status code
                    // was.
                    Result.Error(DataError.Network.ApiError(error.toApiErrorResponse()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    // If we can't parse the error, still trigger for 401
                    if (statusCode == 401) {
                        SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(
                            SentryLogCategory.NETWORK,
                            message = "$method $responseUrl → 401 Unauthorized"
                        )
                        Result.Error(DataError.Network.Unauthorized)
                    } else {
                        val errorName = when (statusCode) {
                            408 -> {
                                "Timeout"
                            }

                            409 -> {
                                "Conflict"
                            }

                            413 -> {
                                "Payload Too Large"
                            }

                            429 -> {
                                "Too Many Requests"
                            }

                            in 500..599 -> {
                                "Server Error"
                            }

                            else -> {
                                "Unknown"
                            }
                        }
                        SentryLog.error(
                            SentryLogCategory.NETWORK,
                            message = "$method $responseUrl → $statusCode $errorName"
                        )
                        Result.Error(
                            when (statusCode) {
                                408 -> DataError.Network.RequestTimeout
                                409 -> DataError.Network.Conflict
                                413 -> DataError.Network.PayloadTooLarge
                                429 -> DataError.Network.TooManyRequests
                                in 500..599 -> DataError.Network.ServerError
                                else -> DataError.Network.Unknown
                            }
                        )
                    }
                }
            }
            in listOf(403, 404, 409, 413, 422, 429) + (500..599).toList() -> {
                try {
                    // This branch covers 403, 404, 409, 413, 422, 429 and 500–599. If the body
                    // does not parse, 403, 404 and 422 map to Unknown, while 409, 413, 429 and 5xx
                    // keep their specific errors.
                    val error = response.body<ApiErrorResponseDto>()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $responseUrl → $statusCode ${error.message}"
                    )
                    Result.Error(DataError.Network.ApiError(error.toApiErrorResponse()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    val errorName = when (statusCode) {
                        408 -> {
                            "Timeout"
                        }

                        409 -> {
                            "Conflict"
                        }

                        413 -> {
                            "Payload Too Large"
                        }

                        429 -> {
                            "Too Many Requests"
                        }

                        in 500..599 -> {
                            "Server Error"
                        }

                        else -> {
                            "Unknown"
                        }
                    }
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$method $responseUrl → $statusCode $errorName"
                    )
                    Result.Error(
                        when (statusCode) {
                            408 -> DataError.Network.RequestTimeout
                            409 -> DataError.Network.Conflict
                            413 -> DataError.Network.PayloadTooLarge
                            429 -> DataError.Network.TooManyRequests
                            in 500..599 -> DataError.Network.ServerError
                            else -> DataError.Network.Unknown
                        }
                    )
                }
            }
            // A 408 is reported as a timeout without reading the response body.
            408 -> {
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = "$method $responseUrl → 408 Timeout"
                )
                Result.Error(DataError.Network.RequestTimeout)
            }
            else -> {
                // Any status not matched above ends here as Unknown. This includes 1xx, 3xx and
                // 4xx codes not listed, for example 405.
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = "$method $responseUrl → $statusCode Unknown"
                )
                Result.Error(DataError.Network.Unknown)
            }
        }
    }
}
