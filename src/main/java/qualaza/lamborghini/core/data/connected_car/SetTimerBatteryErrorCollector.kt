/*
 * Logs an error from the battery timer flow and emits it downstream as a Failed result, so the
 * collector receives a value instead of an exception.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemoteDepartureTime
import qualaza.lamborghini.core.utils.Result

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

suspend fun setTimerBatteryErrorCollector(collector: FlowCollector<Result<RemoteDepartureTime>>, e: Throwable) {
    Timber.e("set time battery -> error: ${e.message}")
    collector.emit(Result.Failed(e))
}
