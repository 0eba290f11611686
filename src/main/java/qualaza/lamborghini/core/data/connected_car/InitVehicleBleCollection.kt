package qualaza.lamborghini.core.data.connected_car

// Collecting the shared flow never completes normally.
suspend fun ConnectedVehiclesRepositoryImpl.initVehicleBleCollection() {
    // Each emission is handed to a collector built around this repository.
    pilopaRepository.getVehiclesBleInformation().collect(HomeCarBleInfoCollector(this))
}
