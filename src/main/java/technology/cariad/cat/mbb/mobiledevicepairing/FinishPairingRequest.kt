/*
 * Completes a pairing for one vehicle by POSTing verification data to the remote start pairing
 * path and turning the reply into a PairingAction. A primary device sends data computed from its
 * remote start key, the VIN and the current time, and gets back an ACTIVE action keyed by the
 * server's requestId. A secondary device sends a fixed marker instead. The server must not return
 * a requestId for it, and it receives an action that is already END_OK.
 */
package technology.cariad.cat.mbb.mobiledevicepairing

import android.net.Uri
import java.time.Instant
import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.httpclient.ContentType
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.ParameterEncoding
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.PendingActionRequest
import technology.cariad.cat.mbb.remotestartkey.RemoteStartKey
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringOrNull

internal class FinishPairingRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val isDevicePrimary: Boolean,
    private val startKey: RemoteStartKey,
    private val vin: String
) : PendingActionRequest<PairingAction>(mbbConnector, operationList) {

    override val baseUri: Uri
        get() = mbbConnector.malBaseURL

    /**
     * The {vin} placeholder is left in the template here; the vin property only feeds the
     * verification data.
     */
    override val endpoint: MBBEndpoint
        get() = MBBEndpoint("bs/remotestart/v1/mdp/{vin}")

    override val serviceId: ServiceId
        get() = ServiceId.mobileDevicePairing

    override val operationId: OperationId
        get() = OperationId.mobileDevicePairingFinishPairing

    /**
     * This is a getter, so the key calculation and Instant.now() run again on every read of body,
     * and two builds of the request carry different timestamps.
     */
    private val encryptedVerificationData
        get() = if (isDevicePrimary) {
            startKey.calculateEncryptedVerificationData(vin, Instant.now())
        } else {
            "SUCCESS_WITHOUT_DATA"
        }

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest =
        MBBHttpRequestBuilder(mbbConnector, Method.POST, baseUri, mbbEndpoint)
            .authorizationHeaders(authorizationHeaders)
            .includeDeviceId(true)
            .includePushToken(true)
            .parameterEncoding(ParameterEncoding.URL)
            .body(body)
            .acceptedContentTypes(
                setOf(
                    ContentType.APPLICATION_JSON,
                    ContentType("application/problem+json")
                )
            )
            .build()

    /**
     * Holds the single field encryptedVerificationData and is rebuilt each time request reads it.
     */
    val body: JSONObject
        get() = JSONObject().encode(encryptedVerificationData, "encryptedVerificationData")

    /**
     * @throws JSONException
     */
    override fun parseAction(httpResponse: HttpResponse): PairingAction {
        // Primary pairing needs requestId in the reply; a reply without a readable requestId is
        // expected to fail here with the JSONException noted above.
        return if (isDevicePrimary) {
            PairingAction(
                httpResponse.dataAsJson.string("requestId"),
                PairingAction.Type.PAIR_DEVICE_AND_VEHICLE,
                PairingAction.State.ACTIVE
            )
        } else {
            // A requestId for a secondary device is rejected as a mismatch rather than ignored.
            httpResponse.dataAsJson.stringOrNull("requestId")?.let {
                throw JSONException("Unexpected requestId for non primary device pairing: $it")
            }

            // The server gives no id in this case, so the action carries a fixed id and is already
            // END_OK when it is returned.
            PairingAction(
                "dummyActionIdForPairingSecondaryDevice",
                PairingAction.Type.PAIR_DEVICE_AND_VEHICLE,
                PairingAction.State.END_OK
            )
        }
    }
}
