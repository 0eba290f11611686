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
import com.dorrabex.qualaza.profile.data.utils.UserAPIRoutes
import com.dorrabex.qualaza.profile.domain.models.UserInfo
import com.dorrabex.qualaza.profile.domain.remote.UserRemoteDataSource
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

class UserRemoteDataSourceImpl(
    private val httpClient: HttpClient,
) : UserRemoteDataSource {

    override suspend fun updateUserInfo(userInfo: UserInfo?): Result<Unit, DataError.Network> {
        // T is Unit, so a 2xx response yields Success(Unit) regardless of what the server returns.
        return safeCall<Unit, UserInfo>(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = UserAPIRoutes.UserInfo.path,
            method = HttpMethod.Put,
            headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}"),
            body = userInfo,
        )
    }

    /**
     * Inline with reified types so response.body() can deserialize into the caller's T at each
     * call site.
     */
    private suspend inline fun <reified T, reified B> safeCall(
        baseUrlVariant: BaseUrlVariants,
        route: String,
        method: HttpMethod,
        headers: Map<String, Any> = emptyMap(),
        queryParams: Map<String, Any> = emptyMap(),
        body: B? = null,
    ): Result<T, DataError.Network> {
        // Fails fast without sending anything when a token-protected base URL is called with
        // headers that carry no valid token.
        if (baseUrlVariant in tokenProtectedVariants && !headers.hasValidToken()) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            val constructedUrl = constructRoute(path = route, baseUrlVariants = baseUrlVariant)
            httpClient.request {
                url(constructedUrl)
                queryParams.forEach { (key, value) ->
                    when (value) {
                        is EncodedQueryValue -> url.encodedParameters.append(key, value.value)
                        else -> parameter(key, value)
                    }
                }
                addHeaders(headers, false)
                // A null body sends the request with no body, so a null userInfo still issues the
                // PUT.
                body?.let { setBody(it) }
                this.method = method
            }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // The catch-all also catches CancellationException, so this rethrows it when the
            // coroutine was cancelled instead of reporting cancellation as an Unknown network
            // error.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // Taken from the sent request, so the logged URL includes the query parameters added
        // above.
        val url = response.request.url
        val httpMethod = response.request.method.value
        val statusCode = response.status.value
        return when (statusCode) {
            in 200..299 -> try {
                val body: T = response.body()
                SentryLog.info(SentryLogCategory.NETWORK, message = "$httpMethod $url → $statusCode")
                Result.Success(body)
            }
            catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, message = "$httpMethod $url → serialization error: ${e.message}")
                Result.Error(DataError.Network.Serialization)
            }

            // Error status codes whose body is read as an API error response
            400, 401, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                val apiError: ApiErrorResponseDto = response.body()
                // A 401 signals session expiry even when the error body parses; the fallback
                // branch does the same when it does not.
                if (statusCode == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(SentryLogCategory.NETWORK, message = "$httpMethod $url → $statusCode ${apiError.message}")
                Result.Error(DataError.Network.ApiError(apiError.toApiErrorResponse()))
            }
            catch (e: Exception) {
                // The error body is missing or unreadable here, so the result comes from the
                // status code alone.
                e.printStackTrace()
                when (statusCode) {
                    401 -> {
                        SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(SentryLogCategory.NETWORK, message = "$httpMethod $url → 401 Unauthorized")
                        Result.Error(DataError.Network.Unauthorized)
                    }
                    // 408 is not in the list that reads an error body, so this branch is never
                    // taken with 408; 408 goes to the dedicated branch below.
                    408 -> {
                        SentryLog.error(SentryLogCategory.NETWORK, message = "$httpMethod $url → 408 Timeout")
                        Result.Error(DataError.Network.RequestTimeout)
                    }
                    409 -> {
                        SentryLog.error(SentryLogCategory.NETWORK, message = "$httpMethod $url → 409 Conflict")
                        Result.Error(DataError.Network.Conflict)
                    }
                    413 -> {
                        SentryLog.error(SentryLogCategory.NETWORK, message = "$httpMethod $url → 413 Payload Too Large")
                        Result.Error(DataError.Network.PayloadTooLarge)
                    }
                    429 -> {
                        SentryLog.error(SentryLogCategory.NETWORK, message = "$httpMethod $url → 429 Too Many Requests")
                        Result.Error(DataError.Network.TooManyRequests)
                    }
                    in 500..599 -> {
                        SentryLog.error(SentryLogCategory.NETWORK, message = "$httpMethod $url → $statusCode Server Error")
                        Result.Error(DataError.Network.ServerError)
                    }
                    else -> {
                        SentryLog.error(SentryLogCategory.NETWORK, message = "$httpMethod $url → $statusCode Unknown")
                        Result.Error(DataError.Network.Unknown)
                    }
                }
            }
            // 408 is not in the error-body list above, so it is handled here without reading the
            // body.
            408 -> {
                SentryLog.error(SentryLogCategory.NETWORK, message = "$httpMethod $url → 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }
            else -> {
                SentryLog.error(SentryLogCategory.NETWORK, message = "$httpMethod $url → $statusCode Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }
}
