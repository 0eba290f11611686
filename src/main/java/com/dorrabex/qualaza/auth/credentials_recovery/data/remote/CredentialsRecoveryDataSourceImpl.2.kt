package com.dorrabex.qualaza.auth.credentials_recovery.data.remote

import com.dorrabex.qualaza.auth.credentials_recovery.data.mappers.toRecoverUsernameWithPhoneRequestDto
import com.dorrabex.qualaza.auth.credentials_recovery.domain.models.RecoverUsernameWithPhoneRequest
import com.dorrabex.qualaza.auth.credentials_recovery.domain.remote.CredentialsRecoveryDataSource
import com.dorrabex.qualaza.auth.login.data.utils.LoginApiRoutes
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
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.domain.utils.asEmptyResult
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

// Remote data source for credentials recovery: sends the recovery requests and maps
// the response, or any failure, to a result.
class CredentialsRecoveryDataSourceImpl(
    private val httpClient: HttpClient
) : CredentialsRecoveryDataSource {

    override suspend fun recoverUsername(request: RecoverUsernameWithPhoneRequest): Result<Unit, DataError.Network> {
        // Every early exit uses return@run rather than return, so errors and success alike reach
        // the single asEmptyResult conversion at the end.
        val result: Result<Unit, DataError.Network> = run {
            val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
            val route = LoginApiRoutes.RecoverUsername.path
            val body = request.toRecoverUsernameWithPhoneRequestDto()
            val queryParameters = emptyMap<String, Any?>()
            val headers = emptyMap<String, String>()

            // Protected base URLs need a token before any request is sent
            if (tokenProtectedVariants.contains(baseUrlVariant) && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response = try {
                httpClient.post {
                    url(constructRoute(route, baseUrlVariant))
                    for ((key, value) in queryParameters) {
                        // Pre-encoded values go into encodedParameters so they are not
                        // percent-encoded a second time; other values go through parameter, which
                        // encodes them. With an empty map the loop sends no query string.
                        if (value is EncodedQueryValue) {
                            url.encodedParameters.append(key, value.value)
                        } else {
                            parameter(key, value)
                        }
                    }
                    setBody(body)
                    addHeaders(headers, false)
                }
            } catch (e: UnresolvedAddressException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: " + e.message)
                return@run Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: " + e.message)
                return@run Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // ensureActive rethrows CancellationException when the coroutine was cancelled, so
                // a cancelled call propagates instead of being reported as Unknown.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: " + e.message)
                return@run Result.Error(DataError.Network.Unknown)
            }

            // These are read once from the finished call and used only in log messages below.
            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            when {
                // Any 2xx counts as success, including 204 No Content.
                status in 200..299 -> {
                    try {
                        // A 2xx reply carries no payload; the log line comes after the body read,
                        // so a failed read logs only the serialization error.
                        val success = Result.Success(response.body<Unit>())
                        SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status")
                        success
                    } catch (e: SerializationException) {
                        e.printStackTrace()
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $url \u2192 serialization error: ${e.message}"
                        )
                        Result.Error(DataError.Network.Serialization)
                    }
                }

                // For these statuses the server body is read as ApiErrorResponseDto first; only
                // when that read fails does the code fall back to a status-specific error.
                status == 401 || status == 400 || status == 403 || status == 404 || status == 409 ||
                    status == 413 || status == 422 || status == 429 || status in 500..599 -> {
                    try {
                        val errorDto = response.body<ApiErrorResponseDto>()
                        // The session-expired notice is sent only after the error body parsed, so
                        // a failed parse skips it here and the fallback's 401 branch sends it
                        // instead, never twice.
                        if (status == 401) {
                            SessionExpiredBus.notifySessionExpired()
                        }
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $url \u2192 $status ${errorDto.message}"
                        )
                        // The server's own error message is kept, so callers can show it instead
                        // of a generic status error.
                        Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
                    } catch (e: Exception) {
                        // The error body could not be read, so fall back to the status code
                        e.printStackTrace()
                        when {
                            status == 401 -> {
                                SessionExpiredBus.notifySessionExpired()
                                SentryLog.error(
                                    arrayOf(SentryLogCategory.NETWORK),
                                    "$method $url \u2192 401 Unauthorized"
                                )
                                Result.Error(DataError.Network.Unauthorized)
                            }

                            status == 408 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                                Result.Error(DataError.Network.RequestTimeout)
                            }

                            status == 409 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 409 Conflict")
                                Result.Error(DataError.Network.Conflict)
                            }

                            status == 413 -> {
                                SentryLog.error(
                                    arrayOf(SentryLogCategory.NETWORK),
                                    "$method $url \u2192 413 Payload Too Large"
                                )
                                Result.Error(DataError.Network.PayloadTooLarge)
                            }

                            status == 429 -> {
                                SentryLog.error(
                                    arrayOf(SentryLogCategory.NETWORK),
                                    "$method $url \u2192 429 Too Many Requests"
                                )
                                Result.Error(DataError.Network.TooManyRequests)
                            }

                            status in 500..599 -> {
                                SentryLog.error(
                                    arrayOf(SentryLogCategory.NETWORK),
                                    "$method $url \u2192 $status Server Error"
                                )
                                Result.Error(DataError.Network.ServerError)
                            }

                            else -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                                Result.Error(DataError.Network.Unknown)
                            }
                        }
                    }
                }

                // 408 is not in the list above, so it never reads an error body and maps straight
                // to RequestTimeout.
                status == 408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }
        return result.asEmptyResult()
    }
}
