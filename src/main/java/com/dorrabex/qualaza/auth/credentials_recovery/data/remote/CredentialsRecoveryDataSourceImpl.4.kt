package com.dorrabex.qualaza.auth.credentials_recovery.data.remote

import com.dorrabex.qualaza.auth.credentials_recovery.data.mappers.toResetPasswordWithPhoneRequestDto
import com.dorrabex.qualaza.auth.credentials_recovery.data.models.ResetPasswordWithPhoneRequestDto
import com.dorrabex.qualaza.auth.credentials_recovery.domain.models.ResetPasswordWithPhoneRequest
import com.dorrabex.qualaza.auth.credentials_recovery.domain.remote.CredentialsRecoveryDataSource
import com.dorrabex.qualaza.auth.login.data.utils.LoginApiRoutes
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
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.domain.utils.asEmptyResult
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Network source for credential recovery. Every outcome, including thrown exceptions, is returned
 * as a Result rather than rethrown.
 */
class CredentialsRecoveryDataSourceImpl(
    private val httpClient: HttpClient,
) : CredentialsRecoveryDataSource {
    // Posts a phone-based password reset request and maps the response or any failure to a domain result.
    override suspend fun resetPassword(
        request: ResetPasswordWithPhoneRequest
    ): Result<Unit, DataError.Network> {
        val variants = BaseUrlVariants.SIMPLE_BASE_URL
        val route = LoginApiRoutes.ResetPassword.path
        val requestBody: ResetPasswordWithPhoneRequestDto = toResetPasswordWithPhoneRequestDto(request)
        // This endpoint sends no query parameters and no extra headers, so the loop below adds
        // nothing.
        val queryParameters = emptyMap<String, Any?>()
        val headers = emptyMap<String, String>()

        // Returns before any request is built when the base URL needs a token and none is valid in
        // the headers.
        if (variants in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable).asEmptyResult()
        }

        val response: HttpResponse = try {
            HttpStatement(
                HttpRequestBuilder().apply {
                    url(constructRoute(route, variants))
                    for ((key, value) in queryParameters) {
                        if (value is EncodedQueryValue) {
                            // Encoded values are appended as given, without further encoding. Any
                            // other value goes through parameter(), which encodes it.
                            url.encodedParameters.append(key, value.value)
                        } else {
                            parameter(key, value)
                        }
                    }
                    setBody(requestBody)
                    addHeaders(headers, false)
                    method = HttpMethod.Post
                },
                httpClient
            ).execute()
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet).asEmptyResult()
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization).asEmptyResult()
        } catch (e: Exception) {
            // If the coroutine was cancelled, this rethrows the cancellation so it is not logged
            // or reported as an Unknown error. It must stay before the logging.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown).asEmptyResult()
        }

        // These are read from the executed call, so the log lines show the URL and method actually
        // sent.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        val result: Result<Unit, DataError.Network> = when {
            status in 200..299 -> try {
                // A success response has no payload to return. Only a body that fails
                // deserialization turns into a Serialization error.
                val data = response.body<Unit>()
                val success = Result.Success(data)
                SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status")
                success
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $url → serialization error: ${e.message}"
                )
                Result.Error(DataError.Network.Serialization)
            }

            // Only these statuses are expected to carry an ApiErrorResponseDto body. If that body
            // cannot be read, the catch below maps the status to a fixed error instead.
            status == 401 || status == 400 || status == 403 || status == 404 || status == 409 ||
                status == 413 || status == 422 || status == 429 || status in 500..599 -> try {
                val error = response.body<ApiErrorResponseDto>()
                // A 401 signals session expiry whether or not the error body parses. The catch
                // branch repeats the notification for that reason.
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status ${error.message}")
                Result.Error(DataError.Network.ApiError(error.toApiErrorResponse()))
            } catch (e: Exception) {
                e.printStackTrace()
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

            // 408 is not in the error-body list above, so it is mapped directly without reading a
            // body.
            status == 408 -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
        // Each branch yields Unit on success, so the result is passed on as an empty result.
        return result.asEmptyResult()
    }
}
