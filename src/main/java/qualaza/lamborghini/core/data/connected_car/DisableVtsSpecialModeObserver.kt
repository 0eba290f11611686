/*
 * Watches pending vehicle tracking actions and turns their end state into the result of a disable
 * special mode request. FINISHED completes the shared deferred with success. FAILED and SUSPENDED
 * complete it with the mapped MBB error. Each of these three states then unregisters this observer
 * from the service's coordinator.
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

class DisableVtsSpecialModeObserver(
    private val result: CompletableDeferred<Result<Void?>>,
    private val vehicle: ConnectedVehicle,
    private val quartettVTS: VehicleTrackingService
) :
    PendingActionCoordinator.ActionObserver<VehicleTrackingAction> {
    override fun onActionChanged(
        action: VehicleTrackingAction,
        pendingStatus: PendingStatus,
        error: MBBError?
    ) {
        // Any other status leaves the deferred pending and the observer registered, so the
        // awaiting caller keeps waiting.
        when (pendingStatus) {
            PendingStatus.FAILED -> {
                Timber.e("Disabling special mode failed : ${action.error?.name} - ${error?.description}")
                result.complete(Result.Failed(vehicle.mapMBBError(error)))
                quartettVTS.pendingActionCoordinator.actionObservers.removeObserver(this)
            }

            PendingStatus.FINISHED -> {
                result.complete(Result.Success(null))
                quartettVTS.pendingActionCoordinator.actionObservers.removeObserver(this)
            }

            // A suspended action is reported as a failure, the same as FAILED, so the caller is
            // not left waiting on it.
            PendingStatus.SUSPENDED -> {
                Timber.e("Disabling special mode suspended : ${action.error?.name} - ${error?.description}")
                result.complete(Result.Failed(vehicle.mapMBBError(error)))
                quartettVTS.pendingActionCoordinator.actionObservers.removeObserver(this)
            }

            else -> {}
        }
    }

    override fun onNoActionAvailable() {}
}
