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
 * Remote source for Beyond data that maps HTTP outcomes to Result instead of throwing.
 */
class BeyondDataSourceImp(
    private val httpClient: HttpClient,
) : BeyondDataSource {
    // Fetches the events-for-you list over HTTP with a bearer token and maps the outcome to a Result.
    override suspend fun getEventsForYou(
        pageNumber: Int?,
        pageSize: Int?,
        fromDate: String?,
        toDate: String?,
        searchString: String?,
        skipUnpublished: Boolean,
        tags: List<String>?
    ): Result<BeyondModel, DataError.Network> {
        // A list of pairs rather than a map, so the "tags" key can repeat once per tag.
        val queryParams = buildList<Pair<String, Any?>> {
            add("pageNumber" to pageNumber)
            add("pageSize" to pageSize)
            add("fromDate" to fromDate)
            add("toDate" to toDate)
            add("searchString" to searchString)
            add("skipUnpublished" to skipUnpublished)
            // Each tag becomes its own "tags" parameter, e.g. ["a", "b"] gives tags=a&tags=b; null
            // or empty tags add none.
            tags?.forEach {
                add("tags" to it)
            }
        }

        // Only the request itself is guarded here; reading the body is handled after the status
        // check.
        val response: HttpResponse = try {
            httpClient.get {
                url(constructRoute(BeyondApiRoutes.GetEventsForYou.path, BaseUrlVariants.SIMPLE_BASE_URL))
                // Ktor's parameter() skips null values, so unset optional filters are left out of
                // the query; skipUnpublished is always sent.
                queryParams.forEach { (key, value) -> parameter(key, value) }
                addHeaders(
                    mapOf(
                        "Authorization" to "Bearer ${TokenProvider.getAccessToken()}",
                    ),
                    false
                )
            }
        } catch (e: UnresolvedAddressException) {
            return Result.Error(DataError.Network.NoInternet).also {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, "No internet: ${e.message}")
            }
        } catch (e: SerializationException) {
            return Result.Error(DataError.Network.Serialization).also {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, "Serialization error: ${e.message}")
            }
        } catch (e: Exception) {
            // Catching Exception also catches CancellationException; this rethrows it when the
            // coroutine was cancelled, so cancellation is not reported as an Unknown error.
            currentCoroutineContext().ensureActive()
            return Result.Error(DataError.Network.Unknown).also {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, "Unknown error: ${e.message}")
            }
        }

        // Taken from the sent request so log lines show the final URL with its query.
        val url = response.request.url
        val method = response.request.method.value
        val code = response.status.value

        // Any status outside 2xx, including 3xx, is treated as an error.
        if (code !in 200..299) {
            when (code) {
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                    try {
                        val errorEntity = response.body<ApiErrorResponseDto>()
                        // A 401 signals session expiry whether or not the error body parses.
                        if (code == 401) SessionExpiredBus.notifySessionExpired()
                        return Result.Error(DataError.Network.ApiError(errorEntity.toApiErrorResponse()))
                            .also { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $code ${errorEntity.message}") }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Reached when the error body cannot be read as ApiErrorResponseDto; 400,
                        // 403, 404 and 422 fall through to Unknown here.
                        return when (code) {
                            401 -> {
                                SessionExpiredBus.notifySessionExpired()
                                Result.Error(DataError.Network.Unauthorized).also { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 401 Unauthorized") }
                            }
                            408 -> Result.Error(DataError.Network.RequestTimeout).also { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 408 Timeout") }
                            409 -> Result.Error(DataError.Network.Conflict).also { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 409 Conflict") }
                            413 -> Result.Error(DataError.Network.PayloadTooLarge).also { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 413 Payload Too Large") }
                            429 -> Result.Error(DataError.Network.TooManyRequests).also { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 429 Too Many Requests") }
                            in 500..599 -> Result.Error(DataError.Network.ServerError).also { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $code Server Error") }
                            else -> Result.Error(DataError.Network.Unknown).also { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $code Unknown") }
                        }
                    }
                }
                // 408 is mapped directly without reading an error body.
                408 -> return Result.Error(DataError.Network.RequestTimeout).also { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 408 Timeout") }
                else -> return Result.Error(DataError.Network.Unknown).also { SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $code Unknown") }
            }
        }

        // Only SerializationException is mapped here; other failures while reading the body
        // propagate to the caller.
        val result = try {
            response.body<BeyondModelDTO>().also { SentryLog.info(SentryLogCategory.NETWORK, "$method $url → $code") }
        } catch (e: SerializationException) {
            return Result.Error(DataError.Network.Serialization).also {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, "$method $url → serialization error: ${e.message}")
            }
        }
        return Result.Success(result.toBeyondModel())
    }
}
