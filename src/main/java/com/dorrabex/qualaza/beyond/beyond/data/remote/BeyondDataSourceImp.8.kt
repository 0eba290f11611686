package com.dorrabex.qualaza.beyond.beyond.data.remote

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.DynamicEvent
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.DynamicEventDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.toDynamicEvent
import com.dorrabex.qualaza.beyond.beyond.data.remote.utils.BeyondApiRoutes
import com.dorrabex.qualaza.beyond.beyond.domain.remote.BeyondDataSource
import com.dorrabex.qualaza.controls.domain.ContentType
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

/**
 * Network source for dynamic event content; every outcome is returned as a Result and none is
 * thrown, except cancellation.
 */
class BeyondDataSourceImp(
    private val httpClient: HttpClient,
) : BeyondDataSource {

    // Fetches one dynamic event by id and page type: attaches the access token, builds and
    // sends the request, and maps the response or any failure to a result.
    override suspend fun getDynamicContentForEvent(
        id: String,
        pageType: ContentType
    ): Result<DynamicEvent, DataError.Network> {

        val client = httpClient

        val urlBaseType = BaseUrlVariants.SIMPLE_BASE_URL
        // Each placeholder is replaced with the value exactly as given, e.g. id "42" fills
        // "{newsId}" with "42".
        val url1 = BeyondApiRoutes.GetDynamicContent
            .path
            .replace("{newsId}", id)
            .replace("{pageType}", pageType.type)
        val newAccessToken = TokenProvider.getAccessToken()
        val headers = mapOf("Authorization" to "Bearer $newAccessToken")

        val params = mapOf<String, Any>()

        // Fails before any request is sent when this base URL needs a token and the Authorization
        // header carries no valid one.
        if (urlBaseType in tokenProtectedVariants && !headers.hasValidToken()) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val result: HttpResponse = try {
            client.get {
                url(constructRoute(url1, urlBaseType))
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
            // A caught CancellationException lands here too; ensureActive rethrows it when the
            // coroutine was cancelled, so cancellation is not reported as an Unknown network
            // error.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(
                SentryLogCategory.NETWORK,
                message = "Unknown error: ${e.message}"
            )
            return Result.Error(DataError.Network.Unknown)
        }

        // Taken from the response so every log line below names the method, the final URL and the
        // status.
        val resultUrl = result.call.request.url
        val resultMethod = result.call.request.method.value
        val resultStatus = result.status.value
        // Only 2xx statuses are treated as success.
        when (result.status.value) {
            in 200..299 -> {
                val dto = try {
                    val dto = result.body<DynamicEventDTO>()
                    SentryLog.info(
                        SentryLogCategory.NETWORK,
                        message = "$resultMethod $resultUrl → $resultStatus"
                    )
                    dto
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$resultMethod $resultUrl → serialization error: ${e.message}"
                    )
                    return Result.Error(DataError.Network.Serialization)
                }
                val dynamic = dto.toDynamicEvent()
                return Result.Success(dynamic)
            }
            // For these statuses the server's error body is parsed first, so the caller gets its
            // message; the nested when is used only when that body cannot be read.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    val dto = result.body<ApiErrorResponseDto>()
                    // Session expiry is signalled on 401 whether or not the error body parses; the
                    // fallback branch signals it as well.
                    if (result.status.value == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$resultMethod $resultUrl → $resultStatus ${dto.message}"
                    )
                    return Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    when (result.status.value) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = "$resultMethod $resultUrl → 401 Unauthorized"
                            )
                            return Result.Error(DataError.Network.Unauthorized)
                        }
                        409 -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = "$resultMethod $resultUrl → 409 Conflict"
                            )
                            return Result.Error(DataError.Network.Conflict)
                        }
                        408 -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = "$resultMethod $resultUrl → 408 Timeout"
                            )
                            return Result.Error(DataError.Network.RequestTimeout)
                        }
                        429 -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = "$resultMethod $resultUrl → 429 Too Many Requests"
                            )
                            return Result.Error(DataError.Network.TooManyRequests)
                        }
                        413 -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = "$resultMethod $resultUrl → 413 Payload Too Large"
                            )
                            return Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        in 500..599 -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = "$resultMethod $resultUrl → $resultStatus Server Error"
                            )
                            return Result.Error(DataError.Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = "$resultMethod $resultUrl → $resultStatus Unknown"
                            )
                            return Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
            }
            // 408 is absent from the list above, so its body is never read and it maps straight to
            // RequestTimeout.
            408 -> {
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = "$resultMethod $resultUrl → 408 Timeout"
                )
                return Result.Error(DataError.Network.RequestTimeout)
            }
            else -> {
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = "$resultMethod $resultUrl → $resultStatus Unknown"
                )
                return Result.Error(DataError.Network.Unknown)
            }
        }
    }

}
