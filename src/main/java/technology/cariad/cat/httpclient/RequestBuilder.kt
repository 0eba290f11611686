/*
 * Lets a request type produce its HttpRequest for whichever authorization applies.
 * request(authorization) dispatches to one of three hooks, and each hook throws
 * UnexpectedAuthorizationException unless the implementer overrides it, so a type overrides only
 * the forms it supports.
 */
package technology.cariad.cat.httpclient

interface RequestBuilder {

    val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.OK)

    /**
     * An empty accepted list accepts every status; by default only OK is accepted.
     */
    fun isAcceptedHttpStatus(httpStatus: HttpStatus): Boolean {
        return acceptedHttpStatus.isEmpty() || acceptedHttpStatus.contains(httpStatus)
    }

    /**
     * Reached for Authorization.None; a request that needs authorization keeps this throwing
     * default.
     */
    @Throws(Exception::class)
    fun request(): HttpRequest {
        throw UnexpectedAuthorizationException("This request is expected to have an authorization")
    }

    @Throws(Exception::class)
    fun request(authorization: Authorization): HttpRequest {
        return when (authorization) {
            is Authorization.None -> request()
            is Authorization.Headers -> requestWithAuthHeaders(authorization.headers)
            is Authorization.Parameters -> requestWithAuthParameters(authorization.parameters)
        }
    }

    @Throws(Exception::class)
    fun requestWithAuthHeaders(headers: Map<Header, String>): HttpRequest {
        throw UnexpectedAuthorizationException("Unexpected headers authorization")
    }

    @Throws(Exception::class)
    fun requestWithAuthParameters(parameters: Map<String, String>): HttpRequest {
        throw UnexpectedAuthorizationException("Unexpected parameters authorization")
    }
}
