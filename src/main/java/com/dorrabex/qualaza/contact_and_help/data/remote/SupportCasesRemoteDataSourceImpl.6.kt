package com.dorrabex.qualaza.contact_and_help.data.remote

import com.dorrabex.qualaza.contact_and_help.data.models.UpdateSupportCaseRequestBody
import com.dorrabex.qualaza.contact_and_help.data.utils.SupportCasesApiRoutes
import com.dorrabex.qualaza.contact_and_help.domain.remote.SupportCasesRemoteDataSource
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
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Remote source for support-case updates; each call returns a Result instead of throwing for the
 * transport and status failures handled below.
 */
class SupportCasesRemoteDataSourceImpl(
    private val httpClient: HttpClient
) : SupportCasesRemoteDataSource {

    /**
     * Sends a PUT to the generic case endpoint with the case id as the last path segment. For
     * example, caseId "A1" targets GenericCaseEndpoint.path + "/A1".
     */
    override suspend fun updateSupportCaseWithRecallOrReopenOptions(
        caseId: String,
        contactTimeslot: String?,
        attachments: List<String>
    ): Result<Unit, DataError.Network> {
        // This variant decides both the base URL and whether the token check below applies.
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = SupportCasesApiRoutes.GenericCaseEndpoint.path + "/$caseId"
        val requestBody = UpdateSupportCaseRequestBody(
            contactTimeslot = contactTimeslot,
            attachments = attachments
        )
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        // This call sends no query parameters, so the loop inside the request adds nothing.
        val queryParameters = emptyMap<String, Any?>()

        // Protected routes need a usable access token before any request is sent
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        // The specific exceptions are caught before the generic Exception, so no-connection and
        // serialization failures keep their own error types.
        val response = try {
            httpClient.put {
                url(constructRoute(route, baseUrlVariant))
                queryParameters.forEach { (key, value) ->
                    if (value is EncodedQueryValue) {
                        // Encoded values are appended as given; all other values go through
                        // parameter(), which encodes them.
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                addHeaders(headers, false)
                setBody(requestBody)
            }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(
                SentryLogCategory.NETWORK,
                message = "No internet: ${e.message}"
            )
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(
                SentryLogCategory.NETWORK,
                message = "Serialization error: ${e.message}"
            )
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // If the coroutine was cancelled, this rethrows the CancellationException. Without it,
            // cancellation would be logged and returned as an Unknown error.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(
                SentryLogCategory.NETWORK,
                message = "Unknown error: ${e.message}"
            )
            return Result.Error(DataError.Network.Unknown)
        }

        // 2xx means success. The listed error codes first try to read the server's error body.
        // Every other status is mapped straight from its code.
        return when (response.status.value) {
            in 200..299 -> {
                try {
                    // The body is read as Unit, so only a serialization failure here turns a 2xx
                    // into an error.
                    response.body<Unit>()
                    SentryLog.info(
                        SentryLogCategory.NETWORK,
                        message = "${
                            response.call.request.method.value
                        } ${
                            response.call.request.url
                        } → ${
                            response.status.value
                        }"
                    )
                    Result.Success(Unit)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "${
                            response.call.request.method.value
                        } ${
                            response.call.request.url
                        } → serialization error: ${
                            e.message
                        }"
                    )
                    Result.Error(DataError.Network.Serialization)
                }
            }

            // A parsed error body takes precedence over the fixed mapping. The fixed mapping is
            // used only if parsing throws.
            400, 401, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    val errorBody = response.body<ApiErrorResponseDto>()
                    // Session expiry is signalled for 401 on both the parsed and the fallback
                    // path.
                    if (response.status.value == 401) SessionExpiredBus.notifySessionExpired()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "${
                            response.call.request.method.value
                        } ${
                            response.call.request.url
                        } → ${
                            response.status.value
                        } ${
                            errorBody.message
                        }"
                    )
                    Result.Error(
                        DataError.Network.ApiError(apiErrorResponse = errorBody.toApiErrorResponse())
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Fallback to hardcoded errors if body parsing fails
                    if (response.status.value == 401) SessionExpiredBus.notifySessionExpired()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        message = "${
                            response.call.request.method.value
                        } ${
                            response.call.request.url
                        } → ${
                            response.status.value
                        } ${
                            when (response.status.value) {
                                401 -> "Unauthorized"
                                408 -> "Timeout"
                                409 -> "Conflict"
                                413 -> "Payload Too Large"
                                429 -> "Too Many Requests"
                                in 500..599 -> "Server Error"
                                else -> "Unknown"
                            }
                        }"
                    )
                    // In this fallback, 400, 403, 404 and 422 have no dedicated case, so they
                    // become Unknown. For example, a 404 with an unreadable body gives Unknown,
                    // while a 503 gives ServerError.
                    when (response.status.value) {
                        401 -> Result.Error(DataError.Network.Unauthorized)
                        408 -> Result.Error(DataError.Network.RequestTimeout)
                        409 -> Result.Error(DataError.Network.Conflict)
                        413 -> Result.Error(DataError.Network.PayloadTooLarge)
                        429 -> Result.Error(DataError.Network.TooManyRequests)
                        in 500..599 -> Result.Error(DataError.Network.ServerError)
                        else -> Result.Error(DataError.Network.Unknown)
                    }
                }
            }

            else -> {
                // This branch handles statuses outside the list above, such as 3xx or 408. A 408
                // becomes RequestTimeout, and a 302 becomes Unknown.
                SentryLog.error(
                    SentryLogCategory.NETWORK,
                    message = "${
                        response.call.request.method.value
                    } ${
                        response.call.request.url
                    } → ${
                        response.status.value
                    } ${
                        when (response.status.value) {
                            401 -> "Unauthorized"
                            408 -> "Timeout"
                            409 -> "Conflict"
                            413 -> "Payload Too Large"
                            429 -> "Too Many Requests"
                            in 500..599 -> "Server Error"
                            else -> "Unknown"
                        }
                    }"
                )
                when (response.status.value) {
                    401 -> Result.Error(DataError.Network.Unauthorized)
                    408 -> Result.Error(DataError.Network.RequestTimeout)
                    409 -> Result.Error(DataError.Network.Conflict)
                    413 -> Result.Error(DataError.Network.PayloadTooLarge)
                    429 -> Result.Error(DataError.Network.TooManyRequests)
                    in 500..599 -> Result.Error(DataError.Network.ServerError)
                    else -> Result.Error(DataError.Network.Unknown)
                }
            }
        }
    }
}
