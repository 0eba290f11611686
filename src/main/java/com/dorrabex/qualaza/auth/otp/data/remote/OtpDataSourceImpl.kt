/*
 * Sends and verifies one-time codes by posting request DTOs to two login routes through a Ktor
 * HttpClient, turning every outcome into a Result of Unit or a DataError.Network. Both methods
 * follow the same path. They build the DTO and the auth headers, and stop early if the base URL
 * variant is token protected and the headers fail hasValidToken. Then they execute a POST and map
 * thrown exceptions and HTTP status codes to error kinds. Outcomes are logged through SentryLog
 * under the NETWORK category, and a 401 reply triggers SessionExpiredBus.
 */
package com.dorrabex.qualaza.auth.otp.data.remote

import com.dorrabex.qualaza.auth.login.data.utils.LoginApiRoutes
import com.dorrabex.qualaza.auth.otp.data.mappers.toSendOtpCodeRequestDto
import com.dorrabex.qualaza.auth.otp.data.mappers.toVerifyOtpCodeRequestDto
import com.dorrabex.qualaza.auth.otp.domain.models.SendOtpCodeRequest
import com.dorrabex.qualaza.auth.otp.domain.models.VerifyOtpCodeRequest
import com.dorrabex.qualaza.auth.otp.domain.remote.OtpDataSource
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
import com.dorrabex.qualaza.core.domain.utils.asEmptyResult
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

import java.nio.channels.UnresolvedAddressException

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * The injected client is the only state and is shared by both methods; each request is built from
 * scratch, so the two calls need no particular order.
 */
class OtpDataSourceImpl(
    private val httpClient: HttpClient
) : OtpDataSource {

    /**
     * Sends an OTP code to the user.
     *
     * @param request The request to send an OTP code.
     * @return An empty result indicating success or failure.
     */
    override suspend fun sendOtpCode(
        request: SendOtpCodeRequest,
        email: String,
        invitationCode: String
    ): Result<Unit, DataError.Network> {
        // The variant feeds both constructRoute, which builds the full URL, and the token check
        // below, so changing it can change whether a missing token stops the request.
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = LoginApiRoutes.SendOtpCode.path
        // Mapping runs outside the try block, so anything thrown by the mapper reaches the caller
        // instead of becoming an error Result.
        val body = request.toSendOtpCodeRequestDto()
        // An invitation code replaces the bearer token
        val headers = if (invitationCode.isNotEmpty()) mapOf("X-Auth-Invitation" to "$email:$invitationCode")
        else mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        // Entries placed here would be added by the loop inside the builder; with this empty map
        // the URL carries only what constructRoute returns.
        val queryParams = emptyMap<String, Any?>()

        // This check runs before any I/O: when it fails, the method returns TokenNotAvailable
        // without touching the network. The invitation header path goes through the same check.
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable).asEmptyResult()
        }

        val response = try {
            HttpStatement(
                HttpRequestBuilder().apply {
                    url(constructRoute(route, baseUrlVariant))
                    // EncodedQueryValue entries are appended to encodedParameters as given, while
                    // other values go through parameter(), which leaves the encoding to Ktor.
                    queryParams.forEach { (key, value) ->
                        if (value is EncodedQueryValue) {
                            url.encodedParameters.append(key, value.value)
                        } else {
                            parameter(key, value)
                        }
                    }
                    setBody(body)
                    addHeaders(headers, false)
                    method = HttpMethod.Post
                },
                httpClient
            ).execute()
        } catch (e: UnresolvedAddressException) {
            // A failed host lookup is reported as NoInternet. This catch and the
            // SerializationException one must stay ahead of the generic Exception catch, since
            // catch clauses are tried in order.
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet).asEmptyResult()
        } catch (e: SerializationException) {
            // A SerializationException thrown during the send, such as while encoding the body
            // DTO, becomes Serialization.
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization).asEmptyResult()
        } catch (e: Exception) {
            // ensureActive throws CancellationException if the coroutine was cancelled, so
            // cancellation propagates instead of being logged and reported as Unknown.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown).asEmptyResult()
        }

        // URL, method and status are read once from the finished call, so every log line below
        // names the same request.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        // The first matching branch wins. A 2xx is success. The listed codes and all 5xx try to
        // parse an ApiErrorResponseDto, while 408 and every other code go straight to a fixed
        // error. Example: a 404 with a readable JSON error body yields ApiError carrying the
        // mapped response.
        val result: Result<Unit, DataError.Network> = when (status) {
            in 200..299 -> try {
                // The body is read as Unit, so any success payload is discarded; a
                // SerializationException here turns a 2xx into a Serialization error.
                val unit = response.body<Unit>()
                val success = Result.Success(unit)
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

            // Parsing the error body comes first; only when that throws does the nested when pick
            // an error from the status alone.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                val errorDto = response.body<ApiErrorResponseDto>()
                // The session-expired notice for 401 is sent whether or not the error body parses,
                // since the fallback below sends it too.
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${errorDto.message}")
                Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
            } catch (e: Exception) {
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                // Example: a 429 whose body is not valid JSON lands here and becomes
                // TooManyRequests, while a 400, 403, 404 or 422 with an unreadable body has no
                // case of its own and falls to Unknown.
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

            // 408 is not in the list above, so a timeout status maps directly to RequestTimeout
            // without reading the body.
            408 -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                // Any status not matched above, such as a 3xx redirect, is logged as Unknown and
                // becomes Unknown.
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
        // The early returns above also pass through asEmptyResult, so every exit has the
        // Result<Unit, DataError.Network> shape the interface declares.
        return result.asEmptyResult()
    }

    /**
     * Verifies an OTP code.
     *
     * @param request The request to verify an OTP code.
     * @return An empty result indicating success or failure.
     */
    override suspend fun verifyOtpCode(
        request: VerifyOtpCodeRequest,
        email: String,
        invitationCode: String
    ): Result<Unit, DataError.Network> {
        // This method follows the same flow as sendOtpCode, differing only in the route and the
        // DTO. With no shared helper, a change to headers or status handling in one method has to
        // be repeated in the other to keep them in step.
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = LoginApiRoutes.VerifyOtpCode.path
        // As in the send path, the mapper runs before the try, so its failures are thrown rather
        // than returned.
        val body = request.toVerifyOtpCodeRequestDto()
        // An invitation code replaces the bearer token
        val headers = if (invitationCode.isNotEmpty()) mapOf("X-Auth-Invitation" to "$email:$invitationCode")
        else mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        // No query string is added to the verify request.
        val queryParams = emptyMap<String, Any?>()

        // Both the invitation branch and the bearer branch pass through this check, and
        // hasValidToken decides which headers are accepted.
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable).asEmptyResult()
        }

        // The catches below return before any status is read, so a transport failure never reaches
        // the status mapping.
        val response = try {
            HttpStatement(
                HttpRequestBuilder().apply {
                    url(constructRoute(route, baseUrlVariant))
                    queryParams.forEach { (key, value) ->
                        if (value is EncodedQueryValue) {
                            url.encodedParameters.append(key, value.value)
                        } else {
                            parameter(key, value)
                        }
                    }
                    setBody(body)
                    addHeaders(headers, false)
                    method = HttpMethod.Post
                },
                httpClient
            ).execute()
        } catch (e: UnresolvedAddressException) {
            // A failed host lookup during verification maps to NoInternet, as in sendOtpCode.
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet).asEmptyResult()
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization).asEmptyResult()
        } catch (e: Exception) {
            // This is the catch-all for anything else thrown by the send, after first letting
            // cancellation escape.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown).asEmptyResult()
        }

        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        val result: Result<Unit, DataError.Network> = when (status) {
            in 200..299 -> try {
                // A successful verification yields only Unit, so callers learn success from the
                // Result variant alone.
                val unit = response.body<Unit>()
                val success = Result.Success(unit)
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

            // Example: a 401 with a readable body yields ApiError after the session-expired
            // notice, and with an unreadable body the nested when yields Unauthorized after the
            // same notice.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                val errorDto = response.body<ApiErrorResponseDto>()
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${errorDto.message}")
                Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
            } catch (e: Exception) {
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                // Codes without a named case here, such as 403 or 422, map to Unknown when their
                // body cannot be parsed.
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

            // A timeout status maps to RequestTimeout without reading the body.
            408 -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                // Statuses outside every listed code and range end here as Unknown.
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
        // The final wrap keeps the verify result in the same empty-Result shape as the early
        // returns.
        return result.asEmptyResult()
    }
}
