/*
 * Sends one primary-user request (a DELETE to revoke, a POST to assign) and reduces the result to
 * a Boolean, where true means a 2xx reply was received and read without error. Each method builds
 * a header map, checks the token before any network call, builds and runs a Ktor request through
 * the injected client, then sorts the status code into success, parsed-error, timeout or unknown
 * branches. Every failure path logs to SentryLog and returns false instead of throwing. An outer
 * catch does the same for anything the inner handlers let through. A 401 also notifies
 * SessionExpiredBus.
 */
package com.dorrabex.qualaza.connectivity.domain

import com.dorrabex.qualaza.core.data.analytics.SentryLog
import com.dorrabex.qualaza.core.data.analytics.SentryLogCategory
import com.dorrabex.qualaza.core.data.di.XmlHttpClient
import com.dorrabex.qualaza.core.data.networking.EncodedQueryValue
import com.dorrabex.qualaza.core.data.networking.addHeaders
import com.dorrabex.qualaza.core.data.networking.hasValidToken
import com.dorrabex.qualaza.core.data.networking.tokenProtectedVariants
import com.dorrabex.qualaza.core.data.networking.models.ApiErrorResponseDto
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.networking.utils.constructRoute
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.SerializationException
import timber.log.Timber

/**
 * The injected wrapper's client is read again on each call rather than stored, so both methods use
 * whatever client it holds at that moment.
 */
class DisconnectDataSourceImpl(
    private val xmlHttpClient: XmlHttpClient
) : DisconnectDataSource {

    /**
     * Returns true only for a 2xx reply whose body reads as Unit; every other outcome, including
     * 401 and network failure, returns false.
     */
    override suspend fun revokePrimaryUser(url:String, appVersion: String, token:String): Boolean {
        try {
        val client = xmlHttpClient.client
        val baseEndpointVariant = BaseUrlVariants.OTHER
        // This map is used twice: hasValidToken inspects it before the request, and addHeaders
        // applies it to the request.
        val headers = mapOf("Accept" to "application/vnd.vwg.mbb.genericError_v1_0_1+xml",  "Authorization" to "Bearer $token", "x-app-version" to appVersion)
        val queryParams = emptyMap<String, Any>()

        // The token check only runs when OTHER is listed in tokenProtectedVariants; if it runs and
        // fails, the method returns false without making a network call.
        val shouldAddAuth = tokenProtectedVariants.contains(baseEndpointVariant)
        if (shouldAddAuth && !hasValidToken(headers)) return false


        val response = try {
            val httpRequest = HttpRequestBuilder().apply {
                // The final address comes from the caller's url, routed through constructRoute
                // with the OTHER variant.
                url(url.constructRoute(baseEndpointVariant))
                // EncodedQueryValue entries go into encodedParameters as given, skipping the
                // encoding that parameter() applies to other values; with the empty map here, no
                // parameters are added.
                queryParams.forEach { (k, v) ->
                    when (v) {
                        is EncodedQueryValue -> this.url.encodedParameters.append(k, v.value)
                        else -> parameter(k, v)
                    }
                }
                // The second argument is false here, while assignPrimaryUser passes true; the rest
                // of the request setup is the same in both methods.
                addHeaders(headers, false)
                method  = HttpMethod.Delete
            }

            // Exceptions from building or running the request end here: unresolved host,
            // serialization and any other Exception each log a distinct message and return false.
            HttpStatement(httpRequest, client).execute()
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "No internet: ${e.message}")
            return false
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "Serialization error: ${e.message}")
            return false
        } catch (e: Exception) {
            // The general catch also catches CancellationException; ensureActive rethrows it when
            // the coroutine was cancelled, so a cancellation is not turned into a plain false.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "Unknown error: ${e.message}")
            return false
        }


        // The URL and method are read back from the executed call so that log lines show what was
        // actually sent.
        val urlString = response.call.request.url
        val method = response.call.request.method.value
        val statusCode = response.status.value
        return when (statusCode) {
            in 200..299 -> {
                try {
                    // The body is consumed as Unit; a SerializationException here turns a 2xx into
                    // false, and any other exception falls to the outer catch.
                    response.call.body<Unit>()
                    SentryLog.info(SentryLogCategory.NETWORK, "$method $urlString → $statusCode")
                    true
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $urlString → serialization error: ${e.message}")
                    false
                }
            }

            // For these codes the body is parsed as ApiErrorResponseDto. For example, a 404 with a
            // readable body logs "DELETE <url> → 404 <message>", while a 401 also signals session
            // expiry before the log.
            401,400,403,404,409,413,422,429, in 500..599 -> {
                try {
                    val apiErrorResponseDto = response.call.body<ApiErrorResponseDto>()
                    if (statusCode == 401) SessionExpiredBus.notifySessionExpired()
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $urlString → $statusCode ${apiErrorResponseDto.message}")
                    false
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    when (statusCode) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $urlString → 401 Unauthorized")
                        }
                        408 -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $urlString → 408 Timeout") }
                        409 -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $urlString → 409 Conflict") }
                        413 -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $urlString → 413 Payload Too Large") }
                        429 -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $urlString → 429 Too Many Requests") }
                        in 500..599 -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $urlString → $statusCode Server Error") }
                        else -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $urlString → $statusCode Unknown") }
                    }
                    false
                }
            }

            // A 408 is logged as a timeout without reading the body.
            408 -> {
                SentryLog.error(SentryLogCategory.NETWORK, "$method $urlString → 408 Timeout")
                false
            }

            else -> {
                // 3xx etc.
                SentryLog.error(SentryLogCategory.NETWORK, "$method $urlString → $statusCode Unknown")
                // Any code not matched above, such as a 3xx, is logged as unknown and returns
                // false.
                false
            }
        }
        }catch (e:Exception){
            // The outer catch covers exceptions raised outside the inner handlers, such as from
            // hasValidToken or non-serialization failures while reading a 2xx body; cancellation
            // is rethrown first.
            currentCoroutineContext().ensureActive()
            // This path logs through Timber, not SentryLog, so these failures do not show under
            // the NETWORK category.
            Timber.tag("TAG").e("revokePrimaryUser: ${e.message}")
            return false
        }
    }

    /**
     * Same flow as revokePrimaryUser, but sends a POST and accepts either the assignment or the
     * generic error media type.
     */
    override suspend fun assignPrimaryUser(url:String, appVersion: String, token:String): Boolean {
        try {
        val client = xmlHttpClient.client
        val baseEndpointVariant = BaseUrlVariants.OTHER
        val headers = mapOf("Accept" to "application/vnd.vwg.mbb.primaryUserAssignment_v1_0_0+xml,application/vnd.vwg.mbb.genericError_v1_0_0+xml",  "Authorization" to "Bearer $token", "x-app-version" to appVersion)
        val queryParams = emptyMap<String, Any>()

        val shouldAddAuth = tokenProtectedVariants.contains(baseEndpointVariant)
        if (shouldAddAuth && !hasValidToken(headers)) return false


        val response = try {
            val httpRequest = HttpRequestBuilder().apply {
                url(url.constructRoute(baseEndpointVariant))
                queryParams.forEach { (k, v) ->
                    when (v) {
                        is EncodedQueryValue -> this.url.encodedParameters.append(k, v.value)
                        else -> parameter(k, v)
                    }
                }
                // Passes true to addHeaders, where the revoke request passes false.
                addHeaders(headers, true)
                method  = HttpMethod.Post
            }

            HttpStatement(httpRequest, client).execute()
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "No internet: ${e.message}")
            return false
        } catch (e: SerializationException) {
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "Serialization error: ${e.message}")
            return false
        } catch (e: Exception) {
            currentCoroutineContext().ensureActive()
            e.printStackTrace()
            SentryLog.error(SentryLogCategory.NETWORK, "Unknown error: ${e.message}")
            return false
        }


        val urlString = response.call.request.url
        val method = response.call.request.method.value
        val statusCode = response.status.value
        return when (statusCode) {
            in 200..299 -> {
                try {
                    // As in revoke, success depends on the 2xx body reading as Unit; any returned
                    // assignment content is not kept.
                    response.call.body<Unit>()
                    SentryLog.info(SentryLogCategory.NETWORK, "$method $urlString → $statusCode")
                    true
                } catch (e: SerializationException) {
                    e.printStackTrace()
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $urlString → serialization error: ${e.message}")
                    false
                }
            }

            // Shares the revoke error handling: the body is parsed as ApiErrorResponseDto, and a
            // 401 signals session expiry whether or not parsing succeeds.
            401,400,403,404,409,413,422,429, in 500..599 -> {
                try {
                    val apiErrorResponseDto = response.call.body<ApiErrorResponseDto>()
                    if (statusCode == 401) SessionExpiredBus.notifySessionExpired()
                    SentryLog.error(SentryLogCategory.NETWORK, "$method $urlString → $statusCode ${apiErrorResponseDto.message}")
                    false
                } catch (e: Exception) {
                    currentCoroutineContext().ensureActive()
                    e.printStackTrace()
                    when (statusCode) {
                        401 -> {
                            SessionExpiredBus.notifySessionExpired()
                            SentryLog.error(SentryLogCategory.NETWORK, "$method $urlString → 401 Unauthorized")
                        }
                        408 -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $urlString → 408 Timeout") }
                        409 -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $urlString → 409 Conflict") }
                        413 -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $urlString → 413 Payload Too Large") }
                        429 -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $urlString → 429 Too Many Requests") }
                        in 500..599 -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $urlString → $statusCode Server Error") }
                        else -> { SentryLog.error(SentryLogCategory.NETWORK, "$method $urlString → $statusCode Unknown") }
                    }
                    false
                }
            }

            408 -> {
                SentryLog.error(SentryLogCategory.NETWORK, "$method $urlString → 408 Timeout")
                false
            }

            else -> {
                // 3xx etc.
                SentryLog.error(SentryLogCategory.NETWORK, "$method $urlString → $statusCode Unknown")
                false
            }
        }


        }catch (e:Exception){
            // Rethrows cancellation before logging, so a cancelled caller sees the cancellation
            // rather than false.
            currentCoroutineContext().ensureActive()
            Timber.tag("TAG").e("assignPrimaryUser: ${e.message}")
            return false
        }
    }
}
