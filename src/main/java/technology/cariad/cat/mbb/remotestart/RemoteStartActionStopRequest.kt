/*
 * Stop-engine variant of the remote start action request: it posts to the "stop" suffix under
 * operation remoteStartStopEngine and reports a STOP_ENGINE action.
 */
package technology.cariad.cat.mbb.remotestart

import android.net.Uri
import org.json.JSONObject
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList

internal class RemoteStartActionStopRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList
) : RemoteStartActionRequest(mbbConnector, operationList) {

    override fun getEndpointPostfix(): String = "stop"

    override fun getActionType(): RemoteStartAction.Type = RemoteStartAction.Type.STOP_ENGINE

    override val operationId: OperationId get() = OperationId.remoteStartStopEngine

    /**
     * Adds an empty JSON object as the body. Unlike the start request, no security token or
     * activation data is sent.
     */
    override fun createRequestBuilder(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): MBBHttpRequestBuilder = super.createRequestBuilder(baseUri, mbbEndpoint, authorizationHeaders)
        .body(JSONObject()) as MBBHttpRequestBuilder
}
