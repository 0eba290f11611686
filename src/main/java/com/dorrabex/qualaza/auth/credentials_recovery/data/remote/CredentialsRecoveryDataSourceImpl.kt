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

/**
 * Remote data source for credential recovery. It turns transport, status and parsing failures into
 * DataError.Network results.
 */
class CredentialsRecoveryDataSourceImpl(
    private val httpClient: HttpClient
) : CredentialsRecoveryDataSource {

    /**
     * Sends the username recovery request as a POST to the RecoverUsername route.
     */
    override suspend fun recoverUsername(
        request: RecoverUsernameWithEmailRequest
    ): Result<Unit, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val path = LoginApiRoutes.RecoverUsername.path
        val body = request.toRecoverUsernameWithEmailRequestDto()
        val queryParameters = emptyMap<String, Any?>()
        val headers = emptyMap<String, String>()

        // Protected endpoints need a valid token before any request is sent
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable).asEmptyResult()
        }

        val response = try {
            val route = constructRoute(path, baseUrlVariant)
            httpClient.request {
                url(route)
                for ((key, value) in queryParameters) {
                    // Values already encoded go straight into encodedParameters so they are not
                    // encoded a second time; all other values pass through parameter(), which
                    // skips nulls.
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                setBody(body)
                addHeaders(headers, false)
                method = HttpMethod.Post
            }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet).asEmptyResult()
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization).asEmptyResult()
        } catch (e: Exception) {
            // Rethrows if the coroutine was cancelled, so a cancellation is not logged and
            // returned as an Unknown error.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown).asEmptyResult()
        }

        // Taken from the request that was actually sent, so the logged URL includes any query
        // parameters.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        val result: Result<Unit, DataError.Network> = when {
            // A 2xx response counts as success only if its body can be read as Unit; a
            // SerializationException there becomes a Serialization error instead.
            status in 200..299 -> try {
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

            // Only these statuses try to parse an ApiErrorResponseDto. Any other non-2xx status
            // except 408, such as 3xx or 405, becomes Unknown without its body being read.
            status == 401 || status == 400 || status == 403 || status == 404 || status == 409 ||
                status == 413 || status == 422 || status == 429 || status in 500..599 -> try {
                val error = response.body<ApiErrorResponseDto>()
                // The session-expired signal fires for 401 whether or not the error body parses;
                // the fallback branch below sends it too.
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $url \u2192 $status ${error.message}"
                )
                Result.Error(DataError.Network.ApiError(error.toApiErrorResponse()))
            } catch (e: Exception) {
                // The error body could not be read, so fall back to a status-based error
                e.printStackTrace()
                // Reached only when the error body could not be read. 400, 403, 404 and 422 have
                // no branch here and end up as Unknown.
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

            status == 408 -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }

        return result.asEmptyResult()
    }
}
