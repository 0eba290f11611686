/*
 * Starts vehicle initialisation in the user scope without suspending the caller.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.LamboBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun ConnectedVehiclesRepositoryImpl.launchVehicleInit(
    userScope: CoroutineScope,
    validOwnership: Ownership
) {
    userScope.launch {
        // A missing vehicle or a missing connectivity type both fall back to MBB.
        val backEnd = validOwnership.vehicle?.connectivityType ?: LamboBackend.MBB
        // A null vehicle or VIN throws inside the launched coroutine, not at the call site.
        val vin = validOwnership.vehicle?.vin!!
        initVehicle(backEnd, vin)
    }
}
