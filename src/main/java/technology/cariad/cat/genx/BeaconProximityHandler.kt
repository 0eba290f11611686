package technology.cariad.cat.genx

import technology.cariad.cat.beaconscanner.BeaconProximity

/**
 * Handles beacon proximity updates.
 *
 * When the proximity is `Immediate` or `Near`, the manager should know that a beacon was found.
 * When the proximity is `Far`, the manager should know that a beacon was lost.
 * When the proximity is `Unknown`, the beacon should be considered as lost, as no information
 * is available.
 */
internal class BeaconProximityHandler(
    private val manager: VehicleManagerImpl.BeaconScannerManager
) {
    suspend fun handle(proximity: BeaconProximity) {
        // Immediate and Near report a found beacon; Far and Unknown both report a lost one, since
        // Unknown carries no usable distance.
        when (proximity) {
            is BeaconProximity.Immediate,
            is BeaconProximity.Near -> manager.onBeaconFound(proximity)
            is BeaconProximity.Far,
            is BeaconProximity.Unknown -> manager.onBeaconLost(proximity)
        }
    }
}
