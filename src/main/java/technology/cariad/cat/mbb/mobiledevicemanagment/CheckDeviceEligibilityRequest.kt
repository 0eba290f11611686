/*
 * Builds the request that asks the backend whether a mobile device and its secure element can
 * receive a cardlet. It sends a PUT to "secureelements/cardlet/eligibility", appended to
 * MDM_ENDPOINT and based on the given odpMalBaseUrl. The call is checked against the standalone
 * mobile device management service and its check-device-eligibility operation. The body nests the
 * device, the secure element and an optional TSM proxy payload under "checkEligibility". The
 * request includes the push token. A successful response becomes a MobileDeviceManagementAction of
 * type ELIGIBILITY, carrying the same secure element and the response JSON.
 */
package technology.cariad.cat.mbb.mobiledevicemanagment

import android.net.Uri

import org.json.JSONObject

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithSystemOperationList
import technology.cariad.cat.mbb.rolesandrights.SystemOperationList
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull

class CheckDeviceEligibilityRequest internal constructor(
    mbbConnector: MBBConnector,
    systemOperationList: SystemOperationList,
    private val odpMalBaseUrl: Uri,
    private val mobileDevice: MobileDevice,
    private val secureElement: SecureElement,
    private val tsmProxyPayload: String?
) : RequestWithSystemOperationList<MobileDeviceManagementAction>(
    mbbConnector = mbbConnector,
    systemOperationList = systemOperationList
) {

    /**
     * Only 202 ACCEPTED is listed as an accepted response status.
     */
    override val acceptedHttpStatus get() = arrayOf(HttpStatus.ACCEPTED)

    override val baseUri: Uri get() =
        odpMalBaseUrl

    override val endpoint get() = MDM_ENDPOINT

    override val serviceId get() =
        SystemOperationList.Service.Id.standaloneMobileDeviceManagement

    override val operationId get() =
        SystemOperationList.Service.Operation.Id.mobileDeviceManagementCheckDeviceEligibility

    /**
     * Rebuilt on every access from the constructor values, and tsmProxyPayload is added only when
     * it is not null.
     */
    val body: JSONObject
        get() = JSONObject()
            .encode(mobileDevice.toJsonBody(), "checkEligibility", "mobileDevice")
            .encode(secureElement.toJsonBody(), "checkEligibility", "secureElement")
            .encodeNonNull(tsmProxyPayload, "checkEligibility", "tsmProxyPayload")

    /**
     * baseUri and mbbEndpoint are supplied when the request is built, and the body is read from
     * the body property.
     */
    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest =
        MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.PUT,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending("secureelements/cardlet/eligibility")
        )
            .authorizationHeaders(authorizationHeaders)
            .includePushToken(true)
            .body(body)
            .build()

    /**
     * Pairs the secureElement this request was created with and the response JSON.
     */
    override fun createResult(httpResponse: HttpResponse) =
        MobileDeviceManagementAction(
            secureElement,
            MobileDeviceManagementAction.Type.ELIGIBILITY,
            httpResponse.dataAsJson
        )
}
