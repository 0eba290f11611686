/*
 * Posts a new news feed and returns the resulting feed list. The path is the shared brand endpoint
 * plus "newsFeeds". The locale is used twice: as the Accept-Language header and as input when
 * building the NewsFeedList from the response.
 */
package technology.cariad.cat.mbb.newsfeed

import java.util.Locale
import org.json.JSONObject
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBAuthorizedRequest
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.languageCode
import technology.cariad.cat.utility.extensions.encode

internal class AddFeedRequest(mbbConnector: MBBConnector,
                              private val locale: Locale,
                              private val feed: NewsFeed): MBBAuthorizedRequest<NewsFeedList>(mbbConnector) {

    override val uniqueRequestIdentifier: String
        get() = "MBBConnector.news.feeds.post"

    override fun request(authorizationHeaders: Map<Header, String>): HttpRequest {
        // Computed per call from the connector's app information, not cached in the request.
        val url = endpoint(mbbConnector)

        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.POST,
            url.appending("newsFeeds")
        )
            .authorizationHeaders(authorizationHeaders)
            .header(Header.ACCEPT_LANGUAGE, locale.languageCode)
            .body(JSONObject().encode(feed.toJson(), "newsFeed"))
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): NewsFeedList {
        // The same locale sent as Accept-Language is passed to the NewsFeedList together with the
        // response JSON.
        return NewsFeedList(locale, httpResponse.dataAsJson)
    }
}
