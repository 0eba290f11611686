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
import com.dorrabex.qualaza.profile.data.mappers.toClubBenefits
import com.dorrabex.qualaza.profile.data.models.ClubBenefitsDTO
import com.dorrabex.qualaza.profile.data.utils.UserAPIRoutes
import com.dorrabex.qualaza.profile.domain.models.ClubBenefits
import com.dorrabex.qualaza.profile.domain.remote.UserRemoteDataSource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

import java.nio.channels.UnresolvedAddressException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

// Club benefits lookup: builds an authorised GET request, maps the HTTP status to a
// result, and logs failures.
class UserRemoteDataSourceImpl(
    private val httpClient: HttpClient
) : UserRemoteDataSource {

    override suspend fun getClubBenefits(clubId: String): Result<ClubBenefits, DataError> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val path = UserAPIRoutes.ClubBenefits.path.replace("{club_id}", clubId)
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        // Empty, so the loop below adds no parameters for this call.
        val queryParameters = emptyMap<String, Any?>()

        // run lets each failure exit early through return@run with an error. Domain mapping then
        // happens only once, after the block.
        val result: Result<ClubBenefitsDTO, DataError> = run {
            // Checked before any request is built, so a protected variant without a usable token
            // never reaches the network.
            if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }
            val response = try {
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
                // The generic catch also catches CancellationException; ensureActive rethrows it
                // when the coroutine was cancelled, so cancellation propagates instead of becoming
                // an Unknown error result.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // Taken from the executed request, so the logs show the final URL with any query
            // parameters.
            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            when {
                // A 2xx whose body does not decode is reported as Serialization, not Success or
                // Unknown.
                status in 200..299 -> try {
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
                }

                // Only these statuses try to decode an ApiErrorResponseDto body. 408 is not
                // listed, so it goes to the branch below without reading the body.
                status == 401 || status == 400 || status == 403 || status == 404 || status == 409 ||
                    status == 413 || status == 422 || status == 429 || status in 500..599 -> try {
                    val dto = response.body<ApiErrorResponseDto>()
                    // Session expiry is signalled for every 401, whether or not the error body
                    // decodes.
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

                // 408 is mapped straight to RequestTimeout, with no body read.
                status == 408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // The error is wrapped again because Result<ClubBenefitsDTO, …> and Result<ClubBenefits,
        // …> are different types. Only the success value is mapped.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toClubBenefits())
        }
    }
}
