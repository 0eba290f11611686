/*
 * A no-argument callable that, when invoked, removes the given climatisation observer from the
 * vehicle's pre-trip climatisation pending action coordinator.
 */
package qualaza.lamborghini.core.data.connected_car

import technology.cariad.cat.mbb.pendingaction.removeActionObserver

internal class RemoveClimatisationActionObserver(
    private val vehicle: ConnectedVehicle,
    private val actionObserver: ClimatisationActionObserver
) :
    () -> Unit {
    override fun invoke() {
        vehicle.qualaZa.remotePretripClimatisationService.pendingActionCoordinator.removeActionObserver(
            actionObserver
        )
    }

}
