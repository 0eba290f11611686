/*
 * Uploads the device's public key for this client with a PUT. The JSON body carries the key as
 * base64 text, and the request expects an empty NO_CONTENT reply.
 */
package technology.cariad.cat.bleident

import android.util.Base64

import org.json.JSONObject

import technology.cariad.cat.httpclient.ContentType
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.JsonBody
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.defaults.EmptyResult
import technology.cariad.cat.utility.extensions.encodeBase64

internal class PublicKeyUploadRequest(
    connector: BLEIdent.Connector,
    private val publicKeyData: ByteArray
) : Request<EmptyResult>(connector) {

    override val uniqueRequestIdentifier: String
        get() = "BLEIdent.PublicKeyUploadRequest"

    override fun request(headers: Map<Header, String>, clientID: String): HttpRequest =
        HttpRequest(
            method = Method.PUT,
            baseUrl = connector.baseUrl,
            endpoint = "cs/bleident/v1/devices/$clientID/devicedata",
            headers = headers,
            body = JsonBody(
                ContentType("application/vnd.vwg.mbb.bleidentDeviceData_v1_0_1+json"),
                JSONObject().encodeBase64(publicKeyData, Base64.NO_WRAP, "deviceData", "mobilePublicKey".toString())
            )
        )

    /**
     * The empty reply maps to EmptyResult, and nothing is read from the response.
     */
    override fun createResult(httpResponse: HttpResponse): EmptyResult = EmptyResult

    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.NO_CONTENT)
}
