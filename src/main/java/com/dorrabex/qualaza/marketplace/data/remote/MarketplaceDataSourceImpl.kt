/*
 * Fetches a vehicle's marketplace transactions, withdraws a transaction and fetches setup guides
 * over an injected Ktor HttpClient, turning each outcome into a Result of domain models or a
 * DataError.Network. All three calls run the same steps in the same order. They build a Bearer
 * header from TokenProvider and stop early with TokenNotAvailable when the variant is
 * token-protected and the header fails hasValidToken. Then they send the request, map thrown
 * exceptions and branch on the HTTP status. Each status branch and each caught exception writes a
 * SentryLog entry under NETWORK, and a 401 also notifies SessionExpiredBus before returning.
 */
package com.dorrabex.qualaza.marketplace.data.remote

import com.dorrabex.qualaza.core.data.analytics.SentryLog
import com.dorrabex.qualaza.core.data.analytics.SentryLogCategory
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
import com.dorrabex.qualaza.marketplace.data.mappers.toMarketplaceTransaction
import com.dorrabex.qualaza.marketplace.data.mappers.toSetupGuide
import com.dorrabex.qualaza.marketplace.data.remote.models.MarketplaceTransactionDTO
import com.dorrabex.qualaza.marketplace.data.remote.models.SetupGuidesDTO
import com.dorrabex.qualaza.marketplace.data.utils.MarketplaceApiRoutes
import com.dorrabex.qualaza.marketplace.domain.models.MarketplaceTransaction
import com.dorrabex.qualaza.marketplace.domain.models.SetupGuide
import com.dorrabex.qualaza.marketplace.domain.remote.MarketplaceDataSource
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.put
import io.ktor.client.request.url
import io.ktor.client.statement.request
import io.ktor.serialization.ContentConvertException
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException
import kotlin.coroutines.coroutineContext

/**
 * Holds only the HttpClient; the base URL variant, access token and routes are read from shared
 * objects at call time, so a change to any of them takes effect on the next call.
 */
class MarketplaceDataSourceImpl(
    private val httpClient: HttpClient,
) : MarketplaceDataSource {

    /**
     * GETs the transaction list for one vin and maps each MarketplaceTransactionDTO to a
     * MarketplaceTransaction; an empty JSON array yields Result.Success with an empty list.
     */
    override suspend fun getMarketplaceTransactions(vin: String): Result<List<MarketplaceTransaction>, DataError.Network> {
        // The variant is passed to constructRoute together with the path, and it also decides
        // whether the token check below applies.
        val variant = BaseUrlVariants.SIMPLE_BASE_URL
        // The token is read on every call rather than cached, so a token refreshed elsewhere is
        // used by the next request.
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")

        // This check runs before any network traffic: when the variant needs a token and the
        // header does not pass hasValidToken, the call returns TokenNotAvailable without logging
        // or notifying SessionExpiredBus.
        if (variant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }
        // Only failures while sending are handled here. The catch order matters because
        // UnresolvedAddressException and SerializationException are both Exceptions and would
        // otherwise fall into the generic Unknown branch.
        val response = try {
            httpClient
                .get {
                    url(constructRoute("${MarketplaceApiRoutes.Transactions.path}/$vin", variant))
                    addHeaders(headers, false)
                }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // ensureActive rethrows a CancellationException when the calling coroutine has been
            // cancelled, so cancellation reaches the caller instead of being reported as Unknown;
            // a real failure in an active coroutine continues to the logging below.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // url and method come from the request attached to the response, so the log lines show the
        // URL actually sent, including any query parameters, e.g. "GET <url> → 200".
        val url = response.request.url.toString()
        val method = response.request.method.value
        // Any 2xx parses the success body, and the listed error codes try to read an
        // ApiErrorResponseDto. 408 and every other code, such as 301 or 405, return without
        // reading the body.
        return when (val statusCode = response.status.value) {
            in 200..299 -> {
                // Only SerializationException and ContentConvertException are caught here. The
                // return inside the catch leaves the whole function, not just this expression.
                val dtos = try {
                    response.body<List<MarketplaceTransactionDTO>>()
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $url → serialization error: ${e.message}")
                    return Result.Error(DataError.Network.Serialization)
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $url → serialization error: ${e.message}")
                    return Result.Error(DataError.Network.Serialization)
                }
                // Success is logged at info level only after the body has parsed, so a parse
                // failure leaves only the error entry.
                SentryLog.info(SentryLogCategory.NETWORK, "$method $url → $statusCode")
                // Mapping is per element and keeps the server's order.
                Result.Success(dtos.map { it.toMarketplaceTransaction() })
            }

            // When the error body parses, the caller gets ApiError carrying the server's error
            // content whichever of these codes it was. The status-specific errors below apply only
            // when the body cannot be read.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    // A body that does not decode as ApiErrorResponseDto throws into the catch
                    // below instead of escaping the function.
                    val errorResponse = response.body<ApiErrorResponseDto>()
                    // A 401 with a readable error body still signals session expiry, so
                    // SessionExpiredBus is notified whether or not the body parses.
                    if (statusCode == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode ${errorResponse.message}")
                    Result.Error(DataError.Network.ApiError(errorResponse.toApiErrorResponse()))
                } catch (e: Exception) {
                    coroutineContext.ensureActive()
                    e.printStackTrace()
                    // This fallback maps 401 to Unauthorized and gives 409, 413, 429 and 5xx their
                    // own errors. 400, 403, 404 and 422 reach else and become Unknown. For
                    // example, a 503 whose body is not JSON returns ServerError.
                    when (statusCode) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }
                        408 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }
                        409 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }
                        413 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        429 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }
                        in 500..599 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode Server Error")
                            Result.Error(DataError.Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
            }

            // 408 is outside the error list above, so a timeout status maps straight to
            // RequestTimeout without reading the body.
            408 -> {
                SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                // Catches every remaining code, including 1xx, any 3xx that reaches here, and
                // unlisted 4xx such as 405 or 410.
                SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }
    /**
     * PUTs to the withdraw route for one transaction and returns Result.Success(Unit) on any 2xx
     * status.
     */
    override suspend fun withdrawMarketplaceTransaction(
        transactionId: String,
        vin: String
    ): Result<Unit, DataError.Network> {
        val variant = BaseUrlVariants.SIMPLE_BASE_URL
        // Every occurrence of the literal {transactionId} is replaced, e.g. a path
        // "a/{transactionId}/b" with id "42" becomes "a/42/b"; a template without the placeholder
        // is sent unchanged.
        val endpoint = MarketplaceApiRoutes.WithdrawTransaction.path.replace("{transactionId}", transactionId)
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")

        // Same early token check as getMarketplaceTransactions; no request is made when it fails.
        if (variant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }
        val response = try {
            // The PUT carries no request body; only the URL and headers are set.
            httpClient.put {
                url(constructRoute(endpoint, variant))
                addHeaders(headers, false)
            }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // As in the other methods, a cancelled coroutine rethrows here instead of returning
            // Unknown.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // Named responseUrl here, but used for the log lines just as url is in the other two
        // methods.
        val responseUrl = response.request.url.toString()
        val method = response.request.method.value
        return when (val statusCode = response.status.value) {
            in 200..299 -> {
                try {
                    // The body is read as Unit, so its content is discarded. Only
                    // SerializationException is caught here, and any other exception from reading
                    // the body leaves the function.
                    response.body<Unit>()
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $responseUrl → serialization error: ${e.message}")
                    return Result.Error(DataError.Network.Serialization)
                }
                SentryLog.info(SentryLogCategory.NETWORK, "$method $responseUrl → $statusCode")
                // Success carries no data; the caller learns only that the server answered with a
                // 2xx.
                Result.Success(Unit)
            }

            // Same handling as getMarketplaceTransactions: a parsable error body yields ApiError,
            // and otherwise the status-based fallback below applies.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    val errorResponse = response.body<ApiErrorResponseDto>()
                    if (statusCode == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $responseUrl → $statusCode ${errorResponse.message}")
                    Result.Error(DataError.Network.ApiError(errorResponse.toApiErrorResponse()))
                } catch (e: Exception) {
                    coroutineContext.ensureActive()
                    e.printStackTrace()
                    // For 400, 403, 404 and 422 this fallback reaches else and returns Unknown.
                    when (statusCode) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $responseUrl → 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }
                        408 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $responseUrl → 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }
                        409 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $responseUrl → 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }
                        413 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $responseUrl → 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        429 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $responseUrl → 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }
                        in 500..599 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $responseUrl → $statusCode Server Error")
                            Result.Error(DataError.Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $responseUrl → $statusCode Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
            }

            // A timeout status is mapped without reading the body.
            408 -> {
                SentryLog.error(SentryLogCategory.NETWORK, "$method $responseUrl → 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                // Any code not handled above, such as 405, becomes Unknown.
                SentryLog.error(SentryLogCategory.NETWORK, "$method $responseUrl → $statusCode Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

    /**
     * Requests only the first page with a page size of 100, so at most what the server puts on
     * that page is returned. The items of the SetupGuidesDTO are mapped to SetupGuide in order.
     */
    override suspend fun getSetupGuides(): Result<List<SetupGuide>, DataError.Network> {
        val variant = BaseUrlVariants.SIMPLE_BASE_URL
        val queryParams = mapOf(
            "pageSize" to 100,
            "pageNumber" to 1,
        )
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")

        // Same token check as the other calls, done before any request is sent.
        if (variant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }
        val response = try {
            httpClient
                .get {
                    // The setup guide route has no path segment, so only the query parameters
                    // shape the request.
                    url(constructRoute(MarketplaceApiRoutes.SetupGuides.path, variant))
                    // mapOf keeps insertion order, so the parameters are appended as pageSize then
                    // pageNumber, giving a query of ?pageSize=100&pageNumber=1 that also shows up
                    // in the log lines.
                    queryParams.forEach { (key, value) ->
                        parameter(key, value)
                    }
                    addHeaders(headers, false)
                }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        val url = response.request.url.toString()
        val method = response.request.method.value
        return when (val statusCode = response.status.value) {
            in 200..299 -> {
                // The declared SetupGuidesDTO type tells the reified body() what to decode. Both
                // SerializationException and ContentConvertException return Serialization from the
                // whole function, not just from this expression.
                val setupGuidesDTO: SetupGuidesDTO = try {
                    response.body()
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $url → serialization error: ${e.message}")
                    return Result.Error(DataError.Network.Serialization)
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $url → serialization error: ${e.message}")
                    return Result.Error(DataError.Network.Serialization)
                }
                SentryLog.info(SentryLogCategory.NETWORK, "$method $url → $statusCode")
                // Only the items list of the DTO reaches the caller; an empty items list gives
                // Success with an empty list.
                Result.Success(setupGuidesDTO.items.map { it.toSetupGuide() })
            }

            // Same error-code list, parsing and 401 notification as the other two methods.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    val errorResponse = response.body<ApiErrorResponseDto>()
                    if (statusCode == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode ${errorResponse.message}")
                    Result.Error(DataError.Network.ApiError(errorResponse.toApiErrorResponse()))
                } catch (e: Exception) {
                    coroutineContext.ensureActive()
                    e.printStackTrace()
                    // For 400, 403, 404 and 422 this fallback also ends in else and returns
                    // Unknown.
                    when (statusCode) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }
                        408 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }
                        409 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }
                        413 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        429 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }
                        in 500..599 -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode Server Error")
                            Result.Error(DataError.Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
            }

            // A timeout status maps to RequestTimeout without reading the body.
            408 -> {
                SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                // Any remaining status, such as 3xx or 405, becomes Unknown.
                SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }
}
