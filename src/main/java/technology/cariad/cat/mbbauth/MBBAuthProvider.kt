/*
 * Supplies authorization for HTTP requests by asking the AuthenticationManager for a token for the
 * configured scope and optional VIN. On success it returns headers with a Bearer Authorization
 * value and the token's client ID under X-Client-ID. On failure it hands the manager's error on.
 */
package technology.cariad.cat.mbbauth

import technology.cariad.cat.httpclient.Authorization
import technology.cariad.cat.httpclient.AuthorizationProvider
import technology.cariad.cat.httpclient.AuthorizationProviderResult
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * An [AuthorizationProvider] that is based on the [AuthenticationManager].
 */
class MBBAuthProvider(
    private val authenticationManager: AuthenticationManager,
    val scope: Scope = authenticationManager.defaultOAuthScope,
    val vin: VehicleIdentifier? = null
) : AuthorizationProvider {
    override fun authorization(completion: AuthorizationProviderCompletionHandler) {
        authenticationManager.checkAuthentication(scope, vin, WorkerHandler) { result ->
            when (result) {
                is Success -> {
                    val authToken = result.result
                    // The token is placed after "Bearer " as it is, so token abc gives "Bearer
                    // abc". String.jsonWebTokenFromAuthorizationHeader strips that prefix again.
                    completion(
                        AuthorizationProviderResult.Authorized(
                            Authorization.Headers(
                                mapOf(
                                    Header.AUTHORIZATION to "Bearer ${authToken.accessToken.token}",
                                    Header.xClientId to authToken.clientID
                                )
                            )
                        )
                    )
                }
                is Failure -> {
                    // The error is forwarded without being wrapped, so consumers receive the
                    // manager's own error value.
                    completion(AuthorizationProviderResult.Error(result.error))
                }
            }
        }
    }
}
