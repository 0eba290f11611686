package com.dorrabex.qualaza.home_page.data.remote

import com.dorrabex.qualaza.core.data.analytics.SentryLog
import com.dorrabex.qualaza.core.data.analytics.SentryLogCategory.NETWORK
import com.dorrabex.qualaza.core.data.networking.EncodedQueryValue
import com.dorrabex.qualaza.core.data.networking.addHeaders
import com.dorrabex.qualaza.core.data.networking.hasValidToken
import com.dorrabex.qualaza.core.data.networking.tokenProtectedVariants
import com.dorrabex.qualaza.core.data.networking.mappers.toApiErrorResponse
import com.dorrabex.qualaza.core.data.networking.models.ApiErrorResponseDto
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.networking.utils.constructRoute
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.utils.DataError.Network
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus
import com.dorrabex.qualaza.home_page.data.mappers.toWidgetConfigurationDTO
import com.dorrabex.qualaza.home_page.data.remote.models.WidgetConfigurationDTO
import com.dorrabex.qualaza.home_page.data.utils.DashboardApiRoutes
import com.dorrabex.qualaza.home_page.domain.models.WidgetConfiguration
import com.dorrabex.qualaza.home_page.domain.remote.DashboardDataSource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.request
import io.ktor.http.HttpHeaders

import java.nio.channels.UnresolvedAddressException

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Remote source for dashboard settings. Every outcome, including thrown exceptions, is returned as
 * a Result rather than rethrown, except cancellation.
 */
class DashboardDataSourceImpl(
    private val httpClient: HttpClient
) : DashboardDataSource {

    /**
     * Sends the updated dashboard settings to the server and maps
     * the outcome to a result.
     */
    override suspend fun setNewDashboardSettings(
        identifier: String,
        widgetsConfig: WidgetConfiguration
    ): Result<Unit, Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        // The identifier is inserted into the path as given, with no URL encoding.
        val endpointPath = DashboardApiRoutes.EditDashboard.path.replace("{identifier}", identifier)
        val jwt = TokenProvider.getAccessToken()
        val headers = mapOf(
            HttpHeaders.Authorization to "Bearer $jwt",
        )

        val requestBody: WidgetConfigurationDTO? = widgetsConfig.toWidgetConfigurationDTO()
        val queryParameters: Map<String, Any?> = emptyMap()

        // This check runs before the request is built, so when it fails nothing is sent.
        if (baseUrlVariant in tokenProtectedVariants && !headers.hasValidToken()) {
            return Result.Error(Network.TokenNotAvailable)
        }

        val response = try {
            httpClient.put {
                url(constructRoute(endpointPath, baseUrlVariant))

                queryParameters.forEach { (key, value) ->
                    if (value is EncodedQueryValue) {
                        // Encoded values are appended as given, while parameter() below encodes
                        // its value first.
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }

                addHeaders(headers, false)

                // When the mapper yields null, the PUT is sent with no body.
                requestBody?.let { setBody(it) }
            }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(NETWORK, "No internet: ${e.message}")
            return Result.Error(Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(NETWORK, "Serialization error: ${e.message}")
            return Result.Error(Network.Serialization)
        } catch (e: Exception) {
            // ensureActive rethrows if this coroutine was cancelled, so cancellation propagates
            // instead of being reported as Network.Unknown.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(NETWORK, "Unknown error: ${e.message}")
            return Result.Error(Network.Unknown)
        }

        // The URL and method come from the request actually sent, so logs show the final route and
        // query string.
        val url = response.request.url
        val method = response.request.method.value
        val status = response.status.value

        return when (status) {
            in 200..299 -> {
                try {
                    // A 2xx body is read as Unit and discarded; a serialization failure here still
                    // turns the result into Network.Serialization.
                    response.body<Unit>()
                    SentryLog.info(NETWORK, "$method $url → $status")
                    Result.Success(Unit)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(NETWORK, "$method $url → serialization error: ${e.message}")
                    Result.Error(Network.Serialization)
                }
            }

            // These statuses are expected to carry an ApiErrorResponseDto body. If that body
            // cannot be read, the catch below falls back to an error chosen from the status code
            // alone.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    val dto = response.body<ApiErrorResponseDto>()
                    // A 401 signals session expiry on both paths, whether or not the error body
                    // parses.
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(NETWORK, "$method $url → $status ${dto.message}")
                    Result.Error(Network.ApiError(dto.toApiErrorResponse()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    when (status) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(NETWORK, "$method $url → 401 Unauthorized")
                            Result.Error(Network.Unauthorized)
                        }
                        408 -> {
                            SentryLog.error(NETWORK, "$method $url → 408 Timeout")
                            Result.Error(Network.RequestTimeout)
                        }
                        409 -> {
                            SentryLog.error(NETWORK, "$method $url → 409 Conflict")
                            Result.Error(Network.Conflict)
                        }
                        413 -> {
                            SentryLog.error(NETWORK, "$method $url → 413 Payload Too Large")
                            Result.Error(Network.PayloadTooLarge)
                        }
                        429 -> {
                            SentryLog.error(NETWORK, "$method $url → 429 Too Many Requests")
                            Result.Error(Network.TooManyRequests)
                        }
                        in 500..599 -> {
                            SentryLog.error(NETWORK, "$method $url → $status Server Error")
                            Result.Error(Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(NETWORK, "$method $url → $status Unknown")
                            Result.Error(Network.Unknown)
                        }
                    }
                }
            }

            // A 408 is mapped directly, without trying to read an error body.
            408 -> {
                SentryLog.error(NETWORK, "$method $url → 408 Timeout")
                Result.Error(Network.RequestTimeout)
            }

            else -> {
                SentryLog.error(NETWORK, "$method $url → $status Unknown")
                Result.Error(Network.Unknown)
            }
        }
    }
}
