package com.dorrabex.qualaza.auth.credentials_recovery.data.remote

import com.dorrabex.qualaza.auth.credentials_recovery.data.mappers.toRecoverPasswordRequestDto
import com.dorrabex.qualaza.auth.credentials_recovery.domain.models.RecoverPasswordRequest
import com.dorrabex.qualaza.auth.credentials_recovery.domain.remote.CredentialsRecoveryDataSource
import com.dorrabex.qualaza.auth.login.data.mappers.toAccessToken
import com.dorrabex.qualaza.auth.login.data.models.AccessTokenDto
import com.dorrabex.qualaza.auth.login.data.utils.LoginApiRoutes
import com.dorrabex.qualaza.auth.login.domain.models.AccessToken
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
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse

import java.nio.channels.UnresolvedAddressException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

// recoverPassword fetches a reset token, builds and sends the request, and maps the
// response or any failure to a result.
class CredentialsRecoveryDataSourceImpl(
    private val httpClient: HttpClient
) : CredentialsRecoveryDataSource {
    override suspend fun recoverPassword(
        request: RecoverPasswordRequest
    ): Result<AccessToken, DataError.Network> {

        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = LoginApiRoutes.ChangePassword.path
        val requestBody = request.toRecoverPasswordRequestDto()
        // Built before the guard so the protected-route check inspects the reset-password token
        // rather than the session token.
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getResetPasswordToken()}")
        val queryParams = emptyMap<String, Any?>()

        // run lets each failure path leave early with return@run while still producing a DTO-typed
        // result, so mapping to the domain type happens in one place below.
        val result: Result<AccessTokenDto, DataError.Network> = run {
            // Protected routes fail early when the headers carry no usable token
            if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            // The catch order matters: UnresolvedAddressException and SerializationException must
            // precede the general Exception clause, or they would be reported as Unknown.
            val response: HttpResponse = try {
                httpClient.post {
                    url(constructRoute(route, baseUrlVariant))
                    // EncodedQueryValue entries are appended verbatim. All other values go through
                    // parameter, which encodes them. With the empty map above, no parameters are
                    // added.
                    queryParams.forEach { (key, value) ->
                        if (value is EncodedQueryValue) {
                            url.encodedParameters.append(key, value.value)
                        } else {
                            parameter(key, value)
                        }
                    }
                    setBody(requestBody)
                    addHeaders(headers, false)
                }
            } catch (e: UnresolvedAddressException) {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, message = "No internet: ${e.message}")
                return@run Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, message = "Serialization error: ${e.message}")
                return@run Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // A caught CancellationException lands here too. ensureActive rethrows it when
                // this coroutine was cancelled, so cancellation propagates instead of being
                // reported as an Unknown network error.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, message = "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // Taken from the request actually sent, so the logged URL includes any query
            // parameters appended above.
            val url = response.call.request.url.toString()
            val method = response.call.request.method.value

            when (response.status.value) {
                in 200..299 -> {
                    // A 2xx whose body is not a valid AccessTokenDto is reported as Serialization,
                    // not Success.
                    try {
                        val accessTokenDto = response.body<AccessTokenDto>()
                        SentryLog.info(SentryLogCategory.NETWORK, message = "$method $url → ${response.status.value}")
                        Result.Success(accessTokenDto)
                    } catch (e: SerializationException) {
                        e.printStackTrace()
                        SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → serialization error: ${e.message}")
                        Result.Error(DataError.Network.Serialization)
                    }
                }
                408 -> {
                    SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }
                // Only these codes try to read a structured error body. Any other status, such as
                // a 3xx or 405, falls through to Unknown.
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                    try {
                        val errorBody = response.body<ApiErrorResponseDto>()

                        // Session expiry is signalled only after the error body parsed. A 401 with
                        // an unparseable body signals it in the fallback branch instead, so each
                        // 401 notifies exactly once.
                        if (response.status.value == 401) {
                            SessionExpiredBus.notifySessionExpired()
                        }

                        SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → ${response.status.value} ${errorBody.message}")

                        Result.Error(
                            DataError.Network.ApiError(
                                errorResponse = errorBody.toApiErrorResponse()
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()

                        when (response.status.value) {
                            401 -> {
                                SessionExpiredBus.notifySessionExpired()
                                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → 401 Unauthorized")
                                Result.Error(DataError.Network.Unauthorized)
                            }
                            408 -> {
                                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → 408 Timeout")
                                Result.Error(DataError.Network.RequestTimeout)
                            }
                            409 -> {
                                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → 409 Conflict")
                                Result.Error(DataError.Network.Conflict)
                            }
                            413 -> {
                                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → 413 Payload Too Large")
                                Result.Error(DataError.Network.PayloadTooLarge)
                            }
                            429 -> {
                                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → 429 Too Many Requests")
                                Result.Error(DataError.Network.TooManyRequests)
                            }
                            in 500..599 -> {
                                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → ${response.status.value} Server Error")
                                Result.Error(DataError.Network.ServerError)
                            }
                            else -> {
                                SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → ${response.status.value} Unknown")
                                Result.Error(DataError.Network.Unknown)
                            }
                        }
                    }
                }
                else -> {
                    SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → ${response.status.value} Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // The error is rewrapped because the success type changes from AccessTokenDto to
        // AccessToken. Only a success needs mapping.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toAccessToken())
        }

    }
}
