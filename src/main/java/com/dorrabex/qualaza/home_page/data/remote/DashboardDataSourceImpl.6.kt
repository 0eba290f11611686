package com.dorrabex.qualaza.home_page.data.remote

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
import com.dorrabex.qualaza.home_page.data.mappers.toPicklist
import com.dorrabex.qualaza.home_page.data.remote.models.PicklistDTO
import com.dorrabex.qualaza.home_page.data.utils.DashboardApiRoutes
import com.dorrabex.qualaza.home_page.domain.models.Picklist
import com.dorrabex.qualaza.home_page.domain.remote.DashboardDataSource

import io.ktor.client.HttpClient
import io.ktor.client.call.bodyNullable
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.typeInfo

import java.nio.channels.UnresolvedAddressException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

class DashboardDataSourceImpl(
    private val httpClient: HttpClient
) : DashboardDataSource {

    /**
     * Fetches the picklists from the backend.
     * It builds the authorised request, runs it, and turns the response, or any
     * failure, into a result.
     */
    override suspend fun getPicklists(): Result<List<Picklist>, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = DashboardApiRoutes.Picklists.path
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        // Empty, so the loop below adds nothing for this endpoint.
        val queryParameters = emptyMap<String, Any?>()

        // Each failure path leaves this block early with return@run, so the block yields the first
        // error reached, or the parsed DTO list.
        val result: Result<List<PicklistDTO>, DataError.Network> = run {
            // Protected variants are not sent without a valid bearer header; no request is made in
            // that case.
            if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response: HttpResponse = try {
                val builder = HttpRequestBuilder()
                builder.url(constructRoute(route, baseUrlVariant))
                for ((key, value) in queryParameters) {
                    // Already encoded values go into the URL untouched
                    if (value is EncodedQueryValue) {
                        builder.url.encodedParameters.append(key, value.value)
                    } else {
                        // Ktor encodes this value and drops the parameter when the value is null.
                        builder.parameter(key, value)
                    }
                }
                builder.addHeaders(headers, false)
                builder.method = HttpMethod.Get
                HttpStatement(builder, httpClient).execute()
            } catch (e: UnresolvedAddressException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: " + e.message)
                return@run Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: " + e.message)
                return@run Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // Rethrows if the coroutine was cancelled, so a cancellation is not logged and
                // returned as an Unknown network error.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: " + e.message)
                return@run Result.Error(DataError.Network.Unknown)
            }

            // Read from the executed call so the logs show the final URL and method.
            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            // Only 2xx responses are read as a picklist body; every other status falls through to
            // the error handling below.
            if (status in 200 until 300) {
                return@run try {
                    val body = response.call.bodyNullable(typeInfo<List<PicklistDTO>>()) as List<PicklistDTO>
                    val success = Result.Success(body)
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
            }

            // Only these statuses are expected to carry an API error body
            if (status != 401 && status != 400 && status != 403 && status != 404 && status != 409 &&
                status != 413 && status != 422 && status != 429 && status !in 500 until 600
            ) {
                // 408 is outside the list above, so a timeout is returned from here and never
                // reaches the error body parsing.
                if (status == 408) {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                    return@run Result.Error(DataError.Network.RequestTimeout)
                }
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // Any failure to read the error body falls back to the status-only mapping in the
            // catch.
            try {
                val dto = response.call.bodyNullable(typeInfo<ApiErrorResponseDto>()) as ApiErrorResponseDto
                // A 401 signals session expiry whether or not its error body can be parsed.
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${dto.message}")
                // A readable error body wins over the status-specific errors below, for example a
                // 429 with a body becomes an ApiError rather than TooManyRequests.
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
                    // Every 5xx status, such as 503, maps to a single ServerError.
                    status in 500 until 600 -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Server Error")
                        Result.Error(DataError.Network.ServerError)
                    }
                    else -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                        Result.Error(DataError.Network.Unknown)
                    }
                }
            }
        }

        // The error is wrapped again because the DTO result and the domain result are different
        // types; only the success branch is mapped to Picklist.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.map { it.toPicklist() })
        }
    }
}
