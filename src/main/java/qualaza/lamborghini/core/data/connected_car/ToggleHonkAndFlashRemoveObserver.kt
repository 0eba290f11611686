/*
 * A no-argument function that removes the given action observer from the vehicle's honk-and-flash
 * pending-action coordinator when invoked.
 */
package qualaza.lamborghini.core.data.connected_car

import technology.cariad.cat.mbb.pendingaction.removeActionObserver

internal class ToggleHonkAndFlashRemoveObserver(
    private val vehicle: ConnectedVehicle,
    private val actionObserver: ToggleHonkAndFlashActionObserver
) : () -> Unit {

    override fun invoke() {
        vehicle.qualaZa.remoteHonkAndFlashService.pendingActionCoordinator.removeActionObserver(actionObserver)
    }
}
