/*
 * Completion handler for the status report requests made by pollVehicleWarnings. A null error does
 * nothing, and LocalPendingActionRunning is only logged. Any other error turns a Loading warnings
 * value into an empty success and sends an empty success list into the producer, so consumers get
 * no warnings instead of waiting.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status.warning.Warning
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import technology.cariad.cat.mbb.exceptions.MBBError
import timber.log.Timber

internal class WarningsErrorHandler(
    private val vehicle: ConnectedVehicle,
    private val scope: ProducerScope<Result<List<Warning>>>
) : (MBBError?) -> Unit {

    override fun invoke(e: MBBError?) {
        e?.let { error ->
            if (error !is MBBError.LocalPendingActionRunning) {
                with(vehicle.sharedFlowWarnings) {
                    // Only Loading is replaced, so an earlier successful warning list stays in
                    // sharedFlowWarnings.
                    if (value is Result.Loading) {
                        value = Result.Success(listOf())
                    }
                }

                Timber.e("getVehicleWarnings() ${error.description}")
                // The closed check skips sending after the producer has closed. trySendBlocking
                // blocks the calling thread while the channel is full.
                if (!scope.isClosedForSend) scope.trySendBlocking(Result.Success(listOf()))
            } else {
                Timber.i("getVehicleWarnings() LocalPendingActionRunning")
            }
        }
    }
}
