/*
 * Callback that turns the tracking service's special-mode answer into the app's Result. It
 * completes the given deferred with that Result and maps each mode through the vehicle's
 * specialModeMapper.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.special_mode.SpecialMode
import qualaza.lamborghini.core.utils.Result
import kotlinx.coroutines.CompletableDeferred
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.vehicletracking.SpecialModeList
import technology.cariad.cat.utility.result.Result as MbbResult
import technology.cariad.cat.utility.result.resultOrNull

internal class SpecialModesResultHandler(
    private val specialModesRes: CompletableDeferred<Result<List<SpecialMode>>?>,
    private val vehicle: ConnectedVehicle
) : (MbbResult<SpecialModeList, MBBError>) -> Unit {

    override fun invoke(res: MbbResult<SpecialModeList, MBBError>) {
        // A missing result or a null mode list gives Failed with a bare Throwable, which does not
        // include the MBBError. An empty list gives Success(emptyList). Only the first complete
        // call has an effect.
        specialModesRes.complete(
            res.resultOrNull?.specialModes?.map {
                vehicle.specialModeMapper.mapTo(it)
            }?.run { Result.Success(this) } ?: let { Result.Failed(Throwable()) }
        )
    }
}
