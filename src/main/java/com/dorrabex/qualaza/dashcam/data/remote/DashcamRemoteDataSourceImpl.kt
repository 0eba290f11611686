/*
 * Fetches and deletes dashcam records over HTTP with Ktor, and turns every outcome into a Result
 * that holds either domain data or a DataError.Network. Each method builds the SDP base-URL
 * variant, the dashcam route, its query parameters, and api-key plus bearer headers. It refuses to
 * send if the variant is token-protected and the headers fail hasValidToken, and otherwise sends
 * the request. Transport exceptions, status codes and body-parsing failures each map to a specific
 * error and are logged through SentryLog. A 401 also signals SessionExpiredBus. Fetched DTOs
 * become DashcamRecord only after the whole network result is decided.
 */
package com.dorrabex.qualaza.dashcam.data.remote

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
import com.dorrabex.qualaza.core.data.networking.utils.getCurrentEndpoint
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus
import com.dorrabex.qualaza.dashcam.data.mappers.toDashcamRecord
import com.dorrabex.qualaza.dashcam.data.models.DashcamRecordDto
import com.dorrabex.qualaza.dashcam.data.utils.DashcamApiRoutes
import com.dorrabex.qualaza.dashcam.domain.models.DashcamRecord
import com.dorrabex.qualaza.dashcam.domain.remote.DashcamRemoteDataSource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url

import java.nio.channels.UnresolvedAddressException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Keeps no state besides the injected client, so each call builds its own URL, headers and
 * parameters from scratch.
 */
class DashcamRemoteDataSourceImpl(
    private val httpClient: HttpClient
) : DashcamRemoteDataSource {

    /**
     * Returns the records for one vin, optionally bounded by startDate and endDate. A null bound
     * is left out of the query string, because Ktor's parameter skips null values.
     */
    override suspend fun getDashcamRecords(
        startDate: String?,
        endDate: String?,
        vin: String,
    ): Result<List<DashcamRecord>, DataError.Network> {
        val variants = BaseUrlVariants.SDP_BASE_URL
        val path = DashcamApiRoutes.DrivingExperiencesDashcam.path
        val queryParams: Map<String, Any?> = mapOf(
            "startDate" to startDate,
            "endDate" to endDate,
            "vin" to vin,
        )
        val headers = mapOf(
            "api-key" to getCurrentEndpoint().sdpApiKey,
            "Authorization" to "Bearer ${TokenProvider.getSdpToken(vin) ?: ""}",
        )
        // The run block lets each early exit return a DTO-level Result with return@run, so mapping
        // to domain records happens once, after this block.
        val result: Result<List<DashcamRecordDto>, DataError.Network> = run {
            // The check runs before any network call, and it gates only variants listed in
            // tokenProtectedVariants.
            if (variants in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }
            val response = try {
                httpClient.get {
                    url(constructRoute(path, variants))
                    // Values of type EncodedQueryValue are appended to encodedParameters without
                    // further encoding; every other value goes through parameter, which encodes it
                    // and drops nulls.
                    for ((key, value) in queryParams) {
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
                // CancellationException is an Exception, so without this check a cancelled
                // coroutine would be swallowed and reported as Unknown. ensureActive rethrows
                // instead when the job is cancelled.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // The request URL, method and status are read once and used only to build the log
            // lines below.
            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value
            // Branches are tried in order. For example, 204 leads to a parsed success, 503 goes to
            // the error-body branch, and 302 falls to the final else as Unknown.
            when (status) {
                in 200..299 -> try {
                    // A 2xx response whose body is not a JSON list of DashcamRecordDto ends in the
                    // catch below as Serialization, not as success.
                    val data = response.body<List<DashcamRecordDto>>()
                    val success = Result.Success(data)
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status")
                    success
                } catch (e: Exception) {
                    coroutineContext.ensureActive()
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }

                // For these codes the server's error body is parsed first. A readable body gives
                // ApiError, so a 503 with a JSON message becomes ApiError, while a 503 with an
                // unreadable body falls back to ServerError.
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                    val dto = response.body<ApiErrorResponseDto>()
                    // The session-expired signal fires for a 401 whether or not its body can be
                    // parsed; the fallback below repeats it for the unparseable case.
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${dto.message}")
                    Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                } catch (e: Exception) {
                    coroutineContext.ensureActive()
                    // Error body could not be read; fall back to the status code
                    e.printStackTrace()
                    // In this fallback, 400, 403, 404 and 422 match none of the specific cases and
                    // end as Unknown.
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

                // 408 is handled apart from the error-body list, so its body is never read.
                408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }
        // An Error is rebuilt so that its data type becomes List<DashcamRecord>. A Success has
        // each DTO converted in order, and an empty list stays empty.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.map { it.toDashcamRecord() })
        }
    }

    /**
     * Sends a DELETE for one record to the same route used for fetching, and returns Unit on any
     * 2xx status. There is no run block, so each failure returns straight from the method.
     */
    override suspend fun deleteDashcamRecord(
        id: Int,
        vin: String
    ): Result<Unit, DataError.Network> {
        val variants = BaseUrlVariants.SDP_BASE_URL
        val path = DashcamApiRoutes.DrivingExperiencesDashcam.path
        // The single id is sent under the key "ids" in its string form, so id 42 produces ?ids=42.
        val queryParams: Map<String, Any?> = mapOf("ids" to id)
        val headers = mapOf(
            "api-key" to getCurrentEndpoint().sdpApiKey,
            "Authorization" to "Bearer ${TokenProvider.getSdpToken(vin) ?: ""}",
        )
        // As in the fetch, a missing or invalid token stops the call before anything is sent.
        if (variants in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }
        val response = try {
            httpClient.delete {
                url(constructRoute(path, variants))
                for ((key, value) in queryParams) {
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
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // This rethrows if the coroutine was cancelled, so cancellation is not logged and
            // returned as Unknown.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value
        // The status mapping matches the fetch, with the same branch order and the same fallbacks.
        return when (status) {
            in 200..299 -> try {
                // Reading the body as Unit discards any content the server returns on success.
                val data = response.body<Unit>()
                val success = Result.Success(data)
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

            // A readable error body becomes ApiError, and a 401 also signals that the session has
            // expired.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                val dto = response.body<ApiErrorResponseDto>()
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${dto.message}")
                Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
            } catch (e: Exception) {
                coroutineContext.ensureActive()
                // Error body could not be read; fall back to the status code
                e.printStackTrace()
                // When the error body cannot be read, only 401, 409, 413, 429 and 5xx get their
                // own error types; the other listed codes end as Unknown.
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

            // 408 is mapped straight to RequestTimeout without reading the response body.
            408 -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }
}
