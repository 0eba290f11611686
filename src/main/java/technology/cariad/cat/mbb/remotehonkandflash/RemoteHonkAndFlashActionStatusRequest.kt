/*
 * Polls the status of an already created honk-and-flash action and returns a copy of it with a
 * refreshed state and error. request() issues a GET to "honkAndFlash/{id}/status" under the
 * endpoint it is given, using the id of the action passed in. Both 404 and 200 are listed as
 * accepted statuses. createResult maps a 404 to null rather than to a failure. For any other
 * accepted status it reads the "status" object, turning "statusCode" into a
 * RemoteHonkAndFlashAction.State and the optional integer "statusReason" into an error.
 */
package technology.cariad.cat.mbb.remotehonkandflash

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
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.jsonObject
import technology.cariad.cat.utility.extensions.stringEnum

internal class RemoteHonkAndFlashActionStatusRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val action: RemoteHonkAndFlashAction
) : RequestWithServiceIdAndOperationId<RemoteHonkAndFlashAction?>(mbbConnector, operationList) {

    /**
     * 404 must stay in this list for createResult's null branch to be reached at all.
     */
    override val acceptedHttpStatus: Array<HttpStatus> get() =
        arrayOf(HttpStatus.NOT_FOUND, HttpStatus.OK)

    override val baseUri: Uri get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint
        get() = RHF_ENDPOINT

    override val serviceId get() = ServiceId.remoteHonkAndFlash

    override val operationId get() = OperationId.remoteHonkAndFlashRequestStatus

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        return MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.GET,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending("honkAndFlash/${action.id}/status")
        ).authorizationHeaders(authorizationHeaders).build()
    }

    /**
     * Null here means only that the backend answered 404 for this action id. Callers must handle
     * that case separately from a parsed status.
     */
    override fun createResult(httpResponse: HttpResponse): RemoteHonkAndFlashAction? {
        if (httpResponse.status == HttpStatus.NOT_FOUND) {
            return null
        }

        val statusObject = httpResponse.dataAsJson.jsonObject("status")
        val state = statusObject.stringEnum<RemoteHonkAndFlashAction.State>("statusCode")
        val reason =
            statusObject.intOrNull("statusReason")?.remoteHonkAndFlashActionError

        // copy keeps every other field of the original action, such as its id, and replaces only
        // state and error. An earlier error is therefore overwritten, with null if no reason is
        // present.
        return action.copy(
            state = state,
            error = reason
        )
    }
}
