/*
 * Sets up the repository's MBB connector from the vehicle's connector and backend.
 */
package qualaza.lamborghini.core.data.connected_car

suspend fun reloadOperationListInitMbb(
    vehicle: ConnectedVehicle
) {
    vehicle.quartettRepository.initMBBConnector(vehicle.qualaZa.mbbConnector, vehicle.lamboBackend)
}
