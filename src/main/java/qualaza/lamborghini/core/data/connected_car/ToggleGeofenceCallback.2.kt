/*
 * Turns an error-or-null completion callback into a deferred Result: an error fails the deferred
 * at once, and no error starts the success handling on the vehicle's scope.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import technology.cariad.cat.mbb.exceptions.MBBError

internal class ToggleGeofenceCallback(
    private val result: CompletableDeferred<Result<Void>>,
    private val vehicle: ConnectedVehicle
) : (MBBError?) -> Unit {

    override fun invoke(mbbError: MBBError?) {
        if (mbbError != null) {
            result.complete(Result.Failed(vehicle.mapMBBError(mbbError)))
        } else {
            // The deferred is not completed here; the launched ToggleGeofenceSuccess block
            // receives it.
            vehicle.scope.launch(
                block = ToggleGeofenceSuccess(vehicle, result)
            )
        }
    }
}
