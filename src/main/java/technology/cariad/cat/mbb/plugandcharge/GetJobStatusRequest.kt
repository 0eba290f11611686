/*
 * Polls the job status of a plug-and-charge action that was started earlier, addressed by its id
 * at PNC_ENDPOINT/jobstatus/<action.id>. 202 and 404 are both accepted: a 404 yields null, and any
 * other accepted reply is parsed into a new PlugAndChargeAction carrying the type of the polled
 * action.
 */
package technology.cariad.cat.mbb.plugandcharge

import android.net.Uri
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId

internal class GetJobStatusRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    val action: PlugAndChargeAction
) : RequestWithServiceIdAndOperationId<PlugAndChargeAction?>(
    mbbConnector,
    operationList
) {

    override val baseUri: Uri
        get() = mbbConnector.malBaseURL

    override val endpoint: MBBEndpoint
        get() = PNC_ENDPOINT

    override val serviceId: ServiceId
        get() = ServiceId.plugAndCharge

    override val operationId: OperationId
        get() = OperationId.plugAndChargeGetJobStatus

    /**
     * Listing 404 lets the reply reach createResult, where it becomes null instead of being
     * parsed.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.ACCEPTED, HttpStatus.NOT_FOUND)

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // The endpoint has no vehicle or user placeholder, so the job is identified only by
        // action.id.
        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.GET,
            baseUri,
            mbbEndpoint.appending("jobstatus/" + action.id)
        )
            .authorizationHeaders(authorizationHeaders)
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): PlugAndChargeAction? {
        if (httpResponse.status == HttpStatus.NOT_FOUND) {
            return null
        }
        // The type is copied from the polled action, so the refreshed action stays an activate or
        // deactivate action.
        return PlugAndChargeAction(
            httpResponse.dataAsJson,
            action.type
        )
    }
}
