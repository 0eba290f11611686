/*
 * Answers POST requests to the OAuth token, revoke and register endpoints with canned successful
 * HTTP responses. getMockResponse picks a builder by the endpoint's suffix and passes it the
 * request. Each builder copies the request URL, sets a Content-Type and a matching Content-Length,
 * and returns status OK. Token bodies use the country, brand and user id fixed at construction
 * plus an optional vin from the request, so one instance always issues tokens for the same user.
 */
package technology.cariad.cat.mbbauth.mock

import java.io.UnsupportedEncodingException
import org.json.JSONObject
import technology.cariad.cat.httpclient.ContentType
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.Parameter
import technology.cariad.cat.httpclient.requestmanager.mock.MockRequestHandler
import technology.cariad.cat.httpclient.url
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbbauth.AppInformation
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeInt

/**
 * Mock implementations for OAuth API endpoints.
 *
 * @param country The country.
 * @param brand The brand.
 */
internal class MBBTokenMockRequestHandler(
    private val country: String,
    private val brand: AppInformation.Brand,
    private val mbbUserId: String
) : MockRequestHandler {
    /**
     * Only POST requests are considered. Any other method, and any POST whose endpoint ends in
     * none of the three paths, gets null.
     */
    override fun getMockResponse(httpRequest: HttpRequest): HttpResponse? {
        if (httpRequest.method == Method.POST) {
            // A null endpoint becomes an empty string, which matches no suffix and so yields null.
            val endpoint = httpRequest.endpoint.orEmpty()
            return when {
                // Matching is by suffix, so any host or path prefix before these segments is
                // accepted.
                endpoint.endsWith("mobile/oauth2/v1/token") -> createTokenResponse(
                    httpRequest, httpRequest.parameters
                )

                endpoint.endsWith("mobile/oauth2/v1/revoke") -> createRevokeTokenResponse(
                    httpRequest
                )

                endpoint.endsWith("mobile/register/v1") -> createRegisterResponse(
                    httpRequest
                )

                else -> null
            }
        }
        return null
    }

    /**
     * Returns a JSON body with access_token, expires_in and refresh_token. If building it throws
     * UnsupportedEncodingException, it returns null, and getMockResponse then returns null as
     * well.
     */
    internal fun createTokenResponse(
        httpRequest: HttpRequest, parameters: List<Parameter>?
    ): HttpResponse? {
        return try {
            // The first parameter named vin supplies the value. With no parameters or no such
            // field, vin is null and is passed on as null.
            val vin = parameters?.find { it.field == "vin" }?.value

            val accessToken = JSONObject()
                .encode(key = "access_token", value = accessTokenString(country, brand, mbbUserId, vin))
                .encodeInt(key = "expires_in", value = 1337)
                .encode(key = "refresh_token", value = "demoRefreshToken")
                .toString().toByteArray()
            val headerFields = mutableMapOf<Header, String>()
            headerFields[Header.CONTENT_TYPE] = ContentType.APPLICATION_JSON.rawValue
            // Content-Length is the byte count of the encoded body, not its character count.
            headerFields[Header.CONTENT_LENGTH] = accessToken.size.toString()
            HttpResponse(
                url = httpRequest.url,
                status = HttpStatus.OK,
                headers = headerFields,
                data = accessToken
            )
        } catch (exception: UnsupportedEncodingException) {
            Logger.w(
                "mbbauth", exception
            ) { "createTokenResponse(): Unable to create base64 encoded access token." }
            null
        }
    }

    internal fun createRegisterResponse(
        httpRequest: HttpRequest,
    ): HttpResponse {
        // Registration returns the same fixed client_id whatever the request holds.
        val accessToken = JSONObject()
            .encode(key = "client_id", value = "demoClient")
            .toString().toByteArray()
        val headerFields = mutableMapOf<Header, String>()
        headerFields[Header.CONTENT_TYPE] = ContentType.APPLICATION_JSON.rawValue
        headerFields[Header.CONTENT_LENGTH] = accessToken.size.toString()
        return HttpResponse(
            url = httpRequest.url,
            status = HttpStatus.OK,
            headers = headerFields,
            data = accessToken
        )
    }

    internal fun createRevokeTokenResponse(httpRequest: HttpRequest): HttpResponse {
        val headerFields = mutableMapOf<Header, String>()
        headerFields[Header.CONTENT_TYPE] = ContentType.TEXT_PLAIN.rawValue
        // A length of zero matches the null body passed below.
        headerFields[Header.CONTENT_LENGTH] = 0.toString()
        return HttpResponse(
            url = httpRequest.url, status = HttpStatus.OK, headers = headerFields, data = null
        )
    }
}
