package com.dorrabex.qualaza.contact_and_help.data.remote

import com.dorrabex.qualaza.contact_and_help.data.mappers.toOpenSupportCaseRequestDto
import com.dorrabex.qualaza.contact_and_help.data.models.OpenSupportCaseResponseDto
import com.dorrabex.qualaza.contact_and_help.data.utils.SupportCasesApiRoutes
import com.dorrabex.qualaza.contact_and_help.domain.models.OpenSupportCaseRequest
import com.dorrabex.qualaza.contact_and_help.domain.remote.SupportCasesRemoteDataSource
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
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

// Opens a new support case: builds the request with the access token, sends it, and maps
// the response or failure to a result.
class SupportCasesRemoteDataSourceImpl(
    private val httpClient: HttpClient
) : SupportCasesRemoteDataSource {
    override suspend fun openNewSupportCase(
        openSupportCaseRequest: OpenSupportCaseRequest
    ): Result<String, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = SupportCasesApiRoutes.GenericCaseEndpoint.path
        val body = openSupportCaseRequest.toOpenSupportCaseRequestDto()
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // Every failure path does return@run with a typed error, so the caseId mapping at the end
        // is done in one place.
        val result: Result<OpenSupportCaseResponseDto, DataError.Network> = run {
            // This check only applies to token-protected variants. It returns before any request
            // is sent, so nothing is logged for this case.
            if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response = try {
                httpClient.post {
                    url(constructRoute(route, baseUrlVariant))
                    // Values wrapped in EncodedQueryValue are appended as they are, so they are
                    // not encoded twice. Other values go through parameter, which encodes them and
                    // skips nulls. With the empty map this loop does nothing.
                    queryParameters.forEach { (key, value) ->
                        if (value is EncodedQueryValue) {
                            url.encodedParameters.append(key, value.value)
                        } else {
                            parameter(key, value)
                        }
                    }
                    body?.let { setBody(it) }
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
                // CancellationException is also an Exception. This rethrows it when the coroutine
                // was cancelled, so a cancelled call is not reported as an Unknown error.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // These are captured once, only to build the log lines for every status branch.
            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            when (status) {
                in 200..299 -> try {
                    // A 2xx response whose body does not match the DTO is reported as
                    // Serialization, not as success.
                    val dto = response.body<OpenSupportCaseResponseDto>()
                    val success = Result.Success(dto)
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

                // 408 is not in this list and is handled below without reading a body. Any listed
                // status whose error body parses becomes ApiError with the server's message.
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                    val dto = response.body<ApiErrorResponseDto>()
                    // A 401 signals session expiry whether or not the error body parses. The catch
                    // below notifies for the unparsed case.
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${dto.message}")
                    Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                } catch (e: Exception) {
                    // The error body could not be read, so fall back to a status-based error
                    e.printStackTrace()
                    // This is reached only when the error body cannot be read. Listed statuses
                    // with no case here, such as 404, end as Unknown, while a readable 404 body
                    // would have given ApiError.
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

        // The error is rebuilt because the success type changes from the DTO to its caseId string.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.caseId)
        }
    }
}
