package technology.cariad.cat.genx

/**
 * Monitors all registered beacons, unless there are none besides the pairing beacon.
 */
internal class BeaconReloader(
    private val impl: VehicleManagerImpl,
    private val manager: VehicleManagerImpl.BeaconScannerManager
) {
    suspend fun reload() {
        // A list holding only pairing beacons counts as empty, so nothing is monitored for it.
        if (impl.allBeaconsToScanFor.any {
                it.proximityUUID != VehicleManager.pairingBeaconUUID
            }
        ) {
            manager.beaconScanner.setMonitoredBeacons(impl.allBeaconsToScanFor)
        } else {
            manager.beaconScanner.setMonitoredBeacons(emptyList())
        }
    }
}
