package com.dorrabex.qualaza.beyond.beyond.data.remote

import com.dorrabex.qualaza.beyond.beyond.data.remote.mapper.toBeyondModel
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.BeyondModelDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.utils.BeyondApiRoutes
import com.dorrabex.qualaza.beyond.beyond.domain.models.BeyondModel
import com.dorrabex.qualaza.beyond.beyond.domain.remote.BeyondDataSource
import com.dorrabex.qualaza.core.data.analytics.SentryLog
import com.dorrabex.qualaza.core.data.analytics.SentryLogCategory.NETWORK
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
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException
import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext

class BeyondDataSourceImp(private val httpClient: HttpClient) : BeyondDataSource {

    // Fetches the events page: builds the query, sends it with the access token,
    // and turns the HTTP outcome or any failure into a Result.
    override suspend fun getEvents(
        pageNumber: Int?,
        pageSize: Int?,
        fromDate: String?,
        toDate: String?,
        searchString: String?,
        skipUnpublished: Boolean,
        tags: List<String>?,
    ): Result<BeyondModel, DataError.Network> {
        val params = buildList {
            add("pageNumber" to pageNumber)
            add("pageSize" to pageSize)
            add("fromDate" to fromDate)
            add("toDate" to toDate)
            add("searchString" to searchString)
            add("skipUnpublished" to skipUnpublished)
            // Each tag becomes its own repeated "tags" parameter. For example, ["a", "b"] gives
            // tags=a&tags=b, while a null or empty list adds none.
            tags?.forEach { tag -> add("tags" to tag) }
        }

        // Wrapped in run so the catch blocks can return@run an Error early while the status
        // mapping below still yields the block's value.
        val result: Result<BeyondModelDTO, DataError.Network> = run {
            // building request
            val response = try {
                httpClient.get {
                    url(constructRoute(BeyondApiRoutes.GetEvents.path, BaseUrlVariants.SIMPLE_BASE_URL))
                    // Ktor's parameter() skips null values, so unset filters are left out of the
                    // query. skipUnpublished is non-null and is always sent as true or false.
                    params.forEach { (key, value) -> parameter(key, value) }
                    addHeaders(
                        headers = mapOf(
                            "Authorization" to "Bearer ${TokenProvider.getAccessToken()}"
                        ),
                        false,
                    )
                }
            } catch (e: UnresolvedAddressException) {
                e.printStackTrace()
                SentryLog.error(category = NETWORK, "No internet: ${e.message}")
                return@run Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(category = NETWORK, "Serialization error: ${e.message}")
                return@run Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // Rethrows if this coroutine was cancelled, so a cancellation is not logged and
                // reported as an Unknown network error.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(category = NETWORK, "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // Taken from the request actually sent, so logged URLs include the query parameters.
            // The bearer token goes in a header and is not part of the URL.
            val url = response.call.request.url
            val method = response.call.request.method.value
            val statusCode = response.status.value

            // mapping the response
            when (statusCode) {
                in 200..299 -> {
                    try {
                        // Deserialising the body can throw SerializationException, so a 2xx with
                        // an unexpected payload ends as a Serialization error, not a success.
                        val beyondResponse = response.body<BeyondModelDTO>()
                        val success = Result.Success(beyondResponse)
                        SentryLog.info(
                            category = NETWORK,
                            "$method $url → $statusCode"
                        )
                        success
                    } catch (e: SerializationException) {
                        e.printStackTrace()
                        SentryLog.error(
                            category = NETWORK,
                            "$method $url → serialization error: ${e.message}"
                        )
                        Result.Error(DataError.Network.Serialization)
                    }
                }
                // These statuses are expected to carry an ApiErrorResponseDto body. On 401 the
                // session-expiry notice fires before logging, and the parsed error is passed on as
                // ApiError.
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                    try {
                        val errorResponse = response.body<ApiErrorResponseDto>()
                        if (statusCode == 401) {
                            SessionExpiredBus.notifySessionExpired()
                        }
                        SentryLog.error(
                            category = NETWORK,
                            "$method $url → $statusCode ${errorResponse.message}"
                        )
                        Result.Error(DataError.Network.ApiError(errorResponse.toApiErrorResponse()))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        when {
                            statusCode == HttpStatusCode.Unauthorized.value -> {
                                SessionExpiredBus.notifySessionExpired()
                                SentryLog.error(
                                    category = NETWORK,
                                    "$method $url → 401 Unauthorized"
                                )
                                Result.Error(DataError.Network.Unauthorized)
                            }
                            statusCode == HttpStatusCode.RequestTimeout.value -> {
                                SentryLog.error(
                                    category = NETWORK,
                                    "$method $url → 408 Timeout"
                                )
                                Result.Error(DataError.Network.RequestTimeout)
                            }
                            statusCode == HttpStatusCode.Conflict.value -> {
                                SentryLog.error(
                                    category = NETWORK,
                                    "$method $url → 409 Conflict"
                                )
                                Result.Error(DataError.Network.Conflict)
                            }
                            statusCode == HttpStatusCode.PayloadTooLarge.value -> {
                                SentryLog.error(
                                    category = NETWORK,
                                    "$method $url → 413 Payload Too Large"
                                )
                                Result.Error(DataError.Network.PayloadTooLarge)
                            }
                            statusCode == HttpStatusCode.TooManyRequests.value -> {
                                SentryLog.error(
                                    category = NETWORK,
                                    "$method $url → 429 Too Many Requests"
                                )
                                Result.Error(DataError.Network.TooManyRequests)
                            }
                            statusCode in 500..599 -> {
                                SentryLog.error(
                                    category = NETWORK,
                                    "$method $url → $statusCode Server Error"
                                )
                                Result.Error(DataError.Network.ServerError)
                            }
                            else -> {
                                SentryLog.error(
                                    category = NETWORK,
                                    "$method $url → $statusCode Unknown"
                                )

                                Result.Error(DataError.Network.Unknown)
                            }
                        }
                    }
                }
                // A 408 is mapped straight to RequestTimeout without reading the body.
                408 -> {
                    SentryLog.error(
                        category = NETWORK,
                        "$method $url → 408 Timeout"
                    )
                    Result.Error(DataError.Network.RequestTimeout)
                }
                else -> {
                    SentryLog.error(
                        category = NETWORK,
                        "$method $url → $statusCode Unknown"
                    )

                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // Re-wrapped because the success type changes from BeyondModelDTO to BeyondModel. The DTO
        // mapping runs only on success, and errors pass through unchanged.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toBeyondModel())
        }
    }
}
