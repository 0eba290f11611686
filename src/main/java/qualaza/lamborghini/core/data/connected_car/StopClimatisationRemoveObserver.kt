/*
 * A () -> Unit that removes the given climatisation observer from the vehicle's pretrip
 * climatisation service coordinator, so that observer gets no later status changes.
 */
package qualaza.lamborghini.core.data.connected_car

import technology.cariad.cat.mbb.pendingaction.removeActionObserver

class StopClimatisationRemoveObserver(private val vehicle: ConnectedVehicle,
                                      private val actionObserver: StopClimatisationActionObserver): () -> Unit {
    override fun invoke() {
        vehicle.qualaZa.remotePretripClimatisationService.pendingActionCoordinator.removeActionObserver(
            actionObserver)
    }
}
