/*
 * Turns an MBB secure center callback result into the domain SecureCenter and completes the held
 * deferred with it. An error is logged and completes the deferred with null. A result with neither
 * value also completes with null, so a waiting caller resumes whenever the callback fires.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.secure_center.SecureCenter
import kotlinx.coroutines.CompletableDeferred
import technology.cariad.cat.logger.L
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.vehicletracking.SecureCenter as MbbSecureCenter
import technology.cariad.cat.utility.result.Result as MBBResult
import technology.cariad.cat.utility.result.errorOrNull
import technology.cariad.cat.utility.result.resultOrNull

internal class SecureCenterResultHandler(private val completableDeferred: CompletableDeferred<SecureCenter?>) : (MBBResult<MbbSecureCenter, MBBError>) -> Unit {
    override fun invoke(it: MBBResult<MbbSecureCenter, MBBError>) {
        it.resultOrNull?.let { mbbSecureCenter ->
            completableDeferred.complete(
                SecureCenter(
                    name = mbbSecureCenter.name,
                    numbers = mbbSecureCenter.numbers,
                ),
            )
        } ?: it.errorOrNull?.let { mbbError ->
            L.e { mbbError.description }
            // This returns a non-null Boolean, so the trailing null fallback runs only when there
            // is neither a result nor an error.
            completableDeferred.complete(null)
        } ?: completableDeferred.complete(null)
    }
}
