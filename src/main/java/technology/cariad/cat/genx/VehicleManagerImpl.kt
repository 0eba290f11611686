/*
 * Keeps the vehicles registered with the native GenX engine, keyed by VIN and antenna, and
 * connects them to beacon scanning, client scanning and key exchange. registerVehicles and the
 * unregister methods run as coroutines in this object's own scope. They add vehicles through
 * createVehicle, drop them through removeVehicle, and report one result through the caller's
 * completion handler. The vehicles map is guarded by vehiclesLock, and scanningTokens by
 * synchronizing on the set itself. The beacon scanner's proximity events reach the vehicles
 * searching for that beacon. KeyExchangeManager gets the native calls and the vehicle list as
 * lambdas, and the native engine reports back through onKeyExchangeSucceeded and
 * onKeyExchangeFailed.
 */
package technology.cariad.cat.genx

import android.content.Context
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import technology.cariad.cat.beaconscanner.Beacon
import technology.cariad.cat.beaconscanner.BeaconProximity
import technology.cariad.cat.beaconscanner.BeaconScanner
import technology.cariad.cat.genx.crypto.CredentialStore
import technology.cariad.cat.genx.crypto.EdDSASigning
import technology.cariad.cat.genx.crypto.RemoteCredentials
import technology.cariad.cat.genx.keyexchange.KeyExchangeManager
import technology.cariad.cat.genx.protocol.data.LinkParameters
import technology.cariad.cat.lcclog.logVerbose
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.completion.postWithCompletionHandler
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

/**
 * Implementation of [VehicleManager]. Keeps the registered vehicles, the beacons to scan for and the
 * scanning tokens; the native engine holds one object per registered vehicle.
 */
class VehicleManagerImpl internal constructor(
    private val context: Context,
    private val clientManager: ClientManager,
    private val ownKeyPair: EdDSASigning.KeyPair,
    private val credentialStore: CredentialStore,
    private val retrySwitchDelayMillis: Int,
    private val supervisorJob: Job,
    private val deviceInformation: DeviceInformation,
    private val linkParameters: LinkParameters.RequestValues,
    private val delegateCompletionHandler: CompletionHandler,
    private val ioDispatcher: CoroutineDispatcher,
) : VehicleManager, CoroutineScope {

    /**
     * Every launch in this class runs on ioDispatcher as a child of supervisorJob, so the cancel()
     * in close() stops them all, including the beacon collector started in init; exceptions they
     * throw go to CoroutineExceptionLogger.
     */
    override val coroutineContext: CoroutineContext = supervisorJob + ioDispatcher + CoroutineExceptionLogger(this)

    /**
     * A fair lock, so waiting threads get it in arrival order. Each block copies or filters the
     * map and releases the lock before any method of a vehicle is called.
     */
    private val vehiclesLock = ReentrantLock(true)
    /**
     * Keyed by VIN plus antenna, so one VIN can have up to two entries, one for INNER and one for
     * OUTER.
     */
    private var vehicles: MutableMap<Vehicle.Identifier, VehicleImpl> = mutableMapOf()
    /**
     * Holds one entry per caller whose client scan is still running; native client scanning runs
     * while the set is non-empty.
     */
    private val scanningTokens = mutableSetOf<ScanningManager.ScanningToken>()

    private val _vehicleErrors = MutableSharedFlow<GenXError>(extraBufferCapacity = 16)
    override val vehicleErrors: Flow<GenXError> = _vehicleErrors

    /**
     * With no replay, a value emitted while nobody collects is lost. tryEmit returns at once while
     * fewer than 16 values are queued for slow collectors; a failed emit is not retried.
     */
    private val _vehicleInformation = MutableSharedFlow<VehicleManager.VehicleInformation>(extraBufferCapacity = 16)
    override val vehicleInformation: Flow<VehicleManager.VehicleInformation> = _vehicleInformation

    /**
     * Read from the client manager once, at construction; isClientManagerEnabled() asks the client
     * manager again on each call.
     */
    private val enabled = MutableStateFlow(clientManager.isEnabled())

    internal val beaconScannerManager = BeaconScannerManager(BeaconScanner(context, supervisorJob))

    /**
     * Native status codes are turned into a nullable GenXError by checkStatus, and a null QPM1
     * message is passed on as an empty array. The known-vehicles lambda returns a copy taken under
     * the lock.
     */
    private val keyExchangeManager = KeyExchangeManager(
        dispatcher = clientManager.dispatcher,
        coroutineScope = this,
        scanningManager = WeakReference(this),
        delegateCompletionHandler = delegateCompletionHandler,
        nativeUnregisterVehicleDelegateUndispatched = { identifier -> removeVehicle(identifier) },
        nativeExchangeKeysDelegateUndispatched = { vin, remoteCredentials, major, minor, patch ->
            checkStatus { nativeExchangeKeys(vin, remoteCredentials, major, minor, patch) }
        },
        nativeCancelKeyExchangeDelegateUndispatched = { checkStatus { nativeCancelKeyExchange() } },
        nativeGetQPM1MessageDelegateUndispatched = { qrCode -> nativeGetQPM1Message(qrCode) ?: ByteArray(0) },
        getKnownVehiclesDelegate = { vehiclesLock.withLock { vehicles.values.toList() } },
        createVehicleDelegateUndispatched = KeyExchangeCreateVehicle(this)
    )

    /**
     * Beacons of all registered vehicles, each once.
     */
    internal val allBeaconsToScanFor: List<Beacon>
        get() = vehiclesLock.withLock { vehicles.values.flatMap { it.beaconsToSearch }.distinct() }

    /**
     * Runs after all the property initializers above, so keyExchangeManager and
     * beaconScannerManager already exist. It collects proximity events for the whole life of the
     * scope, using a new handler for each event.
     */
    init {
        launch {
            beaconScannerManager.beaconScanner.beaconProximity.collect {
                BeaconProximityHandler(beaconScannerManager).handle(it)
            }
        }
    }

    /**
     * Owns the beacon scanner and forwards found and lost beacons to the vehicles searching for them.
     */
    internal inner class BeaconScannerManager(val beaconScanner: BeaconScanner) {

        /**
         * A beacon listed by several vehicles reaches every one of them, and a beacon listed by
         * none is ignored.
         */
        suspend fun onBeaconFound(proximity: BeaconProximity) {
            vehiclesLock.withLock { vehicles.values.filter { proximity.beacon in it.beaconsToSearch } }
                .forEach { it.addOrUpdateFoundBeaconProximity(proximity) }
        }

        suspend fun onBeaconLost(proximity: BeaconProximity) {
            vehiclesLock.withLock { vehicles.values.filter { proximity.beacon in it.beaconsToSearch } }
                .forEach { it.removeFoundBeacon(proximity.beacon) }
        }

        suspend fun resetScanningState() {
            beaconScanner.clearMonitoredBeacons()
        }

        /**
         * Passes this manager and the vehicle manager, which also serves as the scope the starter
         * runs in.
         */
        suspend fun startScanning(completionHandler: CompletionHandler, completion: (GenXError?) -> Unit) {
            BeaconScanStarter(this, this@VehicleManagerImpl, completionHandler, completion).start(this@VehicleManagerImpl)
        }
    }

    /**
     * Creates the native object first; a reference of 0 is reported as badAlloc. A vehicle enters
     * the map only when VehicleImpl.createVehicle succeeds, and it replaces any entry with the
     * same identifier.
     */
    internal fun createVehicle(vehicleCredentialsInfo: VehicleImpl.VehicleCredentialsInfo): Result<VehicleImpl, GenXError> {
        val identifier = vehicleCredentialsInfo.identifier
        val antennaInformation = vehicleCredentialsInfo.antennaInformation
        val reference = nativeCreateVehicle(
            identifier.vin,
            identifier.antenna.getCgxAntenna().rawValue,
            antennaInformation.remoteCredentials
        )
        if (reference == 0L) {
            return Failure(GenXError.CoreGenX(CoreGenXStatus.badAlloc, "createVehicle(): Native vehicle could not be created"))
        }
        // Each antenna listens on both UUIDs with the same major and minor, so major 1 and minor 2
        // give Beacon(standard, 1, 2) and Beacon(legacy, 1, 2).
        val beacons = setOf(VehicleManager.standardBeaconUUID, VehicleManager.legacyBeaconUUID).map {
            Beacon(it, antennaInformation.beaconMajor, antennaInformation.beaconMinor)
        }.toSet()
        val result = VehicleImpl.createVehicle(
            reference = reference,
            identifier = identifier,
            beacons = beacons,
            remoteCredentials = antennaInformation.remoteCredentials,
            deviceInformation = deviceInformation,
            linkParametersRequestValues = linkParameters,
            dispatcher = clientManager.dispatcher,
            delegateCompletionHandler = delegateCompletionHandler,
            vehicleInformationChangedListener = { onAntennaInformationChanged(identifier, it) },
            scanningManager = WeakReference(this),
        )
        if (result is Success) {
            vehiclesLock.withLock { vehicles[identifier] = result.result }
        }
        return result
    }

    /**
     * Fills only the side of the changed antenna. For an OUTER identifier, innerAntennaInformation
     * is null and outerAntennaInformation holds the new value.
     */
    private fun onAntennaInformationChanged(identifier: Vehicle.Identifier, antennaInformation: Vehicle.AntennaInformation) {
        _vehicleInformation.tryEmit(
            VehicleManager.VehicleInformation(
                vin = identifier.vin,
                innerAntennaInformation = antennaInformation.takeIf { identifier.antenna == Antenna.INNER },
                outerAntennaInformation = antennaInformation.takeIf { identifier.antenna == Antenna.OUTER }
            )
        )
    }

    /**
     * Returns null without a native call when the identifier is not registered. Otherwise the
     * entry leaves the map first, the vehicle is closed even if the native unregister fails, and
     * that failure is returned.
     */
    private fun removeVehicle(identifier: Vehicle.Identifier): GenXError? {
        val vehicle = vehiclesLock.withLock { vehicles.remove(identifier) } ?: return null
        val error = checkStatus { nativeUnregisterVehicle(identifier.vin, identifier.antenna.getCgxAntenna().rawValue) }
        vehicle.close()
        return error
    }

    /**
     * Key exchange stops before the vehicles are closed. The map is cleared under the lock, but
     * the vehicles are closed outside it. Cancelling the scope comes last.
     */
    override fun close() {
        keyExchangeManager.close()
        vehiclesLock.withLock { vehicles.values.toList().also { vehicles.clear() } }.forEach { it.close() }
        clientManager.close()
        beaconScannerManager.beaconScanner.close()
        cancel()
    }

    override fun isEnabled(): Flow<Boolean> = enabled

    override fun isClientManagerEnabled(): Boolean = clientManager.isEnabled()

    override fun registerVehicles(
        vehicleInformation: List<VehicleManager.VehicleInformation>,
        completionHandler: CompletionHandler,
        completion: (GenXError?) -> Unit
    ) {
        // Works on a snapshot of the map. Each VehicleInformation yields up to two identifiers: an
        // existing vehicle is updated, a new one is created. Example: old {A/INNER} and input A
        // with only outer information creates A/OUTER and leaves A/INNER out of newVehicles.
        launch {
            val oldVehicles = vehiclesLock.withLock { vehicles.toMutableMap() }
            val newVehicles = mutableMapOf<Vehicle.Identifier, VehicleImpl>()
            vehicleInformation.forEach { information ->
                listOf(
                    Antenna.INNER to information.innerAntennaInformation,
                    Antenna.OUTER to information.outerAntennaInformation
                ).forEach { (antenna, antennaInformation) ->
                    if (antennaInformation == null) return@forEach
                    val identifier = Vehicle.Identifier(information.vin, antenna)
                    // When the same VIN and antenna appear twice in the input, the first entry
                    // wins.
                    if (identifier in newVehicles) return@forEach
                    val existing = oldVehicles[identifier]
                    val error = if (existing != null) {
                        existing.updateVehicleInformation(antennaInformation)
                            .also { newVehicles[identifier] = existing }
                    } else {
                        when (val result = createVehicle(VehicleImpl.VehicleCredentialsInfo(identifier, antennaInformation))) {
                            is Success -> null.also { newVehicles[identifier] = result.result }
                            is Failure -> result.error
                        }
                    }
                    // The first error ends the call. Vehicles already updated or created stay, and
                    // unregisterRemovedVehicles is skipped, so old vehicles missing from the input
                    // stay registered.
                    if (error != null) {
                        completionHandler.postWithCompletionHandler { completion(error) }
                        return@launch
                    }
                }
            }
            unregisterRemovedVehicles(oldVehicles, newVehicles, completionHandler, completion)
        }
    }

    override fun isAnyVehicleRegistered(): Boolean = vehiclesLock.withLock { vehicles.isNotEmpty() }

    override fun unregisterVehicle(vin: String, completionHandler: CompletionHandler, completion: (GenXError?) -> Unit) {
        launch {
            // Gets up to two identifiers. An unknown VIN gives none, and the beacons are still
            // reloaded and stopScanning still runs.
            val identifiers = vehiclesLock.withLock { vehicles.keys.filter { it.vin == vin } }
            identifiers.forEach { identifier ->
                removeVehicle(identifier)?.let { error ->
                    completionHandler.postWithCompletionHandler { completion(error) }
                    // Stops at the first error; the remaining identifiers stay registered, and
                    // beacons are not reloaded.
                    return@launch
                }
            }
            BeaconReloader(this@VehicleManagerImpl, beaconScannerManager).reload()
            // Passes true only when no vehicle is left.
            beaconScannerManager.stopScanning(!isAnyVehicleRegistered(), completionHandler, completion)
        }
    }

    override fun unregisterVehicle(
        vehicleIdentifier: Vehicle.Identifier,
        completionHandler: CompletionHandler,
        completion: (GenXError?) -> Unit
    ) {
        launch {
            // An unknown identifier gives null here, so the call goes on as if it had been
            // removed.
            removeVehicle(vehicleIdentifier)?.let { error ->
                completionHandler.postWithCompletionHandler { completion(error) }
                return@launch
            }
            BeaconReloader(this@VehicleManagerImpl, beaconScannerManager).reload()
            beaconScannerManager.stopScanning(!isAnyVehicleRegistered(), completionHandler, completion)
        }
    }

    override fun unregisterAllVehicles(completionHandler: CompletionHandler, completion: (GenXError?) -> Unit) {
        launch {
            // Unlike the single-vehicle variants, the error goes through UnregisterAllCompletion,
            // no beacon reload is done, and stopScanning always gets true.
            val identifiers = vehiclesLock.withLock { vehicles.keys.toList() }
            identifiers.forEach { identifier ->
                removeVehicle(identifier)?.let { error ->
                    completionHandler.postWithCompletionHandler(UnregisterAllCompletion(completion, error)::invoke)
                    return@launch
                }
            }
            beaconScannerManager.stopScanning(true, completionHandler, completion)
        }
    }

    override fun startKeyExchange(qrCode: QRCode, delegate: KeyExchangeDelegate) {
        keyExchangeManager.startKeyExchange(qrCode, delegate)
    }

    override fun cancelKeyExchange(completionHandler: CompletionHandler, completion: (GenXError?) -> Unit) {
        keyExchangeManager.cancelKeyExchange(completionHandler, completion)
    }

    override fun vehicle(identifier: Vehicle.Identifier): Vehicle? = vehiclesLock.withLock { vehicles[identifier] }

    override fun startScanningForClients(
        completionHandler: CompletionHandler,
        resultHandler: (Result<ScanningManager.ScanningToken, GenXError>) -> Unit
    ) {
        // The token holds the manager only weakly, so a token kept by a caller does not keep this
        // manager alive.
        val token = ScanningTokenImpl(UUID.randomUUID(), WeakReference(this))
        val error = synchronized(scanningTokens) {
            // Only the first token starts native client scanning. On an error the token is not
            // added, so the next call tries to start again.
            val error = if (scanningTokens.isEmpty()) clientManager.startScanningForClients() else null
            if (error == null) scanningTokens.add(token)
            error
        }
        val result: Result<ScanningManager.ScanningToken, GenXError> = if (error == null) Success(token) else Failure(error)
        // The result is posted after the synchronized block has ended.
        completionHandler.postWithCompletionHandler { resultHandler(result) }
    }

    /**
     * Drops the token; scanning for clients stops with the last token.
     */
    internal fun stopScanningForToken(token: ScanningManager.ScanningToken) {
        logVerbose(moduleName = "GenX", message = { "stopScanningForToken(): token = $token" })
        synchronized(scanningTokens) {
            // remove() is false for an unknown or already removed token, so stopping the same
            // token twice cannot stop scanning that other tokens still need.
            if (scanningTokens.remove(token) && scanningTokens.isEmpty()) {
                clientManager.stopScanningForClients()
            }
        }
    }

    /**
     * Called by the native engine when a key exchange finished for [vin].
     */
    fun onKeyExchangeSucceeded(vin: String, cgxAntenna: Int, remoteCredentials: RemoteCredentials): Int =
        keyExchangeManager.onCGXKeyExchangeSucceeded(vin, cgxAntenna, remoteCredentials)?.cgxStatusValue
            ?: CoreGenXStatus.success.rawValue

    /**
     * Called by the native engine when a key exchange failed for [vin].
     */
    fun onKeyExchangeFailed(vin: String, status: Int) {
        // Turns the raw native status into a GenXError, attaching the last status message loaded
        // for that status.
        keyExchangeManager.onCGXKeyExchangeFailed(vin, GenXError.CoreGenX(status, status.coreGenXStatus.loadLastStatusMessage()))
    }

    /**
     * Native methods. nativeCreateVehicle returns 0 when no vehicle is created, and the others
     * return status codes that callers pass through checkStatus.
     */
    private external fun nativeCreateVehicle(vin: String, cgxAntenna: Int, remoteCredentials: RemoteCredentials): Long
    private external fun nativeUnregisterVehicle(vin: String, cgxAntenna: Int): Int
    private external fun nativeExchangeKeys(vin: String, remoteCredentials: RemoteCredentials, qrCodeSpecMajor: Short, qrCodeSpecMinor: Short, qrCodeSpecPatch: Short): Int
    private external fun nativeCancelKeyExchange(): Int
    private external fun nativeGetQPM1Message(qrCode: QRCode): ByteArray?
}
