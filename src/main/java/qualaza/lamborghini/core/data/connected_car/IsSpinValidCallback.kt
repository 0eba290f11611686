/*
 * Reports a spin check to the deferred: success echoes the checked spin, and failure carries the
 * MBBError description.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.CompletableDeferred
import technology.cariad.cat.mbb.exceptions.MBBError

internal class IsSpinValidCallback(
    private val deferred: CompletableDeferred<Result<String?>>,
    private val spin: String
) : Function1<MBBError?, Unit> {

    override fun invoke(e: MBBError?) {
        when (e) {
            null -> {
                deferred.complete(Result.Success(spin))
            }
            else -> {
                // Unlike the change and reset callbacks, this passes on the error's own
                // description.
                deferred.complete(Result.Failed(Throwable(e.description)))
            }
        }
    }
}
