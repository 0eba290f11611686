/*
 * Fetches a list of vehicles and one vehicle's details with Ktor GET requests, and turns every
 * outcome into a Result that carries either mapped domain data or a DataError.Network. Both
 * methods run the same pipeline inside a run block: a token check for protected base URLs, then
 * building and sending the request, then sorting exceptions, then branching on the status code.
 * After the block, a successful DTO is mapped to the domain model. Each stage logs through
 * SentryLog, and a 401 also notifies SessionExpiredBus. The only state kept between calls is the
 * injected HttpClient, and the token is read from TokenProvider again on every call.
 */
package com.dorrabex.qualaza.demo_experience.data.remote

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
import com.dorrabex.qualaza.demo_experience.data.mappers.toDemoVehicleDetails
import com.dorrabex.qualaza.demo_experience.data.mappers.toListOfDemoVehicle
import com.dorrabex.qualaza.demo_experience.data.models.DemoVehicleDetailsDto
import com.dorrabex.qualaza.demo_experience.data.models.DemoVehicles
import com.dorrabex.qualaza.demo_experience.data.utils.DemoVehiclesApiRoutes
import com.dorrabex.qualaza.demo_experience.domain.models.DemoVehicle
import com.dorrabex.qualaza.demo_experience.domain.models.DemoVehicleDetails
import com.dorrabex.qualaza.demo_experience.domain.remote.DemoVehiclesRemoteDataSource
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.serialization.ContentConvertException
import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

/**
 * Holds nothing but the client, so both methods can be called in any order and neither needs setup
 * first.
 */
class DemoVehiclesRemoteDataSourceImpl(
    private val httpClient: HttpClient
): DemoVehiclesRemoteDataSource {

    /**
     * Builds the result in two steps: the run block turns the raw response into
     * Result<DemoVehicles, ...>, then the final when maps a success with toListOfDemoVehicle and
     * passes errors through.
     */
    override suspend fun getDemoVehicles(): Result<List<DemoVehicle>, DataError.Network> {
        // SIMPLE_BASE_URL decides both the host that constructRoute uses and whether the token
        // check below applies.
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = DemoVehiclesApiRoutes.GetDemoVehicles.path
        // The header map is built before the check so that hasValidToken judges the same map that
        // is later sent.
        val headers = mapOf(
            "Authorization" to "Bearer ${TokenProvider.getAccessToken()}"
        )
        // Empty here, so the loop in the builder runs zero times and the URL carries no query
        // string.
        val queryParameters = emptyMap<String, Any?>()

        // Every path inside returns a Result, either through return@run or as the last expression
        // of the when. That means result is always assigned, and return@run leaves only this
        // block, not the method.
        val result: Result<DemoVehicles, DataError.Network> = run {
            // Protected base URLs need a usable access token before any request is sent
            if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            // Only the sending of the request is guarded here; exceptions thrown while reading a
            // body are handled inside each status branch further down.
            val response: HttpResponse = try {
                val builder = HttpRequestBuilder().apply {
                    url(constructRoute(route, baseUrlVariant))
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
                // Calling execute without a handler block returns the whole response, so its body
                // can still be read after this try block ends.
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
                // If the coroutine was cancelled, this call rethrows the cancellation. A cancelled
                // caller therefore gets the cancellation, not an Unknown error Result.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // Both values are read from the request that was actually sent, so the logs show the
            // final URL. They are used only in log messages.
            val requestUrl = response.call.request.url
            val requestMethod = response.call.request.method.value
            when (val status = response.status.value) {
                in 200..299 -> try {
                    val data = response.body<DemoVehicles>()
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → $status")
                    Result.Success(data)
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$requestMethod $requestUrl → serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$requestMethod $requestUrl → serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }

                // For these codes the body is first read as ApiErrorResponseDto. For example, a
                // 404 with a readable error body gives ApiError built from that body, and a 401
                // also sends the session-expired notice before the log line.
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                    val error = response.body<ApiErrorResponseDto>()
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$requestMethod $requestUrl → $status ${error.message}"
                    )
                    Result.Error(DataError.Network.ApiError(error.toApiErrorResponse()))
                } catch (e: Exception) {
                    coroutineContext.ensureActive()
                    e.printStackTrace()
                    // The error body could not be read, fall back to the status code
                    when (status) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }

                        408 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }

                        409 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }

                        413 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }

                        429 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }

                        in 500..599 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → $status Server Error")
                            Result.Error(DataError.Network.ServerError)
                        }

                        else -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → $status Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }

                // 408 is not in the list above, so no body is read and the status always maps
                // straight to RequestTimeout.
                408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // The error is rewrapped rather than returned as it is because the success type changes
        // from DemoVehicles to List<DemoVehicle>. Only the success path runs the mapper.
        return when (result) {
            is Result.Error -> {
                Result.Error(result.error)
            }

            is Result.Success -> {
                Result.Success(result.data.toListOfDemoVehicle())
            }
        }

    }

    /**
     * Runs the same pipeline as getDemoVehicles, but against a per-item path. It decodes
     * DemoVehicleDetailsDto and maps it with toDemoVehicleDetails.
     */
    override suspend fun getDemoVehicleDetails(vehicleId: String): Result<DemoVehicleDetails, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        // The id is appended raw after a slash to the list path, so id "42" gives "<list
        // path>/42". An empty id leaves a trailing slash.
        val route = "${DemoVehiclesApiRoutes.GetDemoVehicles.path}/${vehicleId}"
        val headers = mapOf(
            "Authorization" to "Bearer ${TokenProvider.getAccessToken()}"
        )
        // Empty here as well, so the id travels only in the path and never as a query value.
        val queryParameters = emptyMap<String, Any?>()

        val result: Result<DemoVehicleDetailsDto, DataError.Network> = run {
            // Protected base URLs need a usable access token before any request is sent
            if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            // Transport failures here follow the same mapping as in the list call: a failed
            // address lookup gives NoInternet, a SerializationException gives Serialization, and
            // anything else gives Unknown unless the coroutine was cancelled.
            val response: HttpResponse = try {
                val builder = HttpRequestBuilder().apply {
                    url(constructRoute(route, baseUrlVariant))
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
                // Rethrows on cancellation, so the caller sees the cancellation instead of an
                // Unknown error.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            val requestUrl = response.call.request.url
            val requestMethod = response.call.request.method.value
            when (val status = response.status.value) {
                in 200..299 -> try {
                    val data = response.body<DemoVehicleDetailsDto>()
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → $status")
                    Result.Success(data)
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$requestMethod $requestUrl → serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$requestMethod $requestUrl → serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }

                // For a 404 with a readable body, for example, the caller gets ApiError built from
                // the server's message rather than a plain not-found code.
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                    val error = response.body<ApiErrorResponseDto>()
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$requestMethod $requestUrl → $status ${error.message}"
                    )
                    Result.Error(DataError.Network.ApiError(error.toApiErrorResponse()))
                } catch (e: Exception) {
                    coroutineContext.ensureActive()
                    e.printStackTrace()
                    // The error body could not be read, fall back to the status code
                    when (status) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → 401 Unauthorized")
                            Result.Error(DataError.Network.Unauthorized)
                        }

                        408 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → 408 Timeout")
                            Result.Error(DataError.Network.RequestTimeout)
                        }

                        409 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → 409 Conflict")
                            Result.Error(DataError.Network.Conflict)
                        }

                        413 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → 413 Payload Too Large")
                            Result.Error(DataError.Network.PayloadTooLarge)
                        }

                        429 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → 429 Too Many Requests")
                            Result.Error(DataError.Network.TooManyRequests)
                        }

                        in 500..599 -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → $status Server Error")
                            Result.Error(DataError.Network.ServerError)
                        }

                        else -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → $status Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }

                // As in the list call, 408 skips body reading and maps directly to RequestTimeout.
                408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$requestMethod $requestUrl → $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // Errors keep their DataError.Network value and are rewrapped for the new success type. A
        // success is mapped once here, after all logging is done.
        return when (result) {
            is Result.Error -> {
                Result.Error(result.error)
            }

            is Result.Success -> {
                Result.Success(result.data.toDemoVehicleDetails())
            }
        }

    }

}
