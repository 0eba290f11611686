/*
 * Converts between the scanner's Beacon and AltBeacon types. A Beacon becomes a Region identified
 * by UUID, major and minor, and a Region maps back. An AltBeacon detection combined with a Beacon
 * gives a BeaconSignal with its RSSI and transmit power.
 */
package technology.cariad.cat.beaconscanner

import org.altbeacon.beacon.Identifier
import org.altbeacon.beacon.Region

/**
 * This becomes the Region's unique identifier, so beacons with the same UUID, major and minor give
 * equal ids, for example "uuid-1-2".
 */
private val Beacon.id: String
    get() =
        "$proximityUUID-${major}-$minor"

val Beacon.id1: Identifier
    get() =
        Identifier.fromUuid(proximityUUID)

val Beacon.id2: Identifier
    get() =
        Identifier.fromInt(major.toInt())

val Beacon.id3: Identifier
    get() =
        Identifier.fromInt(minor.toInt())

fun Beacon.toRegion(): Region {
    return Region(id, id1, id2, id3)
}

fun Region.toBeacon(): Beacon {
    return Beacon(
        proximityUUID = id1.toUuid(),
        major = id2.toInt().toUShort(),
        minor = id3.toInt().toUShort()
    )
}

fun org.altbeacon.beacon.Beacon.signal(fwBeacon: Beacon): BeaconSignal {
    return BeaconSignal(
        beacon = fwBeacon,
        rssi = rssi,
        txPower = txPower
    )
}
