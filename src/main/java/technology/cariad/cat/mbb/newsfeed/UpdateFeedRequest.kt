/*
 * Builds an authorized PUT that sends one news feed, wrapped under the key "newsFeed", to that
 * feed's id path, with the locale's language code as Accept-Language. It then parses the response
 * body into a NewsFeedList for the same locale.
 */
package technology.cariad.cat.mbb.newsfeed

import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.UnrecognizedResponseException
import technology.cariad.cat.mbb.MBBAuthorizedRequest
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.languageCode
import technology.cariad.cat.utility.extensions.encode

/** @suppress */
internal class UpdateFeedRequest(
    mbbConnector: MBBConnector,
    private val locale: Locale,
    private val feed: NewsFeed
) : MBBAuthorizedRequest<NewsFeedList>(mbbConnector) {

    /**
     * The identifier is one constant string, whatever the feed, so requests for different feed ids
     * share it.
     */
    override val uniqueRequestIdentifier: String
        get() {
            return "MBBConnector.news.feeds.putId"
        }

    override fun request(authorizationHeaders: Map<Header, String>): HttpRequest {
        // The feed id is appended as plain text after "newsFeeds/", so an id of 42 gives a path
        // ending in "newsFeeds/42".
        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.PUT,
            endpoint(mbbConnector).appending("newsFeeds/" + feed.id)
        )
        .authorizationHeaders(authorizationHeaders)
        .header(Header.ACCEPT_LANGUAGE, locale.languageCode)
        .body(JSONObject()
            .encode(feed.toJson(), "newsFeed")
        ).build()
    }

    @Throws(JSONException::class, UnrecognizedResponseException::class)
    override fun createResult(httpResponse: HttpResponse): NewsFeedList {
        // The response is read as a whole feed list, not just the updated feed, and tagged with
        // this request's locale.
        return NewsFeedList(locale, httpResponse.dataAsJson)
    }
}
