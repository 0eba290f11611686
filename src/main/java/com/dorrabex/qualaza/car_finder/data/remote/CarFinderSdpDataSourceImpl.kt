/*
 * Provides the route operations of the SDP e2e-navigation service for one vehicle, keyed by vin:
 * it can add, retag, delete and list routes. Each public method builds a path from the vin and,
 * where needed, a route id. It sets a Bearer Authorization header from the token and adds either a
 * DTO body or query parameters. It then hands off to the shared sdpRequest helper. That helper
 * checks the token first, sends the call through the injected Ktor HttpClient, and turns thrown
 * exceptions and HTTP status codes into Result errors, logging each outcome to SentryLog. Only
 * getRoutes converts a response body into domain models; a 401 also notifies SessionExpiredBus.
 */
package com.dorrabex.qualaza.car_finder.data.remote

import com.dorrabex.qualaza.car_finder.data.mappers.toSDPE2EResponseRouteBody
import com.dorrabex.qualaza.car_finder.data.mappers.toSdpE2EAddNewLocationRequestBodyDto
import com.dorrabex.qualaza.car_finder.data.models.SDPE2EResponseRouteBodyDto
import com.dorrabex.qualaza.car_finder.data.models.SdpE2EAddNewLocationRequestBodyDto
import com.dorrabex.qualaza.car_finder.data.models.SdpUpdateRouteRequestBody
import com.dorrabex.qualaza.car_finder.domain.models.SDPE2EResponseRouteBody
import com.dorrabex.qualaza.car_finder.domain.models.SdpE2EAddNewLocationRequestBody
import com.dorrabex.qualaza.car_finder.domain.remote.CarFinderSdpDataSource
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
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.serialization.ContentConvertException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException
import java.nio.channels.UnresolvedAddressException

/**
 * Holds no state besides the injected client, so every call depends only on its arguments.
 */
class CarFinderSdpDataSourceImpl(
    private val httpClient: HttpClient
) : CarFinderSdpDataSource {

    /**
     * POSTs the domain body after mapping it to its DTO; the success type is Unit, so no route
     * data comes back to the caller.
     */
    override suspend fun addNewRoute(
        vin: String,
        requestBody: SdpE2EAddNewLocationRequestBody,
        token: String
    ): Result<Unit, DataError.Network> = sdpRequest<SdpE2EAddNewLocationRequestBodyDto, Unit>(
        httpMethod = HttpMethod.Post,
        route = "/e2e-navigation/api/v1/app/$vin/routes",
        body = requestBody.toSdpE2EAddNewLocationRequestBodyDto(),
        headers = mapOf(HttpHeaders.Authorization to "Bearer $token")
    )

    /**
     * PUTs to one route by id; distinct() drops repeated tags and keeps the first occurrence's
     * order, so ["home", "work", "home"] is sent as ["home", "work"].
     */
    override suspend fun updateRoute(
        vin: String,
        id: String,
        tags: List<String>,
        token: String
    ): Result<Unit, DataError.Network> = sdpRequest<SdpUpdateRouteRequestBody, Unit>(
        httpMethod = HttpMethod.Put,
        route = "/e2e-navigation/api/v1/app/$vin/routes/$id",
        body = SdpUpdateRouteRequestBody(tags.distinct()),
        headers = mapOf(HttpHeaders.Authorization to "Bearer $token")
    )

    /**
     * DELETE carries no body: Request is Unit and body stays null, so sdpRequest skips setBody.
     */
    override suspend fun deleteSdpLocation(
        vin: String,
        id: String,
        token: String
    ): Result<Unit, DataError.Network> = sdpRequest<Unit, Unit>(
        httpMethod = HttpMethod.Delete,
        route = "/e2e-navigation/api/v1/app/$vin/routes/$id",
        headers = mapOf(HttpHeaders.Authorization to "Bearer $token")
    )

    /**
     * Lists routes filtered by tags and an optional count, then maps the DTOs to domain models.
     */
    override suspend fun getRoutes(
        vin: String,
        tags: List<String>,
        count: Int?,
        token: String
    ): Result<List<SDPE2EResponseRouteBody>, DataError.Network> {
        // LinkedHashMap keeps insertion order, so tags come before count in the query string; each
        // tag goes as its own tags[] parameter.
        val queryParams = LinkedHashMap<String, Any>()
        // An empty tags list is still stored, but iterating it adds no parameter, so no tags[]
        // entry reaches the URL.
        queryParams["tags[]"] = tags
        // A null count leaves the parameter out entirely; tags ["a", "b"] with count 5 become
        // tags[]=a, tags[]=b, count=5.
        if (count != null) {
            queryParams["count"] = count
        }
        val response = sdpRequest<Unit, List<SDPE2EResponseRouteBodyDto>>(
            httpMethod = HttpMethod.Get,
            route = "/e2e-navigation/api/v1/app/$vin/routes",
            queryParams = queryParams,
            headers = mapOf(HttpHeaders.Authorization to "Bearer $token")
        )
        // The result is rebuilt in both branches because the success type changes from DTO list to
        // domain list, while the error passes through unchanged.
        return when (response) {
            is Result.Success -> {
                // Each DTO is mapped in order; an empty response list stays empty.
                Result.Success(response.data.map { it.toSDPE2EResponseRouteBody() })
            }

            is Result.Error -> {
                Result.Error(response.error)
            }
        }
    }

    // Sends a request to the SDP backend and maps the HTTP outcome to a Result.
    private suspend inline fun <reified Request, reified Response> sdpRequest(
        httpMethod: HttpMethod,
        route: String,
        headers: Map<String, String>,
        queryParams: Map<String, Any> = emptyMap(),
        body: Request? = null
    ): Result<Response, DataError.Network> {
        // The base URL variant is fixed, so every call from this class goes through the same token
        // check and route construction.
        val baseUrlVariant = BaseUrlVariants.SDP_BASE_URL
        // This runs before any network I/O: when the SDP variant is token protected and the
        // headers fail hasValidToken, the call returns TokenNotAvailable without sending anything.
        if (tokenProtectedVariants.contains(baseUrlVariant) && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }
        val response = try {
            // Only failures while sending or receiving land in the catches below; HTTP error
            // statuses come back as a normal response and are handled after this block.
            httpClient.request {
                url(constructRoute(route, baseUrlVariant))
                for ((key, value) in queryParams) {
                    // Values already encoded are appended as-is so they are not encoded a second
                    // time; each item of a list goes as a parameter of its own; all other values go
                    // through parameter().
                    if (value is EncodedQueryValue) {
                        url.encodedParameters.append(key, value.value)
                    } else if (value is Iterable<*>) {
                        value.forEach { parameter(key, it) }
                    } else {
                        parameter(key, value)
                    }
                }
                addHeaders(headers, false)
                // GET and DELETE callers pass no body, so nothing is serialized for them.
                if (body != null) {
                    setBody(body)
                }
                method = httpMethod
            }
        } catch (e: UnresolvedAddressException) {
            // A host name that cannot be resolved is reported as NoInternet.
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            // This clause must stay before the generic Exception catch, or serialization failures
            // would be reported as Unknown.
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // ensureActive rethrows if the coroutine was cancelled, so a cancellation is not
            // swallowed and turned into an Unknown error.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // URL and method are read from the finished call so that every log line names the request
        // it came from.
        val requestUrl = response.call.request.url
        val requestMethod = response.call.request.method.value
        val status = response.status.value
        // The first matching branch wins; 2xx is read as the expected Response type, and the
        // listed error codes try to read the server's error body.
        return when (status) {
            in 200..299 -> try {
                val data = response.body<Response>()
                // The success log is written only after the body has deserialized, so a malformed
                // 2xx response logs as an error instead.
                SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl \u2192 $status")
                Result.Success(data)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$requestMethod $requestUrl \u2192 serialization error: ${e.message}"
                )
                Result.Error(DataError.Network.Serialization)
            } catch (e: ContentConvertException) {
                e.printStackTrace()
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$requestMethod $requestUrl \u2192 serialization error: ${e.message}"
                )
                Result.Error(DataError.Network.Serialization)
            }

            // When the error body parses, the result is ApiError for every status in this list,
            // including 409, 413, 429 and 5xx; the specific errors below apply only when the error
            // body cannot be read.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                val errorDto = response.body<ApiErrorResponseDto>()
                // A 401 signals session expiry even when the server sent a readable error body,
                // and still returns ApiError, not Unauthorized.
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(
                    arrayOf(SentryLogCategory.NETWORK),
                    "$requestMethod $requestUrl \u2192 $status ${errorDto.message}"
                )
                Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
            } catch (e: Exception) {
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                // If the error body cannot be read, the status alone selects the error; 400, 403
                // and 404 reach the final else and become Unknown.
                when {
                    status == 401 -> {
                        // This path also signals session expiry, so a 401 notifies
                        // SessionExpiredBus whether or not its body parses.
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

            // 408 is handled without reading any body.
            408 -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl \u2192 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                // Any remaining status, for example 405 or a 3xx that reaches here, is logged and
                // returned as Unknown.
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl \u2192 $status Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }
}
