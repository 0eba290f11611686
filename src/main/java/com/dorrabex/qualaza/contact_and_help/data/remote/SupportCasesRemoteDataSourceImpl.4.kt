package com.dorrabex.qualaza.contact_and_help.data.remote

import com.dorrabex.qualaza.contact_and_help.data.utils.SupportCasesApiRoutes
import com.dorrabex.qualaza.contact_and_help.domain.remote.SupportCasesRemoteDataSource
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
import io.ktor.client.request.delete
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Remote data source for support cases. Every network, parsing or HTTP failure is returned as a
 * Result.Error rather than thrown, except coroutine cancellation.
 */
class SupportCasesRemoteDataSourceImpl(
    private val httpClient: HttpClient
) : SupportCasesRemoteDataSource {

    /**
     * Deletes one attachment from a case and returns Success with Unit on any 2xx response. Each
     * failure is also logged with its method, URL and status.
     */
    override suspend fun deleteAttachment(caseId: String, attachmentId: String): Result<Unit, DataError.Network> {
        val baseUrl = BaseUrlVariants.SIMPLE_BASE_URL
        // Both placeholders are filled with the raw ids as given, with no encoding at this step.
        // For example, "{caseId}" becomes the caseId value.
        val path = SupportCasesApiRoutes.DeleteAttachment.path
            .replace("{caseId}", caseId)
            .replace("{contentVersionId}", attachmentId)
        val accessToken = TokenProvider.getAccessToken()
        val headers = mapOf("Authorization" to "Bearer $accessToken")
        val queryParams: Map<String, Any?> = emptyMap()

        // If the API is token-protected, validate the token first
        if (tokenProtectedVariants.contains(baseUrl)) {
            // If the token check fails, no request is sent; the caller gets TokenNotAvailable.
            if (!hasValidToken(headers)) {
                return Result.Error(DataError.Network.TokenNotAvailable)
            }
        }

        val response = try {
            val route = constructRoute(path, baseUrl)
            httpClient.delete {
                url(route)
                // Already-encoded values are appended as-is, everything else is encoded by ktor
                queryParams.forEach { (key, value) ->
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                addHeaders(this, headers, false)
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
            // Rethrows if this coroutine was cancelled, so the catch-all below never turns a
            // cancellation into an Unknown error result.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        val endpoint = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value
        // 2xx statuses succeed. The listed client and server codes return ApiError or a mapped
        // error. Any other status, for example 3xx or 402, is reported as Unknown.
        return when (status) {
            in 200..299 -> {
                try {
                    val result = response.body<Unit>()
                    SentryLog.info(SentryLogCategory.NETWORK, "$method $endpoint → $status")
                    Result.Success(result)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $endpoint → serialization error: ${e.message}")
                    Result.Error(DataError.Network.Serialization)
                }
            }
            // For these statuses the server may send an error body. Parsing it is tried first, and
            // the hand-built mapping below is used only if that parse fails.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                // Try to parse the API error body
                try {
                    val errorDto = response.body<com.dorrabex.qualaza.core.data.networking.models.ApiErrorResponseDto>()
                    // A 401 signals an expired session on both paths, whether or not the error
                    // body could be parsed.
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $endpoint → $status ${errorDto.message}")
                    Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
                } catch (e: Exception) {
                    // fallback if parsing fails
                    e.printStackTrace()
                    // Statuses not named here, such as 400, 403, 404 and 422, end up as Unknown
                    // when their body cannot be parsed.
                    when (status) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $endpoint → 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }
                        408 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $endpoint → 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }
                        409 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $endpoint → 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }
                        413 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $endpoint → 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        429 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $endpoint → 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }
                        in 500..599 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $endpoint → $status Server Error")
                            Result.Error(DataError.Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $endpoint → $status Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
            }
            408 -> {
                SentryLog.error(SentryLogCategory.NETWORK, "$method $endpoint → 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }
            else -> {
                SentryLog.error(SentryLogCategory.NETWORK, "$method $endpoint → $status Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

}
