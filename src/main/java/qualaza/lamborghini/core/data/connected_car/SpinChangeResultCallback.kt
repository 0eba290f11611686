/*
 * Adapts an error callback to a deferred result: a non-null error completes it as failed, and a
 * null error completes it with the new spin.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.CompletableDeferred
import technology.cariad.cat.mbb.exceptions.MBBError

internal class SpinChangeResultCallback(
    private val deferred: CompletableDeferred<Result<String>>,
    private val newSpin: String,
) : (MBBError?) -> Unit {

    /**
     * A deferred completes once; later calls are ignored.
     */
    override fun invoke(error: MBBError?) {
        if (error != null) {
            deferred.complete(Result.Failed(Throwable("set_new_spin_failure")))
        } else {
            deferred.complete(Result.Success(newSpin))
        }
    }
}
