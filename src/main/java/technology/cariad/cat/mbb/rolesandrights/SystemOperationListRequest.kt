/*
 * Fetches the system operation list with an authorized GET to the operation-list endpoint on the
 * connector's MAL base URL. It then builds a SystemOperationList from the "systemOperationList"
 * object of the JSON reply.
 */
package technology.cariad.cat.mbb.rolesandrights

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBAuthorizedRequest
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.utility.extensions.jsonObject

internal class SystemOperationListRequest(mbbConnector: MBBConnector): MBBAuthorizedRequest<SystemOperationList>(mbbConnector) {
    override val uniqueRequestIdentifier: String
        get() = "MBBConnector.systemOperationList.get"

    override fun request(authorizationHeaders: Map<Header, String>): HttpRequest {
        return MBBHttpRequestBuilder(mbbConnector, Method.GET, mbbConnector.malBaseURL, OL_V3_ENDPOINT)
            .authorizationHeaders(authorizationHeaders)
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): SystemOperationList {
        // The reply must carry a top-level "systemOperationList" object. What happens when it is
        // absent depends on the jsonObject extension.
        return SystemOperationList(httpResponse.dataAsJson.jsonObject("systemOperationList"))
    }
}
