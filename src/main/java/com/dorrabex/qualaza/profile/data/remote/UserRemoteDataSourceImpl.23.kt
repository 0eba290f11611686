package com.dorrabex.qualaza.profile.data.remote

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
import com.dorrabex.qualaza.profile.data.utils.UserAPIRoutes
import com.dorrabex.qualaza.profile.domain.remote.UserRemoteDataSource
import com.dorrabex.qualaza.vts.domain.models.DecryptedConfiguration
import com.dorrabex.qualaza.vts.domain.models.EncryptedConfiguration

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

class UserRemoteDataSourceImpl(
    private val httpClient: HttpClient
) : UserRemoteDataSource {

    override suspend fun getDecrypctVTSConfiguration(
        payload: EncryptedConfiguration?
    ): Result<DecryptedConfiguration, DataError> {
        val route = UserAPIRoutes.DecryptVTS.path
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        // The header is built before the check below, which decides whether the request goes out
        // at all.
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        // Empty, so the loop in the request block adds no query parameters.
        val queryParameters = emptyMap<String, Any?>()

        // Requests to token protected hosts are not sent without a usable token
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            // Returns before any network call, so nothing is logged for this case.
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            httpClient.post {
                url(constructRoute(route, baseUrlVariant))
                for ((key, value) in queryParameters) {
                    // Pre-encoded values go straight into encodedParameters so they are not
                    // percent-encoded a second time; all other values are encoded by parameter().
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                // A null payload sends the POST with no body.
                payload?.let { setBody(it) }
                addHeaders(headers, false)
            }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(
                arrayOf(SentryLogCategory.NETWORK),
                "No internet: ${e.message}"
            )
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(
                arrayOf(SentryLogCategory.NETWORK),
                "Serialization error: ${e.message}"
            )
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // If the coroutine was cancelled, this rethrows the cancellation instead of reporting
            // it as an Unknown network error.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(
                arrayOf(SentryLogCategory.NETWORK),
                "Unknown error: ${e.message}"
            )
            return Result.Error(DataError.Network.Unknown)
        }

        // Method and URL are taken from the completed call so that every log line names the
        // request that produced it.
        val requestUrl = response.call.request.url
        val method     = response.call.request.method.value
        val code       = response.status.value

        // Branches are checked in order. 408 is not in the error list above, so it reaches its own
        // branch. 1xx, 3xx and unlisted 4xx codes such as 405 end up as Unknown.
        return when (code) {
            // 2xx — success
            in 200..299 -> try {
                // A 2xx whose body does not match DecryptedConfiguration becomes a Serialization
                // error, not a success. Only SerializationException is caught here; other
                // exceptions propagate.
                val body = response.body<DecryptedConfiguration>()
                val success = Result.Success(body)
                SentryLog.info(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $requestUrl → $code"
                )
                success
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $requestUrl → serialization error: ${e.message}"
                )
                Result.Error(DataError.Network.Serialization)
            }

            // 4xx and 5xx — parse ApiErrorResponseDto, fall back to a status based error
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                val errorDto = response.body<ApiErrorResponseDto>()
                // A 401 signals session expiry whether or not the error body parses; the fallback
                // below repeats this for bodies that fail to deserialize.
                if (code == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $requestUrl → $code ${errorDto.message}"
                )
                // The parsed body is mapped into the domain error, keeping the server's own
                // message.
                Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
            } catch (e: Exception) {
                e.printStackTrace()
                // Of the listed codes, 400, 403, 404 and 422 have no case here and end up as
                // Unknown.
                when (code) {
                    401 -> {
                        SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $requestUrl → 401 Unauthorized"
                        )
                        Result.Error(DataError.Network.Unauthorized)
                    }

                    408 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $requestUrl → 408 Timeout"
                        )
                        Result.Error(DataError.Network.RequestTimeout)
                    }

                    409 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $requestUrl → 409 Conflict"
                        )
                        Result.Error(DataError.Network.Conflict)
                    }

                    413 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $requestUrl → 413 Payload Too Large"
                        )
                        Result.Error(DataError.Network.PayloadTooLarge)
                    }

                    429 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $requestUrl → 429 Too Many Requests"
                        )
                        Result.Error(DataError.Network.TooManyRequests)
                    }

                    in 500..599 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $requestUrl → $code Server Error"
                        )
                        Result.Error(DataError.Network.ServerError)
                    }

                    else -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $requestUrl → $code Unknown"
                        )
                        Result.Error(DataError.Network.Unknown)
                    }
                }
            }

            408 -> {
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $requestUrl → 408 Timeout"
                )
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $requestUrl → $code Unknown"
                )
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

}
