package com.dorrabex.qualaza.beyond.beyond.data.remote

import com.dorrabex.qualaza.beyond.beyond.data.remote.mapper.toTags
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.TagsDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.utils.BeyondApiRoutes
import com.dorrabex.qualaza.beyond.beyond.domain.models.Tags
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
import io.ktor.http.HttpHeaders

import java.nio.channels.UnresolvedAddressException

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Fetches Beyond tags over the injected Ktor client and reports failures as Result errors, each
 * also logged to Sentry.
 */
class BeyondDataSourceImp (
    private val httpClient: HttpClient,
) : BeyondDataSource {

    /**
     * Builds the authorised tags call, runs it, and maps the HTTP status,
     * error body and exceptions to a Result.
     */
    override suspend fun getTags(pageType: ContentType): Result<Tags, DataError.Network> {
        // This variant both builds the URL and decides whether the token check below applies.
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        // The page type is placed into the route by plain text replacement of the "{pageType}"
        // placeholder.
        val path = BeyondApiRoutes.GetTags.path.replace("{pageType}", pageType.type)
        val headers = mapOf(
            HttpHeaders.Authorization to "Bearer ${TokenProvider.getAccessToken()}"
        )
        // Empty, so the query loop below adds nothing; entries added here go through that loop.
        val queryParameters = emptyMap<String, Any?>()

        // For token-protected variants, a missing or invalid bearer token fails fast with
        // TokenNotAvailable and no request is sent.
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response: HttpResponse = try {
            httpClient.get {
                url(constructRoute(path, baseUrlVariant))
                for ((key, value) in queryParameters) {
                    // EncodedQueryValue is appended to the encoded parameters as is, while other
                    // values go through parameter(), which encodes them.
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
            return Result.Error(DataError.Network.NoInternet)

        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)

        } catch (e: Exception) {
            // Check if coroutine was cancelled
            currentCoroutineContext().ensureActive()
            // Reached only while the coroutine is still active, so ensureActive rethrows a
            // cancellation instead of it being logged as an unknown error.
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // Read from the call before any body is consumed; these three values appear in every log
        // line below.
        val activityUrl = response.call.request.url
        val activityMethodType = response.call.request.method.value
        val responseCode = response.status.value

        return when(responseCode) {
            in 200..299 -> {
                // The return inside the catch exits getTags itself, so a malformed success body
                // yields Serialization rather than a partial Tags.
                val dto = try {
                    val result = response.body<TagsDTO>()
                    SentryLog.info(
                        SentryLogCategory.NETWORK,
                        message = "$activityMethodType ${activityUrl} → ${responseCode}"
                    )
                    result
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$activityMethodType ${activityUrl} → serialization error: ${e.message}"
                    )
                    return Result.Error(DataError.Network.Serialization)
                }
                Result.Success(dto.toTags())
            }
            // codes that carry an API error body
            400, 401, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    val result = response.body<ApiErrorResponseDto>()
                    when (responseCode) {
                        // A 401 signals session expiry even when the server sends a readable error
                        // body.
                        401 -> SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "$activityMethodType ${activityUrl} → ${responseCode} ${result.message}"
                    )
                    // A decoded error body always wins over the status-specific errors in the
                    // catch below.
                    Result.Error(DataError.Network.ApiError(result.toApiErrorResponse()))
                } catch (e: Exception) {
                    e.printStackTrace()

                    when (responseCode) {
                        401 -> {
                            // Session expiry is signalled on this path too, so every 401 notifies
                            // the bus exactly once.
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = "$activityMethodType ${activityUrl} → ${responseCode} Unauthorized"
                            )
                            Result.Error(DataError.Network.Unauthorized)
                        }
                        408 -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = "$activityMethodType ${activityUrl} → ${responseCode} Timeout"
                            )
                            Result.Error(DataError.Network.RequestTimeout)
                        }
                        409 -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = "$activityMethodType ${activityUrl} → ${responseCode} Conflict"
                            )
                            Result.Error(DataError.Network.Conflict)
                        }
                        413 -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = "$activityMethodType ${activityUrl} → ${responseCode} Payload Too Large"
                            )

                            Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        429 -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = "$activityMethodType ${activityUrl} → ${responseCode} Too Many Requests"
                            )

                            Result.Error(DataError.Network.TooManyRequests)
                        }
                        in 500..599 -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = "$activityMethodType ${activityUrl} → ${responseCode} Server Error"
                            )
                            Result.Error(DataError.Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(
                                SentryLogCategory.NETWORK,
                                message = "$activityMethodType ${activityUrl} → ${responseCode} Unknown"
                            )

                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
            }

            // Timeouts map directly to RequestTimeout without reading any body.
            408 -> {
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = "$activityMethodType ${activityUrl} → ${responseCode} Timeout"
                )
                Result.Error(DataError.Network.RequestTimeout)
            }

            // all other codes → unknown
            else -> {
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = "$activityMethodType ${activityUrl} → ${responseCode} Unknown"
                )
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

}
