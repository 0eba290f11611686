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
import com.dorrabex.qualaza.profile.data.mappers.toUserCommunicationsPreferencesDTO
import com.dorrabex.qualaza.profile.data.utils.UserAPIRoutes
import com.dorrabex.qualaza.profile.domain.models.UserCommunicationsPreferences
import com.dorrabex.qualaza.profile.domain.remote.UserRemoteDataSource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse

import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Sends user profile updates to the remote API and maps each outcome to a Result.
 */
class UserRemoteDataSourceImpl(
    private val httpClient: HttpClient
) : UserRemoteDataSource {
	override suspend fun updateUserCommunicationsPreferences(communicationsPreferences: UserCommunicationsPreferences): Result<Unit, DataError.Network> {
		val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
		val route = UserAPIRoutes.UserCommunicationsPreferences.path
		val body = communicationsPreferences.toUserCommunicationsPreferencesDTO()
		// The header is built before the check below, so hasValidToken inspects the same value
		// that is sent.
		val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
		val queryParameters = emptyMap<String, Any?>()

		// Protected base URLs need a usable bearer token before any request is sent
		if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
			return Result.Error(DataError.Network.TokenNotAvailable)
		}

		val response: HttpResponse = try {
			httpClient.put {
				url(constructRoute(route, baseUrlVariant))
				// EncodedQueryValue values are appended without re-encoding, while the rest go
				// through parameter(), which encodes them. The map is empty here, so nothing is
				// added.
				queryParameters.forEach { (key, value) ->
					if (value is EncodedQueryValue) {
						url.encodedParameters.append(key, value.value)
					} else {
						parameter(key, value)
					}
				}
				addHeaders(headers, false)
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
			// Catching Exception would also catch CancellationException, so this rethrows it when
			// the coroutine has been cancelled instead of reporting cancellation as an Unknown
			// error.
			coroutineContext.ensureActive()
			e.printStackTrace()
			SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
			return Result.Error(DataError.Network.Unknown)
		}

		// Log lines use the URL and method of the request that was actually sent.
		val url = response.call.request.url
		val method = response.call.request.method.value
		val status = response.status.value

		// Any 2xx counts as success; the body is read as Unit and carries no data.
		if (status in 200..299) {
			return try {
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
			return try {
				val error = response.body<ApiErrorResponseDto>()
				// A 401 signals session expiry whether or not its error body parses; the fallback
				// branch below does the same.
				if (status == 401) {
					SessionExpiredBus.notifySessionExpired()
				}
				SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status ${error.message}")
				Result.Error(DataError.Network.ApiError(error.toApiErrorResponse()))
			} catch (e: Exception) {
				e.printStackTrace()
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

		// 408 is not in the error-body list above, so it is handled here; every other unlisted
		// status, such as 3xx, 402 or 405, ends as Unknown.
		if (status == 408) {
			SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
			return Result.Error(DataError.Network.RequestTimeout)
		}
		SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
		return Result.Error(DataError.Network.Unknown)
	}
}
