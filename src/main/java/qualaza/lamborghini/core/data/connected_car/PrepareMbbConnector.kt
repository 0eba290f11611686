/*
 * Starts fetching an MBB connector in the user scope and returns a Deferred for the caller to
 * await; a null backend type falls back to MBB.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.ownership.vehicle.LamboBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import technology.cariad.cat.mbb.MBBConnector

fun ConnectedVehiclesRepositoryImpl.prepareMbbConnector(
    userScope: CoroutineScope,
    type: LamboBackend?
): Deferred<MBBConnector?> {
    return userScope.async {
        return@async quartettRepository.getMbbConnector(type ?: LamboBackend.MBB)
    }
}
