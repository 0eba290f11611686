/*
 * Callable that unregisters the given VehicleWarningsActionObserver from the action observers of
 * the status report service's pendingActionCoordinator.
 */
package qualaza.lamborghini.core.data.connected_car

internal class RemoveWarningsActionObserver(
    private val vehicle: ConnectedVehicle,
    private val actionObserver: VehicleWarningsActionObserver
) : () -> Unit {

    override fun invoke() {
        vehicle.qualaZa.vehicleStatusReportService.pendingActionCoordinator.actionObservers.removeObserver(actionObserver)
    }
}
