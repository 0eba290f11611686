/*
 * Adapts a suspended coroutine's continuation into an error callback, so calling it with an error
 * or null resumes the waiting caller.
 */
package technology.cariad.cat.genx

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UnregisterVehicleContinuation(private val continuation: Continuation<GenXError?>) :
    (GenXError?) -> Unit {

    override fun invoke(error: GenXError?) = continuation.resume(error)
}
