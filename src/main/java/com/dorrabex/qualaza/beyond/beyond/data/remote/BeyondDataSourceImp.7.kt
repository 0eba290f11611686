package com.dorrabex.qualaza.beyond.beyond.data.remote

import com.dorrabex.qualaza.beyond.beyond.data.remote.mapper.toDynamicNews
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.DynamicNewsDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.utils.BeyondApiRoutes
import com.dorrabex.qualaza.beyond.beyond.domain.models.DynamicNews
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
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod

import java.nio.channels.UnresolvedAddressException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

class BeyondDataSourceImp(
    private val httpClient: HttpClient
) : BeyondDataSource {
    // Fetches the dynamic content of one news item for the given page type.
    override suspend fun getDynamicContentForNews(
        id: String,
        pageType: ContentType
    ): Result<DynamicNews, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        // Both placeholders are replaced with the raw id and page type, for example {newsId}
        // becomes the given id.
        val route = BeyondApiRoutes.GetDynamicContent.path
            .replace("{newsId}", id)
            .replace("{pageType}", pageType.type)
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // Every exit below uses return@run, so the block always ends in one Result, which is
        // mapped to the domain type only at the end.
        val result: Result<DynamicNewsDTO, DataError.Network> = run {
            // Token-protected base URLs fail fast with TokenNotAvailable, and no request is sent.
            if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response = try {
                val builder = HttpRequestBuilder().apply {
                    url(constructRoute(route, baseUrlVariant))
                    // EncodedQueryValue values are appended as-is, with no further encoding. Other
                    // values go through parameter(), which encodes them and skips nulls.
                    queryParameters.forEach { (key, value) ->
                        if (value is EncodedQueryValue) {
                            url.encodedParameters.append(key, value.value)
                        } else {
                            parameter(key, value)
                        }
                    }
                    addHeaders(headers, false)
                    method = HttpMethod.Get
                }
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
                // A caught CancellationException lands here, so this rethrows it when the
                // coroutine was cancelled; without it, cancellation would be reported as an
                // Unknown error.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // These values are read once from the finished call and used only in log messages.
            val requestUrl = response.call.request.url
            val requestMethod = response.call.request.method.value
            val status = response.status.value

            if (status in 200..299) {
                // A 2xx status returns here. If the body fails to decode, the result is a
                // Serialization error, not a success.
                return@run try {
                    val data = response.body<DynamicNewsDTO>()
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → $status")
                    Result.Success(data)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$requestMethod $requestUrl → serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }
            }

            // Statuses outside this list carry no error body worth parsing.
            if (status != 401 && status != 400 && status != 403 && status != 404 && status != 409 &&
                status != 413 && status != 422 && status != 429 && status !in 500..599
            ) {
                // 408 is not in the list above, so it is mapped to RequestTimeout here without
                // reading any body.
                if (status == 408) {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → 408 Timeout")
                    return@run Result.Error(DataError.Network.RequestTimeout)
                }
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → $status Unknown")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // Statuses that reach here first try to read the server's error body. When that read
            // fails, the catch falls back to one error per status instead.
            try {
                val error = response.body<ApiErrorResponseDto>()
                // A 401 signals an expired session on both paths, whether or not the error body
                // parses.
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$requestMethod $requestUrl → $status ${error.message}"
                )
                // A parsed error body always wins, so a 401 with a readable body gives ApiError,
                // not Unauthorized.
                Result.Error(DataError.Network.ApiError(error.toApiErrorResponse()))
            } catch (e: Exception) {
                e.printStackTrace()
                when {
                    status == 401 -> {
                        SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → 401 Unauthorized")
                        Result.Error(DataError.Network.Unauthorized)
                    }
                    status == 408 -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → 408 Timeout")
                        Result.Error(DataError.Network.RequestTimeout)
                    }
                    status == 409 -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → 409 Conflict")
                        Result.Error(DataError.Network.Conflict)
                    }
                    status == 413 -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → 413 Payload Too Large")
                        Result.Error(DataError.Network.PayloadTooLarge)
                    }
                    status == 429 -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → 429 Too Many Requests")
                        Result.Error(DataError.Network.TooManyRequests)
                    }
                    status in 500..599 -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → $status Server Error")
                        Result.Error(DataError.Network.ServerError)
                    }
                    else -> {
                        SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → $status Unknown")
                        Result.Error(DataError.Network.Unknown)
                    }
                }
            }
        }

        // The error is wrapped again because its Result type changes from the DTO to DynamicNews.
        // The mapping runs only on success.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toDynamicNews())
        }
    }

}
