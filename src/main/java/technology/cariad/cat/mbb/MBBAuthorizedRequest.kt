package technology.cariad.cat.mbb

import technology.cariad.cat.httpclient.Authorized
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.mbbauth.MBBAuthProvider

/**
 * Base class for authorized request objects.
 *
 * @property authorizationProvider Authorization provider instance which is used by this request.
 * @constructor Creates a new authorized request object.
 *
 * @param mbbConnector Instance of [MBBConnector] which is used to perform this authorized request.
 */
abstract class MBBAuthorizedRequest<ResultType>(
    mbbConnector: MBBConnector,
) : MBBRequest<ResultType>(mbbConnector), Authorized {
    /**
     * A new provider is built on every access and wraps the connector's authentication manager.
     */
    override val authorizationProvider: MBBAuthProvider
        get() = MBBAuthProvider(mbbConnector.authenticationManager)

    /**
     * Final so subclasses only implement request(), which receives the authorization headers
     * unchanged.
     */
    final override fun requestWithAuthHeaders(headers: Map<Header, String>): HttpRequest {
        return request(headers)
    }

    /**
     * This is where you add your authorized request details. Please make sure to include the [authorizationHeaders]
     * in the request.
     */
    abstract fun request(authorizationHeaders: Map<Header, String>): HttpRequest
}
