/*
 * Fetches up to limit past honk-and-flash requests and parses them into RemoteHonkAndFlashAction
 * values. request() issues a GET to "requestHistoryEntries" under the endpoint it is given, with
 * limit sent as a URL-encoded query parameter. Both 200 and 404 are accepted statuses.
 * createResult turns a 404 into an empty list. Otherwise it reads the entries nested under two
 * keys and drops any entry that comes back null.
 */
package technology.cariad.cat.mbb.remotehonkandflash

import android.net.Uri
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.ParameterEncoding
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.list

internal class RemoteHonkAndFlashHistoryRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val limit: Int
) : RequestWithServiceIdAndOperationId<List<RemoteHonkAndFlashAction>>(mbbConnector, operationList) {

    override val acceptedHttpStatus: Array<HttpStatus> get() =
        arrayOf(HttpStatus.OK, HttpStatus.NOT_FOUND)

    override val baseUri get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint
        get() = RHF_ENDPOINT

    override val serviceId get() = ServiceId.remoteHonkAndFlash

    override val operationId get() = OperationId.remoteHonkAndFlashRequestHistory

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ) = MBBHttpRequestBuilder(
        mbbConnector = mbbConnector,
        method = Method.GET,
        baseUri = baseUri,
        endpoint = mbbEndpoint.appending("requestHistoryEntries")
    ).authorizationHeaders(authorizationHeaders)
        .parameters(mapOf("limit" to limit.toString()))
        .parameterEncoding(ParameterEncoding.URL)
        .build()

    override fun createResult(
        httpResponse: HttpResponse
    ): List<RemoteHonkAndFlashAction> = if (HttpStatus.NOT_FOUND == httpResponse.status) {
        emptyList()
    } else {
        // The outer key names the container and the inner key names each entry. Both spellings,
        // including the lowercase "h" in "Requesthistory", are matched exactly against the
        // response.
        httpResponse.dataAsJson.list(
            "honkAndFlashRequesthistoryEntries",
            "honkAndFlashRequesthistoryEntry",
            instantiate = ::RemoteHonkAndFlashAction
        ).filterNotNull()
    }
}
