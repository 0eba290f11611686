/*
 * Fetches the user's news feeds with a GET on "newsFeeds" under the shared endpoint and parses
 * them into a NewsFeedList. As with adding and deleting feeds, the locale both sets
 * Accept-Language and goes into the result.
 */
package technology.cariad.cat.mbb.newsfeed

import java.util.Locale
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBAuthorizedRequest
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.languageCode

internal class GetFeedsRequest(mbbConnector: MBBConnector,
                               private val locale: Locale): MBBAuthorizedRequest<NewsFeedList>(mbbConnector) {

    override val uniqueRequestIdentifier: String
        get() = "MBBConnector.news.feeds.get"

    override fun request(authorizationHeaders: Map<Header, String>): HttpRequest {
        // Derived per call from the connector's app information through the shared endpoint
        // helper.
        val url = endpoint(mbbConnector)

        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.GET,
            url.appending("newsFeeds")
        )
            .authorizationHeaders(authorizationHeaders)
            .header(Header.ACCEPT_LANGUAGE, locale.languageCode)
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): NewsFeedList {
        // The response JSON and locale together build the list, and no filtering is applied here.
        return NewsFeedList(locale, httpResponse.dataAsJson)
    }
}
