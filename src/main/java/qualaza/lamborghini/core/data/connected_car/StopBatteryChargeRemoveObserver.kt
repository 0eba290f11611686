/*
 * A () -> Unit that detaches the given battery charge observer from the vehicle's battery charge
 * service coordinator, so that observer receives no further status changes.
 */
package qualaza.lamborghini.core.data.connected_car

import technology.cariad.cat.mbb.pendingaction.removeActionObserver

class StopBatteryChargeRemoveObserver(private val vehicle: ConnectedVehicle,
                                      private val actionObserver: StopBatteryChargeActionObserver): () -> Unit {
    override fun invoke() {
        vehicle.qualaZa.remoteBatteryChargeService.pendingActionCoordinator.removeActionObserver(
            actionObserver)
    }
}
