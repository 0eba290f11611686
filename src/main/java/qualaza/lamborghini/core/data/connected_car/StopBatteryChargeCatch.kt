/*
 * Logs a throwable and emits it as a single Failed result to the receiving collector, so an error
 * reaches collectors as a value instead of an exception.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemoteBatteryChargeService
import qualaza.lamborghini.core.utils.Result

import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

suspend fun FlowCollector<Result<RemoteBatteryChargeService>>.stopBatteryChargeCatch(e: Throwable) {
    Timber.e("remoteBatteryChargeService -> error: ${e.message}")
    emit(Result.Failed(e))
}
