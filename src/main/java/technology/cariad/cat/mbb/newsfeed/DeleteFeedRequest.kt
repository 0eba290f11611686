/*
 * Deletes one news feed by id and returns the feed list the server sends back, built with the
 * caller's locale. Path and headers follow the other feed requests, differing only in method and
 * the id segment.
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

internal class DeleteFeedRequest(mbbConnector: MBBConnector,
                                 private val locale: Locale,
                                 private val id: String): MBBAuthorizedRequest<NewsFeedList>(mbbConnector) {

    override val uniqueRequestIdentifier: String
        get() = "MBBConnector.news.feeds.deleteId"

    override fun request(authorizationHeaders: Map<Header, String>): HttpRequest {
        val url = endpoint(mbbConnector)

        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.DELETE,
            url.appending("newsFeeds/${id}")
        )
            .authorizationHeaders(authorizationHeaders)
            .header(Header.ACCEPT_LANGUAGE, locale.languageCode)
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): NewsFeedList {
        // Parsed the same way as when adding or fetching feeds, so all three return comparable
        // lists.
        return NewsFeedList(locale, httpResponse.dataAsJson)
    }
}
