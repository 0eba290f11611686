package com.dorrabex.qualaza.beyond.beyond.data.remote

import com.dorrabex.qualaza.beyond.beyond.data.remote.mapper.toBeyondModel
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.BeyondModelDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.utils.BeyondApiRoutes
import com.dorrabex.qualaza.beyond.beyond.domain.models.BeyondModel
import com.dorrabex.qualaza.beyond.beyond.domain.remote.BeyondDataSource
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
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse

import java.nio.channels.UnresolvedAddressException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

internal class BeyondDataSourceImp(
    private val httpClient: HttpClient
) : BeyondDataSource {

    /**
     * Turns transport failures and HTTP statuses into a Result rather than throwing, and logs
     * every outcome under the NETWORK category.
     */
    override suspend fun getForYouContent(): Result<BeyondModel, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val path = BeyondApiRoutes.GetForYouContent.path
        // The token is read on each call, so a refreshed token takes effect on the next request.
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // Token protected endpoints are not called without a usable token
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            // Returns before any network I/O, so no request leaves without a token.
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        // This first stage only covers sending the request and receiving a response; the status is
        // examined afterwards.
        val clientResult: Result<HttpResponse, DataError.Network> = try {
            Result.Success(
                httpClient.get {
                    url(constructRoute(path, baseUrlVariant))
                    for ((key, value) in queryParameters) {
                        // EncodedQueryValue is appended as-is to the encoded parameters so it is
                        // not percent-encoded a second time, while other values go through
                        // parameter(), which encodes them. The map is empty for this endpoint, so
                        // the loop adds nothing here.
                        if (value is EncodedQueryValue) {
                            url.encodedParameters.append(key, value.value)
                        } else {
                            parameter(key, value)
                        }
                    }
                    addHeaders(headers, false)
                }
            )
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(
                arrayOf(SentryLogCategory.NETWORK),
                "No internet: ${e.message}"
            )
            Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(
                arrayOf(SentryLogCategory.NETWORK),
                "Serialization error: ${e.message}"
            )
            Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // Rethrows the CancellationException when the coroutine was cancelled, so cancellation
            // is never turned into DataError.Network.Unknown and still stops the caller.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(
                arrayOf(SentryLogCategory.NETWORK),
                "Unknown error: ${e.message}"
            )
            Result.Error(DataError.Network.Unknown)
        }

        return when (clientResult) {

            is Result.Error -> Result.Error(clientResult.error)

            is Result.Success -> {

                val response = clientResult.data

                // Method and full URL, used as the prefix of every log line for this response.
                val requestInfo = "${response.call.request.method.value} ${response.call.request.url}"

                if (response.status.value in 200..299) {
                    try {

                        // A 2xx body that does not match BeyondModelDTO is reported as
                        // Serialization, not as success with partial data.
                        val dtoResponseData = response.call.body<BeyondModelDTO>()

                        SentryLog.info(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$requestInfo → ${response.status.value}"
                        )

                        // The DTO is mapped to the domain model only after the whole body has
                        // parsed.
                        Result.Success(dtoResponseData.toBeyondModel())

                    } catch (serializationException: SerializationException) {
                        serializationException.printStackTrace()
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$requestInfo → serialization error: ${serializationException.message}"
                        )
                        // Returns from the function directly, leaving the enclosing when without a
                        // value.
                        return Result.Error(DataError.Network.Serialization)
                    }
                } else if (response.status.value in
                    listOf(401, 400, 403, 404, 409, 413, 422, 429) ||
                    response.status.value in 500..599
                ) {
                    // Only the listed client codes and 5xx try to read an ApiErrorResponseDto
                    // body; a parsed body yields ApiError carrying the server's message, whatever
                    // the status.
                    try {

                        val errorResponseDto = response.call.body<ApiErrorResponseDto>()

                        // A 401 signals session expiry whether or not the error body parses, since
                        // the fallback below does the same.
                        if (response.status.value == 401) {
                            SessionExpiredBus.notifySessionExpired()
                        }

                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$requestInfo → ${response.status.value} ${errorResponseDto.message}"
                        )

                        Result.Error(
                            DataError.Network.ApiError(
                                errorResponse = errorResponseDto.toApiErrorResponse())
                        )
                    } catch (e: Exception) {

                        // Reached when the error body is missing or has another shape; the status
                        // alone then picks the DataError.
                        e.printStackTrace()

                        if (response.status.value == 401) {
                            //Invalid or expired token
                            SessionExpiredBus.notifySessionExpired()

                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$requestInfo → 401 Unauthorized")
                            return Result.Error(DataError.Network.Unauthorized)
                        } else if (response.status.value == 408) {
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$requestInfo → 408 Timeout")
                            return Result.Error(DataError.Network.RequestTimeout)
                        } else if (response.status.value == 409) {
                            //Request cannot be processed because of conflict in the request, such as an edit conflict between multiple simultaneous updates.
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$requestInfo → 409 Conflict")
                            return Result.Error(DataError.Network.Conflict)
                        } else if (response.status.value == 413) {
                            //Request entity is larger than limits defined by server.
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$requestInfo → 413 Payload Too Large")
                            return Result.Error(DataError.Network.PayloadTooLarge)
                        } else if (response.status.value == 429) {
                            //User has sent too many requests in a given amount of time ("rate limiting").
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$requestInfo → 429 Too Many Requests")
                            return Result.Error(DataError.Network.TooManyRequests)
                        } else if (response.status.value in 500..599) {
                            //Any error code on server side
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$requestInfo → ${response.status.value} Server Error")
                            return Result.Error(DataError.Network.ServerError)
                        } else {
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$requestInfo → ${response.status.value} Unknown")
                            return Result.Error(DataError.Network.Unknown)
                        }
                    }
                } else if (response.status.value == 408
                ) {
                    //	Server has timed out waiting for the request
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$requestInfo → 408 Timeout")
                    // 408 is not in the parsed list, so it maps straight to RequestTimeout without
                    // reading a body.
                    return Result.Error(DataError.Network.RequestTimeout)
                } else {
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$requestInfo → ${response.status.value} Unknown")
                    // Anything else, such as 1xx, 3xx or an unlisted 4xx like 405, becomes
                    // Unknown.
                    return Result.Error(DataError.Network.Unknown)
                }
            }
        }
    }
}
