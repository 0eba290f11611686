package technology.cariad.cat.genx

import android.content.Context
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import technology.cariad.cat.genx.bluetooth.Bluetooth
import technology.cariad.cat.genx.bluetooth.BluetoothConnectionManager
import technology.cariad.cat.genx.crypto.CredentialStoreWithSecureStorage
import technology.cariad.cat.genx.crypto.EdDSASigning
import technology.cariad.cat.genx.protocol.data.LinkParameters
import technology.cariad.cat.lccutility.securestorage.SecureStorage
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.worker.WorkerHandler
import java.io.Closeable

/**
 * Extends Closeable so a manager can be released with use { } in Kotlin or try-with-resources in
 * Java.
 */
interface VehicleManager : ScanningManager, Closeable {

    /**
     * Both antenna entries are nullable, so an entry may carry only one antenna or none. As a data
     * class, two entries are equal only when the VIN and both antenna values match.
     */
    data class VehicleInformation(
        val vin: String,
        val innerAntennaInformation: Vehicle.AntennaInformation?,
        val outerAntennaInformation: Vehicle.AntennaInformation?
    )

    /**
     * Defining invoke here lets callers create a manager as VehicleManager(...), as if calling a
     * constructor of the interface.
     */
    companion object {

        /**
         * Factory method to initialize a Vehicle Manager.
         *
         * @param context The application context
         * @param keyPair The Digital Identity Keypair
         * @param deviceInformation Information about the device that is passed to the vehicle
         * @param delegateCompletionHandler The completion handler used for delegate call backs
         * @param secureStorage The crypto store where our secrets get store safely
         * @param bluetoothScanMode The Bluetooth scan granularity
         * @param bluetoothConnectRetryCount The number of retries for a connection in case it fails
         * @param bluetoothConnectRetryDelay Delay in ms for each connection retry
         * @param supervisorJob Internal job that manages all active GenX connections
         * @param ioDispatcher [CoroutineDispatcher] used by internal workers as processing dispatcher.
         * [Dispatchers.IO] by default.
         */
        operator fun invoke(
            context: Context,
            keyPair: EdDSASigning.KeyPair,
            deviceInformation: DeviceInformation,
            linkParameters: LinkParameters.RequestValues,
            delegateCompletionHandler: CompletionHandler,
            secureStorage: SecureStorage,
            bluetoothScanMode: Bluetooth.ScanMode = Bluetooth.ScanMode.BALANCED,
            bluetoothConnectRetryCount : Int = 3,
            bluetoothConnectRetryDelay : Int = 100,
            supervisorJob : Job = SupervisorJob(),
            ioDispatcher: CoroutineDispatcher = Dispatchers.IO
        ): VehicleManager {
            // Total retry time in milliseconds = bluetoothConnectRetryCount * bluetoothConnectRetryDelay
            val maxRetrySwitchDelayMillis= bluetoothConnectRetryCount * bluetoothConnectRetryDelay

            // The retry count and delay go to the connection manager as they are, and their
            // product goes to retrySwitchDelayMillis. With the defaults that is 3 × 100 = 300 ms.
            // A default SupervisorJob is created per call, so managers built without an explicit
            // job never share one, and a failing child job does not cancel its siblings.
            return VehicleManagerImpl(
                context = context,
                clientManager = BluetoothConnectionManager(
                    context = context,
                    bluetoothScanMode = bluetoothScanMode,
                    dispatcher = Dispatcher(),
                    bluetoothConnectRetryCount = bluetoothConnectRetryCount,
                    bluetoothConnectRetryDelay = bluetoothConnectRetryDelay
                ),
                ownKeyPair = keyPair,
                credentialStore = CredentialStoreWithSecureStorage(secureStorage),
                retrySwitchDelayMillis = maxRetrySwitchDelayMillis,
                supervisorJob = supervisorJob,
                deviceInformation = deviceInformation,
                linkParameters = linkParameters,
                delegateCompletionHandler = delegateCompletionHandler,
                ioDispatcher = ioDispatcher,
            )
        }

        /**
         * This is a getter, not a stored value. Every read parses the string and returns a new
         * UUID, so compare beacons with equals rather than by reference. The first three GenX
         * UUIDs share every group except the last.
         */
        val standardBeaconUUID: UUID
            get() = UUID.fromString("56574147-677e-4f38-8372-424541434f4e")

        /**
         * Same leading groups as standardBeaconUUID; only the final group tells pairing beacons
         * apart.
         */
        val pairingBeaconUUID: UUID
            get() = UUID.fromString("56574147-677e-4f38-8372-50414952494e")

        /**
         * Differs from the other two GenX UUIDs only in its final group.
         */
        val alertBeaconUUID: UUID
            get() = UUID.fromString("56574147-677e-4f38-8372-414c45525421")

        /**
         * Shares no group with the three UUIDs above.
         */
        val legacyBeaconUUID: UUID
            get() = UUID.fromString("E2C56DB5-DFFB-48D2-B060-D0F5A71096E0")

        /**
         * Action used for beacon based broadcasts.
         *
         * [ACTION_BEACON_IN_RANGE] will be broadcasted when a beacon is found by GenX and new devices
         * are ready to be scanned/detected.
         *
         * [ACTION_BEACON_OUT_OF_RANGE] will be broadcasted when an out of range beacon was detected
         * by GenX and all devices, which have been detected based on this beacon, will not be
         * available anymore.
         *
         * The according beacon can be found in the intent extras under [INTENT_EXTRAS_BEACON].
         *
         * Please note, that this broadcast will not be received while:
         * * The app is in the foreground
         * * Location permissions are denied
         * * Location was disabled at the system level
         */
        const val ACTION_BEACON_IN_RANGE = "technology.cariad.cat.genx.action.BEACON_IN_RANGE"
        /**
         * Action used for beacon based broadcasts.
         *
         * [ACTION_BEACON_IN_RANGE] will be broadcasted when a beacon is found by GenX and new devices
         * are ready to be scanned/detected.
         *
         * [ACTION_BEACON_OUT_OF_RANGE] will be broadcasted when an out of range beacon was detected
         * by GenX and all devices, which have been detected based on this beacon, will not be
         * available anymore.
         *
         * The according beacon can be found in the intent extras under [INTENT_EXTRAS_BEACON].
         *
         * **Please note, that this broadcast will not be received while:**
         * * The app is in the foreground
         * * Location permissions are denied
         * * Location was disabled at the system level
         */
        const val ACTION_BEACON_OUT_OF_RANGE = "technology.cariad.cat.genx.action.BEACON_OUT_OF_RANGE"
        /**
         * This key is used to put [Beacon] data into an [Intent].
         *
         * It is being use for the [ACTION_BEACON_IN_RANGE] and [ACTION_BEACON_OUT_OF_RANGE]
         * actions.
         */
        val INTENT_EXTRAS_BEACON get() = "EXTRA_BEACON"
    }

    @Throws(IOException::class)
    override fun close()

    /**
     * Flow of device relevant errors.
     */
    val vehicleErrors: Flow<GenXError>

    /**
     * Flow of feature relevant information.
     */
    val vehicleInformation: Flow<VehicleInformation>

    /**
     * Indicates whether Bluetooth is enabled on the device.
     *
     * @return *true* if enabled, *false* otherwise
     */
    fun isEnabled(): Flow<Boolean>

    /**
     * Scanning status of the vehicle manager that indicates if the
     * AppClient is searching for Vehicles.
     */
    fun isClientManagerEnabled(): Boolean

    /**
     * Registers information about vehicles.
     *
     * Multiple vehicles of [vehicleInformation] with the same [Vehicle.Identifier] will only be
     * registered once.
     *
     * @param vehicleInformation A list of vehicle information objects
     * @param completionHandler Completion handler for completion callback
     * @param completion       The completion callback
     */
    fun registerVehicles(
        vehicleInformation: List<VehicleInformation>,
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (GenXError?) -> Unit
    )

    /**
     * Returns `true` if any vehicle is registered.
     *
     * @return `true` if there are any vehicles registered.
     */
    fun isAnyVehicleRegistered(): Boolean

    /**
     * Unregisters a vehicle based on the VIN.
     *
     * @param vin The VIN to unregister the vehicle for
     * @param completionHandler Completion handler for completion callback
     * @param completion The completion callback
     */
    fun unregisterVehicle(
        vin: String,
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (GenXError?) -> Unit,
    )

    /**
     * Unregisters a vehicle based on the given [Vehicle.Identifier].
     *
     * @param vehicleIdentifier The identifier of the vehicle to unregister
     * @param completionHandler Completion handler for completion callback
     * @param completion The completion callback
     */
    fun unregisterVehicle(
        vehicleIdentifier: Vehicle.Identifier,
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (GenXError?) -> Unit,
    )

    /**
     * Unregisters all vehicles.
     *
     * @param completionHandler Completion handler for completion callback
     * @param completion The completion callback
     */
    fun unregisterAllVehicles(
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (GenXError?) -> Unit,
    )

    /**
     * Starts the key exchange procedure to enable connection to the vehicle.
     *
     * @param qrCode A QR code object that has been scanned by the QR camera
     * @param antenna Ignored
     * @param delegate The key exchange delegate
     */
    @Deprecated(
        message = "Parameter antenna does not have to be passed anymore. The passed antenna will be ignored.",
        replaceWith = ReplaceWith(
            expression = "startKeyExchange(qrCode, delegate)",
        )
    )
    /**
     * This is a default method of the interface, so implementations need not override it, and
     * antenna never reaches them.
     */
    fun startKeyExchange(
        qrCode: QRCode,
        antenna: Antenna = Antenna.OUTER,
        delegate: KeyExchangeDelegate
    ) {
        // Only qrCode and delegate are forwarded; the antenna argument is dropped.
        startKeyExchange(qrCode, delegate)
    }

    /**
     * Starts the key exchange procedure to enable connection to the vehicle.
     *
     * @param qrCode A QR code object that has been scanned by the QR camera
     * @param delegate The key exchange delegate
     */
    fun startKeyExchange(qrCode: QRCode, delegate: KeyExchangeDelegate)

    /**
     * Cancels the key exchange procedure. Only applicable if a procedure is currently running.
     *
     * @param completionHandler Completion handler for completion callback
     * @param completion The completion callback
     */
    fun cancelKeyExchange(
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (GenXError?) -> Unit
    )

    /**
     * Returns the [Vehicle] for a given [Vehicle.Identifier] if the corresponding vehicle is registered
     * with the manager.
     *
     * @param identifier The vehicle identifier
     *
     * @return The vehicle or null if the vehicle is not registered.
     */
    fun vehicle(identifier: Vehicle.Identifier): Vehicle?
}
