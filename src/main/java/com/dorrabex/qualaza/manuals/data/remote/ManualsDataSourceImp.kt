/*
 * Fetches manuals data from a remote API with Ktor and turns each HTTP outcome into a Result
 * holding either domain data or a DataError.Network. The three public methods fill the
 * placeholders in a route path, pass it to the private generic fetch, and map a successful DTO to
 * a domain model, passing errors through unchanged. fetch reads the access token, sends a GET
 * against the simple base URL, and sorts thrown exceptions and status codes into error kinds,
 * logging each outcome to Sentry. A 401 response also raises session expiry on SessionExpiredBus.
 */
package com.dorrabex.qualaza.manuals.data.remote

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
import com.dorrabex.qualaza.manuals.data.mappers.VirtualManuals
import com.dorrabex.qualaza.manuals.data.mappers.toSmartGuide
import com.dorrabex.qualaza.manuals.data.mappers.toVirtualManuals
import com.dorrabex.qualaza.manuals.data.remote.models.SmartGuideDTO
import com.dorrabex.qualaza.manuals.data.remote.models.VirtualManualsDTO
import com.dorrabex.qualaza.manuals.data.utils.ManualsApiRoutes
import com.dorrabex.qualaza.manuals.domain.models.SmartGuide
import com.dorrabex.qualaza.manuals.domain.remote.ManualsDataSource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url

import java.nio.channels.UnresolvedAddressException

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import io.ktor.serialization.ContentConvertException
import kotlinx.serialization.SerializationException

/**
 * Holds only the injected HttpClient, and every request made here goes through it.
 */
class ManualsDataSourceImp(
    val httpClient: HttpClient
) : ManualsDataSource {

    /**
     * Every "{identifier}" in the Manuals route is replaced with the identifier as given. The
     * error branch builds a new Result.Error from the same error value so that it carries the
     * VirtualManuals success type.
     */
    override suspend fun getManuals(identifier: String): Result<VirtualManuals, DataError.Network> {
        return when (val result = fetch<VirtualManualsDTO>(ManualsApiRoutes.Manuals.path.replace("{identifier}", identifier))) {
            is Result.Error   -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toVirtualManuals())
        }
    }

    /**
     * Placeholders are filled in order, identifier first and then section. For example, a route
     * containing {identifier} and {section}, called with "a1" and "intro", gets "a1" and "intro"
     * in those places.
     */
    override suspend fun getSmartGuide(identifier: String, section: String): Result<SmartGuide, DataError.Network> {
        val path = ManualsApiRoutes.SmartGuide.path
            .replace("{identifier}", identifier)
            .replace("{section}", section)
        return when (val result = fetch<SmartGuideDTO>(path)) {
            is Result.Error   -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toSmartGuide())
        }
    }

    /**
     * The list of section strings needs no mapping, so the result of fetch is returned as it is.
     */
    override suspend fun getSmartGuideSection(identifier: String): Result<List<String>, DataError.Network> {
        return fetch<List<String>>(ManualsApiRoutes.SmartGuideSection.path.replace("{identifier}", identifier))
    }

    /**
     * Shared fetch helper for manuals endpoints that use the simple base URL.
     */
    private suspend inline fun <reified T : Any> fetch(
        path: String
    ): Result<T, DataError.Network> {
        // The variant is fixed, so whether the token check below runs depends only on whether
        // SIMPLE_BASE_URL is in tokenProtectedVariants.
        val variant = BaseUrlVariants.SIMPLE_BASE_URL
        val token = TokenProvider.getAccessToken()
        // The header is built from whatever token was read, and hasValidToken then judges that
        // header rather than the raw token.
        val headers = mapOf("Authorization" to "Bearer $token")
        val queryParams = emptyMap<String, Any>()

        // For a protected variant, a header without a valid token returns TokenNotAvailable before
        // any network call is made.
        if (tokenProtectedVariants.contains(variant)) {
            if (!hasValidToken(headers)) {
                return Result.Error(DataError.Network.TokenNotAvailable)
            }
        }

        // Exceptions raised while sending are sorted by type. An unresolved host becomes
        // NoInternet, a SerializationException becomes Serialization, and anything else becomes
        // Unknown.
        val response = try {
            httpClient.get {
                url(path.constructRoute(variant))
                queryParams.forEach { (key, value) ->
                    when (value) {
                        is EncodedQueryValue -> url.encodedParameters.append(key, value.value)
                        else                 -> parameter(key, value)
                    }
                }
                addHeaders(headers, false)
            }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(categories = arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(categories = arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // ensureActive rethrows if the coroutine was cancelled, so a cancellation caught by
            // this broad branch propagates instead of being reported as Unknown. The same guard
            // appears in the other catch-all branches below.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(categories = arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // URL, method and status are read once from the finished call and reused in every log
        // message below.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        // For any 2xx status, the body is decoded as T. A ContentConvertException maps to
        // Serialization, any other read failure maps to Unknown, and only a success is logged at
        // info level.
        if (status in 200..299) {
            val body = try {
                response.body<T>()
            } catch (e: ContentConvertException) {
                e.printStackTrace()
                SentryLog.error(categories = arrayOf(SentryLogCategory.NETWORK), "$method $url → serialization error: ${e.message}")
                return Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                SentryLog.error(categories = arrayOf(SentryLogCategory.NETWORK), "$method $url → body read error: ${e.message}")
                return Result.Error(DataError.Network.Unknown)
            }
            SentryLog.info(categories = arrayOf(SentryLogCategory.NETWORK), "$method $url → $status")
            return Result.Success(body)
        }

        // For the listed client codes and any 5xx, the body is first read as ApiErrorResponseDto.
        // If that works, the result is ApiError carrying the server's error for every one of these
        // statuses, so the specific error kinds below are used only when the error body cannot be
        // read.
        if (status in listOf(401, 400, 403, 404, 409, 413, 422, 429) || status in 500..599) {
            return try {
                val error = response.body<ApiErrorResponseDto>()
                // A 401 raises session expiry here when the error body parses, and again in the
                // fallback when it does not, so either path notifies.
                if (status == 401) { SessionExpiredBus.notifySessionExpired() }
                SentryLog.error(categories = arrayOf(SentryLogCategory.NETWORK), "$method $url → $status ${error.message}")
                Result.Error(DataError.Network.ApiError(error.toApiErrorResponse()))
            } catch (e: Exception) {
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                // Fallback when the error body cannot be read, chosen by status. For example, 503
                // gives ServerError, 429 gives TooManyRequests, and 400, 403, 404 or 422 fall
                // through to Unknown.
                return when (status) {
                    401 -> {
                        SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(categories = arrayOf(SentryLogCategory.NETWORK), "$method $url → 401 Unauthorized")
                        Result.Error(DataError.Network.Unauthorized)
                    }
                    408    -> {
                        SentryLog.error(categories = arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
                        Result.Error(DataError.Network.RequestTimeout)
                    }
                    409    -> {
                        SentryLog.error(categories = arrayOf(SentryLogCategory.NETWORK), "$method $url → 409 Conflict")
                        Result.Error(DataError.Network.Conflict)
                    }
                    413    -> {
                        SentryLog.error(categories = arrayOf(SentryLogCategory.NETWORK), "$method $url → 413 Payload Too Large")
                        Result.Error(DataError.Network.PayloadTooLarge)
                    }
                    429    -> {
                        SentryLog.error(categories = arrayOf(SentryLogCategory.NETWORK), "$method $url → 429 Too Many Requests")
                        Result.Error(DataError.Network.TooManyRequests)
                    }
                    in 500..599 -> {
                        SentryLog.error(categories = arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Server Error")
                        Result.Error(DataError.Network.ServerError)
                    }
                    else   -> {
                        SentryLog.error(categories = arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
                        Result.Error(DataError.Network.Unknown)
                    }
                }
            }
        }

        // 408 is not in the list above, so a timeout status reaches this check and maps to
        // RequestTimeout without its body being read.
        if (status == 408) {
            SentryLog.error(categories = arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
            return Result.Error(DataError.Network.RequestTimeout)
        }

        // Any other status, such as 302 or 402, is logged and returned as Unknown.
        SentryLog.error(categories = arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
        return Result.Error(DataError.Network.Unknown)
    }
}
