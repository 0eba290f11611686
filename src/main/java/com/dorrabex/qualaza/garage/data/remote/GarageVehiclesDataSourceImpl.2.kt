package com.dorrabex.qualaza.garage.data.remote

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
import com.dorrabex.qualaza.garage.data.utils.GarageApiRoutes
import com.dorrabex.qualaza.garage.domain.remote.GarageVehiclesDataSource
import com.dorrabex.qualaza.home_page.data.mappers.toMyDashboard
import com.dorrabex.qualaza.home_page.data.remote.models.MyDashboardDTO
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard

import io.ktor.client.HttpClient
import io.ktor.client.call.bodyNullable
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.TypeInfo

import java.nio.channels.UnresolvedAddressException

import kotlin.coroutines.coroutineContext
import kotlin.reflect.typeOf

import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

class GarageVehiclesDataSourceImpl(
    private val httpClient: HttpClient
) : GarageVehiclesDataSource {
    // Requests one vehicle's dashboard with a bearer token, maps the HTTP outcome to a domain
    // result and logs the failures.
    override suspend fun getVehicleDetails(identifier: String): Result<MyDashboard, DataError.Network> {
        val variant = BaseUrlVariants.SIMPLE_BASE_URL
        // The identifier is appended as-is after a slash, e.g. "ABC" gives the AllMyVehicles path
        // plus "/ABC".
        val route = GarageApiRoutes.AllMyVehicles.path + "/" + identifier
        val headers = mapOf("Authorization" to "Bearer " + TokenProvider.getAccessToken())
        val queryParameters = emptyMap<String, Any?>()

        // Each path yields a result still holding the DTO; return@run leaves this block early, and
        // the mapping to the domain model happens once at the end.
        val result: Result<MyDashboardDTO, DataError.Network> = run {
            // Fails before any request is built, so no network call is made without a token.
            if (variant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response: HttpResponse = try {
                val request = HttpRequestBuilder()
                request.url(constructRoute(route, variant))
                for ((key, value) in queryParameters) {
                    // Encoded values go into the URL unchanged; all others pass through
                    // parameter(), which encodes them.
                    if (value is EncodedQueryValue) {
                        request.url.encodedParameters.append(key, value.value)
                    } else {
                        request.parameter(key, value)
                    }
                }
                request.addHeaders(headers, false)
                request.method = HttpMethod.Get
                HttpStatement(request, httpClient).execute()
            } catch (e: UnresolvedAddressException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: " + e.message)
                return@run Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: " + e.message)
                return@run Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // Rethrows if this coroutine was cancelled, so a cancellation is not logged and
                // returned as an Unknown error.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: " + e.message)
                return@run Result.Error(DataError.Network.Unknown)
            }

            // Taken from the request as it was sent, so the log lines show the final URL and
            // method.
            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            // Any 2xx status counts as success, and its body must parse as MyDashboardDTO.
            if (status in 200 until 300) {
                return@run try {
                    val dto = response.call.bodyNullable(
                        TypeInfo(MyDashboardDTO::class, typeOf<MyDashboardDTO>())
                    ) as MyDashboardDTO
                    val success = Result.Success(dto)
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status")
                    success
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 serialization error: " + e.message
                    )
                    Result.Error(DataError.Network.Serialization)
                }
            }

            // Only these statuses are read for an error body; any other non-2xx status, such as
            // 3xx or 402, returns without parsing. 408 is not in this list, so it is handled just
            // below.
            val hasErrorBody = status == 401 || status == 400 || status == 403 || status == 404 ||
                status == 409 || status == 413 || status == 422 || status == 429 || status in 500 until 600
            if (!hasErrorBody) {
                if (status == 408) {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                    return@run Result.Error(DataError.Network.RequestTimeout)
                }
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                return@run Result.Error(DataError.Network.Unknown)
            }

            try {
                val dto = response.call.bodyNullable(
                    TypeInfo(ApiErrorResponseDto::class, typeOf<ApiErrorResponseDto>())
                ) as ApiErrorResponseDto
                // A 401 signals session expiry whether or not its error body parses.
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status " + dto.message)
                Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
            } catch (e: Exception) {
                // The error body could not be read: fall back to the status code alone.
                e.printStackTrace()
                // Reached when the error body is missing or malformed; 400, 403, 404 and 422 have
                // no case here and become Unknown.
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

        // The error is wrapped again because the success type changes from MyDashboardDTO to
        // MyDashboard.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toMyDashboard())
        }
    }
}
