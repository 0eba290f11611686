package com.dorrabex.qualaza.beyond.beyond.data.remote

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarCatalogue
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarCatalogueDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.toDomain
import com.dorrabex.qualaza.beyond.beyond.data.remote.utils.BeyondApiRoutes
import com.dorrabex.qualaza.beyond.beyond.domain.remote.BeyondDataSource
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

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url

import java.nio.channels.UnresolvedAddressException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Remote source for the car catalogue; each call performs one GET with the shared HTTP client and
 * never throws for HTTP or network failures.
 */
class BeyondDataSourceImp(
    private val httpClient: HttpClient,
) : BeyondDataSource {

    /**
     * Loads the car catalogue with the current access token, maps HTTP and network
     * failures to domain errors and converts a successful response to the domain model.
     */
    override suspend fun getCarCatalogue(): Result<CarCatalogue, DataError.Network> {
        val variant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = BeyondApiRoutes.GetCarCatalogue.path
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParams = emptyMap<String, Any?>()

        // Each return@run supplies the DTO-level result; the mapping to the domain model happens
        // once, after the block.
        val result: Result<CarCatalogueDTO, DataError.Network> = run {
            // For token-protected variants, a missing or invalid token ends the call here, before
            // any request is sent.
            if (variant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response = try {
                httpClient.get {
                    url(constructRoute(route, variant))
                    // EncodedQueryValue values are appended without further encoding, while other
                    // values go through parameter(). With the empty map above, this loop adds
                    // nothing.
                    queryParams.forEach { (key, value) ->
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
                // CancellationException is also an Exception, so this rethrows it when the
                // coroutine was cancelled instead of reporting cancellation as Unknown.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // The request details are read from the response call so that log lines show the URL
            // and method that were actually sent.
            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            // Any 2xx status counts as success; a body that fails to decode as CarCatalogueDTO
            // becomes a Serialization error rather than a success.
            if (status in 200..299) {
                return@run try {
                    val dto = response.body<CarCatalogueDTO>()
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status")
                    Result.Success(dto)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url → serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }
            }

            // Only these status codes are expected to carry an API error body.
            if (status != 401 && status != 400 && status != 403 && status != 404 && status != 409 &&
                status != 413 && status != 422 && status != 429 && status !in 500..599
            ) {
                // 408 is outside the error-body list, so it is mapped here without reading the
                // body.
                if (status == 408) {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
                    return@run Result.Error(DataError.Network.RequestTimeout)
                }
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
                return@run Result.Error(DataError.Network.Unknown)
            }

            try {
                val errorDto = response.body<ApiErrorResponseDto>()
                // A 401 signals an expired session whether or not the error body can be parsed.
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $url → $status ${errorDto.message}"
                )
                Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
            } catch (e: Exception) {
                e.printStackTrace()
                // The error body could not be read, so the status code alone decides the error.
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
        }

        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toDomain())
        }
    }
}
