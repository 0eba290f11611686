/*
 * Turns a callback-style MBB completion into a CompletableDeferred result, resolving with the spin
 * on success.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.CompletableDeferred
import technology.cariad.cat.logger.L
import technology.cariad.cat.mbb.exceptions.MBBError

internal class ResetCarSpinCallback(private val deferred: CompletableDeferred<Result<String>>, private val spin: String) : (MBBError?) -> Unit {
    override fun invoke(e: MBBError?) {
        if (e != null) {
            L.e { e.toString() }
            // The raw error is only logged; callers get a fixed generic message key instead.
            deferred.complete(Result.Failed(Throwable("mbb_generic_error")))
        } else deferred.complete(Result.Success(spin))
    }
}
