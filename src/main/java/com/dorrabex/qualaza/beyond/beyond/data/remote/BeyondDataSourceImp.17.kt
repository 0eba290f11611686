package com.dorrabex.qualaza.beyond.beyond.data.remote

import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.CarPreOwnedDTO
import com.dorrabex.qualaza.beyond.beyond.data.remote.utils.BeyondApiRoutes
import com.dorrabex.qualaza.beyond.beyond.domain.remote.BeyondDataSource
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
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.call.body
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException
import technology.cariad.cat.utility.extensions.filterNotNullValues

/**
 * Implementation of [BeyondDataSource].
 */
class BeyondDataSourceImp(
    private val httpClient: HttpClient,
) : BeyondDataSource {

    /**
     * Fetches one page of pre-owned cars near position. Every outcome is returned as a Result; no
     * exception escapes except cancellation.
     */
    override suspend fun getPreOwnedAvailable(
        position: LatLng,
        maxDistance: Int,
        pageNumber: Int,
        pageSize: Int?
    ): Result<CarPreOwnedDTO, DataError.Network> {
        val baseUrlVariant = BaseUrlVariants.SIMPLE_BASE_URL
        val route = BeyondApiRoutes.GetPreOwnedAvailable

        val headers = mapOf(
            "Authorization" to "Bearer ${TokenProvider.getAccessToken()}"
        )

        // filterNotNullValues drops pageSize when it is null, so the parameter is left out of the
        // request instead of being sent empty.
        val query = mapOf(
            "lat" to position.latitude,
            "lon" to position.longitude,
            "maxDistance" to maxDistance,
            "pageNumber" to pageNumber,
            "pageSize" to pageSize
        ).filterNotNullValues()

        //Token validation
        if(tokenProtectedVariants.contains(baseUrlVariant) && !headers.hasValidToken())
            // No request is sent when a token-protected variant has no valid bearer token.
            return Result.Error(DataError.Network.TokenNotAvailable)

        val response = try {
            val url = constructRoute(route.path, baseUrlVariant)

            httpClient.get {
                url(url)
                // EncodedQueryValue entries go to encodedParameters so they are not encoded a
                // second time; all other values are encoded by parameter.
                query.forEach { (k, v) ->
                    when (v) {
                        // Already encoded values are appended without further encoding
                        is EncodedQueryValue -> this.url.encodedParameters.append(k, v.value)
                        else -> parameter(k, v)
                    }
                }
                addHeaders(headers, false)
            }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(category = arrayOf(SentryLogCategory.NETWORK), message = "No internet: ${e.message}")
            // A host that cannot be resolved is treated as having no connection.
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(category = arrayOf(SentryLogCategory.NETWORK), message = "Serialization error: ${e.message}")
            return Result.Error(DataError.Network.Serialization)
        } catch (e: Exception) {
            // ensureActive rethrows if the coroutine was cancelled, so a cancellation caught by
            // this generic catch is not reported as an Unknown network error.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(category = arrayOf(SentryLogCategory.NETWORK), message = "Unknown error: ${e.message}")
            return Result.Error(DataError.Network.Unknown)
        }

        // The URL is read from the sent request, so logs show the final address with its query
        // parameters.
        val url = response.request.url
        val method = response.request.method.value
        val status = response.status.value

        when (status) {
            in 200..299 -> {
                return try {
                    // A 2xx reply whose body does not fit CarPreOwnedDTO is returned as a
                    // Serialization error, not as success.
                    val dto = response.body<CarPreOwnedDTO>()
                    SentryLog.info(category = arrayOf(SentryLogCategory.NETWORK), message = "${method} $url → $status")
                    Result.Success(dto)
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(category = arrayOf(SentryLogCategory.NETWORK), message = "${method} $url → serialization error: ${e.message}")
                    Result.Error(DataError.Network.Serialization)
                }
            }

            // These statuses may carry an ApiErrorResponseDto body, which is tried before falling
            // back to per-status errors.
            400, 401, 403, 404, 409, 413, 422, 429, in 500..599 -> {
                try {
                    // The return inside apply exits the whole function, so a parsed error body
                    // always wins and the status mapping below runs only when parsing fails.
                    response.body<ApiErrorResponseDto>().apply {
                        // The 401 session notice is sent here and again in the fallback branch, so
                        // it fires whether or not the error body parses.
                        if(status == 401){
                            SessionExpiredBus.notifySessionExpired()
                        }
                        SentryLog.error(category = arrayOf(SentryLogCategory.NETWORK), message = "${method} $url → $status ${this.message}")
                        return Result.Error(DataError.Network.ApiError(this.toApiErrorResponse()))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                when (status){
                    //Session expired error handling
                    401 -> {
                        SessionExpiredBus.notifySessionExpired()
                        SentryLog.error(category = arrayOf(SentryLogCategory.NETWORK), message = "${method} $url → 401 Unauthorized")
                        return Result.Error(DataError.Network.Unauthorized)
                    }

                    //Timeout request
                    408 -> {
                        SentryLog.error(category = arrayOf(SentryLogCategory.NETWORK), message = "${method} $url → 408 Timeout")
                        return Result.Error(DataError.Network.RequestTimeout)
                    }

                    //Conflict error handling
                    409 ->{
                        SentryLog.error(category = arrayOf(SentryLogCategory.NETWORK), message = "${method} $url → 409 Conflict")
                        return Result.Error(DataError.Network.Conflict)
                    }

                    //Payload too large error handling
                    413 -> {
                        SentryLog.error(category = arrayOf(SentryLogCategory.NETWORK), message = "${method} $url → 413 Payload Too Large")
                        return Result.Error(DataError.Network.PayloadTooLarge)
                    }

                    //Too many requests error handling
                    429 -> {
                        SentryLog.error(category = arrayOf(SentryLogCategory.NETWORK), message = "${method} $url → 429 Too Many Requests")
                        return Result.Error(DataError.Network.TooManyRequests)
                    }

                    //Server error handling
                    in 500..599 ->{
                        SentryLog.error(category = arrayOf(SentryLogCategory.NETWORK), message = "${method} $url → $status Server Error")
                        return Result.Error(DataError.Network.ServerError)
                    }

                    else -> {
                        SentryLog.error(category = arrayOf(SentryLogCategory.NETWORK), message = "${method} $url → $status Unknown")
                        return Result.Error(DataError.Network.Unknown)
                    }
                }
            }

            // 408 is mapped directly, with no attempt to read an error body.
            408 -> {
                SentryLog.error(category = arrayOf(SentryLogCategory.NETWORK), message = "${method} $url → 408 Timeout")
                return Result.Error(DataError.Network.RequestTimeout)
            }

            else -> {
                SentryLog.error(category = arrayOf(SentryLogCategory.NETWORK), message = "${method} $url → $status Unknown")
                return Result.Error(DataError.Network.Unknown)
            }
        }
    }
}
