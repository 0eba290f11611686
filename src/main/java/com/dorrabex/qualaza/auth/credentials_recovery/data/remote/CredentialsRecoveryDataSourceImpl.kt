/*
 * Sends the credential recovery calls as POST requests and turns every outcome into a Result
 * instead of throwing: username recovery by email or phone, password recovery, password reset by
 * email or phone, and password change. Four methods hold the whole flow inline: a token gate for
 * protected base URLs, the send, mapping exceptions to errors, then mapping the status code. The
 * other two hand base URL, route, body and headers to the shared post helper. In the inline
 * methods a 401 in the error branch notifies SessionExpiredBus. The class keeps no mutable state;
 * it only uses the injected HttpClient and the tokens read from TokenProvider when each call runs.
 */
package com.dorrabex.qualaza.auth.credentials_recovery.data.remote

import com.dorrabex.qualaza.auth.credentials_recovery.data.mappers.toRecoverUsernameWithEmailRequestDto
import com.dorrabex.qualaza.auth.credentials_recovery.domain.models.RecoverUsernameWithEmailRequest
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
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod

import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException
import com.dorrabex.qualaza.auth.credentials_recovery.data.mappers.toChangePasswordRequestDto
import com.dorrabex.qualaza.auth.credentials_recovery.data.mappers.toRecoverPasswordRequestDto
import com.dorrabex.qualaza.auth.credentials_recovery.data.mappers.toRecoverUsernameWithPhoneRequestDto
import com.dorrabex.qualaza.auth.credentials_recovery.data.mappers.toResetPasswordWithEmailRequestDto
import com.dorrabex.qualaza.auth.credentials_recovery.data.mappers.toResetPasswordWithPhoneRequestDto
import com.dorrabex.qualaza.auth.credentials_recovery.data.models.ChangePasswordRequestDto
import com.dorrabex.qualaza.auth.credentials_recovery.data.models.ResetPasswordWithPhoneRequestDto
import com.dorrabex.qualaza.auth.credentials_recovery.domain.models.ChangePasswordRequest
import com.dorrabex.qualaza.auth.credentials_recovery.domain.models.RecoverPasswordRequest
import com.dorrabex.qualaza.auth.credentials_recovery.domain.models.RecoverUsernameWithPhoneRequest
import com.dorrabex.qualaza.auth.credentials_recovery.domain.models.ResetPasswordWithEmailRequest
import com.dorrabex.qualaza.auth.credentials_recovery.domain.models.ResetPasswordWithPhoneRequest
import com.dorrabex.qualaza.auth.login.data.mappers.toAccessToken
import com.dorrabex.qualaza.auth.login.data.models.AccessTokenDto
import com.dorrabex.qualaza.auth.login.domain.models.AccessToken
import com.dorrabex.qualaza.core.data.networking.post
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.serialization.ContentConvertException
import kotlin.coroutines.coroutineContext

/**
 * The only field is the injected HttpClient, and every method builds its request from scratch on
 * each call. Nothing from one call carries over to the next.
 */
class CredentialsRecoveryDataSourceImpl(
    private val httpClient: HttpClient
) : CredentialsRecoveryDataSource {

    /**
     * Posts the email-based username recovery request to the simple base URL with no query
     * parameters and no headers. It reports only success or failure, because a 2xx body is read as
     * Unit and dropped.
     */
    override suspend fun recoverUsername(
        request: RecoverUsernameWithEmailRequest
    ): Result<Unit, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val path = LoginApiRoutes.RecoverUsername.path
        val body = request.toRecoverUsernameWithEmailRequestDto()
        // The map is kept so the query loop below has the same shape as in the other methods.
        // While it is empty, the loop adds nothing to the URL.
        val queryParameters = emptyMap<String, Any?>()
        // No Authorization header is sent for this call. The token gate below can only block it if
        // SIMPLE_BASE_URL is one of the tokenProtectedVariants.
        val headers = emptyMap<String, String>()

        // Protected endpoints need a valid token before any request is sent
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            // This returns before any network I/O, so this case produces no log entry and no
            // session event.
            return Result.Error(DataError.Network.TokenNotAvailable).asEmptyResult()
        }

        // Each catch returns at once, so the code after this try only runs with a real response in
        // hand. The specific catches must stay above the generic Exception catch, because Kotlin
        // takes the first matching clause and the specific ones would never be reached.
        val response = try {
            val route = constructRoute(path, baseUrlVariant)
            httpClient.request {
                url(route)
                for ((key, value) in queryParameters) {
                    // A value already wrapped as EncodedQueryValue is appended to
                    // encodedParameters as it is, so it is not percent-encoded a second time. Any
                    // other value goes through parameter(), which encodes it.
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                // The DTO produced by the mapper is what gets sent, not the domain request.
                setBody(body)
                addHeaders(headers, false)
                // request{} starts from a builder whose default method is GET, so POST has to be
                // set explicitly here.
                method = HttpMethod.Post
            }
        } catch (e: UnresolvedAddressException) {
            // A host name that cannot be resolved is treated as having no internet connection.
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet).asEmptyResult()
        } catch (e: SerializationException) {
            // This catch covers a SerializationException thrown while the request is being built
            // or sent, for example while encoding the body. Decoding failures in the response are
            // handled further down.
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization).asEmptyResult()
        } catch (e: Exception) {
            // ensureActive rethrows CancellationException when the coroutine has been cancelled.
            // Without this line, a cancelled call would be logged and returned as Unknown instead
            // of cancelling.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown).asEmptyResult()
        }

        // The URL, method and status are taken from the call that was actually sent, so the log
        // lines below show the final resolved request.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        // Cases are checked in this order: 2xx, then the listed error codes, then 408, then
        // everything else. A 503 with a readable JSON error body becomes ApiError, a 408 becomes
        // RequestTimeout without its body being read, and a 302 falls through to Unknown.
        val result: Result<Unit, DataError.Network> = when {
            status in 200..299 -> try {
                // Any 2xx counts as success whatever its payload. Only a SerializationException
                // turns it into a Serialization error; any other exception from this read is not
                // caught here and leaves the method.
                val data = response.body<Unit>()
                val success = Result.Success(data)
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

            // These codes are expected to carry an ApiErrorResponseDto. 408 is not in this list
            // and has its own branch further down.
            status == 401 || status == 400 || status == 403 || status == 404 || status == 409 ||
                status == 413 || status == 422 || status == 429 || status in 500..599 -> try {
                val error = response.body<ApiErrorResponseDto>()
                // The session event fires only after the error body has parsed. That is why the
                // fallback below sends it again for a 401 whose body could not be read, so a 401
                // raises it on either path.
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $url \u2192 $status ${error.message}"
                )
                // The server's own error message is kept through toApiErrorResponse, so callers
                // can show it. The branches below only know the status code.
                Result.Error(DataError.Network.ApiError(error.toApiErrorResponse()))
            } catch (e: Exception) {
                currentCoroutineContext().ensureActive()
                // The error body could not be read, so fall back to a status-based error
                e.printStackTrace()
                // Only some codes have their own error type. A 400, 403, 404 or 422 whose body
                // cannot be read lands in else and becomes Unknown, while a 500 to 599 becomes
                // ServerError.
                when {
                    status == 401 -> {
                        SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 401 Unauthorized")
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
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 413 Payload Too Large")
                        Result.Error(DataError.Network.PayloadTooLarge)
                    }
                    status == 429 -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 429 Too Many Requests")
                        Result.Error(DataError.Network.TooManyRequests)
                    }
                    status in 500..599 -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Server Error")
                        Result.Error(DataError.Network.ServerError)
                    }
                    else -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                        Result.Error(DataError.Network.Unknown)
                    }
                }
            }

            // A timeout status is mapped straight away; the body is never read for it.
            status == 408 -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                // This covers every status not matched above, such as 1xx or 3xx codes, and always
                // yields Unknown.
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }

        // This passes through asEmptyResult like the early returns above, so every exit produces
        // Result<Unit, DataError.Network>.
        return result.asEmptyResult()
    }

    // recoverPassword fetches a reset token, builds and sends the request, and maps the
    // response or any failure to a result.
    override suspend fun recoverPassword(
        request: RecoverPasswordRequest
    ): Result<AccessToken, DataError.Network> {

        // Uses the same ChangePassword route as changePassword. The two differ in the token placed
        // in the Authorization header and in the result: this one returns an AccessToken.
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = LoginApiRoutes.ChangePassword.path
        val requestBody = request.toRecoverPasswordRequestDto()
        // The reset token is read once, when the method runs, and interpolated into the header
        // text. The gate below then decides whether those headers count as carrying a valid token.
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getResetPasswordToken()}")
        val queryParams = emptyMap<String, Any?>()

        // run lets each failure leave through return@run, so every path ends in one
        // Result<AccessTokenDto, DataError.Network>. The when at the bottom then turns that into
        // the domain type.
        val result: Result<AccessTokenDto, DataError.Network> = run {
            // Protected routes fail early when the headers carry no usable token
            if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            // httpClient.post fixes the method to POST, so unlike the request{} call above there
            // is no method assignment.
            val response: HttpResponse = try {
                httpClient.post {
                    url(constructRoute(route, baseUrlVariant))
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
                // This reads the context through kotlin.coroutines.coroutineContext. The
                // cancellation check works as it does with the currentCoroutineContext() used
                // elsewhere in this class.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, message = "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // The URL is converted to a string once here and reused in every log line below.
            val url = response.call.request.url.toString()
            val method = response.call.request.method.value

            // Here 408 is tested before the error-code list rather than after it. 408 is not in
            // that list, so the order does not change any outcome.
            when (response.status.value) {
                in 200..299 -> {
                    try {
                        // A 2xx must carry an AccessTokenDto. Both SerializationException and
                        // Ktor's ContentConvertException map to Serialization; any other exception
                        // from this read leaves the method.
                        val accessTokenDto = response.body<AccessTokenDto>()
                        SentryLog.info(SentryLogCategory.NETWORK, message = "$method $url → ${response.status.value}")
                        Result.Success(accessTokenDto)
                    } catch (e: SerializationException) {
                        e.printStackTrace()
                        SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → serialization error: ${e.message}")
                        Result.Error(DataError.Network.Serialization)
                    } catch (e: ContentConvertException) {
                        e.printStackTrace()
                        SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → serialization error: ${e.message}")
                        Result.Error(DataError.Network.Serialization)
                    }
                }
                408 -> {
                    SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }
                // These are the same error codes as in the other methods, and each is expected to
                // have an ApiErrorResponseDto body.
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                    try {
                        val errorBody = response.body<ApiErrorResponseDto>()

                        // A 401 with a readable body raises the session event here. The fallback
                        // raises it for a 401 whose body cannot be read.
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
                        // Cancellation must propagate rather than being swallowed by the
                        // catch-all, as in the send step.
                        currentCoroutineContext().ensureActive()
                        e.printStackTrace()

                        // This is the fallback used when the error body cannot be parsed. For
                        // example, a 429 with an HTML body becomes TooManyRequests, while a 404
                        // with an HTML body ends in else as Unknown.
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
                    // Statuses outside 2xx, 408 and the error list, such as 1xx or 3xx, end here.
                    SentryLog.error(SentryLogCategory.NETWORK, message = "$method $url → ${response.status.value} Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // An error has to be rebuilt to change the Result's success type from AccessTokenDto to
        // AccessToken. Only a success goes through toAccessToken.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toAccessToken())
        }

    }

    // Remote data source for credentials recovery: sends the recovery requests and maps
    // the response, or any failure, to a result.
    override suspend fun recoverUsername(request: RecoverUsernameWithPhoneRequest): Result<Unit, DataError.Network> {
        // This follows the same flow as the email variant, but inside run: every failure leaves
        // through return@run, and one asEmptyResult call at the end covers every path.
        val result: Result<Unit, DataError.Network> = run {
            val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
            val route = LoginApiRoutes.RecoverUsername.path
            // Only the request mapper differs from the email variant. The route, base URL, empty
            // query map and empty headers are the same.
            val body = request.toRecoverUsernameWithPhoneRequestDto()
            val queryParameters = emptyMap<String, Any?>()
            val headers = emptyMap<String, String>()

            // Protected base URLs need a token before any request is sent
            if (tokenProtectedVariants.contains(baseUrlVariant) && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response = try {
                // httpClient.post sets the method to POST, so the builder block only adds the URL,
                // query, body and headers.
                httpClient.post {
                    url(constructRoute(route, baseUrlVariant))
                    for ((key, value) in queryParameters) {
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
                // Failures while sending are mapped in the same order as in the email variant:
                // unresolved host, then serialization, then any other exception.
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: " + e.message)
                return@run Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: " + e.message)
                return@run Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // If the coroutine was cancelled, this rethrows instead of returning Unknown.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: " + e.message)
                return@run Result.Error(DataError.Network.Unknown)
            }

            // The URL, method and status come from the request that was actually sent and are used
            // only in the log messages.
            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            // A 2xx succeeds, the listed codes try to read an ApiErrorResponseDto, a 408 is a
            // timeout, and anything else is Unknown.
            when {
                status in 200..299 -> {
                    try {
                        // The body is read as Unit, so only a SerializationException can turn a
                        // 2xx into a failure here.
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

                // 408 is not in this list; it is handled by its own branch below.
                status == 401 || status == 400 || status == 403 || status == 404 || status == 409 ||
                    status == 413 || status == 422 || status == 429 || status in 500..599 -> {
                    try {
                        val errorDto = response.body<ApiErrorResponseDto>()
                        // The session event fires only after the body has parsed. The fallback
                        // covers a 401 with an unreadable body.
                        if (status == 401) {
                            SessionExpiredBus.notifySessionExpired()
                        }
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $url \u2192 $status ${errorDto.message}"
                        )
                        Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
                    } catch (e: Exception) {
                        currentCoroutineContext().ensureActive()
                        // The error body could not be read, so fall back to the status code
                        e.printStackTrace()
                        // This fallback works from the status code alone. A 400, 403, 404 or 422
                        // with an unreadable body falls to else and becomes Unknown.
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

                // A timeout is mapped without reading the body.
                status == 408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    // This covers every status not matched above, such as 1xx or 3xx.
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }
        // asEmptyResult is applied once, so every branch inside run reaches the caller as
        // Result<Unit, DataError.Network>.
        return result.asEmptyResult()
    }

    /**
     * Delegates building, sending and mapping to the shared post extension from core networking.
     * Only the base URL, route and request body are passed.
     */
    override suspend fun resetPassword(
        request: ResetPasswordWithEmailRequest
    ): Result<Unit, DataError.Network> {
        val result: Result<Unit, DataError.Network> = httpClient.post(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = LoginApiRoutes.ResetPassword.path,
            body = request.toResetPasswordWithEmailRequestDto(),
        )
        return result
    }

    /**
     * Network source for credential recovery. Every outcome, including thrown exceptions, is returned
     * as a Result rather than rethrown.
     */
    // Posts a phone-based password reset request and maps the response or any failure to a domain result.
    override suspend fun resetPassword(
        request: ResetPasswordWithPhoneRequest
    ): Result<Unit, DataError.Network> {
        // SIMPLE_BASE_URL is used both for the token gate and for building the route.
        val variants = BaseUrlVariants.SIMPLE_BASE_URL
        val route = LoginApiRoutes.ResetPassword.path
        // The phone variant uses the same ResetPassword route as the email variant; only the body
        // differs.
        val requestBody: ResetPasswordWithPhoneRequestDto = request.toResetPasswordWithPhoneRequestDto()
        val queryParameters = emptyMap<String, Any?>()
        // No Authorization header is sent. The gate below only blocks the call if this base URL is
        // one of the tokenProtectedVariants.
        val headers = emptyMap<String, String>()

        if (variants in tokenProtectedVariants && !hasValidToken(headers)) {
            // This returns before any request is built or sent, so no log entry is written.
            return Result.Error(DataError.Network.TokenNotAvailable).asEmptyResult()
        }

        // The request is built in a standalone HttpRequestBuilder, and HttpStatement.execute sends
        // it with this client and returns the response. The mapping after it is the same as in the
        // other inline methods.
        val response: HttpResponse = try {
            HttpStatement(
                HttpRequestBuilder().apply {
                    url(constructRoute(route, variants))
                    for ((key, value) in queryParameters) {
                        // An EncodedQueryValue is appended without encoding it again; any other
                        // value is encoded by parameter().
                        if (value is EncodedQueryValue) {
                            url.encodedParameters.append(key, value.value)
                        } else {
                            parameter(key, value)
                        }
                    }
                    setBody(requestBody)
                    addHeaders(headers, false)
                    // A fresh HttpRequestBuilder defaults to GET, so POST must be set here or the
                    // reset would be sent with the wrong method.
                    method = HttpMethod.Post
                },
                httpClient
            ).execute()
        } catch (e: UnresolvedAddressException) {
            // A host name that cannot be resolved is reported as NoInternet.
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet).asEmptyResult()
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization).asEmptyResult()
        } catch (e: Exception) {
            // This rethrows CancellationException for a cancelled coroutine, so cancellation is
            // not reported as Unknown.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown).asEmptyResult()
        }

        // These values are used only for the log messages in the mapping below.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        // Cases are checked in this order: 2xx, then the listed error codes, then 408, then
        // everything else. A 422 with a JSON error body becomes ApiError; a 422 whose body cannot
        // be read becomes Unknown.
        val result: Result<Unit, DataError.Network> = when {
            status in 200..299 -> try {
                // Any 2xx payload is dropped. Only a SerializationException turns it into a
                // Serialization error.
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

            // These statuses should carry an ApiErrorResponseDto; 408 is handled separately below.
            status == 401 || status == 400 || status == 403 || status == 404 || status == 409 ||
                status == 413 || status == 422 || status == 429 || status in 500..599 -> try {
                val error = response.body<ApiErrorResponseDto>()
                // A 401 with a readable body raises the session event here. The fallback raises it
                // when the body cannot be read.
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status ${error.message}")
                Result.Error(DataError.Network.ApiError(error.toApiErrorResponse()))
            } catch (e: Exception) {
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                // This maps from the status code alone once the error body cannot be parsed. A 500
                // to 599 becomes ServerError, and a 400, 403, 404 or 422 becomes Unknown.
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

            // A timeout is mapped without reading its body.
            status == 408 -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                // Any status not matched above, such as 1xx or 3xx, becomes Unknown.
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
        // asEmptyResult gives every branch the same Result<Unit, DataError.Network> type as the
        // early returns.
        return result.asEmptyResult()
    }

    /**
     * Sends the user's access token, read from TokenProvider when the call runs, as a Bearer
     * header and leaves the request and response handling to the shared post helper. It hits the
     * same route as recoverPassword but returns only success or failure.
     */
    override suspend fun changePassword(
        request: ChangePasswordRequest
    ): Result<Unit, DataError.Network> = httpClient.post(
        baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
        route = LoginApiRoutes.ChangePassword.path,
        body = request.toChangePasswordRequestDto(),
        headers = mapOf(
            "Authorization" to "Bearer ${TokenProvider.getAccessToken()}"
        )
    )
}
