/*
 * Turns the connector-level token callback into a coroutine result: the waiting continuation
 * resumes with the access token string on success. Otherwise the error description is printed and
 * the continuation resumes with null.
 */
package com.dorrabex.qualaza.connectivity.domain

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbbauth.AuthenticationToken
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.errorOrNull
import technology.cariad.cat.utility.result.resultOrNull

internal class RequestConnectorAccessTokenCallback(
    private val continuation: CancellableContinuation<String?>
) : (Result<AuthenticationToken, MBBError>) -> Unit {

    override operator fun invoke(result: Result<AuthenticationToken, MBBError>) {
        result.resultOrNull?.let { authenticationToken ->
            val accessToken = authenticationToken.accessToken.token
            continuation.resume(accessToken)
        } ?: kotlin.run {
            // If the result carries no error either, a fixed fallback message is printed instead.
            println(result.errorOrNull?.description ?: "error getting connector accessToken for type: 16843169")
            // Each invoke resumes once, and a second call on the same continuation throws
            // IllegalStateException.
            continuation.resume(null)
        }
    }
}
