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
import com.dorrabex.qualaza.garage.data.models.AddCurrentOwnershipBody
import com.dorrabex.qualaza.garage.data.models.AddOwnershipBody
import com.dorrabex.qualaza.garage.data.models.AddPastOwnershipBody
import com.dorrabex.qualaza.garage.data.utils.GarageApiRoutes
import com.dorrabex.qualaza.garage.domain.remote.GarageVehiclesDataSource
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

class GarageVehiclesDataSourceImpl(
    private val httpClient: HttpClient
) : GarageVehiclesDataSource {

    override suspend fun addOwnership(
        vin: String,
        ownershipDocument: String,
        ownershipStartDate: String,
        ownershipEndDate: String?
    ): Result<Unit, DataError.Network> {
        val doc = ownershipDocument
        val start = ownershipStartDate
        val end = ownershipEndDate
        // A null end date means the ownership is still current, so the body carries no end field;
        // otherwise the past-ownership body includes it.
        val body: AddOwnershipBody = if (end == null) {
            AddCurrentOwnershipBody("ownership", vin, doc, start)
        } else {
            AddPastOwnershipBody("ownership", vin, doc, start, end)
        }
        val variant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = GarageApiRoutes.AddOwnership.path
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // For token-protected base URLs, fail before any request is built, so a missing token
        // never reaches the network.
        if (variant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response: HttpResponse = try {
            val builder = HttpRequestBuilder()
            builder.url(constructRoute(route, variant))
            // The map is empty, so this loop adds nothing; it still separates pre-encoded values
            // from ones Ktor should encode.
            for ((key, value) in queryParameters) {
                // EncodedQueryValue goes in as-is, skipping the percent-encoding that parameter()
                // applies.
                if (value is EncodedQueryValue) {
                    builder.url.encodedParameters.append(key, value.value)
                } else {
                    builder.parameter(key, value)
                }
            }
            builder.setBody(body)
            builder.addHeaders(headers, false)
            builder.method = HttpMethod.Post
            HttpStatement(builder, httpClient).execute()
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // CancellationException is an Exception too; rethrowing it here keeps a cancelled call
            // from being reported as an Unknown network error.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        // Any 2xx counts as success; the body is read as Unit, so its content is not used.
        if (status in 200..299) {
            return try {
                val data = response.body<Unit>()
                SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status")
                Result.Success(data)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $url \u2192 serialization error: ${e.message}"
                )
                Result.Error(DataError.Network.Serialization)
            }
        }

        // Statuses whose response body is decoded as an ApiErrorResponseDto
        val hasErrorBody = status == 401 || status == 400 || status == 403 || status == 404 ||
            status == 409 || status == 413 || status == 422 || status == 429 || status in 500..599
        // Statuses outside this set are never decoded, so 408 is handled here rather than in the
        // fallback below.
        if (!hasErrorBody) {
            if (status == 408) {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                return Result.Error(DataError.Network.RequestTimeout)
            }
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
            return Result.Error(DataError.Network.Unknown)
        }

        return try {
            val dto = response.body<ApiErrorResponseDto>()
            // A 401 ends the session whether or not the error body decodes; the fallback branch
            // sends the same notice.
            if (status == 401) {
                SessionExpiredBus.notifySessionExpired()
            }
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${dto.message}")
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
                    // Covers 400, 403, 404 and 422, which have no status-specific type when their
                    // body cannot be decoded.
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }
    }
}
