package com.dorrabex.qualaza.profile.data.remote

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
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus
import com.dorrabex.qualaza.profile.data.utils.UserAPIRoutes
import com.dorrabex.qualaza.profile.domain.remote.UserRemoteDataSource

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.put
import io.ktor.client.request.url
import io.ktor.http.HttpHeaders

import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException

class UserRemoteDataSourceImpl(
  private val httpClient: HttpClient
) : UserRemoteDataSource {
   
    override suspend fun readNotification(
        notificationId: String
    ): Result<Unit, DataError> {

        val baseUrlVariants = BaseUrlVariants.SIMPLE_BASE_URL
        // The id is placed into the path as given. A path without the "{notificationId}"
        // placeholder is left unchanged.
        val baseRoute = UserAPIRoutes.ReadNotification.path.replace("{notificationId}", notificationId)

        val token = TokenProvider.getAccessToken()

        val authHeaders = mapOf(
            HttpHeaders.Authorization to "Bearer $token"
        )

        // Empty, so the loop below appends no query parameters. An EncodedQueryValue would be
        // appended as is, skipping Ktor's encoding.
        val parameters = emptyMap<String, Any>()

        // Check if token is required for this URL and if we have a valid token
        if (baseUrlVariants in getTokenProtectedVariants()) {
            if (!hasValidToken(authHeaders)) {
                return Result.Error(DataError.Network.TokenNotAvailable)
            }
        }

        // Transport failures become DataError values here, so callers never see these exceptions.
        // Each one is logged to Sentry with its message.
        val response = try {
            httpClient.put {
                url(constructRoute(baseRoute, baseUrlVariants))
                parameters.forEach { (key, value) ->
                    when (value) {
                        is EncodedQueryValue -> url.encodedParameters.append(key, value.value)
                        else -> parameter(key, value)
                    }
                }
                addHeaders(authHeaders, skipAuth = false)
            }
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(
                SentryLogCategory.NETWORK,
                "No internet: ${e.message}"
            )
            return Result.Error(DataError.Network.NoInternet)
  
         } catch (e: SerializationException) {
             e.printStackTrace()

          SentryLog.error(
              SentryLogCategory.NETWORK,
              "Serialization error: ${e.message}"
          )
          return Result.Error(DataError.Network.Serialization)
  
      } catch (e: Exception) {
        // Rethrows if the coroutine was cancelled, so a CancellationException surfaces as
        // cancellation instead of being turned into DataError.Network.Unknown.
        coroutineContext.ensureActive()
        e.printStackTrace()
        SentryLog.error(
            SentryLogCategory.NETWORK,
            "Unknown error: ${e.message}"
        )
        return Result.Error(DataError.Network.Unknown)
        }
 
        // Taken from the sent request, so the logged URL includes any appended query parameters.
        val requestUrl = response.call.request.url
        val method = response.call.request.method.value
        val status = response.status.value
 
         // ── Success
         return if (status in 200..299) {
          try {
              // Reading as Unit accepts an empty 2xx body. Only a SerializationException is caught
              // here; it maps to Serialization even though the status was successful.
              response.body<Unit>().also {
                  SentryLog.info(
                      SentryLogCategory.NETWORK,
                      "$method $requestUrl → $status"
                  )
              }.let { Result.Success(it) }
          } catch (e: SerializationException) {
              e.printStackTrace()
              SentryLog.error(
                  SentryLogCategory.NETWORK,
                  "$method $requestUrl → serialization error: ${e.message}"
              )
              Result.Error(DataError.Network.Serialization)
          }
          // ── Known error codes with API body
         } else if (status in listOf(401, 400, 403, 404, 409, 413, 422, 429) || status in 500..599) {
          try {
              val errorDto = response.body<ApiErrorResponseDto>()
               // Notify session expired bus for 401
              if(status==401) {
                  // Session expiry is signalled for 401 whether or not the error body parses, so
                  // the UI reacts the same in both paths.
                  SessionExpiredBus.notifySessionExpired()
              }
              SentryLog.error(
                  SentryLogCategory.NETWORK,
                  "$method $requestUrl → $status ${errorDto.message}"
              )
              Result.Error(DataError.Network.ApiError(errorDto.toApiErrorResponse()))
          } catch (e: Exception) {
              e.printStackTrace()
              when (status) {
                  401 -> SessionExpiredBus.notifySessionExpired().let {
                      SentryLog.error(
                          SentryLogCategory.NETWORK,
                          "$method $requestUrl → 401 Unauthorized"
                      )
                      Result.Error(DataError.Network.Unauthorized)
                  }

                  408 -> {
                      SentryLog.error(
                          SentryLogCategory.NETWORK,
                          "$method $requestUrl → 408 Timeout"
                      )
                      Result.Error(DataError.Network.RequestTimeout)
                  }

                  409 -> {
                      SentryLog.error(
                          SentryLogCategory.NETWORK,
                          "$method $requestUrl → 409 Conflict"
                      )
                      Result.Error(DataError.Network.Conflict)
                  }

                  413 -> {
                      SentryLog.error(
                          SentryLogCategory.NETWORK,
                          "$method $requestUrl → 413 Payload Too Large"
                      )
                      Result.Error(DataError.Network.PayloadTooLarge)
                  }

                  429 -> {
                      SentryLog.error(
                          SentryLogCategory.NETWORK,
                          "$method $requestUrl → 429 Too Many Requests"
                      )
                      Result.Error(DataError.Network.TooManyRequests)
                  }

                  in 500..599 -> {
                      SentryLog.error(
                          SentryLogCategory.NETWORK,
                          "$method $requestUrl → $status Server Error"
                      )
                      Result.Error(DataError.Network.ServerError)
                  }

                  else -> {
                      SentryLog.error(
                          SentryLogCategory.NETWORK,
                          "$method $requestUrl → $status Unknown"
                      )
                      Result.Error(DataError.Network.Unknown)
                  }
              }
          }
          // ── No body codes
         } else when (status) {
          408 ->{
              SentryLog.error(
                  SentryLogCategory.NETWORK,
                  "$method $requestUrl → 408 Timeout"
              )
              Result.Error(DataError.Network.RequestTimeout)
          }
          else -> {
              SentryLog.error(
                  SentryLogCategory.NETWORK,
                  "$method $requestUrl → $status Unknown"
              )
              Result.Error(DataError.Network.Unknown)
          }
      }
 
     }
}
