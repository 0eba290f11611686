/*
 * Asks whether the Twitter credentials stored behind the MBB endpoint are valid. request() issues
 * a GET on the endpoint extended by credentials, with the supplied authorization headers.
 * createResult() reads the nested flag credentialsReference.valid from the JSON body.
 */
package technology.cariad.cat.mbb.twitter

import android.net.Uri
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.utility.extensions.boolean

internal class GetCredentialsRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList
) : TwitterServiceRequest<TwitterReport?>(mbbConnector, operationList) {

    override val requestIdentifier: String
        get() = "credentials.get"

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ) = MBBHttpRequestBuilder(
        mbbConnector,
        Method.GET,
        baseUri,
        mbbEndpoint.appending("credentials")
    ).authorizationHeaders(authorizationHeaders).build()

    override fun createResult(httpResponse: HttpResponse): TwitterReport {
        // For the body {"credentialsReference":{"valid":true}}, the report is built with true. For
        // valid false, it is built with false.
        return httpResponse.dataAsJson
            .boolean("credentialsReference", "valid")
            .let { TwitterReport(it) }
    }
}
