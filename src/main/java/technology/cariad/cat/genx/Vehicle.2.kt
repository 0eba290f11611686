package technology.cariad.cat.genx

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import technology.cariad.cat.beaconscanner.BeaconProximity

val Vehicle.antenna: Antenna
    get() = identifier.antenna

val Vehicle.vin: String
    get() = identifier.vin

/**
 * Returns true if the current connection state of the vehicle allows connecting.
 */
val Vehicle.isConnectAllowed: Boolean
    get() = isConnectAllowed(connectionState.value)

val Vehicle.Connection.antenna: Antenna
    get() = identifier.antenna

val Vehicle.Connection.vin: String
    get() = identifier.vin

/**
 * Emits the found standard beacon, falling back to the found legacy beacon.
 */
val Vehicle.foundStandardOrLegacyBeacon: Flow<BeaconProximity?>
    get() =
        combine(foundLegacyBeacon, foundStandardBeacon) { legacyBeacon, standardBeacon ->
            standardBeacon ?: legacyBeacon
        }

/**
 * Emits the first non-Unknown beacon in each list that has the legacy UUID, or null if none
 * matches. The combined standard-or-legacy flow emits nothing until both this flow and the
 * standard flow have emitted.
 */
@ExperimentalCoroutinesApi
val Vehicle.foundLegacyBeacon: Flow<BeaconProximity?>
    get() =
        foundBeacons.mapLatest { beacons ->
            beacons.find { beacon ->
                beacon !is BeaconProximity.Unknown &&
                    beacon.beacon.proximityUUID == VehicleManager.legacyBeaconUUID
            }
        }

/**
 * Same lookup as above, using the standard UUID.
 */
@ExperimentalCoroutinesApi
val Vehicle.foundStandardBeacon: Flow<BeaconProximity?>
    get() =
        foundBeacons.mapLatest { beacons ->
            beacons.find { beacon ->
                beacon !is BeaconProximity.Unknown &&
                    beacon.beacon.proximityUUID == VehicleManager.standardBeaconUUID
            }
        }

@ExperimentalCoroutinesApi
val Vehicle.foundPairingBeacon: Flow<BeaconProximity?>
    get() =
        foundBeacons.mapLatest { beacons ->
            beacons.find { beacon ->
                beacon !is BeaconProximity.Unknown &&
                    beacon.beacon.proximityUUID == VehicleManager.pairingBeaconUUID
            }
        }

@ExperimentalCoroutinesApi
val Vehicle.foundAlertBeacon: Flow<BeaconProximity?>
    get() =
        foundBeacons.mapLatest { beacons ->
            beacons.find { beacon ->
                beacon !is BeaconProximity.Unknown &&
                    beacon.beacon.proximityUUID == VehicleManager.alertBeaconUUID
            }
        }

/**
 * Widens a byte to its unsigned value in 0..255. For example, 0xFF reads as -1 and becomes -1 +
 * 256 = 255, while 0x7F stays 127.
 */
fun Byte.toUnsignedInt(): Int {
    val value: Int = toInt()
    return if (value < 0) value + 256 else value
}
