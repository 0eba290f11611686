/*
 * Asks the vehicle for its car connection status, passing false as the flag.
 */
package qualaza.lamborghini.core.data.connected_car

suspend fun reloadCarConnectionStatus(
    vehicle: ConnectedVehicle,
) {
    vehicle.getCarConnectionStatus(false)
}
