package technology.cariad.cat.httpclient.requestmanager.mock

import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse

/**
 * A single-method interface, so a handler can be given as a lambda.
 */
fun interface MockRequestHandler {

    /**
     * Returns the mock response for the given request.
     *
     * @return the mock response or null if no mock file was found or an error occurred
     */
    fun getMockResponse(httpRequest: HttpRequest): HttpResponse?

}
