package technology.cariad.cat.httpclient.requestmanager

import technology.cariad.cat.httpclient.HttpError
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.utility.result.Result

/**
 * @interface [RequestManager] describes a request manager for HTTP requests.
 */
interface RequestManager {

    /**
     * Whether cookies are enabled:
     * 'true' if cookie support is enabled; 'false' otherwise.
     */
    val areCookiesEnabled: Boolean

    /**
     * 'true' if caching is enabled; 'false' if caching is disabled.
     */
    val isCachingEnabled: Boolean

    /**
     * @fun [performRequest]
     * Perform the given request and report the success or failure to the result handler.
     *
     * @param httpRequest   HTTP request containing all parameters
     * needed to configure a HTTP request.
     * @see HttpRequest
     * @param resultHandler Result handler that is invoked in case of a success or a failure.
     * @see Result
     */
    @Throws(InterruptedException::class)
    fun performRequest(
            httpRequest: HttpRequest,
            resultHandler: (Result<HttpResponse, HttpError>) -> Unit)

    /**
     * @fun        [shutdown]
     * Clean up one ore more resources if necessary.
     *
     * @see clearCache
     */
    fun shutdown()

    /**
     * @fun clearCache
     * Clean up the cache if available.
     *
     * @see shutdown
     */
    fun clearCache()
}
