/*
 * Stops the manager's beacon scanner without touching its monitored beacon list.
 */
package technology.cariad.cat.genx

/**
 * Stops scanning for beacons.
 */
internal class BeaconScanningStopper(
    private val manager: VehicleManagerImpl.BeaconScannerManager
) {
    suspend fun stop() {
        manager.beaconScanner.stopScanning()
    }
}
