/*
 * Wraps one native vehicle handle (`reference`) and turns its callbacks into Kotlin flows, pending
 * connect results and per-consumer `ConnectionImpl` objects. `connect()` runs on the dispatcher
 * and calls `nativeConnect`. It hands out a connection at once when already `CONNECTED`; otherwise
 * it queues a callback that `notifyConnectCompletions` resolves later. `onConnectionChanged`,
 * `onErrorEncountered` and `close()` are what drive `notifyConnectCompletions`. Incoming data goes
 * first to the BLE/BL3 handlers and only then to every connection, and each connection filters by
 * its own address set. `createVehicle` must register the native callbacks before use. `close()`
 * destroys the handle and zeroes `reference`, which the send and disconnect paths check.
 */
package technology.cariad.cat.genx

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import technology.cariad.cat.beaconscanner.Beacon
import technology.cariad.cat.beaconscanner.BeaconProximity
import technology.cariad.cat.genx.ConnectionState.CONNECTED
import technology.cariad.cat.genx.ConnectionState.INVALIDATED
import technology.cariad.cat.genx.ConnectionState.UNREACHABLE
import technology.cariad.cat.genx.GenXError.ConnectNotAllowed
import technology.cariad.cat.genx.GenXError.InvalidConnection
import technology.cariad.cat.genx.GenXError.VehicleAlreadyClosed
import technology.cariad.cat.genx.crypto.RemoteCredentials
import technology.cariad.cat.genx.protocol.Address
import technology.cariad.cat.genx.protocol.GlobalServiceID
import technology.cariad.cat.genx.protocol.InternalC2PMessageHandler
import technology.cariad.cat.genx.protocol.Message
import technology.cariad.cat.genx.protocol.toAddress
import technology.cariad.cat.genx.protocol.toHexString
import technology.cariad.cat.genx.protocol.toPriority
import technology.cariad.cat.genx.protocol.data.LinkParameters
import technology.cariad.cat.genx.protocol.data.toSmartphoneInformationResponse
import technology.cariad.cat.genx.services.bl3.BL3MessageHandler
import technology.cariad.cat.genx.services.ble.BLEMessageHandler
import technology.cariad.cat.genx.services.kes.KeyExchangeServiceApp
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.completion.postCompleted
import technology.cariad.cat.utility.completion.postFailure
import technology.cariad.cat.utility.completion.postSuccess
import technology.cariad.cat.utility.completion.postWithCompletionHandler
import technology.cariad.cat.utility.coroutines.WorkerScope
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

/**
 * As a data class, its equals and hashCode are built from all constructor properties, including
 * the mutable `_reference`, beacon set and credentials, so two instances compare differently once
 * any of these change.
 */
internal data class VehicleImpl(
    override val identifier: Vehicle.Identifier,
    private var _reference: Long,
    private var internalBeaconsToSearch: Set<Beacon>,
    private var internalRemoteCredentials: RemoteCredentials,
    private val deviceInformation: DeviceInformation,
    private val linkParametersRequestValues: LinkParameters.RequestValues,
    private val dispatcher: Dispatcher,
    private val delegateCompletionHandler: CompletionHandler,
    private val vehiclesAntennaInformationChangedListener: (Vehicle.AntennaInformation) -> Unit,
    private val scanningManager: WeakReference<ScanningManager>,
) : Vehicle, Referencing {

    /**
     * Asked of the native layer on every read; nothing is cached here.
     */
    override val lamVersion: Int
        get() = nativeGetLamVersion()

    /**
     * Becomes 0 after `close()`; `disconnect` and `sendNonDispatched` treat 0 as a vehicle that no
     * longer has a native handle.
     */
    override val reference: Long
        get() = _reference

    /**
     * A fair lock, so waiting threads get the credentials in arrival order; it guards only the
     * single field read or write.
     */
    private val internalRemoteCredentialsLock = ReentrantLock(true)
    /**
     * `updateRemoteCredentials` writes this before pushing the value to native, and
     * `updateBeaconsToSearch` reads it to build the antenna information it reports.
     */
    internal var remoteCredentials: RemoteCredentials
        get() = internalRemoteCredentialsLock.withLock {
            internalRemoteCredentials
        }
        set(value) = internalRemoteCredentialsLock.withLock {
            internalRemoteCredentials = value
        }

    /**
     * A fair lock guarding the beacon set, in the same way as the credentials lock.
     */
    private val beaconLock = ReentrantLock(true)
    internal var beaconsToSearch: Set<Beacon>
        get() = beaconLock.withLock {
            internalBeaconsToSearch
        }
        set(value) = beaconLock.withLock {
            internalBeaconsToSearch = value
        }

    /**
     * Replaces the beacon set and reports the first beacon's major/minor to the listener; an empty
     * set or an equal set changes nothing and fires no callback.
     */
    private fun updateBeaconsToSearch(beacons: Set<Beacon>) {

        // Rejecting an empty set also keeps the `beacons.first()` calls below from throwing.
        if (beacons.isEmpty()) {
            logWarn { "updateBeaconsToSearch(): beacons should not be empty -> Ignore invocation" }
            return
        }

        // Set equality compares elements, so a recomputed set with the same major/minor values
        // leaves the listener silent.
        if (beacons == beaconsToSearch) {
            return
        }

        logVerbose { "updateBeaconsToSearch(): Replace ${beaconsToSearch.joinToString()} with ${beacons.joinToString()}" }

        beaconsToSearch = beacons
        // Both callers set every beacon to the same major/minor, so taking `first()` reports the
        // value shared by all.
        vehiclesAntennaInformationChangedListener.invoke(
            Vehicle.AntennaInformation(
                remoteCredentials = remoteCredentials,
                beaconMajor = beacons.first().major,
                beaconMinor = beacons.first().minor
            )
        )
    }

    /**
     * A consumer's handle on the vehicle: it holds the vehicle only weakly, receives only messages
     * for its addresses, and keeps a scanning token alive while it is open.
     */
    class ConnectionImpl internal constructor(
        vehicleImpl: VehicleImpl,
        private val dispatcher: Dispatcher,
        private val delegate: Vehicle.Connection.Delegate,
        private val delegateCompletionHandler: CompletionHandler,
        private val addresses: Set<Address>,
        scanningManager: WeakReference<ScanningManager>,
    ) : Vehicle.Connection, CoroutineScope by WorkerScope {

        /**
         * Copied at construction so logging and equality-free identification still work after the
         * vehicle reference is cleared.
         */
        override val identifier = vehicleImpl.identifier

        /**
         * Set to null by `close()` and `clearVehicleReference`; every access goes through
         * `vehicleLock`, so a send cannot race with the clearing.
         */
        private var vehicleRef: WeakReference<VehicleImpl>? = WeakReference(vehicleImpl)
        private val vehicleLock = ReentrantLock(true)

        /**
         * Filled in asynchronously by the scanning manager's callback, so it may still be null
         * when `close()` runs.
         */
        private var scanningToken: ScanningManager.ScanningToken? = null

        /**
         * If the scanning manager's weak reference is already cleared (`VehicleImpl.close()`
         * clears the shared one), no scanning is started and the token stays null.
         */
        init {
            logVerbose { "init(): Start scanning while new connection is active - $identifier" }
            scanningManager.get()?.startScanningForClients { result ->
                when (result) {
                    is Success -> scanningToken = result.result
                    is Failure ->
                        logWarn(throwable = result.error) { "init(): Could not start scanning for this connection" }
                }
            }
        }

        /**
         * Hops onto the dispatcher and then calls `sendNonDispatched`, which expects to run there
         * already. The result goes to the caller through `completionHandler`.
         */
        override fun send(message: Message, completionHandler: CompletionHandler, completion: (GenXError?) -> Unit) {
            dispatcher.dispatch {
                logVerbose { "send(): Sending message = $message to '${this.vin}' - $identifier" }

                vehicleLock.withLock {
                    vehicleRef?.get()?.sendNonDispatched(message) { result ->
                        postCompleted(result, completionHandler, completion)
                    } ?: run {
                        // `sendNonDispatched` returns Unit, so this branch runs only when the
                        // vehicle reference is null or its referent has been collected.
                        postCompleted(InvalidConnection, completionHandler, completion)
                    }
                }
            }
        }

        /**
         * Delivers only messages whose address is in the set given to `connect`; an empty set
         * means this connection receives nothing.
         */
        internal fun vehicleDataReceived(message: Message) {
            if (addresses.contains(message.address)) {
                delegateCompletionHandler.post {
                    delegate.onConnectionReceived(this, message)
                }
            }
        }

        /**
         * Used when the vehicle reports an error. Unlike `close()`, it does not call back into
         * `disconnect`; instead it tells the delegate the connection was dropped with that error.
         */
        internal fun clearVehicleReference(error: GenXError) {

            dispatcher.dispatch {
                scanningToken?.close()
                scanningToken = null

                vehicleLock.withLock {
                    vehicleRef?.clear()
                    vehicleRef = null
                }

                delegateCompletionHandler.post {
                    delegate.onConnectionDropped(this, error)
                }
            }
        }

        /**
         * Called by the garbage collector. If the vehicle is still reachable here, `close()` was
         * never called, and only a warning is logged.
         */
        fun finalize() {

            logVerbose { "finalize() - $identifier" }

            scanningToken?.close()
            scanningToken = null

            vehicleLock.withLock {
                vehicleRef?.get()?.let {
                    logWarn { "finalize(): Vehicle $identifier still referenced. -> Forgot to call 'close()' ?! - $identifier" }
                }
            }
        }

        /**
         * Runs on the caller's thread. A second call finds `vehicleRef` null and does nothing more
         * than close an already-null token.
         */
        override fun close() {
            logVerbose { "close() - $identifier" }

            scanningToken?.close()
            scanningToken = null

            vehicleLock.withLock {
                // `disconnect` removes this connection from the vehicle's list and dispatches the
                // native disconnect.
                vehicleRef?.get()?.disconnect(this)
                vehicleRef?.clear()
                vehicleRef = null
            }
        }

        /**
         * Shows the vehicle through the weak reference, so it prints null once the connection is
         * closed or dropped.
         */
        override fun toString(): String {
            return "Connection(vehicle=${vehicleRef?.get()})"
        }
    }

    /**
     * Starts as UNREACHABLE, follows `onConnectionChanged`, and is forced to INVALIDATED by
     * `close()`.
     */
    private val _connectionState = MutableStateFlow(UNREACHABLE)
    override val connectionState = _connectionState.asStateFlow()

    /**
     * Null until the first advertisement arrives, and reset to null whenever the vehicle becomes
     * UNREACHABLE.
     */
    private val _car2PhoneMode = MutableStateFlow<Car2PhoneMode?>(null)
    override val car2PhoneMode = _car2PhoneMode.asStateFlow()

    /**
     * Holds at most one proximity entry per beacon, kept that way by
     * `addOrUpdateFoundBeaconProximity` and `removeFoundBeacon`.
     */
    private val _foundBeacons = MutableStateFlow<Set<BeaconProximity>>(emptySet())
    override val foundBeacons: StateFlow<Set<BeaconProximity>> = _foundBeacons

    /**
     * The reserved bytes from the most recent advertisement.
     */
    private val _bytesReserved = MutableStateFlow<ByteArray?>(null)
    override val bytesReserved = _bytesReserved.asStateFlow()

    /**
     * With no replay, values emitted while nobody collects are lost. A one-slot buffer with
     * DROP_OLDEST means `tryEmit` never fails; a slow collector sees only the newest values.
     */
    private val _sendDurations = MutableSharedFlow<Duration>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = DROP_OLDEST
    )
    override val sendDurations: Flow<Duration> = _sendDurations.asSharedFlow()

    /**
     * Same delivery rules as `_sendDurations`: no replay, one buffered value, oldest dropped.
     */
    private val _sendWindowState = MutableSharedFlow<SendWindowState>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = DROP_OLDEST
    )
    override val sendWindowState: Flow<SendWindowState> = _sendWindowState.asSharedFlow()

    /**
     * Replay of one lets late collectors get the last link parameters; DROP_OLDEST makes each
     * `tryEmit` overwrite the previous value instead of failing.
     */
    private val _linkParameters = MutableSharedFlow<LinkParameters.ResponseValues>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = DROP_OLDEST
    )
    override val linkParameters: Flow<LinkParameters.ResponseValues> = _linkParameters.asSharedFlow()

    /**
     * Replays the most recent incompatibility to new collectors, with each new one replacing the
     * old.
     */
    private val _softwareStackIncompatibility = MutableSharedFlow<SoftwareStackIncompatibility>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = DROP_OLDEST
    )
    override val softwareStackIncompatibility: Flow<SoftwareStackIncompatibility> =
        _softwareStackIncompatibility.asSharedFlow()

    /**
     * Errors are not replayed, so only active collectors see them.
     */
    private val _vehicleErrors = MutableSharedFlow<GenXError>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = DROP_OLDEST
    )
    override val vehicleErrors: Flow<GenXError> = _vehicleErrors.asSharedFlow()

    /**
     * A signal-only flow; emissions made while nobody collects are lost.
     */
    private val _serviceDiscoveryChanged = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = DROP_OLDEST
    )
    override val serviceDiscoveryChanged: Flow<Unit> = _serviceDiscoveryChanged.asSharedFlow()

    /**
     * Copy-on-write, so `forEach` in the callbacks can run while `connect` adds and `disconnect`
     * removes connections.
     */
    private val connections = CopyOnWriteArrayList<ConnectionImpl>()

    private val connectCompletionsLock = ReentrantLock(true)
    /**
     * Callbacks from `connect()` calls made before the vehicle reached CONNECTED; each waits for
     * the next connection outcome.
     */
    private var connectCompletions = mutableListOf<(GenXError?) -> Unit>()

    /**
     * Invokes every queued callback with the outcome (null means success) and then empties the
     * list, so each callback fires at most once.
     */
    private fun notifyConnectCompletions(error: GenXError?) {
        connectCompletionsLock.withLock {
            connectCompletions.forEach { it.invoke(error) }
            connectCompletions.clear()
        }
    }

    /**
     * The BL3 handler sends through the dispatched path. It pushes received link parameters into
     * `_linkParameters`, and beacon information from the vehicle rewrites the beacon set. An
     * unexpected protocol version is only logged.
     */
    private val bl3MessageHandler = BL3MessageHandler(
        { deviceInformation.toSmartphoneInformationResponse() },
        identifier,
        ::sendDispatched,
        { linkParametersRequestValues },
        { linkParameters ->
            _linkParameters.tryEmit(linkParameters)
        },
        { beaconInformation ->
            logVerbose { "onBeaconReceived(): Update all beaconsToSearch with new Major and Minor values of BeaconInformation: $beaconInformation" }
            // Every beacon gets the new major/minor. Beacons that differed only in those fields
            // collapse into one set element.
            updateBeaconsToSearch(
                beaconsToSearch.map {
                    it.copy(major = beaconInformation.major, minor = beaconInformation.minor)
                }.toSet()
            )
        },
        { version ->
            logWarn { "onInvalidProtocolVersionDetected(): Invalid BL3 Service Version detected = $version, expected = ${BL3MessageHandler.version}" }
        }
    )

    /**
     * The BLE handler works like the BL3 one but has no beacon or version callbacks.
     */
    private val bleMessageHandler = BLEMessageHandler(
        { deviceInformation.toSmartphoneInformationResponse() },
        identifier,
        ::sendDispatched,
        { linkParameters ->
            _linkParameters.tryEmit(linkParameters)
        },
    )

    /**
     * Order matters: `onDataReceived` uses the first handler whose `canHandle` accepts the
     * address, so BLE is asked before BL3.
     */
    private val messageHandlers: List<InternalC2PMessageHandler> =
        listOf(
            bleMessageHandler,
            bl3MessageHandler
        )

    /**
     * Reports either a new connection or an error through `resultHandler` on `completionHandler`.
     * It does so right away if the vehicle is already CONNECTED after `nativeConnect`; otherwise
     * it waits for the next outcome passed to `notifyConnectCompletions`.
     */
    override fun connect(
        connectionDelegate: Vehicle.Connection.Delegate,
        addresses: Set<Address>,
        completionHandler: CompletionHandler,
        resultHandler: (Result<Vehicle.Connection, GenXError>) -> Unit,
    ) {

        dispatcher.dispatch {
            logInfo { "connect(): addresses.size = ${addresses.size} - $identifier" }

            // Fails with `ConnectNotAllowed` carrying the current state, without touching native
            // code.
            if (!isConnectAllowed) {
                postFailure(ConnectNotAllowed(connectionState.value), completionHandler, resultHandler)
                return@dispatch
            }

            // A non-null status from `checkStatus` means the native connect failed; that error is
            // reported and nothing is queued.
            checkStatus { nativeConnect() }?.let { status ->
                postFailure(status, completionHandler, resultHandler)
                return@dispatch
            }

            // The state is read after `nativeConnect`, so a vehicle already CONNECTED gets its
            // connection at once.
            if (connectionState.value == CONNECTED) {
                val connection = ConnectionImpl(
                    vehicleImpl = this,
                    dispatcher = dispatcher,
                    delegate = connectionDelegate,
                    delegateCompletionHandler = delegateCompletionHandler,
                    addresses = addresses,
                    scanningManager = scanningManager,
                )

                connections += connection
                postSuccess(connection, completionHandler, resultHandler)
            } else {
                // Resolved by `onConnectionChanged` (CONNECTED gives null or an error; UNREACHABLE
                // gives ConnectNotAllowed), by `onErrorEncountered`, or by `close()` with
                // VehicleAlreadyClosed.
                connectCompletionsLock.withLock {
                    connectCompletions.add { error ->
                        if (error == null) {
                            val connection = ConnectionImpl(
                                vehicleImpl = this,
                                dispatcher = dispatcher,
                                delegate = connectionDelegate,
                                delegateCompletionHandler = delegateCompletionHandler,
                                addresses = addresses,
                                scanningManager = scanningManager,
                            )

                            connections += connection
                            postSuccess(connection, completionHandler, resultHandler)
                        } else {
                            postFailure(error, completionHandler, resultHandler)
                        }
                    }
                }
            }
        }
    }

    /**
     * The native signed byte is reinterpreted as UByte (for example -1 becomes 255); a null from
     * native stays null.
     */
    override fun functionState(globalServiceId: GlobalServiceID): UByte? = nativeGetFunctionState(globalServiceId.asUInt().toLong())?.toUByte()

    /**
     * Each raw long is turned into an Address; a null array from native gives null rather than an
     * empty list.
     */
    override fun addresses(globalServiceId: GlobalServiceID): List<Address>? = nativeGetAddressesFor(globalServiceId.asUInt().toLong())?.map { it.toAddress() }

    /**
     * True only when the native status equals the success raw value; any other code, error or not,
     * counts as not registered.
     */
    override fun isAddressRegistered(address: Address): Boolean {
        return nativeIsAddressRegistered(
            globalServiceId = address.globalServiceID.asUInt().toLong(),
            address = address.rawValue
        ) == CoreGenXStatus.success.rawValue
    }

    /**
     * The connection is removed from the list before the reference check, so it is dropped from
     * the list even when the vehicle is already closed.
     */
    internal fun disconnect(connection: ConnectionImpl) {
        logVerbose { "disconnect()" }

        connections.remove(connection)

        if (_reference == 0L) {
            logWarn { "disconnect(): Vehicle has been disconnected or closed already" }
            return
        }

        // The native disconnect runs on the dispatcher, and a failure is only logged; the caller
        // never learns of it.
        dispatcher.dispatch {
            checkStatus { nativeDisconnect() }?.let {
                logError(throwable = it) { "disconnect(): Failed to forward disconnect for ${this.vin} to 'CGXVehicleDisconnect' - $identifier" }
            }
        }
    }

    /**
     * The send path used by the message handlers. It does no `_reference` check, and `checkStatus`
     * delivers the native result to `completion`.
     */
    internal fun sendDispatched(message: Message, completion: (GenXError?) -> Unit) {
        logVerbose { "sendDispatched(): message = $message" }

        dispatcher.dispatch {
            checkStatus(completion) {
                nativeSend(
                    address = message.address.rawValue,
                    requiresQueuing = message.requiresQueuing,
                    priority = message.priority.value,
                    data = message.data
                )
            }
        }
    }

    /**
     * Must already run on the dispatcher (as in `ConnectionImpl.send`). A closed vehicle fails at
     * once with InvalidConnection instead of calling native.
     */
    internal fun sendNonDispatched(message: Message, completion: (GenXError?) -> Unit) {
        logVerbose { "sendNonDispatched(): message = $message" }

        if (_reference == 0L) {
            completion(InvalidConnection)
            return
        }

        checkStatus(completion) {
            nativeSend(
                address = message.address.rawValue,
                requiresQueuing = message.requiresQueuing,
                priority = message.priority.value,
                data = message.data
            )
        }
    }

    /**
     * Fails all pending connects first, then drops the connection list and clears the scanning
     * manager reference it shares with connections. After that it frees the native handle once;
     * the zeroed reference prevents a second `destroy()`.
     */
    override fun close() {
        logVerbose { "close() - $identifier" }

        notifyConnectCompletions(VehicleAlreadyClosed)
        connections.clear()
        scanningManager.clear()

        if (_reference != 0L) {
            destroy()
            _reference = 0L
        }

        _connectionState.value = INVALIDATED
    }

    /**
     * The local value is stored before the native call, so it stays updated even when native
     * returns an error.
     */
    internal fun updateRemoteCredentials(remoteCredentials: RemoteCredentials): GenXError? {
        this.remoteCredentials = remoteCredentials
        return checkStatus { nativeUpdateRemoteCredentials(remoteCredentials) }
    }

    /**
     * Includes the identity hash so different instances with equal data can be told apart in logs.
     */
    override fun toString(): String {
        return "Vehicle(vin=${this.vin}, antenna=${this.antenna}, reference=${this.reference}, beaconsToSearch=${beaconsToSearch.joinToString()}, instance=${Integer.toHexString(hashCode())}, remoteCredentials=${this.remoteCredentials})"
    }

    /**
     * Pairs a vehicle identifier with its antenna information.
     */
    data class VehicleCredentialsInfo(
        val identifier: Vehicle.Identifier,
        val antennaInformation: Vehicle.AntennaInformation,
    )

    /**
     * Example: beacons {A(major 1, minor 2), B(major 1, minor 3)} with beaconMajor 5 and
     * beaconMinor 7 become A(5,7) and B(5,7). The listener then fires with the credentials held
     * before this call, because they are replaced only afterwards. The result is the native error
     * from the credential update, or null.
     */
    internal fun updateVehicleInformation(antennaInformation: Vehicle.AntennaInformation): GenXError? {
        logVerbose { "updateVehicleInformation(): Update $this with identifier = $identifier, vehicleInformation = $antennaInformation" }

        updateBeaconsToSearch(
            beaconsToSearch.map {
                it.copy(major = antennaInformation.beaconMajor, minor = antennaInformation.beaconMinor)
            }.toSet()
        )

        updateRemoteCredentials(antennaInformation.remoteCredentials)?.let {
            logWarn(throwable = it) { "updateVehicleInformation(): Failed to update vehicle with identifier = $identifier" }
            return it
        }

        logVerbose { "updateVehicleInformation(): Successfully updated vehicle with identifier = $identifier" }
        return null
    }

    /**
     * Called once by `createVehicle`; native callbacks into this object depend on it.
     */
    private external fun nativeSetCallbacks(): Int

    private external fun nativeGetLamVersion(): Int

    private external fun nativeConnect(): Int

    private external fun nativeDisconnect(): Int

    /**
     * Boxed so native code can return null for an unknown service.
     */
    private external fun nativeGetFunctionState(globalServiceId: Long): Byte?

    private external fun nativeGetAddressesFor(globalServiceId: Long): LongArray?

    private external fun nativeIsAddressRegistered(globalServiceId: Long, address: Long): Int

    /**
     * `priority` carries the Message priority's byte value and `address` the raw address value.
     */
    private external fun nativeSend(address: Long, requiresQueuing: Boolean, priority: Byte, data: ByteArray): Int

    /**
     * Hands the new credentials to native code and returns its status, which
     * `updateRemoteCredentials` passes through `checkStatus`.
     */
    private external fun nativeUpdateRemoteCredentials(remoteCredentials: RemoteCredentials): Int

    /**
     * Frees the native vehicle; only `close()` calls it, and only while `_reference` is non-zero.
     */
    private external fun destroy()

    /**
     * Publics
     */
    fun onConnectionChanged(nativeConnectionState: Int) {
        // Looks up the enum entry whose `value` matches the native code. An unknown code is only
        // logged, so the state and pending connects stay unchanged.
        ConnectionState.entries.firstOrNull { it.value == nativeConnectionState }?.let { connectionState ->

            logVerbose { "onConnectionChanged(): connectionState = $connectionState - $identifier" }

            when (connectionState) {
                // Publishes UNREACHABLE and fails pending connects with ConnectNotAllowed, posted
                // on the delegate handler.
                UNREACHABLE -> {
                    _car2PhoneMode.value = null
                    _connectionState.value = connectionState
                    delegateCompletionHandler.post {
                        notifyConnectCompletions(ConnectNotAllowed(connectionState))
                    }
                }
                // The state is published as CONNECTED only if the vehicle registers the BL3 or BLE
                // request address. Otherwise the native connection is closed again.
                CONNECTED -> {
                    val isBL3ServiceAvailable = nativeIsAddressRegistered(
                        globalServiceId = BL3MessageHandler.globalServiceId.asUInt().toLong(),
                        address = BL3MessageHandler.smartphoneInformationRequest.rawValue
                    ) == CoreGenXStatus.success.rawValue

                    val isBLEServiceAvailable = nativeIsAddressRegistered(
                        globalServiceId = BLEMessageHandler.globalServiceId.asUInt().toLong(),
                        address = BLEMessageHandler.linkParameterRequest.rawValue
                    ) == CoreGenXStatus.success.rawValue

                    // KES availability is only reported in the log below
                    val isKESServiceAvailable = nativeIsAddressRegistered(
                        globalServiceId = KeyExchangeServiceApp.GLOBAL_SERVICE_ID.asUInt().toLong(),
                        address = KeyExchangeServiceApp.STATIC_INFO_REQUEST.rawValue
                    ) == CoreGenXStatus.success.rawValue

                    logDebug { "onConnectionChanged(): BL3-Service available = $isBL3ServiceAvailable, BLE-Service available = $isBLEServiceAvailable, KES-Service available = $isKESServiceAvailable" }

                    // BL3 takes precedence. For example, if both BL3 and BLE are available, only
                    // the BL3 static information request is sent.
                    val error = when {
                        isBL3ServiceAvailable -> {
                            logInfo { "onConnectionChanged(): Request StaticInformation - $identifier" }
                            bl3MessageHandler.sendStaticInformationRequest()
                            null
                        }

                        isBLEServiceAvailable -> {
                            logInfo { "onConnectionChanged(): Connected to '${this.vin}'. -> Requesting link parameters: $linkParametersRequestValues - $identifier" }
                            bleMessageHandler.sendLinkParameterRequest(linkParametersRequestValues)
                            null
                        }

                        else -> ConnectNotAllowed(
                            connectionState,
                            "Neither BL3-Service nor BLE-Service are provided by the vehicle"
                        )
                    }

                    // When neither service is present, the state is left unchanged, so a later
                    // `connect()` will not see CONNECTED. The native disconnect's status is
                    // ignored.
                    if (error == null) {
                        _connectionState.value = connectionState
                    } else {
                        logWarn(throwable = error) { "onConnectionChanged(): Error occurred after connection was established -> terminate connection" }
                        nativeDisconnect()
                    }

                    // With a null error, each queued callback creates and returns a new
                    // ConnectionImpl; otherwise each receives the error.
                    delegateCompletionHandler.post {
                        notifyConnectCompletions(error)
                    }
                }
                else -> {
                    _connectionState.value = connectionState
                }
            }
        } ?: logError { "onConnectionChanged(): Received unknown CGXConnectionState = $nativeConnectionState - $identifier" }
    }

    /**
     * Both flows are updated from the same advertisement, car2PhoneMode first.
     */
    fun onAdvertisementInfoReceived(nativeCar2PhoneMode: Int, bytesReserved: ByteArray) {
        val car2PhoneMode = nativeCar2PhoneMode.car2PhoneMode
        logVerbose { "onAdvertisementInfoReceived(): car2PhoneMode = $car2PhoneMode, bytesReserved = 0x${bytesReserved.toHexString()} - $identifier" }
        _car2PhoneMode.value = car2PhoneMode
        _bytesReserved.value = bytesReserved
    }

    /**
     * Runs on the delegate handler. It emits the error, tells every connection it was dropped,
     * empties the list and fails pending connects. `connectionState` is left as it was.
     */
    fun onErrorEncountered(error: GenXError) {
        logVerbose(throwable = error) { "onErrorEncountered() - $identifier" }
        delegateCompletionHandler.post {
            _vehicleErrors.tryEmit(error)
            connections.forEach {
                it.clearVehicleReference(error)
            }
            connections.clear()
            notifyConnectCompletions(error)
        }
    }

    /**
     * The whole decode and fan-out runs on the delegate handler, not on the thread that called in.
     */
    fun onDataReceived(rawAddress: Long, rawPriority: Byte, requiresQueuing: Boolean, data: ByteArray) {
        delegateCompletionHandler.post {

            val priority = rawPriority.toPriority()

            logVerbose { "onDataReceived(): address = ${rawAddress.toHexString()}, priority = $priority, requiresQueuing = $requiresQueuing, data = ${data.toHexString()} - $identifier" }

            // Only the first matching handler is tried. If it returns false, or no handler
            // matches, the message goes on to the connections.
            val messageHandler = messageHandlers.firstOrNull { handler -> handler.canHandle(rawAddress) }
            if (messageHandler?.handleMessage(rawAddress, rawPriority, requiresQueuing, data) == true) {
                // No need to forward message since it has already been handled.
                return@post
            }

            // Each connection gets its own Message and checks the address itself, so connections
            // not subscribed to the address ignore it.
            connections.forEach { connection ->
                connection.vehicleDataReceived(
                    message = Message(
                        address = rawAddress.toAddress(),
                        priority = priority,
                        requiresQueuing = requiresQueuing,
                        data = data
                    ),
                )
            }
        }
    }

    /**
     * Maps the flag to FULL or CAPACITY_AVAILABLE and emits it on the delegate handler.
     */
    fun onSendWindowStateChanged(isFull: Boolean) {
        logVerbose { "onSendWindowStateChanged(): isFull = $isFull - $identifier" }

        delegateCompletionHandler.post {
            _sendWindowState.tryEmit(if (isFull) SendWindowState.FULL else SendWindowState.CAPACITY_AVAILABLE)
        }
    }

    /**
     * Each millisecond value becomes its own Duration (for example 12 becomes 12 ms). With a
     * one-slot buffer, a slow collector may see only the last few of a batch.
     */
    fun onDurationsReported(sendDurationsMillis: LongArray) {
        logVerbose { "onDurationsReported(): sendDurationsMillis = ${sendDurationsMillis.joinToString()} - $identifier" }

        delegateCompletionHandler.post {
            sendDurationsMillis.forEach {
                _sendDurations.tryEmit(it.toDuration(DurationUnit.MILLISECONDS))
            }
        }
    }

    /**
     * Replayed to later collectors, so the latest incompatibility stays visible.
     */
    fun onIncompatibleAppVersion() {
        logVerbose { "onIncompatibleAppVersion() - $identifier" }
        delegateCompletionHandler.post {
            _softwareStackIncompatibility.tryEmit(SoftwareStackIncompatibility.APPLICATION_VERSION)
        }
    }

    /**
     * Shares the replay flow with the application-version case, so whichever was reported last is
     * the one replayed.
     */
    fun onIncompatibleAntennaVersion() {
        logVerbose { "onIncompatibleAntennaVersion() - $identifier" }
        delegateCompletionHandler.post {
            _softwareStackIncompatibility.tryEmit(SoftwareStackIncompatibility.ANTENNA_VERSION)
        }
    }

    /**
     * Emitted directly on the calling thread, unlike the other callbacks, which post to the
     * delegate handler.
     */
    fun onServiceDiscoveryUpdated() {
        logVerbose { "onServiceDiscoveryUpdated()" }
        _serviceDiscoveryChanged.tryEmit(Unit)
    }

    /**
     * Internals
     */
    internal fun addOrUpdateFoundBeaconProximity(foundBeacon: BeaconProximity) {
        // Replaces any entry for the same beacon. For example, {A@near, B@far} plus A@far gives
        // {B@far, A@far}.
        logVerbose { "addOrUpdateFoundBeaconProximity(): proximity = $foundBeacon" }

        _foundBeacons.value =
            (foundBeacons.value.filter { it.beacon != foundBeacon.beacon } + foundBeacon).toSet()
    }

    /**
     * Drops every proximity entry whose beacon equals the given one; if none matches, the set is
     * left unchanged.
     */
    internal fun removeFoundBeacon(beacon: Beacon) {
        logVerbose { "removeFoundBeacon(): Removing all proximity associated with the beacon: $beacon" }

        _foundBeacons.value =
            foundBeacons.value.filter { it.beacon != beacon }.toSet()
    }

    internal companion object {

        /**
         * Builds the instance with the given native reference and registers its native callbacks;
         * the instance is handed out only if that registration succeeds.
         */
        fun createVehicle(
            reference: Long,
            identifier: Vehicle.Identifier,
            beacons: Set<Beacon>,
            remoteCredentials: RemoteCredentials,
            deviceInformation: DeviceInformation,
            linkParametersRequestValues: LinkParameters.RequestValues,
            dispatcher: Dispatcher,
            delegateCompletionHandler: CompletionHandler,
            vehicleInformationChangedListener: (Vehicle.AntennaInformation) -> Unit,
            scanningManager: WeakReference<ScanningManager>,
        ): Result<VehicleImpl, GenXError> {
            val vehicleImpl = VehicleImpl(
                identifier = identifier,
                _reference = reference,
                internalBeaconsToSearch = beacons,
                internalRemoteCredentials = remoteCredentials,
                deviceInformation = deviceInformation,
                linkParametersRequestValues = linkParametersRequestValues,
                dispatcher = dispatcher,
                delegateCompletionHandler = delegateCompletionHandler,
                vehiclesAntennaInformationChangedListener = vehicleInformationChangedListener,
                scanningManager = scanningManager,
            )

            // If callback registration fails, the error is returned as Failure and the caller gets
            // no vehicle.
            checkStatus { vehicleImpl.nativeSetCallbacks() }?.let {
                return Failure(it)
            }

            return Success(vehicleImpl)
        }
    }
}
