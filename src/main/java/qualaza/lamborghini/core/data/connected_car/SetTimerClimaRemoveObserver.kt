/*
 * When invoked, detaches the given timer clima observer from the vehicle's remote departure time
 * coordinator, so it gets no more status updates.
 */
package qualaza.lamborghini.core.data.connected_car

import technology.cariad.cat.mbb.pendingaction.removeActionObserver

internal class SetTimerClimaRemoveObserver(
    private val vehicle: ConnectedVehicle,
    private val actionObserver: SetTimerClimaActionObserver,
) :
    () -> Unit {
    override fun invoke() {
        vehicle.qualaZa.remoteDepartureTimeService.pendingActionCoordinator.removeActionObserver(
            actionObserver
        )
    }

}
