/*
 * Asks the backend whether a feed URL is valid and turns the reply into a NewsFeed. request
 * receives the authorization headers and builds an authorized POST to news/validator under the
 * connector's endpoint. createResult then parses the response to that request.
 */
package technology.cariad.cat.mbb.newsfeed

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
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.get

internal class ValidateFeedUrlRequest(
    mbbConnector: MBBConnector,
    private val url: String
) : MBBAuthorizedRequest<NewsFeed>(mbbConnector) {

    /**
     * Fixed string, the same for every instance whatever its url.
     */
    override val uniqueRequestIdentifier: String
        get() = "MBBConnector.news.validator"

    override fun request(
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // Hands the URL to the encode extension together with the key names feedValidation and
        // feedUrl, which shape the JSON body that is sent.
        val body = JSONObject().encode(
            url,
            "feedValidation",
            "feedUrl"
        )
        return MBBHttpRequestBuilder(mbbConnector, Method.POST, endpoint(mbbConnector).appending("news/validator"))
            .authorizationHeaders(authorizationHeaders)
            .body(body)
            .build()
    }

    /**
     * Reads the newsFeed entry of the response JSON and builds a NewsFeed from it; may throw
     * either declared exception.
     */
    @Throws(JSONException::class, UnrecognizedResponseException::class)
    override fun createResult(httpResponse: HttpResponse): NewsFeed = httpResponse.dataAsJson.get(
        "newsFeed"
    ) { data ->
        NewsFeed(data)
    }
}
