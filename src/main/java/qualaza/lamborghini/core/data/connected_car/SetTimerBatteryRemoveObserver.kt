/*
 * When invoked, detaches the given battery timer action observer from the pending action
 * coordinator of the remote departure time service, which stops its status callbacks.
 */
package qualaza.lamborghini.core.data.connected_car

import technology.cariad.cat.mbb.pendingaction.removeActionObserver

class SetTimerBatteryRemoveObserver(
    val vehicle: ConnectedVehicle,
    val actionObserver: SetTimerBatteryActionObserver) : ()->Unit{


    override fun invoke() {
        vehicle.qualaZa.remoteDepartureTimeService.pendingActionCoordinator.removeActionObserver(actionObserver)
    }

}
