/*
 * Wraps removal of a plug-unlock action observer as a no-argument callback that detaches it from
 * the battery service's pending action coordinator.
 */
package qualaza.lamborghini.core.data.connected_car

import technology.cariad.cat.mbb.pendingaction.removeActionObserver

class RemoveActionObserverAction(private val vehicle: ConnectedVehicle,
                                 private val actionObserver: PlugUnlockActionObserver) : (()->Unit) {
    override fun invoke() {
        vehicle.qualaZa.remoteBatteryChargeService.pendingActionCoordinator.removeActionObserver(
            actionObserver
        )
    }

}
