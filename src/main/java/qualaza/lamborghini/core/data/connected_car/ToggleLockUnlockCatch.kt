/*
 * Logs a thrown error and emits it to the given flow collector as one Failed result instead of
 * letting the exception propagate.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.lock_unlock.RemoteLockUnlock
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class ToggleLockUnlockCatch {

    suspend operator fun invoke(collector: FlowCollector<Result<RemoteLockUnlock>>, e: Throwable) {
        Timber.e("toggleLockUnlock -> error: ${e.message}")
        collector.emit(Result.Failed(e))
    }
}
