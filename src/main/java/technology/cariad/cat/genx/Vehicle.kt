package technology.cariad.cat.genx

import java.io.Closeable
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.Serializable
import technology.cariad.cat.beaconscanner.BeaconProximity
import technology.cariad.cat.genx.crypto.RemoteCredentials
import technology.cariad.cat.genx.protocol.Address
import technology.cariad.cat.genx.protocol.GlobalServiceID
import technology.cariad.cat.genx.protocol.Message
import technology.cariad.cat.genx.protocol.data.LinkParameters
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.worker.WorkerHandler
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest

/**
 * An object representing a GenX vehicle/car.
 */
interface Vehicle {
    /**
     * Unique identifier to this vehicle.
     */
    val identifier: Identifier

    /**
     * Current connection state.
     */
    val connectionState: StateFlow<ConnectionState>

    /**
     * Connect to the vehicle.
     *
     * @param connectionDelegate the delegate that receives messages and connection drops.
     * @param addresses set of specific connection addresses.
     * @param completionHandler -- optional argument specifying which thread the completion callback
     * is executed on. Defaults to [WorkerHandler].
     * @param resultHandler will be called with the established connection or with an error
     */
    fun connect(
        connectionDelegate: Connection.Delegate,
        addresses: Set<Address> = setOf(),
        completionHandler: CompletionHandler = WorkerHandler,
        resultHandler: (Result<Connection, GenXError>) -> Unit
    )

    /**
     * Returns `true` if address is registered, `false` otherwise.
     */
    fun isAddressRegistered(address: Address): Boolean

    /**
     * Returns a list containing all the addresses of the service with the provided `globalServiceId` of the vehicle.
     *
     * @param globalServiceId the service ID to look up
     */
    fun addresses(globalServiceId: GlobalServiceID): List<Address>?

    /**
     * Returns the function state for the given Global Service ID.
     *
     * @param globalServiceId the Global Service ID to look up
     */
    fun functionState(globalServiceId: GlobalServiceID): UByte?

    /**
     * A [Flow] exposing any errors encountered whilst communicating with a remote vehicle.
     */
    val vehicleErrors: Flow<GenXError>

    /**
     * A [Flow] emitting whenever the service discovery changes.
     */
    val serviceDiscoveryChanged: Flow<Unit>

    /**
     * A [Flow] exposing link parameters data.
     */
    val linkParameters: Flow<LinkParameters.ResponseValues>

    /**
     * A [Flow] exposing the SDK's beacon scan results.
     */
    val foundBeacons: Flow<Set<BeaconProximity>>

    /**
     * A [StateFlow] exposing the current car-to-phone mode the vehicle is in.
     */
    val car2PhoneMode: StateFlow<Car2PhoneMode?>

    /**
     * The vehicle's LAM version.
     */
    val lamVersion: Int

    /**
     * Current send window state of the vehicle as well as changes thereof.
     */
    val sendWindowState: Flow<SendWindowState>

    /**
     * The reserved bytes of the remote vehicle.
     */
    val bytesReserved: StateFlow<ByteArray?>

    /**
     * Current duration for sending a message.
     */
    val sendDurations: Flow<Duration>

    /**
     * Current software stack incompatibility errors as well as changes thereof.
     */
    val softwareStackIncompatibility: Flow<SoftwareStackIncompatibility>

    /**
     * A live link returned by connect. As a Closeable it can be wrapped in use {}, which runs
     * close() when the block exits, even on exception.
     */
    interface Connection : Closeable {
        val identifier: Identifier

        // Callbacks for connections. Each call names the connection it concerns, so one delegate
        // can serve several connections.
        interface Delegate {
            /**
             * Called with each message received on the given connection.
             */
            fun onConnectionReceived(connection: Connection, message: Message)
            fun onConnectionDropped(connection: Connection, error: GenXError)
        }

        // Sends one message. The completion gets a nullable GenXError and runs on the thread
        // chosen by completionHandler, which is WorkerHandler unless another is given.
        fun send(
            message: Message,
            completionHandler: CompletionHandler = WorkerHandler,
            completion: (GenXError?) -> Unit
        )
    }

    /**
     * Data class equality compares both fields, so the same VIN with two different antennas gives
     * two unequal identifiers.
     */
    data class Identifier(
        val vin: String,
        val antenna: Antenna
    )

    /**
     * Information about a vehicle antenna.
     */
    @Serializable
    data class AntennaInformation(
        val remoteCredentials: RemoteCredentials,
        val beaconMajor: UShort,
        val beaconMinor: UShort
    )
}

val Vehicle.antenna: Antenna
    get() = identifier.antenna

val Vehicle.vin: String
    get() = identifier.vin

/**
 * Returns true if the current connection state of the vehicle allows connecting.
 */
val Vehicle.isConnectAllowed: Boolean
    get() = connectionState.value.isConnectAllowed()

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
