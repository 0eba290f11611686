/*
 * A no-argument function that removes the given action observer from the vehicle's lock/unlock
 * pending-action coordinator when invoked.
 */
package qualaza.lamborghini.core.data.connected_car

import technology.cariad.cat.mbb.pendingaction.removeActionObserver

internal class ToggleLockUnlockRemoveObserver(
    private val vehicle: ConnectedVehicle,
    private val actionObserver: ToggleLockUnlockActionObserver
) : () -> Unit {

    override fun invoke() {
        vehicle.qualaZa.remoteLockUnlockService.pendingActionCoordinator.removeActionObserver(actionObserver)
    }
}
