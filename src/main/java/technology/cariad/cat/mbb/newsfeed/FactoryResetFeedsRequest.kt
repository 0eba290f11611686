/*
 * Sends a DELETE to the bare "newsFeeds" collection path and only reports that the call finished.
 * Unlike the other feed requests, it sends no id, no body and no Accept-Language header, and it
 * takes no locale.
 */
package technology.cariad.cat.mbb.newsfeed

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.defaults.EmptyResult
import technology.cariad.cat.mbb.MBBAuthorizedRequest
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBHttpRequestBuilder

internal class FactoryResetFeedsRequest(mbbConnector: MBBConnector):
    MBBAuthorizedRequest<EmptyResult>(mbbConnector) {

    override val uniqueRequestIdentifier: String
        get() = "MBBConnector.news.feeds.delete"

    override fun request(authorizationHeaders: Map<Header, String>): HttpRequest {
        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.DELETE,
            endpoint(mbbConnector).appending("newsFeeds")
        )
            .authorizationHeaders(authorizationHeaders)
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): EmptyResult {
        // The response body is not read; every response that reaches here yields EmptyResult.
        return EmptyResult
    }
}
