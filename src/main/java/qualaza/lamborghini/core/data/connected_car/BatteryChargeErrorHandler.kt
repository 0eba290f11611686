/*
 * Logs the throwable's message, then emits that same throwable wrapped in Result.Failed to the
 * receiving flow collector. It suspends until the collector has taken the value.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemoteBatteryChargeService
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Handle battery charge error
 */
internal suspend fun FlowCollector<Result<RemoteBatteryChargeService>>.emitBatteryChargeError(e: Throwable) {
    Timber.e("remoteBatteryChargeService -> error: ${e.message}")
    emit(
        Result.Failed(
            e
        )
    )
}
