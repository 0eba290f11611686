/*
 * When invoked, detaches the given battery charge observer from the vehicle's remote battery
 * charge coordinator, so it gets no more status updates.
 */
package qualaza.lamborghini.core.data.connected_car

import technology.cariad.cat.mbb.pendingaction.removeActionObserver

internal class StartBatteryChargeRemoveObserver(
    private val vehicle: ConnectedVehicle,
    private val actionObserver: BatteryChargeActionObserver,
) :
    () -> Unit {
    override fun invoke() {
        vehicle.qualaZa.remoteBatteryChargeService.pendingActionCoordinator.removeActionObserver(
            actionObserver
        )
    }

}
