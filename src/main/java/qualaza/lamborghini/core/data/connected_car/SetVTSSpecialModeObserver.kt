/*
 * Completes a deferred with the outcome of a vehicle tracking special-mode action, then removes
 * itself from the service's coordinator. FINISHED completes with Success(null). SUSPENDED and
 * FAILED log the error and complete with the error mapped through the vehicle. Other statuses are
 * ignored, so the observer stays registered until one of these three arrives.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.utils.Result

import kotlinx.coroutines.CompletableDeferred

import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinator
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.mbb.vehicletracking.VehicleTrackingAction
import technology.cariad.cat.mbb.vehicletracking.VehicleTrackingService

import timber.log.Timber

class SetVTSSpecialModeObserver(
    private val result: CompletableDeferred<Result<Void?>>,
    private val vehicle: ConnectedVehicle,
    private val service: VehicleTrackingService
) :
    PendingActionCoordinator.ActionObserver<VehicleTrackingAction> {

    /**
     * No available action neither completes the deferred nor removes the observer.
     */
    override fun onNoActionAvailable() {
    }

    override fun onActionChanged(
        action: VehicleTrackingAction,
        pendingStatus: PendingStatus,
        error: MBBError?
    ) {

        when (pendingStatus) {

            PendingStatus.FINISHED -> {
                // complete takes effect only on the first call; later calls return false and leave
                // the stored result unchanged.
                result.complete(Result.Success(null))
                service.pendingActionCoordinator.actionObservers.removeObserver(this)
            }

            PendingStatus.SUSPENDED -> {

                Timber.e("Setting special mode suspended : ${action.error?.name} - ${error?.description}")

                result.complete(Result.Failed(vehicle.mapMBBError(error = error)))
                service.pendingActionCoordinator.actionObservers.removeObserver(this)

            }

            PendingStatus.FAILED -> {

                Timber.e("Setting special mode failed : ${action.error?.name} - ${error?.description}")

                result.complete(Result.Failed(vehicle.mapMBBError(error = error)))
                service.pendingActionCoordinator.actionObservers.removeObserver(this)

            }

            else -> {}
        }
    }

}
