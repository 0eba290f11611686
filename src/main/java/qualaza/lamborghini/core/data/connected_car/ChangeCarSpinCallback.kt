/*
 * Turns an MBBError-or-null completion into a Result on the given deferred, yielding the new spin
 * when no error arrives.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.CompletableDeferred
import technology.cariad.cat.mbb.exceptions.MBBError

internal class ChangeCarSpinCallback(
    private val deferred: CompletableDeferred<Result<String?>>,
    private val newSpin: String
) : Function1<MBBError?, Unit> {


    override fun invoke(e: MBBError?) {
        when (e) {
            null -> {
                deferred.complete(Result.Success(newSpin))
            }
            else -> {
                // Any error yields a fixed message key, and the MBBError details are dropped.
                deferred.complete(Result.Failed(Throwable("set_new_spin_failure")))
            }
        }
    }
}
