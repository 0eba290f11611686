/*
 * Adapts an MBB completion callback so a suspending caller can await it; success echoes back the
 * spin that was checked.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.CompletableDeferred
import technology.cariad.cat.mbb.exceptions.MBBError

internal class SpinValidCallback(private val deferred: CompletableDeferred<Result<String>>, private val spin: String) : (MBBError?) -> Unit {
    override fun invoke(e: MBBError?) {
        if (e != null) {
            // The MBB error description is passed through as the failure message.
            deferred.complete(Result.Failed(Throwable(e.description)))
        } else deferred.complete(Result.Success(spin))
    }
}
