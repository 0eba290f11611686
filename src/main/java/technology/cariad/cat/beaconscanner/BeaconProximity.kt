/*
 * Rates a beacon's distance as one of four cases, and each case carries the beacon it rates, so
 * callers can read beacon without first matching the case.
 */
package technology.cariad.cat.beaconscanner

sealed class BeaconProximity(
    open val beacon: Beacon
) {
    data class Immediate(override val beacon: Beacon) : BeaconProximity(beacon)
    data class Near(override val beacon: Beacon) : BeaconProximity(beacon)
    data class Far(override val beacon: Beacon) : BeaconProximity(beacon)
    data class Unknown(override val beacon: Beacon) : BeaconProximity(beacon)
}
