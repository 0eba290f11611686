package com.dorrabex.qualaza.contact_and_help.data.remote

import com.dorrabex.qualaza.contact_and_help.data.mappers.toDetailedSupportCase
import com.dorrabex.qualaza.contact_and_help.data.models.DetailedSupportCaseDto
import com.dorrabex.qualaza.contact_and_help.data.utils.SupportCasesApiRoutes
import com.dorrabex.qualaza.contact_and_help.domain.models.DetailedSupportCase
import com.dorrabex.qualaza.contact_and_help.domain.remote.SupportCasesRemoteDataSource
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

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url

import java.nio.channels.UnresolvedAddressException

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Remote data source for support cases.
 */
class SupportCasesRemoteDataSourceImpl(
    private val httpClient: HttpClient
) : SupportCasesRemoteDataSource {

    /**
     * Loads one support case's details by its id: attaches the access token, performs the
     * request, and turns the response or any failure into a domain result.
     */
    override suspend fun getSupportCaseDetailsById(id: String): Result<DetailedSupportCase, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        // The id is appended as given, without encoding, so an empty id leaves the route ending in
        // a bare slash.
        val route = SupportCasesApiRoutes.GenericCaseEndpoint.path + "/$id"
        val accessToken = TokenProvider.getAccessToken()
        val headers = mapOf("Authorization" to "Bearer $accessToken")
        val queryParams = mapOf<String, Any>()

        // A protected variant without a usable token fails here, before any request is sent, so no
        // unauthenticated call reaches the server.
        if (baseUrlVariant in tokenProtectedVariants && !headers.hasValidToken()) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            httpClient.get {
                url(route.constructRoute(baseUrlVariant))
                queryParams.forEach { (key, value) ->
                    when (value) {
                        is EncodedQueryValue -> url {
                            encodedParameters.append(key, value.value)
                        }
                        else -> parameter(key, value)
                    }
                }
                addHeaders(headers, setJsonContentType = false)
            }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(category = SentryLogCategory.NETWORK, description = "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(category = SentryLogCategory.NETWORK, description = "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // Catching Exception also catches CancellationException, so this rethrows it when the
            // coroutine has been cancelled; cancellation then propagates instead of being reported
            // as an Unknown network error.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(category = SentryLogCategory.NETWORK, description = "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        val statusCode = response.status.value
        // Method and URL are taken from the request that was actually sent, so the logs show the
        // route after constructRoute.
        val request = response.call.request
        val requestUrl = request.url.toString()
        val method = request.method.value

        return if (statusCode in 200..299) {
            try {
                // Deserialization runs only after the status is known to be 2xx. A malformed
                // success body becomes Serialization rather than Unknown.
                val dto = response.body<DetailedSupportCaseDto>()
                SentryLog.info(category = SentryLogCategory.NETWORK, description = "$method $requestUrl → $statusCode")
                Result.Success(dto.toDetailedSupportCase())
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(category = SentryLogCategory.NETWORK, description = "$method $requestUrl → serialization error: ${e.message}")
                Result.Error(DataError.Network.Serialization)
            }
        } else if (statusCode in listOf(401, 400, 403, 404, 409, 413, 422, 429) || statusCode in 500..599) {
            try {
                val errorResponse = response.body<ApiErrorResponseDto>()
                // A 401 means the session has expired; let listeners know.
                if (statusCode == 401) {
                    // A 401 notifies listeners whether or not the error body parses, since the
                    // fallback path below sends the same notification.
                    com.dorrabex.qualaza.core.navigation.SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(category = SentryLogCategory.NETWORK, description = "$method $requestUrl → $statusCode ${errorResponse.message}")
                Result.Error(DataError.Network.ApiError(errorResponse.toApiErrorResponse()))
            } catch (e: Exception) {
                e.printStackTrace()
                val error = when (statusCode) {
                    401 -> {
                        // A 401 means the session has expired; let listeners know.
                        com.dorrabex.qualaza.core.navigation.SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(category = SentryLogCategory.NETWORK, description = "$method $requestUrl → 401 Unauthorized")
                        DataError.Network.Unauthorized
                    }
                    408 -> {
                        SentryLog.error(category = SentryLogCategory.NETWORK, description = "$method $requestUrl → 408 Timeout")
                        DataError.Network.RequestTimeout
                    }
                    409 -> {
                        SentryLog.error(category = SentryLogCategory.NETWORK, description = "$method $requestUrl → 409 Conflict")
                        DataError.Network.Conflict
                    }
                    413 -> {
                        SentryLog.error(category = SentryLogCategory.NETWORK, description = "$method $requestUrl → 413 Payload Too Large")
                        DataError.Network.PayloadTooLarge
                    }
                    429 -> {
                        SentryLog.error(category = SentryLogCategory.NETWORK, description = "$method $requestUrl → 429 Too Many Requests")
                        DataError.Network.TooManyRequests
                    }
                    in 500..599 -> {
                        SentryLog.error(category = SentryLogCategory.NETWORK, description = "$method $requestUrl → $statusCode Server Error")
                        DataError.Network.ServerError
                    }
                    else -> {
                        SentryLog.error(category = SentryLogCategory.NETWORK, description = "$method $requestUrl → $statusCode Unknown")
                        DataError.Network.Unknown
                    }
                }
                Result.Error(error)
            }
        } else if (statusCode == 408) {
            SentryLog.error(category = SentryLogCategory.NETWORK, description = "$method $requestUrl → 408 Timeout")
            Result.Error(DataError.Network.RequestTimeout)
        } else {
            SentryLog.error(category = SentryLogCategory.NETWORK, description = "$method $requestUrl → $statusCode Unknown")
            Result.Error(DataError.Network.Unknown)
        }
    }

}
