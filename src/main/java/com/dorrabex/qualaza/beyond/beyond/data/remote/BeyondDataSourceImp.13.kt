package com.dorrabex.qualaza.beyond.beyond.data.remote

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.SavedContent
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.SavedContentDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.toSavedContent
import com.dorrabex.qualaza.beyond.beyond.data.remote.utils.BeyondApiRoutes
import com.dorrabex.qualaza.beyond.beyond.domain.remote.BeyondDataSource
import com.dorrabex.qualaza.core.data.analytics.SentryLog
import com.dorrabex.qualaza.core.data.analytics.SentryLogCategory.NETWORK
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

import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException
import kotlin.coroutines.coroutineContext

class BeyondDataSourceImp(
    private val httpClient: HttpClient
) : BeyondDataSource {

    // Fetches the saved content: builds the authorised request, maps the response
    // status and body to a result, and logs each failure.
    override suspend fun getSavedContent(): Result<SavedContent, DataError.Network> {
        val variant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = BeyondApiRoutes.GetSavedContent.path
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        // When empty, the loop below adds no query parameters.
        val queryParams = emptyMap<String, Any?>()

        // Every branch yields a DTO-level result through return@run. Mapping to the domain model
        // happens once, after the block.
        val result: Result<SavedContentDTO, DataError.Network> = run {
            // Protected variants fail fast with TokenNotAvailable, and no request is sent. The
            // check reads the Authorization header built above, not the token provider directly.
            if (tokenProtectedVariants.contains(variant) && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response = try {
                httpClient.get {
                    url(constructRoute(route, variant))
                    for ((key, value) in queryParams) {
                        // Pre-encoded values go in as they are, so they are not percent-encoded a
                        // second time. Other values are encoded by parameter().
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
                SentryLog.error(arrayOf(NETWORK), "No internet: ${e.message}")
                return@run Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(NETWORK), "Serialization error: ${e.message}")
                return@run Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // A cancelled coroutine rethrows here, so cancellation propagates instead of being
                // logged and returned as Unknown.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // These are read from the sent request so that every log line below names the method
            // and the final URL.
            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            if (status in 200..299) {
                return@run try {
                    // A 2xx body that does not match SavedContentDTO gives Serialization, not
                    // Success.
                    val savedContentDto: SavedContentDTO = response.body()
                    SentryLog.info(arrayOf(NETWORK), "$method $url → $status")
                    Result.Success(savedContentDto)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(arrayOf(NETWORK), "$method $url → serialization error: ${e.message}")
                    Result.Error(DataError.Network.Serialization)
                }
            }

            // Only these statuses carry an error body worth decoding
            if (status != 401 && status != 400 && status != 403 && status != 404 && status != 409 &&
                status != 413 && status != 422 && status != 429 && status !in 500..599
            ) {
                // A 408 is not in the decodable list, so it is mapped here without reading the
                // body.
                if (status == 408) {
                    SentryLog.error(arrayOf(NETWORK), "$method $url → 408 Timeout")
                    return@run Result.Error(DataError.Network.RequestTimeout)
                }
                SentryLog.error(arrayOf(NETWORK), "$method $url → $status Unknown")
                return@run Result.Error(DataError.Network.Unknown)
            }

            try {
                val dto: ApiErrorResponseDto = response.body()
                // A 401 reports session expiry whether or not its body decodes. The fallback below
                // does the same.
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(arrayOf(NETWORK), "$method $url → $status ${dto.message}")
                Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
            } catch (e: Exception) {
                e.printStackTrace()
                when (status) {
                    401 -> {
                        SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(arrayOf(NETWORK), "$method $url → 401 Unauthorized")
                        Result.Error(DataError.Network.Unauthorized)
                    }
                    408 -> {
                        SentryLog.error(arrayOf(NETWORK), "$method $url → 408 Timeout")
                        Result.Error(DataError.Network.RequestTimeout)
                    }
                    409 -> {
                        SentryLog.error(arrayOf(NETWORK), "$method $url → 409 Conflict")
                        Result.Error(DataError.Network.Conflict)
                    }
                    413 -> {
                        SentryLog.error(arrayOf(NETWORK), "$method $url → 413 Payload Too Large")
                        Result.Error(DataError.Network.PayloadTooLarge)
                    }
                    429 -> {
                        SentryLog.error(arrayOf(NETWORK), "$method $url → 429 Too Many Requests")
                        Result.Error(DataError.Network.TooManyRequests)
                    }
                    in 500..599 -> {
                        SentryLog.error(arrayOf(NETWORK), "$method $url → $status Server Error")
                        Result.Error(DataError.Network.ServerError)
                    }
                    else -> {
                        SentryLog.error(arrayOf(NETWORK), "$method $url → $status Unknown")
                        Result.Error(DataError.Network.Unknown)
                    }
                }
            }
        }

        // Error is rebuilt rather than cast because the success type changes from SavedContentDTO
        // to SavedContent. Its error value passes through unchanged.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toSavedContent())
        }
    }
}
