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
import com.dorrabex.qualaza.profile.data.mappers.toUserAboutInfoDTO
import com.dorrabex.qualaza.profile.data.utils.UserAPIRoutes
import com.dorrabex.qualaza.profile.domain.models.UserAboutInfo
import com.dorrabex.qualaza.profile.domain.remote.UserRemoteDataSource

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
 * Remote source for user profile calls. Every outcome is returned as a Result, and no network or
 * serialization exception escapes except cancellation.
 */
class UserRemoteDataSourceImpl(
    private val httpClient: HttpClient
) : UserRemoteDataSource {

    // Sends the user's about info to the server with a PUT request and turns the outcome into a result.
    override suspend fun updateUserAboutInfo(userAboutInfo: UserAboutInfo): Result<Unit, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = UserAPIRoutes.UserAboutInfo.path
        val body = userAboutInfo.toUserAboutInfoDTO()
        val headers = mapOf("Authorization" to "Bearer " + TokenProvider.getAccessToken())
        val queryParameters = emptyMap<String, Any?>()

        // Returns before any network call when the route needs a token and the header has none
        // that passes the check, so no request goes out without authorization.
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            val builder = HttpRequestBuilder().apply {
                url(constructRoute(route, baseUrlVariant))
                // Encoded values are appended as they are, while the rest go through parameter,
                // which encodes them. With the empty map here, the loop adds nothing.
                queryParameters.forEach { (key, value) ->
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                addHeaders(headers, false)
                setBody(body)
                method = HttpMethod.Put
            }
            HttpStatement(builder, httpClient).execute()
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: " + e.message)
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: " + e.message)
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // Cancellation arrives here as an Exception, so this rethrows it when the coroutine
            // was cancelled instead of reporting it as an unknown network error.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: " + e.message)
            return Result.Error(DataError.Network.Unknown)
        }

        // These are taken from the executed call so every log line names the request that was
        // actually sent.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        return when (status) {
            in 200..299 -> {
                try {
                    // The success body is read as Unit, so any content the server returns is
                    // discarded.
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
            }

            // 408 is not in this list; it is matched further down and never tries to read an error
            // body.
            400, 401, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    val errorDto = response.body<ApiErrorResponseDto>()
                    // A 401 signals session expiry on both paths, whether or not the error body
                    // can be parsed.
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url → $status ${errorDto.message}"
                    )
                    Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
                } catch (e: Exception) {
                    // The error body could not be read, so fall back to a status-based error
                    e.printStackTrace()
                    // Used only when the error body is unreadable. Statuses without their own
                    // branch here, such as 400, 403, 404 and 422, end up as Unknown.
                    when (status) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }

                        408 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }

                        409 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }

                        413 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }

                        429 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }

                        in 500..599 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Server Error")
                            Result.Error(DataError.Network.ServerError)
                        }

                        else -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
            }

            // A timeout status is mapped straight to RequestTimeout without reading the body.
            408 -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                // Statuses outside 2xx and the listed codes, such as 3xx or unlisted 4xx, become
                // Unknown.
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

}
