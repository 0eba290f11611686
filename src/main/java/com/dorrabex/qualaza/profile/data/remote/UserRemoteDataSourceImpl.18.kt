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
import com.dorrabex.qualaza.core.domain.utils.DataError.Network
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus
import com.dorrabex.qualaza.profile.data.utils.UserAPIRoutes
import com.dorrabex.qualaza.profile.domain.remote.UserRemoteDataSource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.put
import io.ktor.client.request.url
import io.ktor.client.statement.request

import java.nio.channels.UnresolvedAddressException

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

class UserRemoteDataSourceImpl(private val httpClient: HttpClient) :
    UserRemoteDataSource {
        // Reads the experiences notifications: sends an authorised PUT request, then maps the
        // response or any failure to a Result.
        override suspend fun readExperiencesNotifications(): Result<Unit, DataError> {
            val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
            val path = UserAPIRoutes.ReadExperiencesNotifications.path
            // The header is built even when no token is stored. The check below decides whether
            // the request may go out.
            val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
            val queryParams = emptyMap<String, Any>()

            // Fails fast without a network call when this base URL requires a token and the header
            // carries none.
            if (baseUrlVariant in tokenProtectedVariants && !headers.hasValidToken()) {
                return Result.Error(Network.TokenNotAvailable)
            }

            val response = try {
                httpClient.put {
                    url(constructRoute(path, baseUrlVariant))

                    // Encoded values are appended as-is to skip a second round of
                    // percent-encoding, while other values go through parameter(), which encodes
                    // them.
                    queryParams.forEach { (key, value) ->
                        when (value) {
                            is EncodedQueryValue -> url.encodedParameters.append(key, value.value)
                            else -> parameter(key, value)
                        }
                    }
                    addHeaders(headers, false)
                }
            } catch (e: UnresolvedAddressException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
                return Result.Error(Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
                return Result.Error(Network.Serialization)
            } catch (e: Exception) {
                // Rethrows if the coroutine was cancelled, so a cancellation is never reported as
                // Network.Unknown.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return Result.Error(Network.Unknown)
            }

            // Logs the URL from the request that was actually sent, query parameters included.
            val requestUrl = response.request.url
            val method = response.request.method.value
            val statusCode = response.status.value
            return when (statusCode) {
                in 200 .. 299 -> {
                    try {
                        // Reads the body as Unit, so content is discarded, but a deserialization
                        // failure still maps to Network.Serialization.
                        val body = response.body<Unit>()
                            .also { SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → $statusCode") }
                        Result.Success(body)
                    } catch (e: SerializationException) {
                        e.printStackTrace()
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → serialization error: ${e.message}")
                        Result.Error(Network.Serialization)
                    }
                }
                // These statuses are expected to carry an ApiErrorResponseDto body. Codes such as
                // 400, 403, 404 and 422 fall through to Network.Unknown if that body cannot be
                // read.
                400, 401, 403, 404, 409, 413, 422, 429, in 500 .. 599 -> {
                    try {
                        val errorDto = response.body<ApiErrorResponseDto>()
                        // The session-expired signal fires here only after the error body parses.
                        // If parsing throws, the catch below fires it instead, so a 401 notifies
                        // exactly once either way.
                        if (statusCode == 401) {
                            SessionExpiredBus.notifySessionExpired()
                        }
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → $statusCode ${errorDto.message}")
                        Result.Error(Network.ApiError(errorDto.toApiErrorResponse()))
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                        when(statusCode) {
                            401 -> (Network.Unauthorized).also {
                                SessionExpiredBus.notifySessionExpired()
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → 401 Unauthorized")
                            }
                            408 -> (Network.RequestTimeout).also { SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → 408 Timeout") }
                            409 -> (Network.Conflict).also { SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → 409 Conflict") }
                            413 -> (Network.PayloadTooLarge).also { SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → 413 Payload Too Large") }
                            429 -> (Network.TooManyRequests).also { SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → 429 Too Many Requests") }
                            in 500..599 -> (Network.ServerError).also { SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → $statusCode Server Error") }
                            else -> (Network.Unknown).also { SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → $statusCode Unknown") }
                        }.let { Result.Error(it) }
                    }
                }
                // Handled apart from the list above, so no error body is read for a 408.
                408 -> (Network.RequestTimeout).also { SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → 408 Timeout") }
                    .let { Result.Error(it) }
                else -> (Network.Unknown).also { SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → $statusCode Unknown") }
                    .let { Result.Error(it) }
            }
        }
    }
