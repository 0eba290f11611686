/*
 * Sends and fetches a vehicle's VTS configuration through the injected Ktor client, in both cases
 * on a route under the ODP base URL built from the registration country and VIN. Each call first
 * resolves the endpoint config for the current environment, which supplies the key id header: the
 * encryption id for the PUT and the decryption id for the GET. The PUT maps send failures,
 * non-success statuses and successful replies flagged by an x-ProcessHints header to
 * DataError.Network values. The GET leaves the request and its error mapping to the shared get
 * helper and returns the raw body bytes.
 */
package com.dorrabex.qualaza.connectivity.services.vts

import com.dorrabex.qualaza.core.data.networking.models.AppEndpointConfig
import com.dorrabex.qualaza.core.data.networking.get
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.networking.utils.EnvEndpoints
import com.dorrabex.qualaza.core.data.networking.utils.EnvironmentUtils
import com.dorrabex.qualaza.core.data.networking.utils.constructRoute
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import io.ktor.client.HttpClient
import io.ktor.client.request.headers
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import java.nio.channels.UnresolvedAddressException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.json.Json
import timber.log.Timber

class VTSServiceDataSourceImpl(
    private val httpClient: HttpClient
) : VTSServiceDataSource {
    /**
     * Looks up the endpoint config under the environment that EnvironmentUtils reports; getValue
     * throws NoSuchElementException instead of returning null, so an environment with no entry
     * fails the calling request outright.
     */
    suspend fun getCurrentEndpoint(): AppEndpointConfig {
        val endpoints = EnvEndpoints.endpoints
        val env = EnvironmentUtils.getEnvironment()
        return endpoints.getValue(env)
    }

    override suspend fun setVTSConfiguration(
        token: String,
        vin: String,
        registrationCountry: String,
        payload: String
    ): Result<Unit, DataError.Network> {
        // Resolved before the request so that its encryption key id can go into the x-key-id
        // header below.
        val endpoint = getCurrentEndpoint()

        // Each send failure returns early, so when execution reaches the when below, response is
        // always assigned: an unresolvable host becomes NoInternet and any other exception becomes
        // Unknown.
        val response = try {
            httpClient.put {
                url(
                    constructRoute(
                        "vts/fal/v1/Lamborghini/$registrationCountry/vehicles/$vin/configuration",
                        BaseUrlVariants.ODP_BASE_URL
                    )
                )
                headers {
                    append("Authorization", "Bearer $token")
                    append("Accept-Charset", "UTF-8")
                    append("Accept", "application/vnd.vwg.mbb.vtsError_v1_0_0+json")
                    append("x-RegistrationCountry", registrationCountry.orEmpty())
                    append("x-cypher", "http://www.w3.org/2001/04/xmlenc")
                    append("x-key-id", endpoint.xKeyIdForEncryption)
                    append("x-app-name", "lamborghini")
                    append("X-channel", "app")
                    append(
                        "Content-Type",
                        "application/vnd.vwg.mbb.vtsConfiguration_v1_0_1+xml;charset=UTF-8"
                    )
                }

                setBody(payload)
            }
        } catch (_: UnresolvedAddressException) {
            return Result.Error(DataError.Network.NoInternet)
        } catch (e: Exception) {
            // Rethrows if the coroutine was cancelled, so a CancellationException caught by the
            // generic handler propagates instead of being reported as Unknown.
            coroutineContext.ensureActive()
            return Result.Error(DataError.Network.Unknown)
        }

        return when {
            response.status.isSuccess() -> {
                // A successful status can still carry an error hint in this header
                val returnedHintHeader = response.headers["x-ProcessHints"]
                // A missing header, or one that isHintError does not flag, counts as success.
                if (returnedHintHeader == null || !VTSxProcessHints.isHintError(returnedHintHeader)) {
                    Result.Success(Unit)
                } else {
                    // fromString may return null for an unrecognized hint, which falls back to
                    // mbb_generic_error; otherwise the key is vts_ plus the lowercased hint, so a
                    // hint ABC becomes vts_abc.
                    val hint = VTSxProcessHints.fromString(returnedHintHeader)
                    Result.Error(
                        DataError.Network.Custom(
                            hint?.let { "vts_${it.hint.lowercase()}" }
                                ?: "mbb_generic_error")
                    )
                }
            }

            else -> {
                // Default error key, kept when the body cannot be read, cannot be parsed, or names
                // no error code.
                var errorEntity = "mbb_generic_error"
                try {
                    val responseBodyStr = response.bodyAsText()
                    // The inner try covers JSON decoding and the outer one covers reading the
                    // body, so either failure is only logged and still ends in a Custom error.
                    try {
                        val entity =
                            Json.decodeFromString(
                                VTSErrorEntity.serializer(),
                                responseBodyStr
                            )
                        Timber.e("VTSErrorEntity: $entity")
                        // Takes the first listed error code and lowercases it, so a code AB12
                        // yields ab12; a null vtsError, error list or code, or an empty list,
                        // leaves the generic key.
                        errorEntity =
                            entity.vtsError?.error?.firstOrNull()?.code?.lowercase()
                                ?: "mbb_generic_error"
                    } catch (e: Exception) {
                        Timber.e("VTSErrorEntity: ${e.localizedMessage}")
                    }
                } catch (e: Exception) {
                    Timber.e("VTSErrorEntity: ${e.localizedMessage}")
                }
                return Result.Error(
                    DataError.Network.Custom(errorEntity)
                )
            }
        }
    }

    /**
     * Uses the same route and bearer token as the PUT but adds identity and address headers and
     * the decryption key id; the returned bytes are not decoded here.
     */
    override suspend fun getVTSConfiguration(
        token: String,
        vin: String,
        registrationCountry: String,
        appVersion: String,
        assertedIdentity: String,
        address: String
    ): Result<ByteArray, DataError.Network> {
        // get performs the request and maps failures to DataError.Network, returning the raw body
        // bytes on success.
        return httpClient.get<ByteArray>(
            baseUrlVariant = BaseUrlVariants.ODP_BASE_URL,
            route = "vts/fal/v1/Lamborghini/$registrationCountry/vehicles/$vin/configuration",
            queryParameters = emptyMap(),
            headers = mapOf(
                HttpHeaders.Authorization to "Bearer $token",
                "x-app-name" to "lamborghini",
                "X-channel" to "app",
                "x-app-version" to "2",
                "x-app-version" to appVersion,
                "X-assertedIdentity" to assertedIdentity,
                "X-address" to address,
                "x-key-id" to getCurrentEndpoint().xKeyIdForDecryption
            )
        )
    }
}
