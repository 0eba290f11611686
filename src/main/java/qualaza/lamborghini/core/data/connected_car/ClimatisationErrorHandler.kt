/*
 * Logs the throwable's message, then emits it unchanged inside Result.Failed to the climatisation
 * flow collector. The call suspends until the collector accepts the value.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.greenservices.RemotePretripClimatisation
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Handle climatisation error
 */
internal suspend fun FlowCollector<Result<RemotePretripClimatisation>>.emitClimatisationError(e: Throwable) {
    Timber.e("remotePreTripClimatisation -> error: ${e.message}")
    emit(
        Result.Failed(
            e
        )
    )
}
