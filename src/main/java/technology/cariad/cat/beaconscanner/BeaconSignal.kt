/*
 * Pairs a beacon with one reading of its signal strength and transmit power.
 */
package technology.cariad.cat.beaconscanner

data class BeaconSignal (val beacon: Beacon, val rssi: Int, val txPower: Int)
