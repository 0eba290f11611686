/*
 * Provides the user-profile remote calls over one shared Ktor HttpClient. Each method builds a
 * request to the simple base URL with a bearer header from TokenProvider, sends it, and turns the
 * outcome into a Result that holds a domain value or a DataError. Most methods repeat the same
 * pipeline inline: a token gate, then a guarded send that maps address, serialization and other
 * failures, then a status switch. That switch reads a success body, parses an ApiErrorResponseDto,
 * or falls back to an error chosen by status code. Send failures and status outcomes are logged
 * through SentryLog, a 401 also notifies SessionExpiredBus, and DTOs become domain types only
 * after the switch.
 */
package com.dorrabex.qualaza.profile.data.remote

import com.dorrabex.qualaza.core.data.analytics.SentryLog
import com.dorrabex.qualaza.core.data.analytics.SentryLogCategory
import com.dorrabex.qualaza.core.data.networking.EncodedQueryValue
import com.dorrabex.qualaza.core.data.networking.addHeaders
import com.dorrabex.qualaza.core.data.networking.get
import com.dorrabex.qualaza.core.data.networking.getTokenProtectedVariants
import com.dorrabex.qualaza.core.data.networking.hasValidToken
import com.dorrabex.qualaza.core.data.networking.mappers.toApiErrorResponse
import com.dorrabex.qualaza.core.data.networking.models.ApiErrorResponseDto
import com.dorrabex.qualaza.core.data.networking.post
import com.dorrabex.qualaza.core.data.networking.tokenProtectedVariants
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.networking.utils.constructRoute
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.DataError.Network
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.domain.utils.map
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus
import com.dorrabex.qualaza.profile.data.mappers.toClub
import com.dorrabex.qualaza.profile.data.mappers.toClubBenefits
import com.dorrabex.qualaza.profile.data.mappers.toNotifications
import com.dorrabex.qualaza.profile.data.mappers.toUser
import com.dorrabex.qualaza.profile.data.mappers.toUserAboutInfoDTO
import com.dorrabex.qualaza.profile.data.mappers.toUserCommunicationsPreferencesDTO
import com.dorrabex.qualaza.profile.data.mappers.toUserPrivacyPreferencesDTO
import com.dorrabex.qualaza.profile.data.mappers.toUserUnitsPreferencesDTO
import com.dorrabex.qualaza.profile.data.mappers.toVehiclesNotifications
import com.dorrabex.qualaza.profile.data.models.AppUpdateChangelogDTO
import com.dorrabex.qualaza.profile.data.models.Changelog
import com.dorrabex.qualaza.profile.data.models.ClubBenefitsDTO
import com.dorrabex.qualaza.profile.data.models.ClubsDTO
import com.dorrabex.qualaza.profile.data.models.ForceUpdateInfo
import com.dorrabex.qualaza.profile.data.models.ForceUpdateInfoDTO
import com.dorrabex.qualaza.profile.data.models.NotificationsDTO
import com.dorrabex.qualaza.profile.data.models.OnboardingContent
import com.dorrabex.qualaza.profile.data.models.OnboardingContentDTO
import com.dorrabex.qualaza.profile.data.models.RegisterDeviceForNotificationsRequestDTO
import com.dorrabex.qualaza.profile.data.models.UserDTO
import com.dorrabex.qualaza.profile.data.models.VehiclesNotificationsDTO
import com.dorrabex.qualaza.profile.data.models.toDomain
import com.dorrabex.qualaza.profile.data.models.toDomainModel
import com.dorrabex.qualaza.profile.data.utils.UserAPIRoutes
import com.dorrabex.qualaza.profile.domain.models.Club
import com.dorrabex.qualaza.profile.domain.models.ClubBenefits
import com.dorrabex.qualaza.profile.domain.models.Notifications
import com.dorrabex.qualaza.profile.domain.models.User
import com.dorrabex.qualaza.profile.domain.models.UserAboutInfo
import com.dorrabex.qualaza.profile.domain.models.UserCommunicationsPreferences
import com.dorrabex.qualaza.profile.domain.models.UserInfo
import com.dorrabex.qualaza.profile.domain.models.UserPrivacyPreferences
import com.dorrabex.qualaza.profile.domain.models.UserUnitsPreferences
import com.dorrabex.qualaza.profile.domain.models.VehiclesNotifications
import com.dorrabex.qualaza.profile.domain.remote.UserRemoteDataSource
import com.dorrabex.qualaza.vts.domain.models.DecryptedConfiguration
import com.dorrabex.qualaza.vts.domain.models.EncryptedConfiguration
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.request
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.serialization.ContentConvertException
import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo
import java.nio.channels.UnresolvedAddressException
import java.util.Date
import kotlin.coroutines.coroutineContext
import kotlin.reflect.typeOf
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * The class keeps no mutable state of its own. Every method reads the access token from
 * TokenProvider at call time and sends through the single injected client, so nothing carries over
 * from one call to the next.
 */
class UserRemoteDataSourceImpl(
    private val httpClient: HttpClient
) : UserRemoteDataSource {
    /**
     * Sending, token handling and status mapping are left to the shared get helper, typed to
     * UserDTO. The payload it returns is then mapped through toUser into the domain User.
     */
    override suspend fun fetchUser(): Result<User, DataError.Network> {
        return httpClient.get<UserDTO>(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = UserAPIRoutes.UserProfile.path,
            headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}"),
        ).map { it.toUser() }
    }

    /**
     * Deletes the user profile over HTTP and maps the outcome of the request to a Result.
     */
    override suspend fun deleteUser(): Result<Unit, DataError.Network> {
        // Every request in this method goes to the simple base URL. Whether that host needs a
        // token is decided below by checking this variant against tokenProtectedVariants.
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        // The profile path serves both this DELETE and the GET in fetchUser. Only the HTTP method
        // tells the two operations apart.
        val apiPath = UserAPIRoutes.UserProfile.path
        // The token is read once, when this header map is built. Whether the resulting value is
        // usable is left to hasValidToken in the check below.
        val headers = mapOf("Authorization" to "Bearer " + TokenProvider.getAccessToken())
        // The map is empty, so the parameter loop inside the request builder runs zero times and
        // adds nothing to the URL.
        val queryParameters = emptyMap<String, Any?>()

        // Short-circuits before any network work. A protected variant whose header map fails
        // hasValidToken returns TokenNotAvailable at once: no request is sent and nothing is
        // logged.
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        // Only the send sits inside this try. Body reads happen later in their own try blocks, so
        // a read failure can still be mapped according to the status code.
        val response = try {
            httpClient.delete {
                // The URL is set first, so the parameters appended below are added to the final
                // URL rather than to an empty builder.
                url(constructRoute(apiPath, baseUrlVariant))
                queryParameters.forEach { (key, value) ->
                    // Already encoded values are appended as they are
                    if (value is EncodedQueryValue) {
                        // encodedParameters stores the string verbatim. An already percent-encoded
                        // value such as "a%20b" stays "a%20b" instead of being encoded again into
                        // "a%2520b".
                        url.encodedParameters.append(key, value.value)
                    } else {
                        // parameter() hands the value's string form to Ktor for encoding. In Ktor
                        // a null value adds no parameter at all.
                        parameter(key, value)
                    }
                }
                // Headers are attached after the URL and parameters. The boolean is passed
                // straight through to the shared addHeaders helper.
                addHeaders(headers, false)
            }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            // UnresolvedAddressException is raised when the host name cannot be resolved. The
            // method reports that case as NoInternet instead of a generic failure.
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: " + e.message)
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            // This catch must come before the generic Exception branch. Otherwise a serialization
            // failure raised during the send would be reported as Unknown.
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: " + e.message)
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // A catch of Exception also receives CancellationException. ensureActive rethrows when
            // the coroutine has been cancelled, so a cancelled call propagates instead of becoming
            // an Unknown error.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: " + e.message)
            return Result.Error(DataError.Network.Unknown)
        }

        // URL, method and status are taken from the request that was actually sent, so the log
        // lines show the final URL including any query parameters.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        // Status routing works in four steps. 2xx reads a body; eight listed 4xx codes and all 5xx
        // try to parse an API error body; 408 maps straight to RequestTimeout; anything else, such
        // as 302 or 405, becomes Unknown.
        return when (status) {
            in 200..299 -> try {
                // Reading the body as Unit carries no data. The try still turns a
                // SerializationException raised by the read into a Serialization error instead of
                // a success.
                val data = response.body<Unit>()
                val success = Result.Success(data)
                // The info line is written only after the body read succeeds, so a failed read
                // never leaves a success entry in the log.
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

            // Branches are tried in order, so a 2xx never reaches this one. 401, 400, 403, 404,
            // 409, 413, 422, 429 and every code from 500 to 599 land here, while 408 has its own
            // branch further down.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                // A body that parses wins over the status. For example, a 404 with a readable
                // error body returns ApiError, not a status-specific error.
                val errorDto = response.body<ApiErrorResponseDto>()
                if (status == 401) {
                    // A 401 with a parsed body notifies session expiry here. The fallback below
                    // makes the same call when the body cannot be read, so both paths signal it.
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $url \u2192 $status ${errorDto.message}"
                )
                // The parsed DTO is converted with toApiErrorResponse and wrapped in
                // DataError.Network.ApiError, which keeps the server's error details for the
                // caller.
                Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
            } catch (e: Exception) {
                // Reading the error body suspends, so a cancellation can surface here too.
                // ensureActive lets it escape before the fallback mapping runs.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                // The error body could not be read, so fall back to the status code
                when {
                    // Falls back on the status alone. For example, a 503 whose body is not valid
                    // error JSON ends in ServerError, while a 404 or 422 with an unreadable body
                    // has no case of its own and ends in Unknown.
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

            // A 408 is never read for a body. It maps directly to RequestTimeout.
            408 -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                // Any status not listed above, including 3xx codes and unlisted 4xx codes such as
                // 405 or 410, is logged with its number and mapped to Unknown.
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

    /**
     * Sends a PUT to the user-info route through safeCall, with T = Unit, so a 2xx yields
     * Result.Success(Unit). A null userInfo is passed as the body argument, and safeCall then
     * sends the request without content.
     */
    override suspend fun updateUserInfo(userInfo: UserInfo?): Result<Unit, DataError.Network> {
        return safeCall<Unit, UserInfo>(
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            route = UserAPIRoutes.UserInfo.path,
            method = HttpMethod.Put,
            headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}"),
            body = userInfo,
        )
    }

    /**
     * Generic form of the pipeline the other methods write out inline. T is the success body type
     * and B the request body type; both are reified so Ktor can serialize and deserialize them by
     * their runtime types. It returns early on the token gate or a send failure, then classifies
     * the status into the same error values as the other methods.
     */
    private suspend inline fun <reified T, reified B> safeCall(
        baseUrlVariant: BaseUrlVariants,
        route: String,
        method: HttpMethod,
        headers: Map<String, String> = emptyMap(),
        queryParams: Map<String, Any> = emptyMap(),
        body: B? = null,
    ): Result<T, DataError.Network> {
        // The token gate looks only at the headers the caller passes in. With the default empty
        // map, the outcome depends entirely on what hasValidToken makes of no header.
        if (baseUrlVariant in tokenProtectedVariants && !headers.hasValidToken()) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            // The URL is built inside the try. An exception thrown by constructRoute is therefore
            // handled by the catch branches below rather than escaping to the caller.
            val constructedUrl = constructRoute(route = route, variant = baseUrlVariant)
            httpClient.request {
                url(constructedUrl)
                // queryParams is a non-nullable Map<String, Any>, so each entry has a value.
                // EncodedQueryValue entries skip encoding; everything else goes through
                // parameter().
                queryParams.forEach { (key, value) ->
                    when (value) {
                        is EncodedQueryValue -> url.encodedParameters.append(key, value.value)
                        else -> parameter(key, value)
                    }
                }
                addHeaders(headers, false)
                // setBody runs only for a non-null body and uses the reified type B. A null body
                // leaves the request without content.
                body?.let { setBody(it) }
                // The method is assigned inside the builder, which lets one helper send GET, PUT,
                // POST or DELETE. Without this line the builder's default, GET, would be used.
                this.method = method
            }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            // Uses the SentryLog.error overload that takes one category and a named message,
            // rather than the array form used in most other methods.
            SentryLog.error(SentryLogCategory.NETWORK, message = "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // ensureActive rethrows a pending cancellation caught by this generic branch, so a
            // cancelled coroutine does not come back as an Unknown error.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // Request data is read through response.request, which in Ktor is the call's request. Most
        // other methods write response.call.request for the same value.
        val url = response.request.url
        val httpMethod = response.request.method.value
        val statusCode = response.status.value
        return when (statusCode) {
            in 200..299 -> try {
                // The declared type T drives deserialization. For updateUserInfo T is Unit, so no
                // payload is read into the result.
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
                // The explicit ApiErrorResponseDto type on the val selects the body type for this
                // read.
                val apiError: ApiErrorResponseDto = response.body()
                // Session expiry is signalled for a 401 even when the server sent a readable error
                // body.
                if (statusCode == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(SentryLogCategory.NETWORK, message = "$httpMethod $url → $statusCode ${apiError.message}")
                Result.Error(DataError.Network.ApiError(apiError.toApiErrorResponse()))
            }
            catch (e: Exception) {
                e.printStackTrace()
                // Falls back on the status alone. For example, a 429 with an empty body becomes
                // TooManyRequests, while a 400 or 403 has no case here and becomes Unknown.
                when (statusCode) {
                    401 -> {
                        SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(SentryLogCategory.NETWORK, message = "$httpMethod $url → 401 Unauthorized")
                        Result.Error(DataError.Network.Unauthorized)
                    }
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
            // 408 bypasses body parsing entirely and maps to RequestTimeout.
            408 -> {
                SentryLog.error(SentryLogCategory.NETWORK, message = "$httpMethod $url → 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }
            else -> {
                // Codes outside every listed set, such as 301 or 405, are logged with their number
                // and returned as Unknown.
                SentryLog.error(SentryLogCategory.NETWORK, message = "$httpMethod $url → $statusCode Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

    // Sends the user's about info to the server with a PUT request and turns the outcome into a result.
    override suspend fun updateUserAboutInfo(userAboutInfo: UserAboutInfo): Result<Unit, DataError.Network> {
        // Same host as the other profile calls. Its token rule is looked up in
        // tokenProtectedVariants below.
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = UserAPIRoutes.UserAboutInfo.path
        // The domain model is converted before the token check, so toUserAboutInfoDTO runs even
        // when the request is then refused with TokenNotAvailable.
        val body = userAboutInfo.toUserAboutInfoDTO()
        // The header is built by concatenation. Its value is judged by hasValidToken below, not
        // here.
        val headers = mapOf("Authorization" to "Bearer " + TokenProvider.getAccessToken())
        val queryParameters = emptyMap<String, Any?>()

        // No network work happens if this gate fails: the method returns TokenNotAvailable without
        // logging.
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            // The request is assembled on a standalone HttpRequestBuilder and sent through
            // HttpStatement.execute() with the shared client. This is an alternative to writing
            // httpClient.request { }.
            val builder = HttpRequestBuilder().apply {
                // The URL is set before the parameter loop, so the parameters attach to the
                // constructed route.
                url(constructRoute(route, baseUrlVariant))
                queryParameters.forEach { (key, value) ->
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                addHeaders(headers, false)
                // The DTO is encoded when the statement runs. If encoding fails with a
                // SerializationException, the branch below reports Serialization.
                setBody(body)
                // The builder carries no method unless one is set. Without PUT here the request
                // would go out as GET.
                method = HttpMethod.Put
            }
            // execute() sends the request and returns its response. Any exception it throws lands
            // in the catch branches that follow.
            HttpStatement(builder, httpClient).execute()
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: " + e.message)
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: " + e.message)
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // currentCoroutineContext() is the kotlinx form of the context lookup. ensureActive
            // rethrows when the job was cancelled, so cancellation is not logged as an Unknown
            // failure.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: " + e.message)
            return Result.Error(DataError.Network.Unknown)
        }

        // These values only feed the log messages below. The returned Result does not depend on
        // them.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        // Examples of routing: a 204 returns Success(Unit), a 500 with a JSON error body returns
        // ApiError, and a 408 returns RequestTimeout without reading the body.
        return when (status) {
            in 200..299 -> {
                try {
                    // The Unit read is wrapped so that a SerializationException becomes a
                    // Serialization error rather than a failed call.
                    val data = response.body<Unit>()
                    val success = Result.Success(data)
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status")
                    success
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url → serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }
            }

            // The eight listed 4xx codes and the whole 5xx range are expected to carry an
            // ApiErrorResponseDto body.
            400, 401, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    // If parsing fails with any exception, control moves to the status-based
                    // fallback below.
                    val errorDto = response.body<ApiErrorResponseDto>()
                    if (status == 401) {
                        // A 401 notifies session expiry before the error is logged, whether or not
                        // the body also parses.
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url → $status ${errorDto.message}"
                    )
                    // The parsed body is converted with toApiErrorResponse and returned inside
                    // ApiError.
                    Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
                } catch (e: Exception) {
                    // Cancellation raised while reading the error body is rethrown here rather
                    // than mapped to a status error.
                    currentCoroutineContext().ensureActive()
                    // The error body could not be read, so fall back to a status-based error
                    e.printStackTrace()
                    // Falls back on the status alone. For example, a 413 with an unreadable body
                    // gives PayloadTooLarge, a 502 gives ServerError, and a 404 gives Unknown.
                    when (status) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }

                        408 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }

                        409 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }

                        413 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }

                        429 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }

                        in 500..599 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Server Error")
                            Result.Error(DataError.Network.ServerError)
                        }

                        else -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
            }

            // A 408 response is mapped to RequestTimeout without any body read.
            408 -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                // Any other code, such as 302 or 405, becomes Unknown.
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

    /**
     * Uploads the picture as a map with one key, base64Data, which holds the caller's string
     * unchanged; the string is neither validated nor re-encoded here. The status handling is a
     * chain of if blocks with early returns, and it yields the same value per status as the
     * when-based methods.
     */
    override suspend fun updateUserPicture(base64Picture: String): Result<Unit, DataError.Network> {
        // The request body is a Map<String, String> with a single entry. The client's body
        // serialization turns it into the payload.
        val requestBody = mapOf("base64Data" to base64Picture)
        // Despite the name, this holds one variant. It selects the host and decides the token
        // rule.
        val variants = BaseUrlVariants.SIMPLE_BASE_URL
        val path = UserAPIRoutes.UserPicture.path
        val headers = mapOf("Authorization" to "Bearer " + TokenProvider.getAccessToken())
        val queryParameters = emptyMap<String, Any?>()

        // TokenNotAvailable is returned before the picture is sent when the header fails the check
        // for a protected variant.
        if (variants in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response: HttpResponse = try {
            // httpClient.post { } fixes the method as POST, so the builder does not set one.
            httpClient.post {
                url(constructRoute(path, variants))
                // A for loop over an empty map, so no query parameters are added.
                for ((key, value) in queryParameters) {
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                setBody(requestBody)
                addHeaders(headers, false)
            }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: " + e.message)
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: " + e.message)
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // The generic branch first rethrows any pending cancellation, then reports the
            // remaining exceptions as Unknown.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: " + e.message)
            return Result.Error(DataError.Network.Unknown)
        }

        // The URL and method logged below come from the request that was sent.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        // A 2xx returns from inside this block, so the checks below only ever see non-success
        // statuses.
        if (status in 200..299) {
            return try {
                // The Unit read runs inside the try, so a SerializationException becomes a
                // Serialization error.
                val data = response.body<Unit>()
                val success = Result.Success(data)
                SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status")
                success
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $url \u2192 serialization error: " + e.message
                )
                Result.Error(DataError.Network.Serialization)
            }
        }

        // The || chain is the same set used in the when-based methods: eight listed 4xx codes plus
        // every code from 500 to 599. For example, 413 enters this block, while 408 does not and
        // falls through to its own check below.
        if (status == 401 || status == 400 || status == 403 || status == 404 || status == 409 ||
            status == 413 || status == 422 || status == 429 || status in 500..599
        ) {
            return try {
                // Any exception while parsing the error body, not only serialization, leads to the
                // status-based fallback.
                val dto = response.body<ApiErrorResponseDto>()
                if (status == 401) {
                    // Session expiry is signalled for a 401 with a readable body as well as in the
                    // fallback.
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status " + dto.message)
                // The server's error details are converted and returned inside ApiError.
                Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
            } catch (e: Exception) {
                // Rethrows a pending cancellation before the fallback maps the status.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                // The error body could not be read: fall back to a status-based error.
                when {
                    // Falls back on the status alone. For example, a 500 gives ServerError and a
                    // 401 gives Unauthorized, while a 400 or 422 has no case here and ends in
                    // Unknown.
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
        }

        // Reached only when the status is neither 2xx nor in the error-body set. 408 is the one
        // code mapped here by value.
        if (status == 408) {
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
            return Result.Error(DataError.Network.RequestTimeout)
        }
        // Every other code, for example 301 or 405, is logged with its number and mapped to
        // Unknown.
        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
        return Result.Error(DataError.Network.Unknown)
    }

    // Sends the user's privacy preferences with a PUT request and maps the response to a Result.
    override suspend fun updateUserPrivacyPreferences(privacyPreferences: UserPrivacyPreferences): Result<Unit, DataError.Network> {
        // The same base URL variant as the other profile updates. It decides both the host and
        // whether a token is required.
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = UserAPIRoutes.UserPrivacyPreferences.path
        // Converting to the DTO happens before the token gate, so the conversion runs even when
        // the call is then refused.
        val body = privacyPreferences.toUserPrivacyPreferencesDTO()
        val headers = mapOf("Authorization" to "Bearer " + TokenProvider.getAccessToken())
        val queryParameters = emptyMap<String, Any?>()

        // A protected variant with a header that fails hasValidToken returns TokenNotAvailable
        // without sending or logging.
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            // httpClient.request { } does not fix a method, so the Put assignment at the end of
            // the block is what makes this a PUT.
            httpClient.request {
                url(constructRoute(route, baseUrlVariant))
                queryParameters.forEach { (key, value) ->
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                addHeaders(headers, false)
                setBody(body)
                // Without this assignment the builder would send its default, GET.
                method = HttpMethod.Put
            }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: " + e.message)
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: " + e.message)
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // Rethrows a pending cancellation so that a cancelled call is not reported as Unknown.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: " + e.message)
            return Result.Error(DataError.Network.Unknown)
        }

        // The logged URL comes from the sent request and includes any query string.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        // For example, a 200 gives Success(Unit), a 409 with a JSON error body gives ApiError, and
        // a 408 gives RequestTimeout.
        return when (status) {
            in 200..299 -> try {
                // If the Unit read throws SerializationException, Success is never built and the
                // catch returns Serialization instead.
                val result = Result.Success(response.body<Unit>())
                SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status")
                result
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $url \u2192 serialization error: " + e.message
                )
                Result.Error(DataError.Network.Serialization)
            }

            // The eight listed 4xx codes and the 5xx range try to parse an error body. 408 is
            // handled further down.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                // A parsed body takes priority over any status-specific error value.
                val error = response.body<ApiErrorResponseDto>()
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                // The server's own message is appended to the log line after the status code.
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status " + error.message)
                Result.Error(DataError.Network.ApiError(error.toApiErrorResponse()))
            } catch (e: Exception) {
                // Cancellation raised during the error-body read is rethrown before the fallback.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                // The error body could not be read, so fall back to a status based error
                when {
                    // Falls back on the status alone. For example, a 409 with no readable body
                    // gives Conflict, a 503 gives ServerError, and 400, 403, 404 and 422 reach
                    // else and give Unknown.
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

            // 408 maps directly to RequestTimeout; its body is never read.
            408 -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                // All other codes, such as 302 or 405, end as Unknown.
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

	/**
	 * Sends the communications preferences with httpClient.put. Status handling uses sequential if
	 * blocks with early returns instead of a when expression, and the value per status matches the
	 * other preference updates.
	 */
	override suspend fun updateUserCommunicationsPreferences(communicationsPreferences: UserCommunicationsPreferences): Result<Unit, DataError.Network> {
		val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
		val route = UserAPIRoutes.UserCommunicationsPreferences.path
		// The domain preferences are converted before the token check, so the conversion runs even
		// if the request is later refused.
		val body = communicationsPreferences.toUserCommunicationsPreferencesDTO()
		val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
		val queryParameters = emptyMap<String, Any?>()

		// Protected base URLs need a usable bearer token before any request is sent
		if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
			// Returning here means the PUT is never sent and nothing is logged.
			return Result.Error(DataError.Network.TokenNotAvailable)
		}

		val response: HttpResponse = try {
			// put { } fixes the method as PUT, so no method assignment is needed in the block.
			httpClient.put {
				url(constructRoute(route, baseUrlVariant))
				queryParameters.forEach { (key, value) ->
					if (value is EncodedQueryValue) {
						url.encodedParameters.append(key, value.value)
					} else {
						parameter(key, value)
					}
				}
				addHeaders(headers, false)
				// The body is set through a null check, so setBody is skipped when the converted
				// DTO is null.
				body?.let { setBody(it) }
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
			// ensureActive rethrows a pending cancellation caught by this generic branch.
			coroutineContext.ensureActive()
			e.printStackTrace()
			SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
			return Result.Error(DataError.Network.Unknown)
		}

		// URL, method and status come from the sent request and only shape the log lines.
		val url = response.call.request.url
		val method = response.call.request.method.value
		val status = response.status.value

		// A 2xx returns from this block, so later checks see only non-success codes.
		if (status in 200..299) {
			return try {
				// The Unit read stays inside the try, so a SerializationException maps to
				// Serialization.
				val data = response.body<Unit>()
				SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status")
				Result.Success(data)
			} catch (e: SerializationException) {
				e.printStackTrace()
				SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → serialization error: ${e.message}")
				Result.Error(DataError.Network.Serialization)
			}
		}

		// These statuses are expected to carry an API error body
		if (status == 401 || status == 400 || status == 403 || status == 404 || status == 409 || status == 413 ||
			status == 422 || status == 429 || status in 500..599
		) {
			// Only the eight listed 4xx codes and 5xx reach this try; each path inside returns.
			return try {
				// A readable error body produces ApiError no matter which status in the set was
				// returned.
				val error = response.body<ApiErrorResponseDto>()
				if (status == 401) {
					SessionExpiredBus.notifySessionExpired()
				}
				SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status ${error.message}")
				Result.Error(DataError.Network.ApiError(error.toApiErrorResponse()))
			} catch (e: Exception) {
				// Cancellation during the error-body read is rethrown instead of being mapped.
				currentCoroutineContext().ensureActive()
				e.printStackTrace()
				// Falls back on the status alone. For example, 429 gives TooManyRequests, 401 also
				// notifies session expiry and gives Unauthorized, and 403 gives Unknown.
				when {
					status == 401 -> {
						SessionExpiredBus.notifySessionExpired()
						SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 401 Unauthorized")
						Result.Error(DataError.Network.Unauthorized)
					}
					status == 408 -> {
						SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
						Result.Error(DataError.Network.RequestTimeout)
					}
					status == 409 -> {
						SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 409 Conflict")
						Result.Error(DataError.Network.Conflict)
					}
					status == 413 -> {
						SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 413 Payload Too Large")
						Result.Error(DataError.Network.PayloadTooLarge)
					}
					status == 429 -> {
						SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 429 Too Many Requests")
						Result.Error(DataError.Network.TooManyRequests)
					}
					status in 500..599 -> {
						SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Server Error")
						Result.Error(DataError.Network.ServerError)
					}
					else -> {
						SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
						Result.Error(DataError.Network.Unknown)
					}
				}
			}
		}

		// Reached for codes outside the 2xx and error-body sets. 408 alone maps to RequestTimeout.
		if (status == 408) {
			SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
			return Result.Error(DataError.Network.RequestTimeout)
		}
		// Any remaining code, such as 301, is logged with its number and returned as Unknown.
		SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
		return Result.Error(DataError.Network.Unknown)
	}

    // Sends the user's units preferences and maps the response, or any failure, to a result.
    override suspend fun updateUserUnitsPreferences(
        unitsPreferences: UserUnitsPreferences
    ): Result<Unit, DataError.Network> {
        // One variant selects the host and the token rule for this PUT.
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val routePath = UserAPIRoutes.UserUnitsPreferences.path
        // The DTO is built before the gate, so the conversion runs even when the token check then
        // fails.
        val body = unitsPreferences.toUserUnitsPreferencesDTO()
        // The bearer header embeds the token read at this moment. The check below decides whether
        // it is usable.
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // Token-protected hosts are not called without a usable bearer token
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            // Returns before the request is built, so no URL is constructed and nothing is logged.
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            // request { } with the method set at the end of the block. Without the Put line the
            // builder would send GET.
            httpClient.request {
                url(constructRoute(routePath, baseUrlVariant))
                queryParameters.forEach { (key, value) ->
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                addHeaders(headers, false)
                setBody(body)
                // Assigning Put here is what makes this request a PUT.
                method = HttpMethod.Put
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
            // Rethrows a pending cancellation caught by the generic branch.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // Used only for log messages. The returned Result is chosen from the status alone.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        // A 2xx returns from this block, so later checks see only non-success codes.
        if (status in 200..299) {
            return try {
                // The Unit read sits inside the try so that a SerializationException becomes a
                // Serialization error.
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
        }

        // Only these statuses are expected to carry an API error body
        if (status != 401 && status != 400 && status != 403 && status != 404 && status != 409 &&
            status != 413 && status != 422 && status != 429 && status !in 500..599
        ) {
            // This block is the inverted guard: it handles statuses outside the error-body set, so
            // only 408 and unlisted codes reach it. For example, 408 returns RequestTimeout here
            // and 302 returns Unknown.
            if (status == 408) {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                return Result.Error(DataError.Network.RequestTimeout)
            }
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
            // Any code here other than 408, such as 405, becomes Unknown.
            return Result.Error(DataError.Network.Unknown)
        }

        // Only statuses in the error-body set reach this point, because 2xx and every other code
        // have already returned.
        return try {
            // Any exception during this read sends control to the fallback below.
            val errorDto = response.body<ApiErrorResponseDto>()
            if (status == 401) {
                // A 401 with a readable body still notifies session expiry.
                SessionExpiredBus.notifySessionExpired()
            }
            SentryLog.error(
                arrayOf(SentryLogCategory.NETWORK),
                "$method $url \u2192 $status ${errorDto.message}"
            )
            Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
        } catch (e: Exception) {
            // Cancellation during the error-body read is rethrown before the fallback.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            // Falls back on the status alone. For example, a 413 gives PayloadTooLarge and a 500
            // gives ServerError, while a 404 has no case here and gives Unknown.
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
    }

    // Loads the user's clubs with an authorized GET and maps them to domain clubs.
    override suspend fun fetchClubs(): Result<List<Club>, DataError.Network> {
        // The variant chooses the host and decides whether the token gate applies.
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val path = UserAPIRoutes.Clubs.path
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParams = emptyMap<String, Any?>()

        // run collects every early exit as a Result of ClubsDTO through return@run, so the mapping
        // to domain clubs happens once, at the end of the method.
        val result: Result<ClubsDTO, DataError.Network> = run {
            // Reads the protected set through getTokenProtectedVariants(), where most methods use
            // the tokenProtectedVariants property. Otherwise the gate has the same shape.
            if (getTokenProtectedVariants().contains(baseUrlVariant) && !hasValidToken(headers)) {
                // return@run leaves only the run block. The final when still runs and passes this
                // error through.
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response = try {
                // The builder is filled step by step and then run through HttpStatement with the
                // shared client.
                val builder = HttpRequestBuilder()
                builder.url(constructRoute(path, baseUrlVariant))
                for ((key, value) in queryParams) {
                    if (value is EncodedQueryValue) {
                        builder.url.encodedParameters.append(key, value.value)
                    } else {
                        builder.parameter(key, value)
                    }
                }
                builder.addHeaders(headers, false)
                // GET is set explicitly on the standalone builder before it is executed.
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
                // Rethrows a pending cancellation so that it is not reported as Unknown.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // The request data logged below comes from the call's request.
            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            // The value of this when is the value of run, and so becomes result.
            when (status) {
                in 200..299 -> try {
                    // Only the items list of the ClubsDTO is used afterwards.
                    val body = response.body<ClubsDTO>()
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status")
                    Result.Success(body)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 serialization error: ${e.message}",
                    )
                    Result.Error(DataError.Network.Serialization)
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 serialization error: ${e.message}",
                    )
                    Result.Error(DataError.Network.Serialization)
                }

                // The eight listed 4xx codes and the 5xx range try to read an ApiErrorResponseDto.
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                    // A parsed body yields ApiError regardless of which code in the set came back.
                    val error = response.body<ApiErrorResponseDto>()
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${error.message}")
                    Result.Error(DataError.Network.ApiError(error.toApiErrorResponse()))
                } catch (e: Exception) {
                    // Rethrows a pending cancellation before the fallback.
                    currentCoroutineContext().ensureActive()
                    // The error body could not be read, so fall back to the status code alone
                    e.printStackTrace()
                    // Falls back on the status alone. For example, a 502 with an HTML body gives
                    // ServerError, a 409 gives Conflict, and a 403 gives Unknown.
                    when (status) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }
                        408 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }
                        409 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }
                        413 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        429 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }
                        in 500..599 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Server Error")
                            Result.Error(DataError.Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }

                // 408 maps to RequestTimeout with no body read.
                408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    // Other codes, such as 302 or 405, end as Unknown.
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // Errors are rebuilt as a new Result.Error that carries the same error. A success maps
        // each entry of items with toClub, keeping the order. For example, three items give three
        // clubs and an empty items list gives an empty list.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.items.map { it.toClub() })
        }
    }

    /**
     * Returns the broader DataError type, while every error this method creates is a
     * DataError.Network. The result inside run is typed with DataError to match.
     */
    override suspend fun getClubBenefits(clubId: String): Result<ClubBenefits, DataError> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        // The {club_id} placeholder is replaced with clubId as given, with no encoding at this
        // step. For example, clubId "42" puts 42 into that segment; if the template has no
        // placeholder, the path stays unchanged.
        val path = UserAPIRoutes.ClubBenefits.path.replace("{club_id}", clubId)
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // Every early exit is collected as a Result of ClubBenefitsDTO, so toClubBenefits is
        // applied in one place at the end.
        val result: Result<ClubBenefitsDTO, DataError> = run {
            // For a protected variant, a header that fails the check ends run with
            // TokenNotAvailable.
            if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }
            val response = try {
                // The request is built on a standalone HttpRequestBuilder and sent through
                // HttpStatement with the shared client.
                val builder = HttpRequestBuilder()
                builder.url(constructRoute(path, baseUrlVariant))
                queryParameters.forEach { (key, value) ->
                    // Pre-encoded values bypass the default query encoding
                    if (value is EncodedQueryValue) {
                        builder.url.encodedParameters.append(key, value.value)
                    } else {
                        builder.parameter(key, value)
                    }
                }
                builder.addHeaders(headers, false)
                builder.method = HttpMethod.Get
                // execute() performs the GET. Any exception it throws is handled by the catch
                // branches below.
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
                // Rethrows a pending cancellation so that it does not become Unknown.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // These values feed the log lines only.
            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            // A when without a subject: each branch is a full condition, and they are tried from
            // top to bottom.
            when {
                status in 200..299 -> try {
                    // The 2xx body is read as ClubBenefitsDTO. A conversion failure of either
                    // caught type becomes Serialization.
                    val dto = response.body<ClubBenefitsDTO>()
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
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }

                // The same error-body set as elsewhere, written as conditions: eight listed 4xx
                // codes plus every code from 500 to 599.
                status == 401 || status == 400 || status == 403 || status == 404 || status == 409 ||
                    status == 413 || status == 422 || status == 429 || status in 500..599 -> try {
                    // A readable error body yields ApiError regardless of the code in the set.
                    val dto = response.body<ApiErrorResponseDto>()
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${dto.message}")
                    Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                } catch (e: Exception) {
                    // Cancellation during the error-body read is rethrown before the fallback.
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    // Falls back on the status alone. For example, a 404 whose body cannot be
                    // parsed gives Unknown, a 429 gives TooManyRequests, and a 401 gives
                    // Unauthorized after notifying session expiry.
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

                // 408 is matched after the error-body set and maps to RequestTimeout.
                status == 408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    // Any other code ends as Unknown.
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // A success is converted with toClubBenefits; an error is rebuilt with the same error
        // value.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toClubBenefits())
        }
    }

    /**
     * Fetches one page of notifications. page and pageSize are sent as query strings without any
     * range check, so zero or negative values reach the server as given.
     */
    override suspend fun getAllNotifications(
        page: Int,
        pageSize: Int
    ): Result<Notifications, DataError.Network> {
        val variant = BaseUrlVariants.SIMPLE_BASE_URL
        val path = UserAPIRoutes.AllNotifications.path
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        // The values are strings built by interpolation. For example, page 2 and pageSize 20
        // append ?page=2&pageSize=20 to the route.
        val queryParams: Map<String, Any?> = mapOf(
            "page" to "$page",
            "pageSize" to "$pageSize"
        )
        // Early exits are collected as a Result of NotificationsDTO and mapped with
        // toNotifications at the end.
        val result: Result<NotificationsDTO, DataError.Network> = run {
            // A protected variant whose header fails the check ends run with TokenNotAvailable
            // before any request.
            if (variant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }
            val response = try {
                // httpClient.get { } fixes the method as GET.
                httpClient.get {
                    url(constructRoute(path, variant))
                    queryParams.forEach { (key, value) ->
                        // Pre-encoded values bypass the default query encoding
                        if (value is EncodedQueryValue) {
                            url.encodedParameters.append(key, value.value)
                        } else {
                            // Plain string values go through parameter(), so Ktor encodes them.
                            // Digits come out unchanged.
                            parameter(key, value)
                        }
                    }
                    // The bearer header is added after the parameters.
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
                // Rethrows a pending cancellation before the Unknown mapping.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }
            // The logged URL includes the page and pageSize parameters that were sent.
            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value
            // Conditions are checked from top to bottom, so 2xx is handled first.
            when {
                status in 200..299 -> try {
                    // The 2xx body is read as NotificationsDTO.
                    val dto = response.body<NotificationsDTO>()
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
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }
                // The eight listed 4xx codes and the whole 5xx range try to parse an error body.
                status == 401 || status == 400 || status == 403 || status == 404 || status == 409 ||
                    status == 413 || status == 422 || status == 429 || status in 500..599 -> try {
                    // A readable body gives ApiError, whatever the code in the set.
                    val dto = response.body<ApiErrorResponseDto>()
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${dto.message}")
                    Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                } catch (e: Exception) {
                    // Cancellation during the error-body read is rethrown.
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    // Falls back on the status alone. For example, a 500 gives ServerError, a 413
                    // gives PayloadTooLarge, and a 422 gives Unknown.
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
                // 408 maps to RequestTimeout without reading the body.
                status == 408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }
                else -> {
                    // Any other code becomes Unknown.
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }
        // A success is converted with toNotifications; an error is passed on with the same value.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toNotifications())
        }
    }

    /**
     * Requests one page of the vehicles notifications: gets the access token, sends the
     * request, and maps the response or the error to a result.
     */
    @Suppress("detekt.TooGenericExceptionCaught")
    override suspend fun getVehiclesNotifications(
        page: Int,
        pageSize: Int
    ): Result<VehiclesNotifications, DataError.Network> {
        // The token is read into a local and reused to build the header.
        val token = TokenProvider.getAccessToken()
        // This endpoint's path is used as is, with no placeholders to fill.
        val endpoint = UserAPIRoutes.VehiclesNotifications.path
        val headers = mapOf("Authorization" to "Bearer $token")
        // A Map<String, Any> of strings. None of them is an EncodedQueryValue, so both go through
        // parameter(). For example, page 0 and pageSize 50 give page=0&pageSize=50.
        val params: Map<String, Any> = mapOf(
            "page" to page.toString(),
            "pageSize" to pageSize.toString()
        )

        // The variant is named inline instead of through a local. The gate checks SIMPLE_BASE_URL
        // against the protected set and the header through the extension form.
        if (
            tokenProtectedVariants.contains(BaseUrlVariants.SIMPLE_BASE_URL) &&
            !headers.hasValidToken()
        ) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            // get { } fixes the method, and the route is built for the same variant the gate
            // checked.
            httpClient.get {
                url(constructRoute(endpoint, BaseUrlVariants.SIMPLE_BASE_URL))
                params.forEach { (key, value) ->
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
            SentryLog.error(
                arrayOf(SentryLogCategory.NETWORK),
                "No internet: ${e.message}"
            )
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // Rethrows a pending cancellation before the Unknown mapping.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // The status is not stored in a local here. Each check reads response.status.value again,
        // which returns the same code every time.
        val url = response.call.request.url
        val method = response.call.request.method.value

        // An if/else expression: a 2xx reads the DTO, and every other code goes through the when
        // in the else branch.
        val result: Result<VehiclesNotificationsDTO, DataError.Network> =
            if (response.status.value in 200..299) {
                try {
                    // The read happens before the info log, so a conversion failure leaves no
                    // success entry.
                    val success = Result.Success(response.body<VehiclesNotificationsDTO>())
                    SentryLog.info(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url → ${response.status.value}"
                    )
                    success
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url → serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url → serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }
            } else {
                // Only non-2xx codes reach this when.
                when (response.status.value) {
                    // The eight listed 4xx codes and all 5xx try to parse an error body.
                    400, 401, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                        try {
                            val error = response.body<ApiErrorResponseDto>()
                            // Session expiry is signalled for a 401 even when the error body
                            // parses.
                            if (response.status.value == 401) {
                                SessionExpiredBus.notifySessionExpired()
                            }
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url → ${response.status.value} ${error.message}"
                            )
                            Result.Error(DataError.Network.ApiError(error.toApiErrorResponse()))
                        } catch (e: Exception) {
                            // Cancellation during the error-body read is rethrown before the
                            // fallback.
                            currentCoroutineContext().ensureActive()
                            e.printStackTrace()
                            // Falls back on the status alone. For example, a 429 gives
                            // TooManyRequests, a 504 gives ServerError, and a 403 gives Unknown.
                            when {
                                response.status.value == 401 -> {
                                    SessionExpiredBus.notifySessionExpired()
                                    SentryLog.error(
                                        arrayOf(SentryLogCategory.NETWORK),
                                        "$method $url → 401 Unauthorized"
                                    )
                                    Result.Error(DataError.Network.Unauthorized)
                                }
                                response.status.value == 408 -> {
                                    SentryLog.error(
                                        arrayOf(SentryLogCategory.NETWORK),
                                        "$method $url → 408 Timeout"
                                    )
                                    Result.Error(DataError.Network.RequestTimeout)
                                }
                                response.status.value == 409 -> {
                                    SentryLog.error(
                                        arrayOf(SentryLogCategory.NETWORK),
                                        "$method $url → 409 Conflict"
                                    )
                                    Result.Error(DataError.Network.Conflict)
                                }
                                response.status.value == 413 -> {
                                    SentryLog.error(
                                        arrayOf(SentryLogCategory.NETWORK),
                                        "$method $url → 413 Payload Too Large"
                                    )
                                    Result.Error(DataError.Network.PayloadTooLarge)
                                }
                                response.status.value == 429 -> {
                                    SentryLog.error(
                                        arrayOf(SentryLogCategory.NETWORK),
                                        "$method $url → 429 Too Many Requests"
                                    )
                                    Result.Error(DataError.Network.TooManyRequests)
                                }
                                response.status.value in 500..599 -> {
                                    SentryLog.error(
                                        arrayOf(SentryLogCategory.NETWORK),
                                        "$method $url → ${response.status.value} Server Error"
                                    )
                                    Result.Error(DataError.Network.ServerError)
                                }
                                else -> {
                                    SentryLog.error(
                                        arrayOf(SentryLogCategory.NETWORK),
                                        "$method $url → ${response.status.value} Unknown"
                                    )
                                    Result.Error(DataError.Network.Unknown)
                                }
                            }
                        }
                    }
                    // 408 is never parsed and maps to RequestTimeout.
                    408 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $url → 408 Timeout"
                        )
                        Result.Error(DataError.Network.RequestTimeout)
                    }
                    else -> {
                        // Codes outside every set, such as 302, are logged and mapped to Unknown.
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $url → ${response.status.value} Unknown"
                        )
                        Result.Error(DataError.Network.Unknown)
                    }
                }
            }

        // A success is mapped with toVehiclesNotifications; an error is rebuilt with the same
        // value.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toVehiclesNotifications())
        }
    }

    // Loads experience notifications: attaches the bearer token, sends the request, and
    // maps the HTTP outcome (success, API error or network failure) to a result.
    override suspend fun getExperiencesNotifications(page: Int, pageSize: Int): Result<Notifications, DataError.Network> {

        // One variant chooses the host and the token rule for this GET.
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = UserAPIRoutes.ExperiencesNotifications.path
        // The bearer header embeds the token read at call time.
        val headers = mapOf(
            "Authorization" to "Bearer ${TokenProvider.getAccessToken()}"
        )
        // page and pageSize are sent as plain strings. For example, page 1 and pageSize 10 give
        // page=1&pageSize=10.
        val queryParams: Map<String, Any?> = mapOf(
            "page" to page.toString(),
            "pageSize" to pageSize.toString()
        )

        // Early exits are collected as a Result of NotificationsDTO and converted with
        // toNotifications at the end.
        val result: Result<NotificationsDTO, DataError.Network> = run {
            if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response = try {
                // The request is assembled on a standalone builder and sent through HttpStatement
                // with the shared client.
                val builder = HttpRequestBuilder()
                builder.url(constructRoute(route, baseUrlVariant))
                for ((key, value) in queryParams) {
                    // Pre-encoded values are appended as-is so they are not encoded twice
                    if (value is EncodedQueryValue) {
                        builder.url.encodedParameters.append(key, value.value)
                    } else {
                        builder.parameter(key, value)
                    }
                }
                builder.addHeaders(headers, false)
                builder.method = HttpMethod.Get
                // execute() sends the GET. Any exception lands in the catch branches below.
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
                // Rethrows a pending cancellation so that it is not turned into Unknown.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // Used only to build the log messages.
            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            // Conditions are tried in order: 2xx, then the error-body set, then 408, then
            // everything else.
            when {
                status in 200..299 -> try {
                    // The 2xx body is read as NotificationsDTO.
                    val dto = response.body<NotificationsDTO>()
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
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }

                // Eight listed 4xx codes plus every code from 500 to 599 try to parse an API error
                // body.
                status == 401 || status == 400 || status == 403 || status == 404 || status == 409 ||
                    status == 413 || status == 422 || status == 429 || status in 500..599 -> try {
                    // A readable body gives ApiError regardless of the exact code.
                    val dto = response.body<ApiErrorResponseDto>()
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${dto.message}")
                    Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                } catch (e: Exception) {
                    // Rethrows a pending cancellation before the fallback.
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    // Falls back on the status alone. For example, a 409 gives Conflict, a 500
                    // gives ServerError, and a 400 gives Unknown.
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

                // 408 maps to RequestTimeout with no body read.
                status == 408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    // Every remaining code becomes Unknown.
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // The same toNotifications mapping as getAllNotifications, applied to the experiences
        // page.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toNotifications())
        }
    }

   
    /**
     * Marks one notification as read with a PUT that carries no body, sent to a route with the id
     * filled in. Status handling is an if / else-if / else-when chain that gives the same value
     * per status as the when-based methods. Logging uses the single-category SentryLog overloads.
     */
    override suspend fun readNotification(
        notificationId: String
    ): Result<Unit, DataError> {

        val baseUrlVariants = BaseUrlVariants.SIMPLE_BASE_URL
        // The {notificationId} placeholder is replaced with the id as given. For example, id "n1"
        // puts n1 into that segment.
        val baseRoute = UserAPIRoutes.ReadNotification.path.replace("{notificationId}", notificationId)

        val token = TokenProvider.getAccessToken()

        // HttpHeaders.Authorization is Ktor's constant for the standard header name, so the key
        // equals the "Authorization" literal used in the other methods.
        val authHeaders = mapOf(
            HttpHeaders.Authorization to "Bearer $token"
        )

        // An empty Map<String, Any>, so no query parameters are added.
        val parameters = emptyMap<String, Any>()

        // Check if token is required for this URL and if we have a valid token
        if (baseUrlVariants in getTokenProtectedVariants()) {
            // A nested form of the same gate: the token is checked only when the variant is
            // protected.
            if (!hasValidToken(authHeaders)) {
                return Result.Error(DataError.Network.TokenNotAvailable)
            }
        }

        val response = try {
            // put { } fixes the method as PUT, and no body is set.
            httpClient.put {
                url(constructRoute(baseRoute, baseUrlVariants))
                parameters.forEach { (key, value) ->
                    when (value) {
                        is EncodedQueryValue -> url.encodedParameters.append(key, value.value)
                        else -> parameter(key, value)
                    }
                }
                // The same addHeaders call as elsewhere, written with the named argument.
                addHeaders(authHeaders, replace = false)
            }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(
                SentryLogCategory.NETWORK,
                "No internet: ${e.message}"
            )
            return Result.Error(DataError.Network.NoInternet)
  
         } catch (e: SerializationException) {
             e.printStackTrace()

          SentryLog.error(
              SentryLogCategory.NETWORK,
              "Serialization error: ${e.message}"
          )
          return Result.Error(DataError.Network.Serialization)
  
      } catch (e: Exception) {
        // Rethrows a pending cancellation before the Unknown mapping.
        coroutineContext.ensureActive()
        e.printStackTrace()
        SentryLog.error(
            SentryLogCategory.NETWORK,
            "Unknown error: ${e.message}"
        )
        return Result.Error(DataError.Network.Unknown)
        }
 
        // The sent request's URL and method are used only in log messages.
        val requestUrl = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value
 
         // ── Success
         return if (status in 200..299) {
          // A 2xx returns this try's value. A SerializationException during the read gives
          // Serialization instead.
          try {
              // The info log runs in also, after the read succeeds and before let wraps the value
              // in Success.
              response.body<Unit>().also {
                  SentryLog.info(
                      SentryLogCategory.NETWORK,
                      "$method $requestUrl → $status"
                  )
              }.let { Result.Success(it) }
          } catch (e: SerializationException) {
              e.printStackTrace()
              SentryLog.error(
                  SentryLogCategory.NETWORK,
                  "$method $requestUrl → serialization error: ${e.message}"
              )
              Result.Error(DataError.Network.Serialization)
          }
          // ── Known error codes with API body
         } else if (status in listOf(401, 400, 403, 404, 409, 413, 422, 429) || status in 500..599) {
          // Reached for the eight codes in listOf or any code from 500 to 599.
          try {
              // A readable error body yields ApiError for any code in the set.
              val errorDto = response.body<ApiErrorResponseDto>()
               // Notify session expired bus for 401
              if(status==401) {
                  SessionExpiredBus.notifySessionExpired()
              }
              SentryLog.error(
                  SentryLogCategory.NETWORK,
                  "$method $requestUrl → $status ${errorDto.message}"
              )
              Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
          } catch (e: Exception) {
              // Cancellation during the error-body read is rethrown before the fallback.
              currentCoroutineContext().ensureActive()
              e.printStackTrace()
              // Falls back on the status alone. For example, a 413 gives PayloadTooLarge, a 503
              // gives ServerError, and a 404 gives Unknown.
              when (status) {
                  // notifySessionExpired() runs first. let ignores its return value and then logs
                  // and builds the Unauthorized error.
                  401 -> SessionExpiredBus.notifySessionExpired().let {
                      SentryLog.error(
                          SentryLogCategory.NETWORK,
                          "$method $requestUrl → 401 Unauthorized"
                      )
                      Result.Error(DataError.Network.Unauthorized)
                  }

                  408 -> {
                      SentryLog.error(
                          SentryLogCategory.NETWORK,
                          "$method $requestUrl → 408 Timeout"
                      )
                      Result.Error(DataError.Network.RequestTimeout)
                  }

                  409 -> {
                      SentryLog.error(
                          SentryLogCategory.NETWORK,
                          "$method $requestUrl → 409 Conflict"
                      )
                      Result.Error(DataError.Network.Conflict)
                  }

                  413 -> {
                      SentryLog.error(
                          SentryLogCategory.NETWORK,
                          "$method $requestUrl → 413 Payload Too Large"
                      )
                      Result.Error(DataError.Network.PayloadTooLarge)
                  }

                  429 -> {
                      SentryLog.error(
                          SentryLogCategory.NETWORK,
                          "$method $requestUrl → 429 Too Many Requests"
                      )
                      Result.Error(DataError.Network.TooManyRequests)
                  }

                  in 500..599 -> {
                      SentryLog.error(
                          SentryLogCategory.NETWORK,
                          "$method $requestUrl → $status Server Error"
                      )
                      Result.Error(DataError.Network.ServerError)
                  }

                  else -> {
                      SentryLog.error(
                          SentryLogCategory.NETWORK,
                          "$method $requestUrl → $status Unknown"
                      )
                      Result.Error(DataError.Network.Unknown)
                  }
              }
          }
          // ── No body codes
         } else when (status) {
          // Statuses outside both earlier sets land in this when: 408 gives RequestTimeout and all
          // others give Unknown.
          408 ->{
              SentryLog.error(
                  SentryLogCategory.NETWORK,
                  "$method $requestUrl → 408 Timeout"
              )
              Result.Error(DataError.Network.RequestTimeout)
          }
          else -> {
              SentryLog.error(
                  SentryLogCategory.NETWORK,
                  "$method $requestUrl → $status Unknown"
              )
              Result.Error(DataError.Network.Unknown)
          }
      }
 
     }

    /**
     * Marks all notifications as read with a PUT that carries no body. Unlike most methods, the
     * token check sits before the route and parameters are prepared.
     */
    override suspend fun readAllNotifications(): Result<Unit, DataError> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL

        // ===== Token Check =====
        val token = TokenProvider.getAccessToken()
        // The header map is built once and used for both the gate and the request.
        val authHeader = mapOf("Authorization" to "Bearer $token")
        // A protected variant whose header fails the check returns TokenNotAvailable before the
        // route is even read.
        if (baseUrlVariant in tokenProtectedVariants && !authHeader.hasValidToken()) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }
        // ===== End Token Check =====

        val path = UserAPIRoutes.ReadAllNotifications.path
        // Empty, so no query parameters are added.
        val params = emptyMap<String, Any?>()
        // headers is the same map as authHeader; no other header is added.
        val headers = authHeader

        val response = try {
            // put { } fixes the method as PUT, and no body is set.
            httpClient.put {
                url(constructRoute(path, baseUrlVariant))
                params.forEach { (key, value) ->
                    // Pre-encoded values are appended as-is instead of being encoded again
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
            SentryLog.error(
                arrayOf(SentryLogCategory.NETWORK),
                "No internet: ${e.message}"
            )
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(
                arrayOf(SentryLogCategory.NETWORK),
                "Serialization error: ${e.message}"
            )
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // Rethrows a pending cancellation before the Unknown mapping.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(
                arrayOf(SentryLogCategory.NETWORK),
                "Unknown error: ${e.message}"
            )
            return Result.Error(DataError.Network.Unknown)
        }

        // Only the log lines use these request values.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        // For example, a 204 gives Success(Unit), a 404 with a JSON error body gives ApiError, and
        // a 408 gives RequestTimeout.
        return when (status) {
            in 200..299 -> {
                try {
                    // The Unit read sits in the try so that a SerializationException becomes
                    // Serialization.
                    val result = response.body<Unit>()
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status")
                    Result.Success(result)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → serialization error: ${e.message}")
                    Result.Error(DataError.Network.Serialization)
                }
            }
            // The eight listed 4xx codes and all 5xx try to parse an error body.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    // A readable body gives ApiError whatever the code in the set.
                    val apiErrorDto = response.body<ApiErrorResponseDto>()
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status ${apiErrorDto.message}")
                    Result.Error(DataError.Network.ApiError(apiErrorDto.toApiErrorResponse()))
                } catch (e: Exception) {
                    // Cancellation during the error-body read is rethrown.
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    // Falls back on the status alone. For example, a 401 also notifies session
                    // expiry and gives Unauthorized, a 500 gives ServerError, and a 422 gives
                    // Unknown.
                    when (status) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }
                        408 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }
                        409 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }
                        413 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        429 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }
                        in 500..599 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Server Error")
                            Result.Error(DataError.Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
            }
            // 408 maps to RequestTimeout without a body read.
            408 -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }
            else -> {
                // All remaining codes become Unknown.
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

    /**
     * Builds an authorised PUT request to the vehicle notifications route, runs it
     * and maps the response to a Result.
     */
    override suspend fun readVehiclesNotifications(): Result<Unit, DataError> {
        // One variant decides the host and the token rule.
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = UserAPIRoutes.ReadVehiclesNotifications.path
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // A protected variant whose header fails the check returns before the builder is created.
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response: HttpResponse = try {
            // The request is built on a standalone HttpRequestBuilder and run through
            // HttpStatement with the shared client.
            val builder = HttpRequestBuilder()
            builder.url(constructRoute(route, baseUrlVariant))
            for ((key, value) in queryParameters) {
                if (value is EncodedQueryValue) {
                    // Already encoded values bypass the default parameter encoding
                    builder.url.encodedParameters.append(key, value.value)
                } else {
                    builder.parameter(key, value)
                }
            }
            builder.addHeaders(headers, false)
            // The builder's default method is GET, so PUT is set explicitly here.
            builder.method = HttpMethod.Put
            HttpStatement(builder, httpClient).execute()
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // Rethrows a pending cancellation so that it does not become Unknown.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // These values appear only in log messages.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        // A 2xx returns from this block, so later checks see only non-success codes.
        if (status in 200..299) {
            return try {
                // bodyNullable with an explicit TypeInfo is the lower-level form of body<Unit>().
                // It returns Any?, which is cast to Unit. Only SerializationException is caught
                // here, so any other failure of the read or the cast leaves the method as an
                // exception.
                val body = response.call.bodyNullable(TypeInfo(Unit::class, typeOf<Unit>())) as Unit
                val success = Result.Success(body)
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
        }

        // Eight listed 4xx codes and the 5xx range try to read an error body.
        if (status == 401 || status == 400 || status == 403 || status == 404 || status == 409 ||
            status == 413 || status == 422 || status == 429 || status in 500..599
        ) {
            return try {
                // The same explicit TypeInfo read for the error DTO. A failed read or cast here is
                // caught by the Exception branch and falls back to a status-based error.
                val dto = response.call.bodyNullable(
                    TypeInfo(ApiErrorResponseDto::class, typeOf<ApiErrorResponseDto>())
                ) as ApiErrorResponseDto
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${dto.message}")
                Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
            } catch (e: Exception) {
                e.printStackTrace()
                // Error body could not be read: fall back to a status-based error
                when {
                    // Falls back on the status alone. For example, a 500 with an unreadable body
                    // gives ServerError, a 429 gives TooManyRequests, and a 403 gives Unknown.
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
        }

        // Reached only for codes outside the 2xx and error-body sets. 408 alone becomes
        // RequestTimeout.
        if (status == 408) {
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
            return Result.Error(DataError.Network.RequestTimeout)
        }
        // Any other code, such as 302, is logged with its number and returned as Unknown.
        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
        return Result.Error(DataError.Network.Unknown)
    }

        // Reads the experiences notifications: sends an authorised PUT request, then maps the
        // response or any failure to a Result.
        override suspend fun readExperiencesNotifications(): Result<Unit, DataError> {
            // One variant sets the host and the token rule for this PUT.
            val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
            val path = UserAPIRoutes.ReadExperiencesNotifications.path
            val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
            // Empty, so nothing is appended to the URL.
            val queryParams = emptyMap<String, Any>()

            // Network here is the imported DataError.Network, so Network.TokenNotAvailable is the
            // same value the other methods spell out in full.
            if (baseUrlVariant in tokenProtectedVariants && !headers.hasValidToken()) {
                return Result.Error(Network.TokenNotAvailable)
            }

            val response = try {
                // put { } fixes the method as PUT, and no body is set.
                httpClient.put {
                    url(constructRoute(path, baseUrlVariant))

                    // Each entry would be appended raw if it is an EncodedQueryValue and encoded
                    // otherwise. With an empty map the loop does nothing.
                    queryParams.forEach { (key, value) ->
                        when (value) {
                            is EncodedQueryValue -> url.encodedParameters.append(key, value.value)
                            else -> parameter(key, value)
                        }
                    }
                    addHeaders(headers, false)
                }
            } catch (e: UnresolvedAddressException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
                return Result.Error(Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
                return Result.Error(Network.Serialization)
            } catch (e: Exception) {
                // Rethrows a pending cancellation before the Unknown mapping.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return Result.Error(Network.Unknown)
            }

            // Read through response.request, which in Ktor is the call's request.
            val requestUrl = response.request.url
            val method = response.request.method.value
            val statusCode = response.status.value
            // The when expression produces the method's return value directly.
            return when (statusCode) {
                in 200 .. 299 -> {
                    try {
                        // also logs after the read succeeds and before the Unit is wrapped in
                        // Success.
                        val body = response.body<Unit>()
                            .also { SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → $statusCode") }
                        Result.Success(body)
                    } catch (e: SerializationException) {
                        e.printStackTrace()
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → serialization error: ${e.message}")
                        Result.Error(Network.Serialization)
                    }
                }
                // Eight listed 4xx codes plus every code from 500 to 599 try to parse an error
                // body.
                400, 401, 403, 404, 409, 413, 422, 429, in 500 .. 599 -> {
                    try {
                        // A readable body yields ApiError for any code in the set.
                        val errorDto = response.body<ApiErrorResponseDto>()
                        if (statusCode == 401) {
                            SessionExpiredBus.notifySessionExpired()
                        }
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → $statusCode ${errorDto.message}")
                        Result.Error(Network.ApiError(errorDto.toApiErrorResponse()))
                    } catch (e2: Exception) {
                        // Cancellation during the error-body read is rethrown before the fallback.
                        currentCoroutineContext().ensureActive()
                        e2.printStackTrace()
                        // The when yields the chosen DataError.Network value, each also logs it,
                        // and the single let after the when wraps it in Result.Error. For example,
                        // a 413 gives PayloadTooLarge and a 404 gives Unknown.
                        when(statusCode) {
                            // For a 401 the also block notifies session expiry and logs, and the
                            // value stays Unauthorized.
                            401 -> (Network.Unauthorized).also {
                                SessionExpiredBus.notifySessionExpired()
                                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → 401 Unauthorized")
                            }
                            408 -> (Network.RequestTimeout).also { SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → 408 Timeout") }
                            409 -> (Network.Conflict).also { SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → 409 Conflict") }
                            413 -> (Network.PayloadTooLarge).also { SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → 413 Payload Too Large") }
                            429 -> (Network.TooManyRequests).also { SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → 429 Too Many Requests") }
                            in 500..599 -> (Network.ServerError).also { SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → $statusCode Server Error") }
                            else -> (Network.Unknown).also { SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → $statusCode Unknown") }
                        }.let { Result.Error(it) }
                    }
                }
                // The same value-then-let style outside the error-body set: 408 gives
                // RequestTimeout and any other code gives Unknown.
                408 -> (Network.RequestTimeout).also { SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → 408 Timeout") }
                    .let { Result.Error(it) }
                else -> (Network.Unknown).also { SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl → $statusCode Unknown") }
                    .let { Result.Error(it) }
            }
        }
    

    /**
     * Sends a PUT to the read-vehicle-notifications route for a VIN.
     * Fetches the access token, sends the request and maps the response
     * or any failure to a Result.
     */
    override suspend fun readVehicleNotifications(vin: String): Result<Unit, DataError> {
        // One variant decides the host and the token rule.
        val baseUrlVariants = BaseUrlVariants.SIMPLE_BASE_URL
        // The {vin} placeholder is replaced with the vin as given, with no encoding at this step.
        // For example, vin "ABC123" puts ABC123 into that segment.
        val route = UserAPIRoutes.ReadVehicleNotifications.path.replace("{vin}", vin)
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        // This route takes no query parameters.
        val queryParameters = emptyMap<String, Any?>()

        // A protected variant whose header fails the check returns TokenNotAvailable without
        // building a request.
        if (baseUrlVariants in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response: HttpResponse = try {
            // The builder is configured in apply and then run through HttpStatement with the
            // shared client.
            val builder = HttpRequestBuilder().apply {
                url(constructRoute(route, baseUrlVariants))
                queryParameters.forEach { (key, value) ->
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                addHeaders(headers, false)
                // PUT is set on the builder; without it the request would go out as GET.
                method = HttpMethod.Put
            }
            HttpStatement(builder, httpClient).execute()
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // Rethrows a pending cancellation before the Unknown mapping.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // The sent request's URL and method feed the log lines only.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        // A 2xx returns from this block, so the when below sees only non-success codes.
        if (status in 200..299) {
            return try {
                // typeInfo<Unit>() builds the TypeInfo from the reified type. The Any? result is
                // cast to Unit, and only SerializationException is handled here.
                val body = response.call.bodyNullable(typeInfo<Unit>()) as Unit
                val success = Result.Success(body)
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
        }

        // Only non-2xx statuses reach this when, because the success block returns.
        return when (status) {
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    // The error DTO is read through bodyNullable and a cast. Any failure of either
                    // falls to the Exception branch.
                    val dto = response.call.bodyNullable(typeInfo<ApiErrorResponseDto>()) as ApiErrorResponseDto
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${dto.message}")
                    Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Falls back on the status alone. For example, a 409 gives Conflict, a 502
                    // gives ServerError, and a 400 gives Unknown.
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
            }
            // 408 maps to RequestTimeout without a body read.
            408 -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }
            else -> {
                // Any remaining code becomes Unknown.
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

    // Registers the device for notifications: builds and sends the authorized request,
    // then maps the response, or any failure, to a result.
    override suspend fun registerDeviceForNotifications(
        deviceId: String,
        deviceToken: String?
    ): Result<Unit, DataError.Network> =
        httpClient.post<Unit, RegisterDeviceForNotificationsRequestDTO>(
            route = UserAPIRoutes.RegisterDeviceForNotifications.path,
            baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL,
            body = RegisterDeviceForNotificationsRequestDTO(
                deviceId,
                deviceToken
            ),
            headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        )

    /**
     * Removes a device registration with a DELETE to the registration path followed by the device
     * id. The request is built on HttpRequestBuilder and run through HttpStatement.
     */
    override suspend fun unregisterDeviceForNotifications(
        deviceId: String
    ): Result<Unit, DataError.Network> {
        // A local alias for the injected client. The statement below executes on it.
        val client = httpClient
        val baseUrlType = BaseUrlVariants.SIMPLE_BASE_URL
        // The id is appended as a new path segment, without encoding. For example, deviceId "d-7"
        // gives the registration path followed by /d-7.
        val path = "${UserAPIRoutes.RegisterDeviceForNotifications.path}/$deviceId"
        // The header key uses Ktor's HttpHeaders.Authorization constant, which equals the literal
        // "Authorization".
        val headers = mapOf(
            HttpHeaders.Authorization to "Bearer ${TokenProvider.getAccessToken()}"
        )
        val queryParams = emptyMap<String, Any?>()

        // A protected variant whose header fails the check returns TokenNotAvailable before any
        // request.
        if (baseUrlType in tokenProtectedVariants && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response: HttpResponse = try {
            // The standalone builder collects URL, parameters, headers and method before
            // execution.
            val builder = HttpRequestBuilder()
            builder.url(constructRoute(path, baseUrlType))
            queryParams.forEach { (key, value) ->
                if (value is EncodedQueryValue) {
                    builder.url.encodedParameters.append(key, value.value)
                } else {
                    builder.parameter(key, value)
                }
            }
            builder.addHeaders(headers, false)
            // DELETE is set explicitly, since the builder would otherwise default to GET.
            builder.method = HttpMethod.Delete
            // execute() sends the request on the aliased client. Any exception it throws is caught
            // below.
            HttpStatement(builder, client).execute()
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // Rethrows a pending cancellation so that it is not reported as Unknown.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // These request values appear only in log messages.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        // For example, a 204 gives Success(Unit), a 404 with an error body gives ApiError, and a
        // 408 gives RequestTimeout.
        return when (status) {
            in 200..299 -> {
                try {
                    // The Unit read stays inside the try so that a SerializationException maps to
                    // Serialization.
                    val body = response.body<Unit>()
                    val success = Result.Success(body)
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
            }
            // Statuses for which the API sends an error body
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    // A readable error body yields ApiError for any code in the set.
                    val errorBody = response.body<ApiErrorResponseDto>()
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 $status ${errorBody.message}"
                    )
                    Result.Error(DataError.Network.ApiError(errorBody.toApiErrorResponse()))
                } catch (e: Exception) {
                    // Cancellation during the error-body read is rethrown before the fallback.
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    // Falls back on the status alone. For example, a 401 notifies session expiry
                    // and gives Unauthorized, a 503 gives ServerError, and a 403 gives Unknown.
                    when (status) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }
                        408 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }
                        409 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }
                        413 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        429 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }
                        in 500..599 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Server Error")
                            Result.Error(DataError.Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
            }
            // 408 maps to RequestTimeout with no body read.
            408 -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }
            else -> {
                // All other codes are logged and mapped to Unknown.
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

    /**
     * Fetches a page of app-update changelogs, filtered by language, app type and optional paging,
     * date and publish filters, and returns them as domain Changelog values. Early exits use
     * return from inside the when and try expressions rather than a run block.
     */
    override suspend fun getAppUpdateChangelogs(
        language: String,
        pageNumber: Int?,
        pageSize: String?,
        lastModifiedDate: Date?,
        skipUnpublished: Boolean?,
        appType: String
    ): Result<List<Changelog>, DataError.Network> {
        // One variant decides the host and whether the token gate applies.
        val baseUrl = BaseUrlVariants.SIMPLE_BASE_URL
        // The route object itself is kept; its path is read when the URL is built.
        val route = UserAPIRoutes.AppUpdatesChangelog
        // Optional filters become null values in this map. pageNumber 3 gives "3", while a null
        // pageNumber stays null. pageSize is already a String and passes through unchanged.
        // lastModifiedDate is sent as its epoch milliseconds, so a Date whose time is 1000 gives
        // "1000".
        val queryParams: Map<String, Any?> = mapOf(
            "lang" to language,
            "pageNumber" to pageNumber?.toString(),
            "pageSize" to pageSize,
            "lastModifiedDate" to lastModifiedDate?.time?.toString(),
            "skipUnpublished" to skipUnpublished?.toString(),
            "appType" to appType
        )
        // The bearer header is built after the query map and used by both the gate and the
        // request.
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")

        // Check if token is required for this baseUrl variant
        if (baseUrl in tokenProtectedVariants) {
            // Only a protected variant is checked. A header that fails returns TokenNotAvailable
            // without any request.
            if (!hasValidToken(headers)) {
                return Result.Error(DataError.Network.TokenNotAvailable)
            }
        }

        val response = try {
            // get { } fixes the method as GET.
            httpClient.get {

                // Construct the full URL using the base URL variant + route path
                url(constructRoute(route.path, baseUrl))

                // Null entries go through parameter(), which in Ktor adds nothing for null. Unset
                // filters are therefore left out of the URL rather than sent as "null".
                queryParams.forEach { (key, value) ->
                    if (value is EncodedQueryValue) {
                        // Use encodedParameters to preserve URL-encoded characters
                        url.encodedParameters.append(key, value.value)
                    } else {
                        // Non-null values such as lang and appType are encoded by Ktor.
                        parameter(key, value)
                    }
                }


                // Attach the request headers
                addHeaders(headers, false)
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
            // Rethrows a pending cancellation before the Unknown mapping.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(
                category = SentryLogCategory.NETWORK,
                message = "Unknown error: ${e.message}"
            )
            return Result.Error(DataError.Network.Unknown)
        }

        // The method and URL of the sent request appear only in log lines.
        val requestMethod = response.call.request.method.value
        val requestUrl = response.call.request.url

        // Handle response
        return when (response.status.value) {
            in 200..299 -> {
                // The try is an expression whose catch branches return from the whole function, so
                // responseBody is assigned only after a successful read.
                val responseBody = try {
                    response.body<AppUpdateChangelogDTO>()
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        category = SentryLogCategory.NETWORK,
                        message = "$requestMethod $requestUrl → serialization error: ${e.message}"
                    )
                    // This return leaves getAppUpdateChangelogs itself, not just the when branch.
                    return Result.Error(DataError.Network.Serialization)
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(
                        category = SentryLogCategory.NETWORK,
                        message = "$requestMethod $requestUrl → serialization error: ${e.message}"
                    )
                    return Result.Error(DataError.Network.Serialization)
                }
                // The info log is written only once the DTO has been read.
                SentryLog.info(
                    category = SentryLogCategory.NETWORK,
                    message = "$requestMethod $requestUrl → ${response.status.value}"
                )
                // A null items list becomes an empty list, so a success always carries a list. For
                // example, two items give two Changelog values in the same order.
                Result.Success(
                    data = responseBody.items?.map { it.toDomainModel() } ?: emptyList()
                )
            }

            in setOf(401, 400, 403, 404, 409, 413, 422, 429)
                    + (500..599) -> {
                // The branch condition is a Set of eight 4xx codes plus the 100 values 500 to 599,
                // and the status is tested for membership (503 is in it, 408 is not). apiError is
                // assigned only if parsing succeeds, because every fallback case returns from the
                // function.
                val apiError = try {
                    response.body<ApiErrorResponseDto>()
                } catch (e: Exception) {
                    // Cancellation during the error-body read is rethrown before the fallback.
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    // Falls back on the status alone and returns from the function. For example, a
                    // 429 gives TooManyRequests, a 500 gives ServerError, and a 400 gives Unknown.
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
                // Reached only with a parsed error body. This 401 notification matches the one in
                // the fallback above.
                if (response.status.value == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(
                    category = SentryLogCategory.NETWORK,
                    message = "$requestMethod $requestUrl → ${response.status.value} ${apiError.message}"
                )
                // The parsed error is converted and returned inside ApiError.
                Result.Error(DataError.Network.ApiError(apiError.toApiErrorResponse()))
            }

            // 408 maps to RequestTimeout without reading the body.
            408 -> {
                SentryLog.error(
                    category = SentryLogCategory.NETWORK,
                    message = "$requestMethod $requestUrl → 408 Timeout"
                )
                Result.Error(DataError.Network.RequestTimeout)

            }

            else -> {
                // Any other code, such as 302, is logged and becomes Unknown.
                SentryLog.error(
                    category = SentryLogCategory.NETWORK,
                    message = "$requestMethod $requestUrl → ${response.status.value} Unknown"
                )
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

    /**
     * Posts an optional encrypted configuration and expects a DecryptedConfiguration in the 2xx
     * body. It returns the broader DataError type, while every error it creates is a
     * DataError.Network.
     */
    override suspend fun getDecrypctVTSConfiguration(
        payload: EncryptedConfiguration?
    ): Result<DecryptedConfiguration, DataError> {
        // The decrypt route comes from the user routes and is sent to the simple base URL.
        val route = UserAPIRoutes.DecryptVTS.path
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // Requests to token protected hosts are not sent without a usable token
        if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
            // A protected variant whose header fails the check returns TokenNotAvailable before
            // the payload is sent.
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            // post { } fixes the method as POST.
            httpClient.post {
                url(constructRoute(route, baseUrlVariant))
                for ((key, value) in queryParameters) {
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }
                // A null payload skips setBody, so the POST is sent without a body.
                payload?.let { setBody(it) }
                addHeaders(headers, false)
            }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(
                arrayOf(SentryLogCategory.NETWORK),
                "No internet: ${e.message}"
            )
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(
                arrayOf(SentryLogCategory.NETWORK),
                "Serialization error: ${e.message}"
            )
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // Rethrows a pending cancellation so that it does not become Unknown.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(
                arrayOf(SentryLogCategory.NETWORK),
                "Unknown error: ${e.message}"
            )
            return Result.Error(DataError.Network.Unknown)
        }

        // The sent request's URL and method appear only in log lines.
        val requestUrl = response.call.request.url
        val method     = response.call.request.method.value
        val code       = response.status.value

        // The status code selects among success, parsed API error, 408 and the rest.
        return when (code) {
            // 2xx — success
            in 200..299 -> try {
                // A 2xx whose body does not match DecryptedConfiguration becomes a Serialization
                // error, not a success. Only SerializationException and ContentConvertException are
                // caught here; other exceptions propagate.
                val body = response.body<DecryptedConfiguration>()
                // Success is built only after the body has been read as DecryptedConfiguration.
                val success = Result.Success(body)
                SentryLog.info(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $requestUrl → $code"
                )
                success
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $requestUrl → serialization error: ${e.message}"
                )
                Result.Error(DataError.Network.Serialization)
            } catch (e: ContentConvertException) {
                e.printStackTrace()
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $requestUrl → serialization error: ${e.message}"
                )
                Result.Error(DataError.Network.Serialization)
            }

            // 4xx and 5xx — parse ApiErrorResponseDto, fall back to a status based error
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                // A readable error body gives ApiError for any code in the set.
                val errorDto = response.body<ApiErrorResponseDto>()
                if (code == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $requestUrl → $code ${errorDto.message}"
                )
                Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
            } catch (e: Exception) {
                // Cancellation during the error-body read is rethrown before the fallback.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                // Falls back on the status alone. For example, a 413 gives PayloadTooLarge, a 500
                // gives ServerError, and a 422 gives Unknown.
                when (code) {
                    401 -> {
                        SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $requestUrl → 401 Unauthorized"
                        )
                        Result.Error(DataError.Network.Unauthorized)
                    }

                    408 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $requestUrl → 408 Timeout"
                        )
                        Result.Error(DataError.Network.RequestTimeout)
                    }

                    409 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $requestUrl → 409 Conflict"
                        )
                        Result.Error(DataError.Network.Conflict)
                    }

                    413 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $requestUrl → 413 Payload Too Large"
                        )
                        Result.Error(DataError.Network.PayloadTooLarge)
                    }

                    429 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $requestUrl → 429 Too Many Requests"
                        )
                        Result.Error(DataError.Network.TooManyRequests)
                    }

                    in 500..599 -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $requestUrl → $code Server Error"
                        )
                        Result.Error(DataError.Network.ServerError)
                    }

                    else -> {
                        SentryLog.error(
                            arrayOf(SentryLogCategory.NETWORK),
                            "$method $requestUrl → $code Unknown"
                        )
                        Result.Error(DataError.Network.Unknown)
                    }
                }
            }

            // 408 maps to RequestTimeout without a body read.
            408 -> {
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $requestUrl → 408 Timeout"
                )
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                // Every remaining code becomes Unknown.
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$method $requestUrl → $code Unknown"
                )
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

    override suspend fun getForceUpdateInfo(): Result<ForceUpdateInfo, DataError.Network> {
        val baseUrlVariants = BaseUrlVariants.SIMPLE_BASE_URL
        val route = UserAPIRoutes.ForceUpdateInfo.path
        val headers = mapOf(
            "Authorization" to "Bearer ${TokenProvider.getAccessToken()}"
        )
        val queryParameters = emptyMap<String, Any?>()

        // Early exits are collected as a Result of ForceUpdateInfoDTO and converted once at the
        // end.
        val result: Result<ForceUpdateInfoDTO, DataError.Network> = run {
            // Uses contains on the protected set. A failing header ends run with
            // TokenNotAvailable.
            if (tokenProtectedVariants.contains(baseUrlVariants) && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response: HttpResponse = try {
                // get { } fixes the method as GET.
                httpClient.get {
                    url(constructRoute(route, baseUrlVariants))
                    queryParameters.forEach { (key, value) ->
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
                // Rethrows a pending cancellation before the Unknown mapping.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // These request values appear only in log lines.
            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            // The value of this when becomes the value of run and so of result.
            when (status) {
                in 200..299 -> try {
                    // The 2xx body is read as ForceUpdateInfoDTO.
                    val dto = response.body<ForceUpdateInfoDTO>()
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
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }

                // Statuses whose body is expected to carry an API error payload
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                    // A readable error body yields ApiError for any code in the set.
                    val dto = response.body<ApiErrorResponseDto>()
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 $status ${dto.message}"
                    )
                    Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                } catch (e: Exception) {
                    // Cancellation during the error-body read is rethrown before the fallback.
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    // Falls back on the status alone. For example, a 401 notifies session expiry
                    // and gives Unauthorized, a 503 gives ServerError, and a 404 gives Unknown.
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

                // 408 maps to RequestTimeout without a body read.
                408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    // Any other code becomes Unknown.
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toDomain())
        }
    }

    override suspend fun getOnboardingContent(): Result<OnboardingContent, DataError.Network> {
        val variant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = UserAPIRoutes.OnboardingContent.path
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // Every exit of run is a Result of OnboardingContentDTO, so the domain mapping happens in
        // one place.
        val result: Result<OnboardingContentDTO, DataError.Network> = run {
            // A protected variant whose header fails the check ends run with TokenNotAvailable.
            if (variant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response: HttpResponse = try {
                // The standalone builder is filled step by step and run through HttpStatement.
                val builder = HttpRequestBuilder()
                builder.url(constructRoute(route, variant))
                for ((key, value) in queryParameters) {
                    // Pre-encoded values are appended as is, everything else is encoded by ktor
                    if (value is EncodedQueryValue) {
                        builder.url.encodedParameters.append(key, value.value)
                    } else {
                        builder.parameter(key, value)
                    }
                }
                builder.addHeaders(headers, false)
                // GET is set explicitly on the builder.
                builder.method = HttpMethod.Get
                // execute() sends the request. Any exception it throws is handled by the catch
                // branches below.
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
                // Rethrows a pending cancellation so that it is not reported as Unknown.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // These values are used only in log messages.
            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            // A 2xx leaves run from inside this block, so the checks below see only non-success
            // codes.
            if (status in 200..299) {
                return@run try {
                    // The bodyNullable result is cast to OnboardingContentDTO. A null body would
                    // fail the cast with an exception that neither catch names, so it would leave
                    // the method.
                    val dto = response.call.bodyNullable(typeInfo<OnboardingContentDTO>()) as OnboardingContentDTO
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status")
                    Result.Success(dto)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }
            }

            // Statuses the backend answers with an error body
            if (status == 401 || status == 400 || status == 403 || status == 404 || status == 409 ||
                status == 413 || status == 422 || status == 429 || status in 500..599
            ) {
                // Only the eight listed 4xx codes and the 5xx range reach this try.
                return@run try {
                    // The error DTO is read through bodyNullable and a cast. Any failure falls to
                    // the Exception branch.
                    val dto = response.call.bodyNullable(typeInfo<ApiErrorResponseDto>()) as ApiErrorResponseDto
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${dto.message}")
                    Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Falls back on the status alone. For example, a 409 gives Conflict, a 502
                    // gives ServerError, and a 403 gives Unknown.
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
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url \u2192 413 Payload Too Large"
                            )
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        status == 429 -> {
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url \u2192 429 Too Many Requests"
                            )
                            Result.Error(DataError.Network.TooManyRequests)
                        }
                        status in 500..599 -> {
                            SentryLog.error(
                                arrayOf(SentryLogCategory.NETWORK),
                                "$method $url \u2192 $status Server Error"
                            )
                            Result.Error(DataError.Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
            }

            // Reached only for codes outside the 2xx and error-body sets. 408 alone becomes
            // RequestTimeout.
            if (status == 408) {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                return@run Result.Error(DataError.Network.RequestTimeout)
            }
            // The last expression of run: any other code, such as 302, becomes Unknown.
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
            Result.Error(DataError.Network.Unknown)
        }

        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toDomainModel())
        }
    }
}
