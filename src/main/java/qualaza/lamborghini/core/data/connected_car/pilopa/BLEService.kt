package qualaza.lamborghini.core.data.connected_car.pilopa

import android.content.Context
import qualaza.lamborghini.core.common.VehicleBleInformation
import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceType
import qualaza.lamborghini.core.utils.FirebaseUtils
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import technology.cariad.cat.genx.Address
import technology.cariad.cat.genx.Antenna
import technology.cariad.cat.genx.CryptoInterface
import technology.cariad.cat.genx.DeviceInformation
import technology.cariad.cat.genx.GenXError
import technology.cariad.cat.genx.ScanningManager
import technology.cariad.cat.genx.Vehicle
import technology.cariad.cat.genx.VehicleManager
import technology.cariad.cat.genx.VehicleManagerDelegate
import technology.cariad.cat.genx.bluetooth.Bluetooth
import technology.cariad.cat.genx.crypto.Crypto
import technology.cariad.cat.genx.crypto.EdDSASigning
import technology.cariad.cat.genx.crypto.RemoteCredentials
import technology.cariad.cat.genx.protocol.Message
import technology.cariad.cat.genx.protocol.data.LinkParameters
import technology.cariad.cat.genx.protocol.toPriority
import technology.cariad.cat.lccutility.securestorage.keychain.KeychainSecureStorage
import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.coroutines.WorkerScope
import technology.cariad.cat.utility.extensions.e
import technology.cariad.cat.utility.extensions.w
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.worker.WorkerHandler
import timber.log.Timber

/**
 * Wraps one VehicleManager for a single vehicle. The delegate is declared above vehicleManager
 * because properties initialize in declaration order; the manager's error and enabled flows are
 * handed to it once the manager is made.
 */
class BLEService(
    val applicationContext: Context,
    deviceInformation: DeviceInformation
) {
    companion object {
        /**
         * The vehicle information, including its beacon, used when registering the vehicle.
         */
        lateinit var vehicleInformation: VehicleManager.VehicleInformation

        /**
         * The phone's key pair, taken from the vehicle's crypto; the vehicle manager is made with
         * it.
         */
        private var keyPair: EdDSASigning.KeyPair? = null

        /**
         * Must run before registerVehicle, which reads the lateinit vehicleInformation and would
         * throw UninitializedPropertyAccessException otherwise.
         */
        fun setVehicleInformation(bleInfo: VehicleBleInformation, carCrypto: CryptoInterface) {
            // The beacon UUID is fixed (genx's legacy beacon UUID); only major and minor vary per
            // vehicle. The vehicle's key and transceiver secret are the outer antenna's credentials.
            val crypto = carCrypto as Crypto
            keyPair = crypto.localKeyPair
            vehicleInformation = VehicleManager.VehicleInformation(
                bleInfo.vin,
                null,
                Vehicle.AntennaInformation(
                    RemoteCredentials(crypto.remotePublicSigningKey, crypto.transceiverSecret, crypto.transceiverSecret),
                    bleInfo.major.toUShort(),
                    bleInfo.minor.toUShort()
                )
            )
        }
    }
    /**
     * A connection to the vehicle - communication happens via connection, once setup.
     */
    private var connection: Vehicle.Connection? = null

    /**
     * A vehicle representation after registering the vehicle information at the [vehicleManager].
     */
    var vehicle: Vehicle? = null
        private set

    /**
     * The delegate of the [vehicleManager]
     * - which will be called to handle errors and updates of the vehicle manager.
     */
    private val vehicleManagerDelegate = object : VehicleManagerDelegate {
        override fun onVehicleManagerEncounteredError(error: GenXError) {
            L.w(error) {
                "***Pilopa*** onVehicleManagerEncounteredError(): GenXVehicleManager encountered error"
            }
        }

        override fun onVehicleManagerStateUpdated(enabled: Boolean) {
            L.i {
                "***Pilopa*** onVehicleManagerStateUpdated(): GenXVehicleManager " +
                        "enabled changed to isEnabled='$enabled'"
            }
            // Scanning restarts on every switch to enabled; a switch to disabled does not call
            // stopScanningVicinity.
            if (enabled) {
                startScanningVicinity()
            }
        }
    }

    private val startScanningCompletionHandler: (GenXError?) -> Unit = { error ->
        if (error == null) {
            L.w { "***Pilopa*** startScanningVicinity(): Successfully started to scan" }
        } else {
            L.w(error) {
                "***Pilopa*** startScanningVicinity(): Could not start to scan"
            }
        }
    }

    private val stopScanningCompletionHandler: (GenXError?) -> Unit = { error ->
        if (error == null) {
            L.w { "***Pilopa*** stopScanningVicinity(): Successfully stopped scanning" }
        } else {
            L.w(error) {
                "***Pilopa*** stopScanningVicinity(): Could not stop scanning properly"
            }
        }
    }

    /**
     * Manages the registered vehicles and the scanning for clients.
     */
    private val vehicleManager: VehicleManager by lazy {
        // Made on first use with the key pair of the last setVehicleInformation; throws without one.
        VehicleManager(
            context = applicationContext,
            keyPair = checkNotNull(keyPair) { "***Pilopa*** no vehicle information set" },
            deviceInformation = deviceInformation,
            linkParameters = LinkParameters.RequestValues(),
            delegateCompletionHandler = WorkerHandler,
            secureStorage = KeychainSecureStorage(applicationContext),
            bluetoothScanMode = Bluetooth.ScanMode.BALANCED
        ).also { manager ->
            manager.vehicleErrors.onEach { vehicleManagerDelegate.onVehicleManagerEncounteredError(it) }.launchIn(WorkerScope)
            manager.isEnabled().onEach { vehicleManagerDelegate.onVehicleManagerStateUpdated(it) }.launchIn(WorkerScope)
        }
    }

    /**
     * The token of the running scan; closing it stops the scan.
     */
    private var scanningToken: ScanningManager.ScanningToken? = null

    /**
     * Reflects only whether a connection reference is held.
     */
    val isConnected: Boolean get() = connection != null

    /**
     * Starts scanning for clients in the vicinity of the vehicle manager.
     */
    fun startScanningVicinity() {
        vehicleManager.startScanningForClients { result ->
            when (result) {
                is Success -> {
                    scanningToken?.close()
                    scanningToken = result.result
                    startScanningCompletionHandler(null)
                }
                is Failure -> startScanningCompletionHandler(result.error)
            }
        }
    }

    fun stopScanningVicinity() {
        scanningToken?.close()
        scanningToken = null
        stopScanningCompletionHandler(null)
    }

    fun registerVehicle(vin: String, completion: (Result<Vehicle?, GenXError>) -> Unit) {
        // Registers whatever setVehicleInformation stored last, not the vin argument. The vin is
        // used only for the lookup below, so it must match bleInfo.vin for vehicle to be the
        // registered one.
        vehicleManager.registerVehicles(listOf(vehicleInformation)) { error ->
            if (error == null) {
                vehicle = vehicleManager.vehicle(Vehicle.Identifier(vin, Antenna.OUTER))
                L.i { "***Pilopa***  registerGenTwoVehicles successful" }
                // The result type allows a null vehicle, which is still reported as Success.
                completion(Success(vehicle))
            } else {
                completion(Failure(error = error))
                L.e(L.DEFAULT_MODULE, error) { "***Pilopa*** registerGenTwoVehicles(): registration did fail" }
            }
        }
    }

    fun unregisterVehicle(vin: String) {
        Timber.i("unregisterVehicle "+vin)
        vehicleManager.unregisterVehicle(vin) { error ->
            if (error == null) {
                // Only a successful removal clears vehicle; connection is left as it is.
                vehicle = null
                L.i { "***Pilopa*** unregisterVehicle(): removal successful" }
            } else {
                L.e(L.DEFAULT_MODULE, error) { "***Pilopa*** unregisterVehicle(): removal did fail" }
            }
        }
    }

    /**
     * Establishes a connection to the registered vehicle, if there is one.
     */
    fun connect(
        connectionDelegate: Vehicle.Connection.Delegate,
        addresses: Set<Address>,
        resultHandler: (Result<Unit, GenXError>) -> Unit
    ) {
        // With no registered vehicle this does nothing, and resultHandler is never called.
        vehicle?.connect(connectionDelegate, addresses.map { technology.cariad.cat.genx.protocol.Address(it.rawValue) }.toSet()) { connectionResult ->
            when (connectionResult) {
                is Success -> {
                    // From here isConnected is true until disconnect or a later failed connect.
                    connection = connectionResult.result
                    FirebaseUtils.sendEventMethod(
                        QualaZaServiceType.PILOPA.serviceId,
                        "pilopa_connection_success",
                        true
                    )
                    L.i { "***Pilopa*** connect(): connection was successfully established" }
                    resultHandler(Success(Unit))
                }

                is Failure -> {
                    // A failed attempt leaves isConnected false even if an earlier connection was
                    // stored.
                    connection = null
                    FirebaseUtils.sendEventMethod(
                        QualaZaServiceType.PILOPA.serviceId,
                        "pilopa_connection_failed",
                        true
                    )
                    L.e(L.DEFAULT_MODULE, connectionResult.error) { "***Pilopa*** connect(): connection did fail" }
                    resultHandler(Failure(error = connectionResult.error))
                }
            }
        }
    }

    fun disconnect() {
        // The connection is closed before the reference is dropped. The closed event below is sent
        // even when there was no connection.
        connection?.close()
        connection = null
        FirebaseUtils.sendEventMethod(
            QualaZaServiceType.PILOPA.serviceId,
            "pilopa_connection_closed",
            true
        )
    }

    /**
     * Sends the payload over the current connection, if there is one.
     */
    fun sendData(payload: ArrayList<Byte>, address: Long, priority: Byte, sendCompletionHandler: (GenXError?) -> Unit) {
        // With no connection the payload is dropped and sendCompletionHandler is never called.
        connection?.send(Message(technology.cariad.cat.genx.protocol.Address(address), priority.toPriority(), true, payload.toByteArray())) { error -> sendCompletionHandler(error) }
    }
}
