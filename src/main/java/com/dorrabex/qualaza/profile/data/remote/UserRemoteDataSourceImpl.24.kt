package com.dorrabex.qualaza.profile.data.remote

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
import com.dorrabex.qualaza.profile.data.models.ForceUpdateInfo
import com.dorrabex.qualaza.profile.data.models.ForceUpdateInfoDTO
import com.dorrabex.qualaza.profile.data.models.toDomain
import com.dorrabex.qualaza.profile.data.utils.UserAPIRoutes
import com.dorrabex.qualaza.profile.domain.remote.UserRemoteDataSource
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Fetches force-update info from the user API and turns request failures and HTTP error statuses
 * into Result.Error values.
 */
class UserRemoteDataSourceImpl(private val httpClient: HttpClient) : UserRemoteDataSource {
    override suspend fun getForceUpdateInfo(): Result<ForceUpdateInfo, DataError.Network> {
        val baseUrlVariants = BaseUrlVariants.SIMPLE_BASE_URL
        val route = UserAPIRoutes.ForceUpdateInfo.path
        val headers = mapOf(
            "Authorization" to "Bearer ${TokenProvider.getAccessToken()}"
        )
        val queryParameters = emptyMap<String, Any?>()

        // Every failure leaves this block through return@run, so the only conversion from DTO to
        // domain happens once, below, and only on success.
        val result: Result<ForceUpdateInfoDTO, DataError.Network> = run {
            // Only variants in tokenProtectedVariants need a token; for those, a missing or
            // invalid Authorization header fails before any request is sent.
            if (tokenProtectedVariants.contains(baseUrlVariants) && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response: HttpResponse = try {
                httpClient.get {
                    url(constructRoute(route, baseUrlVariants))
                    queryParameters.forEach { (key, value) ->
                        if (value is EncodedQueryValue) {
                            url.encodedParameters.append(key, value.value)
                        } else {
                            parameter(key, value)
                        }
                    }
                    addHeaders(headers, false)
                }
            } catch (e: UnresolvedAddressException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
                return@run Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
                return@run Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // ensureActive rethrows when the coroutine was cancelled, so cancellation
                // propagates instead of being swallowed by this catch-all and reported as an
                // Unknown network error.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            when (status) {
                in 200..299 -> try {
                    // A 2xx response can still carry a malformed body; that SerializationException
                    // is reported here, apart from the serialization errors thrown during the
                    // request.
                    val dto = response.body<ForceUpdateInfoDTO>()
                    val success = Result.Success(dto)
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

                // Statuses whose body is expected to carry an API error payload
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                    val dto = response.body<ApiErrorResponseDto>()
                    // The session-expired signal fires only after the error body has parsed; if
                    // parsing fails, the catch branch for 401 sends it instead, so each path
                    // signals once.
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 $status ${dto.message}"
                    )
                    Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                } catch (e: Exception) {
                    e.printStackTrace()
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

                // 408 is kept out of the error-payload list above, so its body is never read.
                408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // The error is rebuilt because its success type changes from ForceUpdateInfoDTO to
        // ForceUpdateInfo.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toDomain())
        }
    }
}
