package com.dorrabex.qualaza.profile.data.remote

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
import com.dorrabex.qualaza.profile.data.models.AppUpdateChangelogDTO
import com.dorrabex.qualaza.profile.data.models.Changelog
import com.dorrabex.qualaza.profile.data.models.toDomainModel
import com.dorrabex.qualaza.profile.data.utils.UserAPIRoutes
import com.dorrabex.qualaza.profile.domain.remote.UserRemoteDataSource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url

import java.nio.channels.UnresolvedAddressException
import java.util.Date

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Remote data source implementation for the user profile.
 */
class UserRemoteDataSourceImpl(
    private val httpClient: HttpClient
) : UserRemoteDataSource {

    /**
     * Fetches changelog entries for the given language and app type. Every failure, including
     * transport and parsing errors, comes back as a Result.Error, so callers never see an
     * exception.
     */
    override suspend fun getAppUpdateChangelogs(
        language: String,
        pageNumber: Int?,
        pageSize: String,
        lastModifiedDate: Date?,
        skipUnpublished: Boolean?,
        appType: String
    ): Result<List<Changelog>, DataError.Network> {
        val baseUrl = BaseUrlVariants.SIMPLE_BASE_URL
        val route = UserAPIRoutes.AppUpdatesChangelog
        // Nullable filters stay null here, and Ktor's parameter() skips null values, so an absent
        // filter is left out of the query.
        val queryParams: Map<String, Any?> = mapOf(
            "lang" to language,
            "pageNumber" to pageNumber?.toString(),
            "pageSize" to pageSize,
            "lastModifiedDate" to lastModifiedDate?.time?.toString(),
            "skipUnpublished" to skipUnpublished?.toString(),
            "appType" to appType
        )
        // The header is built before the token check because hasValidToken inspects this same map.
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")

        // Check if token is required for this baseUrl variant
        if (baseUrl in tokenProtectedVariants) {
            // Returns before any network call, so a missing token costs no request.
            if (!hasValidToken(headers)) {
                return Result.Error(DataError.Network.TokenNotAvailable)
            }
        }

        // UnresolvedAddressException must be caught before the general Exception, so that a failed
        // host lookup maps to NoInternet rather than Unknown.
        val response = try {
            httpClient.get {

                // Construct the full URL using the base URL variant + route path
                url(constructRoute(route.path, baseUrl))

                queryParams.forEach { (key, value) ->
                    if (value is EncodedQueryValue) {
                        // Use encodedParameters to preserve URL-encoded characters
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }


                // Attach the request headers
                addHeaders(this, headers, false)
            }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(
                category = SentryLogCategory.NETWORK,
                message = "No internet: ${e.message}"
            )
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(
                category = SentryLogCategory.NETWORK,
                message = "Serialization error: ${e.message}"
            )
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // Rethrows CancellationException when the coroutine was cancelled, so cancellation is
            // never turned into a logged Unknown error.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(
                category = SentryLogCategory.NETWORK,
                message = "Unknown error: ${e.message}"
            )
            return Result.Error(DataError.Network.Unknown)
        }

        // Captured once for the log lines in every branch below.
        val requestMethod = response.call.request.method.value
        val requestUrl = response.call.request.url

        // Handle response
        return when (response.status.value) {
            in 200..299 -> {
                // A 2xx response with an unreadable body ends the function with Serialization
                // instead of throwing.
                val responseBody = try {
                    response.body<AppUpdateChangelogDTO>()
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        category = SentryLogCategory.NETWORK,
                        message = "$requestMethod $requestUrl → serialization error: ${e.message}"
                    )
                    return Result.Error(DataError.Network.Serialization)
                }
                SentryLog.info(
                    category = SentryLogCategory.NETWORK,
                    message = "$requestMethod $requestUrl → ${response.status.value}"
                )
                // A missing items list yields an empty success, not an error.
                Result.Success(
                    data = responseBody.items?.map { it.toDomainModel() } ?: emptyList()
                )
            }

            in setOf(401, 400, 403, 404, 409, 413, 422, 429)
                    + (500..599) -> {
                // A parsed error body takes priority and is wrapped in ApiError. The per-status
                // mapping below is used only when the body cannot be read, for example when it is
                // empty or not JSON.
                val apiError = try {
                    response.body<ApiErrorResponseDto>()
                } catch (e: Exception) {
                    e.printStackTrace()
                    when (response.status.value) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(
                                category = SentryLogCategory.NETWORK,
                                message = "$requestMethod $requestUrl → 401 Unauthorized"
                            )
                            return Result.Error(DataError.Network.Unauthorized)
                        }

                        408 -> {
                            SentryLog.error(
                                category = SentryLogCategory.NETWORK,
                                message = "$requestMethod $requestUrl → 408 Timeout"
                            )
                            return Result.Error(DataError.Network.RequestTimeout)
                        }

                        409 -> {
                            SentryLog.error(
                                category = SentryLogCategory.NETWORK,
                                message = "$requestMethod $requestUrl → 409 Conflict"
                            )
                            return Result.Error(DataError.Network.Conflict)
                        }

                        413 -> {
                            SentryLog.error(
                                category = SentryLogCategory.NETWORK,
                                message = "$requestMethod $requestUrl → 413 Payload Too Large"
                            )
                            return Result.Error(DataError.Network.PayloadTooLarge)
                        }

                        429 -> {
                            SentryLog.error(
                                category = SentryLogCategory.NETWORK,
                                message = "$requestMethod $requestUrl → 429 Too Many Requests"
                            )
                            return Result.Error(DataError.Network.TooManyRequests)
                        }

                        in 500..599 -> {
                            SentryLog.error(
                                category = SentryLogCategory.NETWORK,
                                message = "$requestMethod $requestUrl → ${response.status.value} Server Error"
                            )
                            return Result.Error(DataError.Network.ServerError)
                        }

                        else -> {
                            SentryLog.error(
                                category = SentryLogCategory.NETWORK,
                                message = "$requestMethod $requestUrl → ${response.status.value} Unknown"
                            )
                            return Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
                // A 401 signals session expiry on this path as well, so the bus fires whether or
                // not the error body parsed.
                if (response.status.value == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(
                    category = SentryLogCategory.NETWORK,
                    message = "$requestMethod $requestUrl → ${response.status.value} ${apiError.message}"
                )
                Result.Error(DataError.Network.ApiError(apiError.toApiErrorResponse()))
            }

            // Maps to RequestTimeout without reading a response body.
            408 -> {
                SentryLog.error(
                    category = SentryLogCategory.NETWORK,
                    message = "$requestMethod $requestUrl → 408 Timeout"
                )
                Result.Error(DataError.Network.RequestTimeout)

            }

            else -> {
                // Any status not matched above, such as 405, maps to Unknown.
                SentryLog.error(
                    category = SentryLogCategory.NETWORK,
                    message = "$requestMethod $requestUrl → ${response.status.value} Unknown"
                )
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

}
