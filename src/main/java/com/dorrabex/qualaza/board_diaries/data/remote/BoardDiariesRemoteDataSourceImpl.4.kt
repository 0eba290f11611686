package com.dorrabex.qualaza.board_diaries.data.remote

import com.dorrabex.qualaza.board_diaries.data.mappers.toDetailedBoardDiary
import com.dorrabex.qualaza.board_diaries.data.models.DetailedBoardDiaryDto
import com.dorrabex.qualaza.board_diaries.domain.models.DetailedBoardDiary
import com.dorrabex.qualaza.board_diaries.domain.remote.BoardDiariesRemoteDataSource
import com.dorrabex.qualaza.board_diaries.domain.utils.BoardDiariesApiRoutes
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
import com.dorrabex.qualaza.core.data.networking.utils.getCurrentEndpoint
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

class BoardDiariesRemoteDataSourceImpl(
	private val httpClient: HttpClient,
) : BoardDiariesRemoteDataSource {
	// Fetches a single board diary from the SDP endpoint; the API answers with a list
	// whose first element is the requested diary.
	override suspend fun getBoardDiaryById(
		vin: String,
		id: String,
	): Result<DetailedBoardDiary, DataError.Network> {
		// vin and id are inserted into the path template exactly as given.
		val url =
			BoardDiariesApiRoutes.SpecificBoardDiaryEndpoint.path
				.replace("{vin}", vin)
				.replace("{id}", id)
		val baseUrlVariant = BaseUrlVariants.SDP_BASE_URL
		val headers = mapOf(
			"api-key" to getCurrentEndpoint().sdpApiKey,
			"Authorization" to "Bearer ${TokenProvider.getSdpToken(vin) ?: ""}"
		)
		val queryParameters = emptyMap<String, Any?>()

		// Each return@run ends only this block with an error, so every path still reaches the
		// final mapping below.
		val result: Result<List<DetailedBoardDiaryDto>, DataError.Network> = run {
			// The request is never sent for a token-protected base URL when hasValidToken rejects
			// the headers. A missing SDP token still produces an Authorization header, so that
			// check decides.
			if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
				return@run Result.Error(DataError.Network.TokenNotAvailable)
			}

			val response: HttpResponse = try {
				val builder = HttpRequestBuilder()
				builder.url(constructRoute(url, baseUrlVariant))
				// EncodedQueryValue values are appended as already encoded. Other values go
				// through parameter(), which encodes them. With the empty map here the loop adds
				// nothing.
				for ((key, value) in queryParameters) {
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
				// Rethrows if the coroutine was cancelled, so a cancellation is not reported as an
				// Unknown network error.
				coroutineContext.ensureActive()
				e.printStackTrace()
				SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
				return@run Result.Error(DataError.Network.Unknown)
			}

			val requestUrl = response.call.request.url
			val method = response.call.request.method.value
			val status = response.status.value

			when {
				// A 2xx response whose body does not match the list DTO becomes a Serialization
				// error, not a success.
				status in 200..299 -> try {
					val body = response.body<List<DetailedBoardDiaryDto>>()
					val success = Result.Success(body)
					SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 $status")
					success
				} catch (e: SerializationException) {
					e.printStackTrace()
					SentryLog.error(
						arrayOf(SentryLogCategory.NETWORK),
						"$method $requestUrl \u2192 serialization error: ${e.message}"
					)
					Result.Error(DataError.Network.Serialization)
				}

				// A 401 always notifies SessionExpiredBus, whether or not the error body can be
				// parsed.
				status == 401 || status == 400 || status == 403 || status == 404 || status == 409 ||
					status == 413 || status == 422 || status == 429 || status in 500..599 -> try {
					val errorDto = response.body<ApiErrorResponseDto>()
					if (status == 401) {
						SessionExpiredBus.notifySessionExpired()
					}
					SentryLog.error(
						arrayOf(SentryLogCategory.NETWORK),
						"$method $requestUrl \u2192 $status ${errorDto.message}"
					)
					Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
				} catch (e: Exception) {
					e.printStackTrace()
					when {
						status == 401 -> {
							SessionExpiredBus.notifySessionExpired()
							SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 401 Unauthorized")
							Result.Error(DataError.Network.Unauthorized)
						}
						status == 408 -> {
							SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 408 Timeout")
							Result.Error(DataError.Network.RequestTimeout)
						}
						status == 409 -> {
							SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 409 Conflict")
							Result.Error(DataError.Network.Conflict)
						}
						status == 413 -> {
							SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 413 Payload Too Large")
							Result.Error(DataError.Network.PayloadTooLarge)
						}
						status == 429 -> {
							SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 429 Too Many Requests")
							Result.Error(DataError.Network.TooManyRequests)
						}
						status in 500..599 -> {
							SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 $status Server Error")
							Result.Error(DataError.Network.ServerError)
						}
						else -> {
							SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 $status Unknown")
							Result.Error(DataError.Network.Unknown)
						}
					}
				}

				status == 408 -> {
					SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 408 Timeout")
					Result.Error(DataError.Network.RequestTimeout)
				}

				else -> {
					SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $requestUrl \u2192 $status Unknown")
					Result.Error(DataError.Network.Unknown)
				}
			}
		}

		// The error is wrapped again because the success type changes from a DTO list to one
		// DetailedBoardDiary. Only the first list element is mapped, and any further elements are
		// dropped.
		return when (result) {
			is Result.Error -> Result.Error(result.error)
			is Result.Success -> Result.Success(result.data[0].toDetailedBoardDiary())
		}
	}
}
