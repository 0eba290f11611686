/*
 * Builds the GET request that fetches a vehicle's remote start action history and wraps the JSON
 * reply in a RemoteStartActionHistory. The getters hand the base URI, endpoint template, service
 * id and operation id to the RequestWithServiceIdAndOperationId parent. request() then assembles
 * the HTTP call from a base URI, endpoint and authorization headers, and createResult() turns the
 * response into the result.
 */
package technology.cariad.cat.mbb.remotestart

import android.net.Uri
import technology.cariad.cat.httpclient.ContentType
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.ParameterEncoding
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId

/**
 * Path template shared by the history, action and status requests in this package; none of these
 * classes fill in the {vin} placeholder themselves.
 */
internal val RS_ENDPOINT = MBBEndpoint("bs/remotestart/v1/vehicles/{vin}/")

internal class RemoteStartActionHistoryRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList
) : RequestWithServiceIdAndOperationId<RemoteStartActionHistory>(mbbConnector, operationList) {

    // A getter, so the connector's mal base URL is read again on every access rather than stored.
    override val baseUri: Uri get() = mbbConnector.malBaseURL

    override val endpoint: MBBEndpoint get() = RS_ENDPOINT

    override val serviceId: ServiceId get() = ServiceId.remoteStart

    override val operationId: OperationId get() = OperationId.remoteStartGetActionsHistory

    // Appending "actions" gives bs/remotestart/v1/vehicles/{vin}/actions. Problem+json is accepted
    // next to plain JSON so error bodies in that format are also taken.
    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest = MBBHttpRequestBuilder(
        mbbConnector,
        Method.GET,
        baseUri,
        mbbEndpoint.appending("actions")
    ).authorizationHeaders(authorizationHeaders)
        .includeDeviceId(true)
        .parameterEncoding(ParameterEncoding.URL)
        .acceptedContentTypes(
            setOf(
                ContentType.APPLICATION_JSON,
                ContentType("application/problem+json")
            )
        )
        .build()

    // The whole body, read as JSON, goes to RemoteStartActionHistory; no field is picked out here.
    override fun createResult(httpResponse: HttpResponse): RemoteStartActionHistory =
        RemoteStartActionHistory(
            jsonObject = httpResponse.dataAsJson
        )
}
