/*
 * Turns the revoke completion into a Boolean for the waiting coroutine: any error is logged, and
 * the continuation resumes with true only when no error came back.
 */
package com.dorrabex.qualaza.connectivity.domain

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import technology.cariad.cat.logger.L
import technology.cariad.cat.mbb.exceptions.MBBError

internal class RevokeAccessTokenCallback(
    private val continuation: CancellableContinuation<Boolean>
) : (MBBError?) -> Unit {

    override operator fun invoke(error: MBBError?) {
        error?.let {
            L.e { "error revokeToken odpConnector: ${error.description}" }
        }
        continuation.resume(error == null)
    }
}
