/*
 * Handles the immediate error reply when disabling vehicle tracking special mode. A non-null error
 * completes the shared deferred with a mapped failure and detaches the observer that watches the
 * same request. A null error does nothing, so completion is left to that observer.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.CompletableDeferred
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.vehicletracking.VehicleTrackingService

class DisableVtsSpecialModeErrorHandler(
    private val result: CompletableDeferred<Result<Void?>>,
    private val vehicle: ConnectedVehicle,
    private val quartettVTS: VehicleTrackingService,
    private val observer: DisableVtsSpecialModeObserver
) : (MBBError?) -> Unit {
    override fun invoke(e: MBBError?) {
        if (e != null) {
            result.complete(Result.Failed(vehicle.mapMBBError(e)))
            // The observer is removed so it stays out of the coordinator. Any later complete call
            // on the deferred returns false and changes nothing.
            quartettVTS.pendingActionCoordinator.actionObservers.removeObserver(observer)
        }
    }
}
