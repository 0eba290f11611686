package com.dorrabex.qualaza.contact_and_help.data.remote

import com.dorrabex.qualaza.contact_and_help.data.models.GetAttachmentsResponseDto
import com.dorrabex.qualaza.contact_and_help.data.utils.SupportCasesApiRoutes
import com.dorrabex.qualaza.contact_and_help.domain.remote.SupportCasesRemoteDataSource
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
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod

import java.nio.channels.UnresolvedAddressException

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Maps request failures and non-2xx statuses to DataError.Network values and logs each outcome.
 * Cancellation of the caller is propagated.
 */
class SupportCasesRemoteDataSourceImpl(
    private val httpClient: HttpClient,
) : SupportCasesRemoteDataSource {

    // Gets the download URL of an attachment of a support case.
    // It builds the GET request with the user's access token and returns the url field
    // of the parsed response.
    override suspend fun getSupportCaseAttachments(caseId: String, attachmentId: String): Result<String, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL

        // Turn the route's placeholders into the case and attachment ids.
        val endpoint = SupportCasesApiRoutes.GetAttachments.path.replace("{caseId}", caseId).replace("{contentVersionId}", attachmentId)
        val token = TokenProvider.getAccessToken()
        val headers = mapOf("Authorization" to "Bearer $token")
        val queryParams: Map<String, Any> = emptyMap()

        // Stop before the call if a token protected request has no valid token.
        if (baseUrlVariant in tokenProtectedVariants && !headers.hasValidToken()) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response: HttpResponse
        try {
            response = httpClient.request {
                url(endpoint.constructRoute(baseUrlVariant))
                // Values wrapped in EncodedQueryValue are appended as they are, so they are not
                // percent-encoded twice. parameter() encodes every other value. With the empty map
                // above, no parameters are added.
                queryParams.forEach { (key, value) ->
                    when (value) {
                        is EncodedQueryValue -> url.encodedParameters.append(key, value.value)
                        else -> parameter(key, value)
                    }
                }
                addHeaders(headers, false)
                method = HttpMethod.Get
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
            // CancellationException is also an Exception, so this rethrows it when the coroutine
            // has been cancelled instead of turning cancellation into an Unknown error.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // These are read from the call that was actually sent, so the log lines show the final URL
        // and method.
        val requestUrl = response.call.request.url
        val method = response.call.request.method.value
        val statusCode = response.status.value

        // 2xx: parse the body and return the unwrapped url.
        if (statusCode in 200..299) {
            // A 2xx response whose body is not a GetAttachmentsResponseDto returns Serialization.
            // The success line is logged only after parsing works.
            val dto = try {
                response.call.body<GetAttachmentsResponseDto>()
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → serialization error: ${e.message}")
                return Result.Error(DataError.Network.Serialization)
            }
            SentryLog.info(SentryLogCategory.NETWORK, message = "$method $requestUrl → $statusCode")
            return Result.Success(dto.url)
        }

        // Known error codes: read the ApiErrorResponseDto body and log.
        if (statusCode in listOf(400, 401, 403, 404, 409, 413, 422, 429) || statusCode in 500..599) {
            try {
                val apiError = response.call.body<ApiErrorResponseDto>()
                // For 401, session expiry is announced here only when the body parsed. Otherwise
                // the fallback branch announces it, so it is sent once either way.
                if (statusCode == 401) SessionExpiredBus.notifySessionExpired()
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → $statusCode ${apiError.message}")
                return Result.Error(DataError.Network.ApiError(apiError.toApiErrorResponse()))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Other codes, or an error body that could not be read: map the status to a DataError and log.
        return when (statusCode) {
            401 -> {
                SessionExpiredBus.notifySessionExpired()
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → 401 Unauthorized")
                Result.Error(DataError.Network.Unauthorized)
            }

            // 408 is not in the list above, so it always maps here without reading a body.
            408 -> {
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            409 -> {
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → 409 Conflict")
                Result.Error(DataError.Network.Conflict)
            }

            413 -> {
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → 413 Payload Too Large")
                Result.Error(DataError.Network.PayloadTooLarge)
            }

            429 -> {
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → 429 Too Many Requests")
                Result.Error(DataError.Network.TooManyRequests)
            }

            in 500..599 -> {
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → $statusCode Server Error")
                Result.Error(DataError.Network.ServerError)
            }

            else -> {
                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $requestUrl → $statusCode Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }
}
