/*
 * Completes the deferred with the reset spin when no error arrives. Otherwise it logs the MBBError
 * and fails with a generic message key.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.CompletableDeferred
import technology.cariad.cat.logger.L
import technology.cariad.cat.mbb.exceptions.MBBError

internal class ResetCarSpinCallback(
    private val deferred: CompletableDeferred<Result<String>>,
    private val spin: String
) : Function1<MBBError?, Unit> {


    override fun invoke(e: MBBError?) {
        when (e) {
            null -> {
                deferred.complete(Result.Success(spin))
            }
            else -> {
                // The error is logged through a lazy message object before being replaced by a
                // generic error.
                L.e(message = ResetCarSpinLogMessage(e))
                deferred.complete(Result.Failed(Throwable("mbb_generic_error")))
            }
        }
    }
}
