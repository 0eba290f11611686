/*
 * Calls the opportunities and after-sales endpoints over Ktor and returns every outcome as a
 * Result rather than throwing. Each public method builds a path, and sometimes a query or body,
 * then hands off to the private request helper. On success it maps the DTOs to domain models. The
 * helper blocks token-protected base-URL variants when no valid bearer token is present, runs the
 * call, and turns transport exceptions and HTTP status codes into DataError.Network values,
 * logging each case to SentryLog. A 401 also signals SessionExpiredBus so the app can react to an
 * expired session.
 */
package com.dorrabex.qualaza.contact_and_help.data.remote

import com.dorrabex.qualaza.contact_and_help.data.mappers.toAftersalesService
import com.dorrabex.qualaza.contact_and_help.data.mappers.toEditOpportunityRequestBodyDto
import com.dorrabex.qualaza.contact_and_help.data.mappers.toOpportunity
import com.dorrabex.qualaza.contact_and_help.data.models.AftersalesServiceDto
import com.dorrabex.qualaza.contact_and_help.data.models.OpportunityDto
import com.dorrabex.qualaza.contact_and_help.data.utils.OpportunitiesApiRoutes
import com.dorrabex.qualaza.contact_and_help.domain.models.AftersalesService
import com.dorrabex.qualaza.contact_and_help.domain.models.EditOpportunityRequestBody
import com.dorrabex.qualaza.contact_and_help.domain.models.Opportunity
import com.dorrabex.qualaza.contact_and_help.domain.remote.OpportunitiesRemoteDataSource
import com.dorrabex.qualaza.core.data.analytics.SentryLog
import com.dorrabex.qualaza.core.data.analytics.SentryLogCategory
import com.dorrabex.qualaza.core.data.networking.EncodedQueryValue
import com.dorrabex.qualaza.core.data.networking.addHeaders
import com.dorrabex.qualaza.core.data.networking.getTokenProtectedVariants
import com.dorrabex.qualaza.core.data.networking.hasValidToken
import com.dorrabex.qualaza.core.data.networking.mappers.toApiErrorResponse
import com.dorrabex.qualaza.core.data.networking.models.ApiErrorResponseDto
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.networking.utils.constructRoute
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.language.LanguageIsoCode
import com.dorrabex.qualaza.core.domain.phrase.TranslationsRepository
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlinx.serialization.SerializationException
import java.nio.channels.UnresolvedAddressException

class OpportunitiesRemoteDataSourceImpl(
    private val httpClient: HttpClient,
    private val translationsRepository: TranslationsRepository
) : OpportunitiesRemoteDataSource {

    /**
     * The Error branch is rebuilt rather than returned as-is because the success type changes from
     * a DTO list to a domain list. An empty server list becomes an empty Success.
     */
    override suspend fun fetchOpportunities(): Result<List<Opportunity>, DataError.Network> {
        return when (
            val result = request<List<OpportunityDto>>(
                method = HttpMethod.Get,
                path = OpportunitiesApiRoutes.GenericOpportunitiesPath.path,
                variants = BaseUrlVariants.SIMPLE_BASE_URL,
            )
        ) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.map { it.toOpportunity() })
        }
    }

    override suspend fun fetchAvailableServices(): Result<List<AftersalesService>, DataError.Network> {
        // Only the first emitted language is used. A null language becomes an empty string before
        // uppercasing and the server ISO lookup, and the result is lowercased for the lang query
        // parameter.
        val language = translationsRepository.currentLanguage.first()
            .let { LanguageIsoCode.getServerIsoCode(it.orEmpty().uppercase()).lowercase() }

        return when (
            val result = request<List<AftersalesServiceDto>>(
                method = HttpMethod.Get,
                path = OpportunitiesApiRoutes.GenericAftersalesServicesPath.path,
                variants = BaseUrlVariants.SIMPLE_BASE_URL,
                params = mapOf("lang" to language)
            )
        ) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.map { it.toAftersalesService() })
        }
    }

    override suspend fun deleteOpportunity(id: String): Result<Unit, DataError.Network> {
        // The id is appended unchanged as the last path segment, so id "42" yields the
        // opportunities path followed by "/42".
        val formattedPath = "${OpportunitiesApiRoutes.GenericOpportunitiesPath.path}/$id"

        // With T = Unit, any 2xx response counts as success and the response body is not used as
        // data.
        return request<Unit>(
            method = HttpMethod.Delete,
            path = formattedPath,
            variants = BaseUrlVariants.SIMPLE_BASE_URL
        ) {}
    }

    override suspend fun updateOpportunity(
        id: String,
        opportunityRequest: EditOpportunityRequestBody
    ): Result<Unit, DataError.Network> {
        val formattedPath = "${OpportunitiesApiRoutes.GenericOpportunitiesPath.path}/$id"
        // The mapping can yield null, as the safe call below shows. In that case the PUT is sent
        // with no body at all.
        val requestBody = opportunityRequest.toEditOpportunityRequestBodyDto()

        return request<Unit>(
            method = HttpMethod.Put,
            path = formattedPath,
            variants = BaseUrlVariants.SIMPLE_BASE_URL
        ) {
            requestBody?.let { setBody(it) }
        }
    }

    /**
     * T is reified so response.body<T>() can decode into the caller's type. The configure block
     * runs inside the request builder, so callers can use it to set a body.
     */
    private suspend inline fun <reified T> request(
        method: HttpMethod,
        path: String,
        variants: BaseUrlVariants,
        params: Map<String, Any?> = emptyMap(),
        noinline configure: HttpRequestBuilder.() -> Unit = {},
    ): Result<T, DataError.Network> {
        // The header is built before the token check so that hasValidToken inspects exactly the
        // value that will be sent.
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")

        //Checking if the token is required in this request, and if it's available
        if (variants in getTokenProtectedVariants() &&
            !hasValidToken(headers)
        ) return Result.Error(DataError.Network.TokenNotAvailable)

        val response = try {
            httpClient.prepareRequest {
                val route = constructRoute(path, variants)
                url(route)
                // An EncodedQueryValue is appended to encodedParameters as-is, so it is not
                // encoded again. Every other value goes through parameter(), which encodes it.
                params.forEach { (key, value) ->
                    when (value) {
                        is EncodedQueryValue -> {
                            url.encodedParameters.append(key, value.value)
                        }
                        else -> parameter(key, value)
                    }
                }
                // Headers are added before configure() so a caller's block runs after them. The
                // method is assigned last, so configure cannot change it.
                addHeaders(headers, false)
                configure()
                this.method = method
            }.execute()
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // If the coroutine was cancelled, ensureActive rethrows, so a cancellation is never
            // reported as an Unknown network error.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // These values are read from the executed call, so logs show the final URL with its query
        // parameters.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val statusCode = response.status.value

        return when (statusCode) {
            in 200..299 -> {
                try {
                    // Decoding can still fail on a 2xx response, for example when the JSON does
                    // not match T. That case maps to Serialization, not to Success.
                    val data = response.body<T>()
                    SentryLog.info(SentryLogCategory.NETWORK, "$method $url → $statusCode")
                    Result.Success(data)
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    SentryLog.error(
                        SentryLogCategory.NETWORK,
                        "$method $url → serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }
            }

            // For these statuses the server's error DTO is tried first. If it decodes, the result
            // is ApiError for any of them. For example, a 503 with a readable JSON error gives
            // ApiError, while a 503 with an HTML body falls through and gives ServerError.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    val dto = response.body<ApiErrorResponseDto>()
                    // A 401 notifies the session bus even when it ends up reported as ApiError.
                    // The fallback below notifies as well, so each 401 signals exactly once.
                    if (statusCode == 401) SessionExpiredBus.notifySessionExpired()
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode ${dto.message}")
                    return Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
                    // DTO failed to deserialize, continue through to status code mapping
                    e.printStackTrace()
                }
                // This block is reached only when the error DTO could not be decoded. Statuses
                // 400, 403, 404 and 422 land in else here and become Unknown.
                when (statusCode) {
                    401 -> {
                        SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 401 Unauthorized")
                        Result.Error(DataError.Network.Unauthorized)
                    }
                    408 -> {
                        SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 408 Timeout")
                        Result.Error(DataError.Network.RequestTimeout)
                    }
                    409 -> {
                        SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 409 Conflict")
                        Result.Error(DataError.Network.Conflict)
                    }
                    413 -> {
                        SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 413 Payload Too Large")
                        Result.Error(DataError.Network.PayloadTooLarge)
                    }
                    429 -> {
                        SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 429 Too Many Requests")
                        Result.Error(DataError.Network.TooManyRequests)
                    }
                    in 500..599 -> {
                        SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode Server Error")
                        Result.Error(DataError.Network.ServerError)
                    }
                    else -> {
                        SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode Unknown")
                        Result.Error(DataError.Network.Unknown)
                    }
                }
            }

            // 408 is not in the list above, so it maps directly to RequestTimeout without reading
            // the body.
            408 -> {
                SentryLog.error(SentryLogCategory.NETWORK, "$method $url → 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                // Every other status, such as 405 or a 3xx that was not followed, is reported as
                // Unknown along with its code.
                SentryLog.error(SentryLogCategory.NETWORK, "$method $url → $statusCode Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }
}
