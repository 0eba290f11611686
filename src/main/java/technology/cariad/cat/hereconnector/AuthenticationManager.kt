/*
 * Supplies HTTP authorization by loading an access token from the connector and turning it into a
 * bearer Authorization header, reporting the outcome through a callback. The work runs in a
 * coroutine launched on the connector's scope with the IO dispatcher. As a result, authorization
 * returns at once and completion is called later from that coroutine, not from the caller's
 * thread. A failed token load becomes a Here token-provider error that keeps the underlying error
 * as context.
 */
package technology.cariad.cat.hereconnector

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import technology.cariad.cat.httpclient.Authorization
import technology.cariad.cat.httpclient.AuthorizationProvider
import technology.cariad.cat.httpclient.AuthorizationProviderResult
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.withUnderlyingError
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Success

class AuthenticationManager(private val connector: Here.Connector) : AuthorizationProvider {

    /**
     * Once loadAccessToken finishes, completion receives either an Authorized result or an Error
     * result.
     */
    override fun authorization(completion: (AuthorizationProviderResult) -> Unit) {
        connector.coroutineScope.launch(Dispatchers.IO) {
            val result = connector.accessTokenProvider.loadAccessToken()

            val authorizationResult =
                when (result) {
                    is Success -> {
                        // The token is prefixed with "Bearer ", so a token abc yields the header
                        // value "Bearer abc".
                        AuthorizationProviderResult.Authorized(
                            Authorization.Headers(
                                mapOf(
                                    Header.AUTHORIZATION to "Bearer ${result.result.token}"
                                )
                            )
                        )
                    }

                    is Failure -> {
                        // The token load's own error is kept as the underlying error, so callers
                        // can see why loading failed.
                        AuthorizationProviderResult.Error(
                            Here.Error.TokenProvider(
                                ContextualizedErrorContext.withUnderlyingError(
                                    result.error
                                )
                            )
                        )
                    }
                }

            // This runs on the IO coroutine, so a callback that touches thread-bound state must
            // switch threads itself.
            completion(authorizationResult)
        }
    }
}
