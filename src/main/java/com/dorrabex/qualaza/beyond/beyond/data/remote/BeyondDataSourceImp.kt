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
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Fetches one page of news and maps it to the domain model. Every request or status failure comes
 * back as a Result.Error and is logged, except coroutine cancellation.
 */
class BeyondDataSourceImp(
    val httpClient: HttpClient
) : BeyondDataSource {


    override suspend fun getNews(
        pageNumber: Int?,
        pageSize: Int?,
        fromDate: String?,
        toDate: String?,
        searchString: String?,
        skipUnpublished: Boolean,
        tags: List<String>?,
    ): Result<BeyondModel, DataError.Network> {

        // A list of pairs rather than a map, so that the key "tags" can appear more than once.
        // Ktor's parameter() skips null values, so unset filters are left out of the query.
        val queryParameters: MutableList<Pair<String, Any?>> = mutableListOf()

        queryParameters.add("pageNumber" to pageNumber)
        queryParameters.add("pageSize" to pageSize)
        queryParameters.add("fromDate" to fromDate)
        queryParameters.add("toDate" to toDate)
        queryParameters.add("searchString" to searchString)
        // Always sent, as "true" or "false".
        queryParameters.add("skipUnpublished" to skipUnpublished)

        // Each tag becomes its own pair: ["a", "b"] gives tags=a&tags=b. A null or empty list adds
        // no tags.
        tags?.let { listTags ->
            listTags.forEach {
                queryParameters.add("tags" to it)
            }
        }


        // The run block lets each failure branch return early with return@run, so the mapping at
        // the end still runs on its result.
        val dtoResult: Result<BeyondModelDTO, DataError.Network> = run {

            // Only the request itself is covered here; the response is evaluated below
            val response = try {
                httpClient.get {
                    url(constructRoute(BeyondApiRoutes.GetNews.getPath(), BaseUrlVariants.SIMPLE_BASE_URL))
                    queryParameters.forEach { (key, value) ->
                        parameter(key, value)
                    }
                    // The token is read on every call, so a refreshed token is picked up without
                    // rebuilding this class.
                    addHeaders(mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}"), false)
                }
            } catch (unresolvedAddressException: UnresolvedAddressException) {
                unresolvedAddressException.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${unresolvedAddressException.message}")
                return@run Result.Error(DataError.Network.NoInternet)
            } catch (sError: SerializationException) {
                sError.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${sError.message}")
                return@run Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // Rethrows if the coroutine was cancelled, so cancellation is not reported as an
                // Unknown error.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // Read once here for the log lines of every branch below.
            val requestUrl = response.call.request.url
            val method = response.call.request.method.value
            val statusCode = response.status.value

            when {
                statusCode in 200..299 -> {
                    try {
                        // Only a SerializationException from decoding is turned into a Result
                        // here. Other exceptions from body() leave this method.
                        val dto = response.body<BeyondModelDTO>()
                        val success = Result.Success(dto)
                        SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 $statusCode")
                        success
                    } catch (sError: SerializationException) {
                        sError.printStackTrace()
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $requestUrl \u2192 serialization error: ${sError.message}"
                        )
                        Result.Error(DataError.Network.Serialization)
                    }
                }

                // These statuses are expected to carry an ApiErrorResponseDto body. 408 is not in
                // this list and is handled further down.
                statusCode == 401 || statusCode == 400 || statusCode == 403 || statusCode == 404 ||
                    statusCode == 409 || statusCode == 413 || statusCode == 422 || statusCode == 429 ||
                    statusCode in 500..599 -> {
                    try {
                        val errorDto = response.body<ApiErrorResponseDto>()
                        // Notification comes after the body is decoded, so a 401 fires it from
                        // exactly one of the two paths.
                        if (statusCode == 401) {
                            SessionExpiredBus.notifySessionExpired()
                        }
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $requestUrl \u2192 $statusCode ${errorDto.message}"
                        )
                        Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
                    } catch (e: Exception) {
                        // The error body could not be read: fall back to a status based error
                        e.printStackTrace()
                        // Statuses 400, 403, 404 and 422 have no branch of their own and end as
                        // Unknown.
                        when {
                            statusCode == 401 -> {
                                SessionExpiredBus.notifySessionExpired()
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 401 Unauthorized")
                                Result.Error(DataError.Network.Unauthorized)
                            }
                            statusCode == 408 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 408 Timeout")
                                Result.Error(DataError.Network.RequestTimeout)
                            }
                            statusCode == 409 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 409 Conflict")
                                Result.Error(DataError.Network.Conflict)
                            }
                            statusCode == 413 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 413 Payload Too Large")
                                Result.Error(DataError.Network.PayloadTooLarge)
                            }
                            statusCode == 429 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 429 Too Many Requests")
                                Result.Error(DataError.Network.TooManyRequests)
                            }
                            statusCode in 500..599 -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 $statusCode Server Error")
                                Result.Error(DataError.Network.ServerError)
                            }
                            else -> {
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 $statusCode Unknown")
                                Result.Error(DataError.Network.Unknown)
                            }
                        }
                    }
                }

                // Reached for 408 because it is not among the statuses above.
                statusCode == 408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 $statusCode Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // The Error is wrapped again so that its type matches the domain result. The DTO is mapped
        // only on success.
        return when (dtoResult) {
            is Result.Error -> Result.Error(dtoResult.error)
            is Result.Success -> Result.Success(dtoResult.data.toBeyondModel())
        }


    }
}
