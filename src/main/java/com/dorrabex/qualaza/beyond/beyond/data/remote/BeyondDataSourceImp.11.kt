package com.dorrabex.qualaza.beyond.beyond.data.remote

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.AgendaElementDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.AgendaResponse
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.toAgendaResponse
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
import io.ktor.client.statement.HttpResponse
import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

class BeyondDataSourceImp(
    private val httpClient: HttpClient
) : BeyondDataSource {
    // Loads the agenda of an event with the access token and maps the HTTP outcome to a result.
    override suspend fun getAgendaEvents(eventId: String): Result<AgendaResponse, DataError.Network> {
        val client = httpClient
        val variants = BaseUrlVariants.SIMPLE_BASE_URL
        val route = BeyondApiRoutes.GetAgenda.path.replace("{eventId}", eventId)
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // Each early exit returns its Result through return@run, so every path ends at the single
        // mapping step below.
        val result: Result<List<AgendaElementDTO>, DataError.Network> = run {
            // The token check happens before any request is sent, and only for base URL variants
            // listed as token protected.
            if (tokenProtectedVariants.contains(variants) && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response: HttpResponse = try {
                client.get {
                    url(constructRoute(route, variants))
                    for ((key, value) in queryParameters) {
                        // EncodedQueryValue entries are appended without further encoding, while
                        // other values go through parameter(), which encodes them. With the empty
                        // map here, no query is added.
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
                // CancellationException is also an Exception, so this rethrows it when the
                // coroutine was cancelled instead of reporting cancellation as an Unknown network
                // error.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // The URL, method and status are read from the sent request so that every log line
            // names the exact call.
            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            when (status) {
                in 200..299 -> {
                    try {
                        // A 2xx response whose body is not a list of agenda elements becomes a
                        // Serialization error, not a success.
                        val data = response.body<List<AgendaElementDTO>>()
                        SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status")
                        Result.Success(data)
                    } catch (e: SerializationException) {
                        e.printStackTrace()
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $url \u2192 serialization error: ${e.message}"
                        )
                        Result.Error(DataError.Network.Serialization)
                    }
                }

                // These statuses carry an error body that is decoded first; 408 is handled by its
                // own branch without reading the body.
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                    try {
                        val dto = response.body<ApiErrorResponseDto>()
                        // A 401 signals session expiry here when the error body decodes, and again
                        // in the fallback when it does not.
                        if (status == 401) {
                            SessionExpiredBus.notifySessionExpired()
                        }
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $url \u2192 $status ${dto.message}"
                        )
                        Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        when (status) {
                            401 -> {
                                SessionExpiredBus.notifySessionExpired()
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 401 Unauthorized")
                                Result.Error(DataError.Network.Unauthorized)
                            }
                            408 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                                Result.Error(DataError.Network.RequestTimeout)
                            }
                            409 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 409 Conflict")
                                Result.Error(DataError.Network.Conflict)
                            }
                            413 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 413 Payload Too Large")
                                Result.Error(DataError.Network.PayloadTooLarge)
                            }
                            429 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 429 Too Many Requests")
                                Result.Error(DataError.Network.TooManyRequests)
                            }
                            in 500..599 -> {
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

                408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // Only a success is converted from the DTO list to AgendaResponse; an error keeps its
        // value, rewrapped for the wider result type.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toAgendaResponse())
        }
    }
}
