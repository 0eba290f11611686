package com.dorrabex.qualaza.beyond.beyond.data.remote

import com.dorrabex.qualaza.beyond.beyond.data.remote.mapper.toTags
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.TagsDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.utils.BeyondApiRoutes
import com.dorrabex.qualaza.beyond.beyond.domain.models.Tags
import com.dorrabex.qualaza.beyond.beyond.domain.remote.BeyondDataSource
import com.dorrabex.qualaza.controls.domain.ContentType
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

/**
 * Remote [BeyondDataSource] backed by a Ktor [HttpClient].
 */
class BeyondDataSourceImp(private val httpClient: HttpClient) : BeyondDataSource {

    override suspend fun getForYouTags(pageType: ContentType): Result<Tags, DataError.Network> {
        val urlVariants = BaseUrlVariants.SIMPLE_BASE_URL
        // The {pageType} placeholder in the route is filled with the content type's path value, so
        // each page type hits its own endpoint.
        val route = BeyondApiRoutes.GetForYouTags.path.replace("{pageType}", pageType.type)
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // The run block lets each early exit, via return@run, produce the DTO-level result. The
        // domain mapping happens once, below.
        val result: Result<TagsDTO, DataError.Network> = run {
            // Only token-protected base URLs need a valid bearer token. Without one, the request
            // is never sent and TokenNotAvailable is returned.
            if (urlVariants in tokenProtectedVariants && !headers.hasValidToken()) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }
            // The specific catches must stay ahead of the generic Exception catch, or every
            // failure would be reported as Unknown.
            val response: HttpResponse = try {
                val builder = HttpRequestBuilder()
                builder.url(constructRoute(route, urlVariants))
                for ((key, value) in queryParameters) {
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
                // Catching Exception also catches coroutine cancellation, so this rethrows it when
                // the job is cancelled instead of reporting it as an Unknown error.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            val requestUrl = response.call.request.url
            val requestMethod = response.call.request.method.value
            val status = response.status.value

            when (status) {
                in 200..299 -> try {
                    val dto = response.body<TagsDTO>()
                    val success = Result.Success(dto)
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl \u2192 $status")
                    success
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$requestMethod $requestUrl \u2192 serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }

                // These statuses are expected to carry an ApiErrorResponseDto body. 408 is not in
                // this list and is handled separately without reading a body.
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                    val dto = response.body<ApiErrorResponseDto>()
                    // A 401 signals session expiry to the app whether or not the error body
                    // parses. The catch branch below covers the unparsable case.
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$requestMethod $requestUrl \u2192 $status ${dto.message}"
                    )
                    Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    when {
                        status == 401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl \u2192 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }
                        status == 408 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl \u2192 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }
                        status == 409 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl \u2192 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }
                        status == 413 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl \u2192 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }
                        status == 429 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl \u2192 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }
                        status in 500..599 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl \u2192 $status Server Error")
                            Result.Error(DataError.Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl \u2192 $status Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }

                // A 408 maps straight to RequestTimeout and no error body is read.
                408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl \u2192 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    // Statuses not listed above, such as 3xx or 405, end up as Unknown.
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl \u2192 $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // The error is re-wrapped because the success type changes from TagsDTO to Tags. Only
        // successful results are mapped to the domain model.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toTags())
        }
    }

}
