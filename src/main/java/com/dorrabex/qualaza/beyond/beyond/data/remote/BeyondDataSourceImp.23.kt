package com.dorrabex.qualaza.beyond.beyond.data.remote

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.AdHocContentDTO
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
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

// Ad hoc content request: builds and sends an authorised GET for one content item and maps the
// outcome to a result.
class BeyondDataSourceImp(
    private val httpClient: HttpClient
) : BeyondDataSource {

    override suspend fun getAdHocContent(contentId: String): Result<AdHocContentDTO, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = BeyondApiRoutes.GetAdHocContent(contentId).path
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        // With an empty map the parameter loop below adds nothing to the URL.
        val queryParameters = emptyMap<String, Any?>()

        // Fails fast, without a network call, only when the base URL variant requires a token and
        // the header does not carry a valid one.
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response: HttpResponse = try {
            httpClient.get {
                url(constructRoute(route, baseUrlVariant))
                queryParameters.forEach { (key, value) ->
                    // Already encoded values are appended as they are
                    if (value is EncodedQueryValue) {
                        // Appending to encodedParameters skips encoding; parameter() would encode
                        // the value again, turning "%20" into "%2520".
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
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // CancellationException is an Exception, so this rethrows it when the coroutine was
            // cancelled; without it, a cancelled call would be logged and returned as an Unknown
            // error instead of stopping.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // Method and URL are read from the request actually sent, so log lines show the final URL
        // including query parameters.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val statusCode = response.status.value

        return when (statusCode) {
            in 200..299 -> {
                try {
                    // Only SerializationException is mapped here; any other exception from reading
                    // the body propagates to the caller.
                    val dto = response.body<AdHocContentDTO>()
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $statusCode")
                    Result.Success(dto)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }
            }

            // These statuses are expected to carry an ApiErrorResponseDto. Any other non-2xx
            // status except 408 goes to the final else without reading the body.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    // If the error body is missing or unreadable, the catch maps the status code
                    // to a fixed error instead.
                    val errorBody = response.body<ApiErrorResponseDto>()
                    // Session expiry is raised only after the error body has been read; the
                    // fallback below raises it too, so a 401 triggers it whether or not the body
                    // parses.
                    if (statusCode == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 $statusCode ${errorBody.message}"
                    )
                    Result.Error(DataError.Network.ApiError(errorBody.toApiErrorResponse()))
                } catch (e: Exception) {
                    // Error body could not be read: fall back to a status based error
                    e.printStackTrace()
                    when {
                        statusCode == 401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }
                        statusCode == 408 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }
                        statusCode == 409 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }
                        statusCode == 413 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        statusCode == 429 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }
                        statusCode in 500..599 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $statusCode Server Error")
                            Result.Error(DataError.Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $statusCode Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
            }

            // 408 is answered directly from the status, without reading a body.
            408 -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $statusCode Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }
}
