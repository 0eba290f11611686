package com.dorrabex.qualaza.home_page.data.remote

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
import com.dorrabex.qualaza.home_page.data.mappers.toMyDashboard
import com.dorrabex.qualaza.home_page.data.remote.models.MyDashboardDTO
import com.dorrabex.qualaza.home_page.data.utils.DashboardApiRoutes
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.remote.DashboardDataSource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

import java.nio.channels.UnresolvedAddressException

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

// Loads the user's dashboard: builds the authorised request, sends it, reads the
// response body and maps failures to network errors.
class DashboardDataSourceImpl(
    private val httpClient: HttpClient
) : DashboardDataSource {

    override suspend fun getMyDashboardInfo() : Result<MyDashboard, DataError.Network>{
        val baseUrl = BaseUrlVariants.SIMPLE_BASE_URL
        val route = DashboardApiRoutes.MyDashboard.path
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParams = emptyMap<String, Any?>()

        // Each failure leaves this block early through return@run with its own Result, so the DTO
        // is mapped to the domain model in only one place below.
        val dtoResult: Result<MyDashboardDTO, DataError.Network> = run {
            // For token-protected base URLs no request is sent at all when the Authorization
            // header has no valid token.
            if (baseUrl in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response: HttpResponse = try {
                val builder = HttpRequestBuilder()
                builder.url(constructRoute(route, baseUrl))
                for ((key, value) in queryParams) {
                    // An EncodedQueryValue is appended as it stands so it is not encoded a second
                    // time; other values go through parameter(). With the empty map here the loop
                    // adds nothing.
                    if (value is EncodedQueryValue) {
                        builder.url.encodedParameters.append(key, value.value)
                    } else {
                        builder.parameter(key, value)
                    }
                }
                builder.addHeaders(headers, false)
                builder.method = HttpMethod.Get
                HttpStatement(builder, httpClient).execute()
            } catch (e: UnresolvedAddressException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
                return@run Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
                return@run Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // CancellationException is also an Exception, so this rethrows it when the
                // coroutine was cancelled; without it a cancelled load would be logged and
                // returned as Unknown instead of stopping.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            when {
                // Any 2xx status is read as a dashboard body; a body that fails to decode becomes
                // a Serialization error, not a success.
                status in 200..299 -> try {
                    val dto = response.body<MyDashboardDTO>()
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status")
                    Result.Success(dto)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }

                // Statuses for which the server sends a structured error body
                status == 401 || status == 400 || status == 403 || status == 404 || status == 409 ||
                        status == 413 || status == 422 || status == 429 || status in 500..599 -> try {
                    // These statuses are first read as a structured error body. If that read
                    // fails, the fallback below picks an error from the status alone, and 400,
                    // 403, 404 and 422 end up as Unknown.
                    val dto = response.body<ApiErrorResponseDto>()
                    // A 401 signals session expiry whether or not its error body can be decoded.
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
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }

                // A 408 is mapped straight to RequestTimeout without reading the body.
                status == 408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    // Any status not matched above, such as a 3xx, ends up as Unknown.
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // Errors pass through unchanged; only a successful DTO is converted to MyDashboard.
        return when (dtoResult) {
            is Result.Error -> Result.Error(dtoResult.error)
            is Result.Success -> Result.Success(dtoResult.data.toMyDashboard())
        }
    }
}
