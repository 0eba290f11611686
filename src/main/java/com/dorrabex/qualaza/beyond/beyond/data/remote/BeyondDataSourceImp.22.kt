package com.dorrabex.qualaza.beyond.beyond.data.remote

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.GoogleWalletResponseDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.utils.BeyondApiRoutes
import com.dorrabex.qualaza.beyond.beyond.domain.remote.BeyondDataSource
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
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url

import java.nio.channels.UnresolvedAddressException

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

class BeyondDataSourceImp(
    private val httpClient: HttpClient,
) : BeyondDataSource {

    // Fetches the Google Wallet pass for an event and returns its URL ("" when the response has none).
    override suspend fun getPassWalletGson(
        eventId: String,
    ): Result<String, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = BeyondApiRoutes.GetPassWalletGson.path
        val queryParameters: Map<String, Any?> = mapOf(
            "eventId" to eventId,
        )
        // The header is built even when no token is stored. The check below decides whether it is
        // usable.
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")

        // Inside run, return@run ends one failure path with its Result while the wallet mapping
        // below still applies.
        val walletResult: Result<GoogleWalletResponseDTO, DataError.Network> = run {
            // Token-protected base URLs fail fast with TokenNotAvailable, and no request is sent
            // without a usable bearer token.
            if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response = try {
                httpClient.get {
                    url(constructRoute(route, baseUrlVariant))
                    for ((key, value) in queryParameters) {
                        // EncodedQueryValue is appended as given, while parameter()
                        // percent-encodes, so an already-encoded value is not encoded twice.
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
                // A catch of Exception also catches CancellationException. This call rethrows it
                // when the coroutine was cancelled, so a cancelled fetch is not reported as
                // DataError.Network.Unknown.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            val requestUrl = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            when (status) {
                in 200..299 -> try {
                    val dto = response.body<GoogleWalletResponseDTO>()
                    val success = Result.Success(dto)
                    // The success log is written only after the body has been decoded, so a decode
                    // failure is never logged as a success.
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 $status")
                    success
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $requestUrl \u2192 serialization error: ${e.message}",
                    )
                    Result.Error(DataError.Network.Serialization)
                }

                // Statuses whose body is expected to carry an API error payload
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                    // The error body may not match ApiErrorResponseDto (empty, HTML, other shape).
                    // Any failure here falls to the catch, which maps the error by status code
                    // alone.
                    val errorDto = response.body<ApiErrorResponseDto>()
                    // Session expiry is signalled for every 401, whether or not its body parses.
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $requestUrl \u2192 $status ${errorDto.message}",
                    )
                    Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    // This runs only for statuses in the list above, so each result depends on the
                    // status alone and not on the body.
                    when {
                        status == 401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }
                        status == 408 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }
                        status == 409 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }
                        status == 413 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        status == 429 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }
                        status in 500..599 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 $status Server Error")
                            Result.Error(DataError.Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 $status Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }

                // A 408 is mapped directly without reading the body.
                408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // A missing url becomes Success(""), so callers must treat an empty string as "no pass"
        // rather than as an error.
        return when (walletResult) {
            is Result.Error -> Result.Error(walletResult.error)
            is Result.Success -> Result.Success(walletResult.data.url ?: "")
        }
    }

}
