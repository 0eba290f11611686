package com.dorrabex.qualaza.beyond.beyond.data.remote

import com.dorrabex.qualaza.beyond.beyond.data.remote.mapper.toBeyondModel
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.BeyondModelDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.utils.BeyondApiRoutes
import com.dorrabex.qualaza.beyond.beyond.domain.models.BeyondModel
import com.dorrabex.qualaza.beyond.beyond.domain.remote.BeyondDataSource
import com.dorrabex.qualaza.core.data.analytics.SentryLog
import com.dorrabex.qualaza.core.data.analytics.SentryLogCategory
import com.dorrabex.qualaza.core.data.networking.addHeaders
import com.dorrabex.qualaza.core.data.networking.mappers.toApiErrorResponse
import com.dorrabex.qualaza.core.data.networking.models.ApiErrorResponseDto
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.networking.utils.constructRoute
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.typeInfo
import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

class BeyondDataSourceImp(private val httpClient: HttpClient) : BeyondDataSource {

    /**
     * Builds the query parameters, sends the authorized GET request and maps the response,
     * or any failure, to a Result.
     */
    override suspend fun getNewsForYou(pageNumber: Int?, pageSize: Int?, fromDate: String?, toDate: String?, searchString: String?, skipUnpublished: Boolean, tags: List<String>?): Result<BeyondModel, DataError.Network> {
        val queryParams = mutableListOf<Pair<String, Any?>>()
        // Parameters with a null value are left out when applied to the request
        queryParams.add("pageNumber" to pageNumber)
        queryParams.add("pageSize" to pageSize)
        queryParams.add("fromDate" to fromDate)
        queryParams.add("toDate" to toDate)
        queryParams.add("searchString" to searchString)
        // skipUnpublished is non-null, so it is always sent, as "true" or "false".
        queryParams.add("skipUnpublished" to skipUnpublished)

        // Add each tag separately
        tags?.forEach { tag ->
            queryParams.add("tags" to tag)
        }

        val response = try {
            val builder = HttpRequestBuilder()
            builder.url(constructRoute(BeyondApiRoutes.GetNewsForYou.getPath(), BaseUrlVariants.SIMPLE_BASE_URL))
            // parameter() appends rather than replaces, so tags ["a", "b"] become tags=a&tags=b. A
            // null or empty tags list adds no tags parameter.
            for ((key, value) in queryParams) {
                builder.parameter(key, value)
            }
            builder.addHeaders(
                mapOf(
                    "Authorization" to "Bearer ${TokenProvider.getAccessToken()}"
                ),
                false
            )
            builder.method = HttpMethod.Get
            // The request is sent here. Its status code is classified below, and only thrown
            // exceptions are mapped by the catches that follow.
            HttpStatement(builder, httpClient).execute()
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
            return mapResult(Result.Error(DataError.Network.NoInternet))
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
            return mapResult(Result.Error(DataError.Network.Serialization))
        } catch (e: Exception) {
            // Rethrows if the coroutine was cancelled, so cancellation is not logged and returned
            // as an Unknown error.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return mapResult(Result.Error(DataError.Network.Unknown))
        }

        // The URL, method and status are read only for the log lines below.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        val result: Result<BeyondModelDTO, DataError.Network> = when (status) {
            in 200..299 -> {
                try {
                    // Only a serialization failure is mapped to an error here; other exceptions
                    // from reading the body are not caught in this branch.
                    val dto = response.call.bodyNullable(typeInfo<BeyondModelDTO>()) as BeyondModelDTO
                    val success = Result.Success(dto)
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status")
                    success
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 serialization error: ${e.message}")
                    Result.Error(DataError.Network.Serialization)
                }
            }
            // These statuses are expected to carry an error body. A 401 signals session expiry
            // whether or not that body can be read.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    val dto = response.call.bodyNullable(typeInfo<ApiErrorResponseDto>()) as ApiErrorResponseDto
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${dto.message}")
                    Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The error body could not be read, fall back to the status code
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
            }
            // Handled without reading any body.
            408 -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }
            else -> {
                // Any status not listed above, for example 302 or 405, ends as Unknown.
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }

        return mapResult(result)
    }

    /**
     * Only success data is converted with toBeyondModel. The error is carried over unchanged under
     * the new result type.
     */
    private fun mapResult(result: Result<BeyondModelDTO, DataError.Network>): Result<BeyondModel, DataError.Network> {
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toBeyondModel())
        }
    }
}
