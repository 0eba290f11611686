/*
 * Logs a plug unlock failure and emits it as a failed result to the flow's collector. emit
 * suspends until the collector accepts the value.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemoteBatteryChargeService
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal suspend fun FlowCollector<Result<RemoteBatteryChargeService>>.emitPlugUnlockError(e: Throwable) {
    Timber.e("plug unlock -> error: ${e.message}")
    emit(Result.Failed(e))
}
