/*
 * On a non-null error, unregisters the special-mode observer from the tracking service and
 * completes the deferred with a failure. A null error does nothing and leaves completion to the
 * observer.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.dashboard.util.OperationException
import qualaza.lamborghini.dashboard.util.VTSException

import kotlinx.coroutines.CompletableDeferred

import technology.cariad.cat.httpclient.httpResponseStatusCode
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.vehicletracking.VehicleTrackingService
import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.asUnderlyingError

internal class SetVTSSpecialModeErrorCallback(
    private val service: VehicleTrackingService,
    private val observer: SetVTSSpecialModeObserver,
    private val vehicle: ConnectedVehicle,
    private val deferred: CompletableDeferred<Result<Void?>>,
) : (MBBError?) -> Unit {

    override fun invoke(error: MBBError?) {
        error?.let {
            service.pendingActionCoordinator.actionObservers.removeObserver(observer)
            val customError = vehicle.mapMBBError(error)
            // The HTTP status of the underlying error, or null when none is attached.
            val errorHttpStatusCode = (error as ContextualizedError).asUnderlyingError.httpResponseStatusCode?.statusCode
            // Example: status 428 with an error mapped to GenericError yields
            // VTSSpecialModeTooMuchTimeException. Status 428 with any other mapping, or any other
            // status, keeps the mapped error.
            if (errorHttpStatusCode == 428 && customError is OperationException.Companion.GenericError) {
                deferred.complete(Result.Failed(throwable = VTSException.VTSSpecialModeTooMuchTimeException()))
            } else {
                deferred.complete(Result.Failed(throwable = customError))
            }
        }
    }
}
