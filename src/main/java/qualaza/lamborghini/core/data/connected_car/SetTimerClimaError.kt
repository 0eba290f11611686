/*
 * Logs the throwable's message, then emits it as a single failed result into the collector,
 * suspending until it is collected.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemoteDepartureTime
import qualaza.lamborghini.core.utils.Result

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

internal suspend fun emitSetTimerClimaError(
    collector: FlowCollector<Result<RemoteDepartureTime>>,
    e: Throwable,
) {
    Timber.e("set time clima-> error: ${e.message}")
    collector.emit(
        Result.Failed(
            e
        )
    )
}
