package com.dorrabex.qualaza.home_page.data.remote

import com.dorrabex.qualaza.home_page.domain.remote.DashboardDataSource
import io.ktor.client.HttpClient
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
import com.dorrabex.qualaza.home_page.data.mappers.toMyDashboard
import com.dorrabex.qualaza.home_page.data.remote.models.MyDashboardDTO
import com.dorrabex.qualaza.home_page.data.utils.DashboardApiRoutes
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.serialization.ContentConvertException
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException
import com.dorrabex.qualaza.core.data.networking.getTokenProtectedVariants
import com.dorrabex.qualaza.home_page.data.mappers.toChangeLicensePlateRequestBodyDTO
import com.dorrabex.qualaza.home_page.data.remote.models.UpdateVehicleInfoRequestBodyDTO
import com.dorrabex.qualaza.home_page.domain.models.UpdateVehicleInfoRequestBody
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import kotlin.coroutines.coroutineContext
import com.dorrabex.qualaza.home_page.data.mappers.toVehicleImages
import com.dorrabex.qualaza.home_page.data.remote.models.VehicleImagesListDTO
import com.dorrabex.qualaza.home_page.domain.models.VehicleImages
import io.ktor.client.request.prepareRequest
import com.dorrabex.qualaza.core.data.analytics.SentryLogCategory.NETWORK
import com.dorrabex.qualaza.core.domain.utils.DataError.Network
import com.dorrabex.qualaza.home_page.data.mappers.toWidgetConfigurationDTO
import com.dorrabex.qualaza.home_page.data.remote.models.WidgetConfigurationDTO
import com.dorrabex.qualaza.home_page.domain.models.WidgetConfiguration
import io.ktor.client.statement.request
import io.ktor.http.HttpHeaders
import com.dorrabex.qualaza.home_page.data.mappers.toPicklist
import com.dorrabex.qualaza.home_page.data.remote.models.PicklistDTO
import com.dorrabex.qualaza.home_page.domain.models.Picklist
import io.ktor.util.reflect.typeInfo
import com.dorrabex.qualaza.home_page.data.remote.models.SystemStatusDTO
import com.dorrabex.qualaza.home_page.data.remote.models.toSystemStatus
import com.dorrabex.qualaza.home_page.domain.models.SystemStatus
import io.ktor.client.request.get
import com.dorrabex.qualaza.home_page.data.mappers.toIdpTimelineList
import com.dorrabex.qualaza.home_page.data.remote.models.IdpTimelineDTO
import com.dorrabex.qualaza.home_page.domain.models.IdpTimelineItem

/**
 * Remote data source for the dashboard API.
 */
class DashboardDataSourceImpl(
    private val httpClient: HttpClient
) : DashboardDataSource {
    // Loads the user's dashboard: builds the authorised request, sends it, reads the
    // response body and maps failures to network errors.

    override suspend fun getMyDashboardInfo() : Result<MyDashboard, DataError.Network>{
        val baseUrl = BaseUrlVariants.SIMPLE_BASE_URL
        val route = DashboardApiRoutes.MyDashboard.path
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParams = emptyMap<String, Any?>()

        // Each failure leaves this block early through return@run with its own Result, so the DTO
        // is mapped to the domain model in only one place below.
        val dtoResult: Result<MyDashboardDTO, DataError.Network> = run {
            // For token-protected base URLs no request is sent at all when the Authorization
            // header has no valid token.
            if (baseUrl in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response: HttpResponse = try {
                val builder = HttpRequestBuilder()
                builder.url(constructRoute(route, baseUrl))
                for ((key, value) in queryParams) {
                    // An EncodedQueryValue is appended as it stands so it is not encoded a second
                    // time; other values go through parameter(). With the empty map here the loop
                    // adds nothing.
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
                // CancellationException is also an Exception, so this rethrows it when the
                // coroutine was cancelled; without it a cancelled load would be logged and
                // returned as Unknown instead of stopping.
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            when {
                // Any 2xx status is read as a dashboard body; a body that fails to decode becomes
                // a Serialization error, not a success.
                status in 200..299 -> try {
                    val dto = response.body<MyDashboardDTO>()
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

                // Statuses for which the server sends a structured error body
                status == 401 || status == 400 || status == 403 || status == 404 || status == 409 ||
                        status == 413 || status == 422 || status == 429 || status in 500..599 -> try {
                    // These statuses are first read as a structured error body. If that read
                    // fails, the fallback below picks an error from the status alone, and 400,
                    // 403, 404 and 422 end up as Unknown.
                    val dto = response.body<ApiErrorResponseDto>()
                    // A 401 signals session expiry whether or not its error body can be decoded.
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${dto.message}")
                    Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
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

                // A 408 is mapped straight to RequestTimeout without reading the body.
                status == 408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    // Any status not matched above, such as a 3xx, ends up as Unknown.
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // Errors pass through unchanged; only a successful DTO is converted to MyDashboard.
        return when (dtoResult) {
            is Result.Error -> Result.Error(dtoResult.error)
            is Result.Success -> Result.Success(dtoResult.data.toMyDashboard())
        }
    }

    /**
     * Remote source for dashboard calls; every failure is returned as a DataError.Network instead of
     * being thrown.
     */

    /**
     * An implementation of the [DashboardDataSource] `changeVehicleInfo` method that makes a network call
     * to update the vehicle's information.
     *
     * @param vin The VIN (Vehicle Identification Number) of the vehicle to update.
     * @param requestBody The updated vehicle plate information data.
     * @return A [Result] object that wraps either a [Unit] or a [DataError.Network].
     */
    override suspend fun changeVehicleInfo(
        vin: String,
        requestBody: UpdateVehicleInfoRequestBody
    ): Result<Unit, DataError.Network> {
        val baseUrl = BaseUrlVariants.SIMPLE_BASE_URL
        // The VIN is appended as the last path segment, giving "<MyVehicles path>/<vin>".
        val route = "${DashboardApiRoutes.MyVehicles.path}/$vin"
        val body: UpdateVehicleInfoRequestBodyDTO = requestBody.toChangeLicensePlateRequestBodyDTO()
        // The header is built even when no token is stored; hasValidToken decides from this header
        // whether the call may proceed.
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        val queryParameters = emptyMap<String, Any?>()

        // Only token-protected base URLs need a token; when it is missing or invalid, no request
        // is sent and TokenNotAvailable is returned.
        if (baseUrl in getTokenProtectedVariants() && !hasValidToken(headers)) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response: HttpResponse = try {
            httpClient.put {
                url(constructRoute(route, baseUrl))
                queryParameters.forEach { (key, value) ->
                    // Already-encoded values bypass the parameter encoding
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
            // ensureActive rethrows CancellationException when the coroutine was cancelled, so
            // cancellation propagates instead of being reported as an Unknown network error.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // Captured once after the call so every log line below names the same request.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value

        return when (status) {
            in 200..299 -> {
                try {
                    // A successful update carries no payload the caller needs, so the body is read
                    // as Unit.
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

            // These statuses are expected to carry an ApiErrorResponseDto body, which is passed up
            // as ApiError so the caller sees the server's message.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    val error = response.body<ApiErrorResponseDto>()
                    // A 401 always signals session expiry, whether or not its error body parses.
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url \u2192 $status ${error.message}"
                    )
                    Result.Error(DataError.Network.ApiError(error.toApiErrorResponse()))
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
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

            // A 408 is mapped directly to RequestTimeout without reading a body.
            408 -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }

    /**
     * Remote source for dashboard data; every failure is returned as a DataError.Network inside Result
     * instead of being thrown.
     */
    @Suppress("MaxLineLength")

    // Fetches the access token, sends the vehicle images request and maps
    // the response or error to a Result.
    override suspend fun getVehicleImages(
        identifier: String,
    ): Result<VehicleImages, DataError.Network> {
        val baseUrlVariants = BaseUrlVariants.SIMPLE_BASE_URL
        // Every "{identifier}" placeholder in the route is replaced with the identifier exactly as
        // passed.
        val path = DashboardApiRoutes.MyVehicleImages.path.replace("{identifier}", identifier)
        val accessToken = TokenProvider.getAccessToken()
        val headers: Map<String, String> = mapOf("Authorization" to "Bearer $accessToken")
        val queryParams: Map<String, Any> = emptyMap()
        // Fails fast before any network call when this base URL needs a token and the
        // Authorization header does not hold a valid one.
        if (baseUrlVariants in tokenProtectedVariants && !headers.hasValidToken()) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }
        val response = try {
            val url = path.constructRoute(baseUrlVariants)
            val statement = httpClient.prepareRequest {
                this.url(url)
                // EncodedQueryValue values are appended as given to avoid encoding them twice;
                // other values go through parameter(). With the empty map above this adds nothing.
                queryParams.forEach { (key, value) ->
                    when (value) {
                        is EncodedQueryValue -> this.url.encodedParameters.append(key, value.value)
                        else -> parameter(key, value)
                    }
                }

                this.addHeaders(headers, false)
                method = HttpMethod.Get
            }

            statement.execute()

        } catch (e: UnresolvedAddressException) {
            // A host name that cannot be resolved is reported as no connectivity rather than as an
            // unknown failure.
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "No internet: ${e.message}")
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // Rethrows if this coroutine was cancelled, so cancellation propagates instead of
            // being reported as an Unknown network error.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, message = "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // Taken from the executed call, so log lines show the URL and method actually sent, query
        // parameters included.
        val reqUrl = response.call.request.url.toString()
        val reqMethod = response.call.request.method.value
        val statusCode = response.status.value

        if (statusCode in 200..299) {

            val resultDto = try {
                // A 2xx response whose body does not match the DTO is reported as Serialization,
                // not Success.
                response.call.body<VehicleImagesListDTO>()
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, message = "$reqMethod $reqUrl → serialization error: ${e.message}")
                return Result.Error(DataError.Network.Serialization)
            } catch (e: ContentConvertException) {
                e.printStackTrace()
                SentryLog.error(SentryLogCategory.NETWORK, message = "$reqMethod $reqUrl → serialization error: ${e.message}")
                return Result.Error(DataError.Network.Serialization)
            }
            // Success is logged only after the body has parsed.
            SentryLog.info(SentryLogCategory.NETWORK, message = "$reqMethod $reqUrl → $statusCode")
            return Result.Success(resultDto.toVehicleImages())
        }

        // Only these statuses are expected to carry an ApiErrorResponseDto body; any other non-2xx
        // status returns without reading the body.
        val errorDto = if (statusCode in listOf(401,400,403,404,409,413,422,429) || statusCode in 500..599) {
            try {
                // Any failure to read the error body falls back to an error chosen from the status
                // code alone, so the caller still gets a typed error.
                response.call.body<ApiErrorResponseDto>()
            } catch (e: Exception) {
                currentCoroutineContext().ensureActive()
                e.printStackTrace()
                when (statusCode) {
                    401 -> {
                        SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(SentryLogCategory.NETWORK, message = "$reqMethod $reqUrl → 401 Unauthorized")
                        return Result.Error(DataError.Network.Unauthorized)
                    }
                    408 -> {
                        SentryLog.error(SentryLogCategory.NETWORK, message = "$reqMethod $reqUrl → 408 Timeout")
                        return Result.Error(DataError.Network.RequestTimeout)
                    }
                    409 -> {
                        SentryLog.error(SentryLogCategory.NETWORK, message = "$reqMethod $reqUrl → 409 Conflict")
                        return Result.Error(DataError.Network.Conflict)
                    }
                    413 -> {
                        SentryLog.error(SentryLogCategory.NETWORK, message = "$reqMethod $reqUrl → 413 Payload Too Large")
                        return Result.Error(DataError.Network.PayloadTooLarge)
                    }
                    429 -> {
                        SentryLog.error(SentryLogCategory.NETWORK, message = "$reqMethod $reqUrl → 429 Too Many Requests")
                        return Result.Error(DataError.Network.TooManyRequests)
                    }
                    in 500..599 -> {
                        SentryLog.error(SentryLogCategory.NETWORK, message = "$reqMethod $reqUrl → $statusCode Server Error")
                        return Result.Error(DataError.Network.ServerError)
                    }

                    else -> {
                        SentryLog.error(SentryLogCategory.NETWORK, message = "$reqMethod $reqUrl → $statusCode Unknown")
                        return Result.Error(DataError.Network.Unknown)
                    }
                }
            }
        } else if (statusCode == 408) {
            SentryLog.error(SentryLogCategory.NETWORK, message = "$reqMethod $reqUrl → 408 Timeout")
            return Result.Error(DataError.Network.RequestTimeout)
        } else {
            SentryLog.error(SentryLogCategory.NETWORK, message = "$reqMethod $reqUrl → $statusCode Unknown")
            return Result.Error(DataError.Network.Unknown)
        }
        // A 401 whose error body parsed still ends the session; the unparsable-401 path above does
        // the same, so every 401 notifies exactly once.
        if (response.status.value == 401) {
            SessionExpiredBus.notifySessionExpired()
        }
        SentryLog.error(SentryLogCategory.NETWORK, message = "$reqMethod $reqUrl → $statusCode ${errorDto.message}")
        return Result.Error(
            DataError.Network.ApiError(
                errorDto.toApiErrorResponse()
            )
        )
    }

    /**
     * Remote source for dashboard settings. Every outcome, including thrown exceptions, is returned as
     * a Result rather than rethrown, except cancellation.
     */

    /**
     * Sends the updated dashboard settings to the server and maps
     * the outcome to a result.
     */
    override suspend fun setNewDashboardSettings(
        identifier: String,
        widgetsConfig: WidgetConfiguration
    ): Result<Unit, Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        // The identifier is inserted into the path as given, with no URL encoding.
        val endpointPath = DashboardApiRoutes.EditDashboard.path.replace("{identifier}", identifier)
        val jwt = TokenProvider.getAccessToken()
        val headers = mapOf(
            HttpHeaders.Authorization to "Bearer $jwt",
        )

        val requestBody: WidgetConfigurationDTO? = widgetsConfig.toWidgetConfigurationDTO()
        val queryParameters: Map<String, Any?> = emptyMap()

        // This check runs before the request is built, so when it fails nothing is sent.
        if (baseUrlVariant in tokenProtectedVariants && !headers.hasValidToken()) {
            return Result.Error(Network.TokenNotAvailable)
        }

        val response = try {
            httpClient.put {
                url(constructRoute(endpointPath, baseUrlVariant))

                queryParameters.forEach { (key, value) ->
                    if (value is EncodedQueryValue) {
                        // Encoded values are appended as given, while parameter() below encodes
                        // its value first.
                        url.encodedParameters.append(key, value.value)
                    } else {
                        parameter(key, value)
                    }
                }

                addHeaders(headers, false)

                // When the mapper yields null, the PUT is sent with no body.
                requestBody?.let { setBody(it) }
            }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(NETWORK, "No internet: ${e.message}")
            return Result.Error(Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(NETWORK, "Serialization error: ${e.message}")
            return Result.Error(Network.Serialization)
        } catch (e: Exception) {
            // ensureActive rethrows if this coroutine was cancelled, so cancellation propagates
            // instead of being reported as Network.Unknown.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(NETWORK, "Unknown error: ${e.message}")
            return Result.Error(Network.Unknown)
        }

        // The URL and method come from the request actually sent, so logs show the final route and
        // query string.
        val url = response.request.url
        val method = response.request.method.value
        val status = response.status.value

        return when (status) {
            in 200..299 -> {
                try {
                    // A 2xx body is read as Unit and discarded; a serialization failure here still
                    // turns the result into Network.Serialization.
                    response.body<Unit>()
                    SentryLog.info(NETWORK, "$method $url → $status")
                    Result.Success(Unit)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(NETWORK, "$method $url → serialization error: ${e.message}")
                    Result.Error(Network.Serialization)
                }
            }

            // These statuses are expected to carry an ApiErrorResponseDto body. If that body
            // cannot be read, the catch below falls back to an error chosen from the status code
            // alone.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    val dto = response.body<ApiErrorResponseDto>()
                    // A 401 signals session expiry on both paths, whether or not the error body
                    // parses.
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(NETWORK, "$method $url → $status ${dto.message}")
                    Result.Error(Network.ApiError(dto.toApiErrorResponse()))
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    when (status) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(NETWORK, "$method $url → 401 Unauthorized")
                            Result.Error(Network.Unauthorized)
                        }
                        408 -> {
                            SentryLog.error(NETWORK, "$method $url → 408 Timeout")
                            Result.Error(Network.RequestTimeout)
                        }
                        409 -> {
                            SentryLog.error(NETWORK, "$method $url → 409 Conflict")
                            Result.Error(Network.Conflict)
                        }
                        413 -> {
                            SentryLog.error(NETWORK, "$method $url → 413 Payload Too Large")
                            Result.Error(Network.PayloadTooLarge)
                        }
                        429 -> {
                            SentryLog.error(NETWORK, "$method $url → 429 Too Many Requests")
                            Result.Error(Network.TooManyRequests)
                        }
                        in 500..599 -> {
                            SentryLog.error(NETWORK, "$method $url → $status Server Error")
                            Result.Error(Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(NETWORK, "$method $url → $status Unknown")
                            Result.Error(Network.Unknown)
                        }
                    }
                }
            }

            // A 408 is mapped directly, without trying to read an error body.
            408 -> {
                SentryLog.error(NETWORK, "$method $url → 408 Timeout")
                Result.Error(Network.RequestTimeout)
            }

            else -> {
                SentryLog.error(NETWORK, "$method $url → $status Unknown")
                Result.Error(Network.Unknown)
            }
        }
    }

    /**
     * Fetches the picklists from the backend.
     * It builds the authorised request, runs it, and turns the response, or any
     * failure, into a result.
     */
    override suspend fun getPicklists(): Result<List<Picklist>, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = DashboardApiRoutes.Picklists.path
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")
        // Empty, so the loop below adds nothing for this endpoint.
        val queryParameters = emptyMap<String, Any?>()

        // Each failure path leaves this block early with return@run, so the block yields the first
        // error reached, or the parsed DTO list.
        val result: Result<List<PicklistDTO>, DataError.Network> = run {
            // Protected variants are not sent without a valid bearer header; no request is made in
            // that case.
            if (baseUrlVariant in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response: HttpResponse = try {
                val builder = HttpRequestBuilder()
                builder.url(constructRoute(route, baseUrlVariant))
                for ((key, value) in queryParameters) {
                    // Already encoded values go into the URL untouched
                    if (value is EncodedQueryValue) {
                        builder.url.encodedParameters.append(key, value.value)
                    } else {
                        // Ktor encodes this value and drops the parameter when the value is null.
                        builder.parameter(key, value)
                    }
                }
                builder.addHeaders(headers, false)
                builder.method = HttpMethod.Get
                HttpStatement(builder, httpClient).execute()
            } catch (e: UnresolvedAddressException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: " + e.message)
                return@run Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: " + e.message)
                return@run Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // Rethrows if the coroutine was cancelled, so a cancellation is not logged and
                // returned as an Unknown network error.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: " + e.message)
                return@run Result.Error(DataError.Network.Unknown)
            }

            // Read from the executed call so the logs show the final URL and method.
            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            // Only 2xx responses are read as a picklist body; every other status falls through to
            // the error handling below.
            if (status in 200 until 300) {
                return@run try {
                    val body = response.call.bodyNullable(typeInfo<List<PicklistDTO>>()) as List<PicklistDTO>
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
                } catch (e: ContentConvertException) {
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
                status != 413 && status != 422 && status != 429 && status !in 500 until 600
            ) {
                // 408 is outside the list above, so a timeout is returned from here and never
                // reaches the error body parsing.
                if (status == 408) {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 408 Timeout")
                    return@run Result.Error(DataError.Network.RequestTimeout)
                }
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status Unknown")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // Any failure to read the error body falls back to the status-only mapping in the
            // catch.
            try {
                val dto = response.call.bodyNullable(typeInfo<ApiErrorResponseDto>()) as ApiErrorResponseDto
                // A 401 signals session expiry whether or not its error body can be parsed.
                if (status == 401) {
                    SessionExpiredBus.notifySessionExpired()
                }
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url \u2192 $status ${dto.message}")
                // A readable error body wins over the status-specific errors below, for example a
                // 429 with a body becomes an ApiError rather than TooManyRequests.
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
                    // Every 5xx status, such as 503, maps to a single ServerError.
                    status in 500 until 600 -> {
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

        // The error is wrapped again because the DTO result and the domain result are different
        // types; only the success branch is mapped to Picklist.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.map { it.toPicklist() })
        }
    }

    // Fetches the system status from the remote API, mapping successful responses
    // and each kind of failure to a result.

    override suspend fun getSystemStatus(
        language: String,
    ): Result<SystemStatus, DataError.Network> {
        // This variant decides both the base URL and whether a token is required.
        val baseUrlVariants = BaseUrlVariants.SIMPLE_BASE_URL
        val route = DashboardApiRoutes.SystemStatus.path
        val queryParams: Map<String, Any?> = mapOf("lang" to language)
        // The header is built before the token check so that hasValidToken can inspect it.
        val headers = mapOf("Authorization" to "Bearer ${TokenProvider.getAccessToken()}")

        // Every failure leaves this block through return@run, so the DTO-to-domain mapping below
        // runs in one place, and only for a success.
        val result: Result<SystemStatusDTO, DataError.Network> = run {
            // Only token-protected base URL variants need a valid token; without one no request is
            // sent and TokenNotAvailable is returned at once.
            if (baseUrlVariants in tokenProtectedVariants && !hasValidToken(headers)) {
                return@run Result.Error(DataError.Network.TokenNotAvailable)
            }

            val response: HttpResponse = try {
                httpClient.get {
                    url(constructRoute(route, baseUrlVariants))
                    queryParams.forEach { (key, value) ->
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
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}")
                return@run Result.Error(DataError.Network.NoInternet)
            } catch (e: SerializationException) {
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}")
                return@run Result.Error(DataError.Network.Serialization)
            } catch (e: Exception) {
                // Catching Exception also catches CancellationException; ensureActive rethrows it
                // when the coroutine was cancelled, so a cancellation is never reported as an
                // Unknown error.
                coroutineContext.ensureActive()
                e.printStackTrace()
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}")
                return@run Result.Error(DataError.Network.Unknown)
            }

            // This is taken from the request actually sent, so it includes the lang query
            // parameter in the logs.
            val url = response.call.request.url
            val method = response.call.request.method.value
            val status = response.status.value

            when (status) {
                in 200..299 -> try {
                    val dto = response.body<SystemStatusDTO>()
                    val success = Result.Success(dto)
                    SentryLog.info(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status")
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

                // Statuses whose body is expected to carry an API error payload
                401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> try {
                    val dto = response.body<ApiErrorResponseDto>()
                    // A 401 signals session expiry whether or not its error body parses; the
                    // fallback branch below notifies too.
                    if (status == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK),
                        "$method $url → $status ${dto.message}"
                    )
                    Result.Error(DataError.Network.ApiError(dto.toApiErrorResponse()))
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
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

                // 408 is not in the list above, so its body is never read and it maps straight to
                // RequestTimeout.
                408 -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
                    Result.Error(DataError.Network.RequestTimeout)
                }

                else -> {
                    SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $status Unknown")
                    Result.Error(DataError.Network.Unknown)
                }
            }
        }

        // The error is wrapped again because result's success type is the DTO, not SystemStatus.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> Result.Success(result.data.toSystemStatus())
        }
    }

    // Remote data source for the dashboard. Fetching the timeline for an order builds
    // the authorised request, calls the API and maps the outcome to a result.

    /**
     * Fetches the IDP timeline for the given order and user.
     */
    override suspend fun getTimelineData(
        orderNumber: String,
        userId: String
    ): Result<List<IdpTimelineItem>, DataError.Network> {
        val variant = BaseUrlVariants.SIMPLE_BASE_URL
        // Plain string replacement: the order number and user id are inserted as given, with no
        // URL encoding.
        val endpoint = DashboardApiRoutes.Timeline.path
            .replace("{orderNumber}", orderNumber)
            .replace("{userId}", userId)
        val token = TokenProvider.getAccessToken()
        val headers = mapOf("Authorization" to "Bearer $token")
        val queryParams = emptyMap<String, Any>()
        val requiresToken = variant in tokenProtectedVariants

        // Only base URL variants in tokenProtectedVariants need a valid Authorization header; for
        // those, a missing token returns TokenNotAvailable without any network call.
        if (requiresToken && !headers.hasValidToken()) {
            return Result.Error(DataError.Network.TokenNotAvailable)
        }

        val response = try {
            httpClient.get {
                url(constructRoute(endpoint, variant))
                // EncodedQueryValue values are appended as already encoded, while other values go
                // through parameter(), which encodes them. With the empty map above, this loop
                // does nothing.
                queryParams.forEach { (key, value) ->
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
                arrayOf(SentryLogCategory.NETWORK), "No internet: ${e.message}"
            )
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(
                arrayOf(SentryLogCategory.NETWORK), "Serialization error: ${e.message}"
            )
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // The catch-all also catches CancellationException, so this rethrows it when the
            // coroutine is cancelled instead of reporting a cancelled call as Unknown.
            coroutineContext.ensureActive()
            e.printStackTrace()
            SentryLog.error(
                arrayOf(SentryLogCategory.NETWORK), "Unknown error: ${e.message}"
            )
            return Result.Error(DataError.Network.Unknown)
        }

        // These are read from the request actually sent, so the logged URL includes any query
        // parameters.
        val url = response.call.request.url
        val method = response.call.request.method.value
        val statusCode = response.status.value

        return when (statusCode) {
            in 200..299 -> {
                // Only SerializationException and ContentConvertException are mapped here; any
                // other failure while reading the body propagates to the caller.
                try {
                    val dto = response.body<IdpTimelineDTO>()
                    SentryLog.info(
                        arrayOf(SentryLogCategory.NETWORK), "$method $url → $statusCode"
                    )
                    Result.Success(dto.toIdpTimelineList())
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK), "$method $url → serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                } catch (e: ContentConvertException) {
                    e.printStackTrace()
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK), "$method $url → serialization error: ${e.message}"
                    )
                    Result.Error(DataError.Network.Serialization)
                }
            }

            // For these codes, the server's error body is preferred. If it parses, the result is
            // ApiError whatever the status.
            401, 400, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    val apiErrorDto = response.body<ApiErrorResponseDto>()
                    // A 401 signals session expiry whether or not the error body can be read.
                    if (statusCode == 401) {
                        SessionExpiredBus.notifySessionExpired()
                    }
                    SentryLog.error(
                        arrayOf(SentryLogCategory.NETWORK), "$method $url → $statusCode ${apiErrorDto.message}"
                    )
                    Result.Error(DataError.Network.ApiError(apiErrorDto.toApiErrorResponse()))
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    when (statusCode) {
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
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $statusCode Server Error")
                            Result.Error(DataError.Network.ServerError)
                        }
                        else -> {
                            SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $statusCode Unknown")
                            Result.Error(DataError.Network.Unknown)
                        }
                    }
                }
            }

            // A 408 is mapped directly, without reading a body.
            408 -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → 408 Timeout")
                Result.Error(DataError.Network.RequestTimeout)
            }
            else -> {
                SentryLog.error(arrayOf(SentryLogCategory.NETWORK), "$method $url → $statusCode Unknown")
                Result.Error(DataError.Network.Unknown)
            }
        }
    }
}
