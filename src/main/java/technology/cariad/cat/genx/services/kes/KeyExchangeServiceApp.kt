/*
 * Runs the phone side of a key exchange with a vehicle. It waits until the vehicle can be
 * connected and is not in pairingActive mode, opens a connection for the ADDRESSES set, and drives
 * a request/response sequence until a Result is set. Control flows from connectKES to
 * setupConnectionJobWithRetry, connect, onKESConnected and the static info request. Vehicle
 * replies come back through the Vehicle.Connection.Delegate callbacks into handleMessage and the
 * handle methods, which either finish the exchange or send the next request (vehicle key info,
 * then optionally QPM1). Every outcome is written into one MutableStateFlow whose first non-null
 * value marks the exchange as completed. The connection, connection job, pending
 * keyExchangeInformation and closed flag are mutable state shared between WorkerScope coroutines
 * and delegate callbacks.
 */
package technology.cariad.cat.genx.services.kes

import technology.cariad.cat.genx.isConnectAllowed
import technology.cariad.cat.genx.toByte
import java.io.Closeable
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import technology.cariad.cat.genx.Antenna
import technology.cariad.cat.genx.Car2PhoneMode
import technology.cariad.cat.genx.GenXError
import technology.cariad.cat.genx.KeyExchangeInformation
import technology.cariad.cat.genx.QRCode
import technology.cariad.cat.genx.Vehicle
import technology.cariad.cat.genx.vin
import technology.cariad.cat.genx.protocol.Address
import technology.cariad.cat.genx.protocol.AddressDirection
import technology.cariad.cat.genx.protocol.GlobalServiceID
import technology.cariad.cat.genx.protocol.Message
import technology.cariad.cat.genx.protocol.Priority
import technology.cariad.cat.genx.protocol.toHexString
import technology.cariad.cat.lcclog.LCCLog
import technology.cariad.cat.lcclog.LogLevel
import technology.cariad.cat.lcclog.LogMessage
import technology.cariad.cat.lcclog.correctedClassFromThisDoNotUse
import technology.cariad.cat.lcclog.logWarn
import technology.cariad.cat.utility.completion.suspendCompletion
import technology.cariad.cat.utility.coroutines.WorkerScope
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Success

/**
 * KeyExchangeService (KES) app that exchanges keys with the [vehicle] and emits a [Result] upon completion or abort.
 */
class KeyExchangeServiceApp(
    val vehicle: Vehicle,
    val getQPM1: suspend (QRCode) -> ByteArray?,
    val isPairingAvailable: (Vehicle.Identifier) -> Boolean
) : Vehicle.Connection.Delegate, Closeable {

    /**
     * Resolved on every access to the shared WorkerScope, so coroutines launched through it are
     * not owned by this object; close() cancels only connectionJob, not the send coroutines
     * launched here.
     */
    private val coroutineScope : CoroutineScope
        get() = WorkerScope

    /**
     * All addresses use one service ID built from the character codes of 'K', 'E' and 'S'. A
     * request and its response share a globalMessageID and differ only in direction: message ID 0
     * is the static info request phone-to-vehicle and the static info response vehicle-to-phone.
     * Message ID 3 (QPM1) exists only phone-to-vehicle.
     */
    companion object {
        val GLOBAL_SERVICE_ID = GlobalServiceID('K'.code.toUByte(), 'E'.code.toUByte(), 'S'.code.toUByte())
        val STATIC_INFO_REQUEST = Address(globalServiceID = GLOBAL_SERVICE_ID, globalMessageID = 0u, addressDirection = AddressDirection.PhoneToVehicle)
        val OUTER_ANTENNA_VEHICLE_KEYS_INFO_REQUEST = Address(globalServiceID = GLOBAL_SERVICE_ID, globalMessageID = 1u, addressDirection = AddressDirection.PhoneToVehicle)
        val OUTER_ANTENNA_KEY_EXCHANGE_STATUS_SEND = Address(globalServiceID = GLOBAL_SERVICE_ID, globalMessageID = 2u, addressDirection = AddressDirection.PhoneToVehicle)
        val OUTER_ANTENNA_KEY_EXCHANGE_QPM1 = Address(globalServiceID = GLOBAL_SERVICE_ID, globalMessageID = 3u, addressDirection = AddressDirection.PhoneToVehicle)
        val STATIC_INFO_RESPONSE = Address(globalServiceID = GLOBAL_SERVICE_ID, globalMessageID = 0u, addressDirection = AddressDirection.VehicleToPhone)
        val OUTER_ANTENNA_VEHICLE_KEYS_INFO_RESPONSE = Address(globalServiceID = GLOBAL_SERVICE_ID, globalMessageID = 1u, addressDirection = AddressDirection.VehicleToPhone)
        val OUTER_ANTENNA_KEY_EXCHANGE_STATUS_RECEIVED = Address(globalServiceID = GLOBAL_SERVICE_ID, globalMessageID = 2u, addressDirection = AddressDirection.VehicleToPhone)
        /**
         * Passed to vehicle.connect so the connection covers every address this app sends on or
         * receives on, including the request addresses that handleMessage only warns about if they
         * arrive.
         */
        val ADDRESSES = setOf(
            STATIC_INFO_REQUEST,
            OUTER_ANTENNA_VEHICLE_KEYS_INFO_REQUEST,
            OUTER_ANTENNA_KEY_EXCHANGE_STATUS_SEND,
            OUTER_ANTENNA_KEY_EXCHANGE_QPM1,
            STATIC_INFO_RESPONSE,
            OUTER_ANTENNA_VEHICLE_KEYS_INFO_RESPONSE,
            OUTER_ANTENNA_KEY_EXCHANGE_STATUS_RECEIVED
        )
    }

    /**
     * Set only after a successful connect in setupConnectionJobWithRetry, and cleared on a
     * matching drop, close, cancel or failed retry; it gates sendMessage and backs isConnected.
     */
    internal var connection: Vehicle.Connection? = null

    /**
     * The running connect-and-retry coroutine; while it is active connectKES refuses to start
     * another, and the job resets this field to null itself when it finishes or aborts.
     */
    private var connectionJob: Job? = null
    /**
     * Set by close() and checked in onKESConnected, so a connection that completes after close is
     * sent a CANCELED status and closed instead of continuing the exchange.
     */
    private var isClosed = false
    /**
     * Holds the outer-antenna QR code data built from the vehicle key info response until a
     * SUCCEEDED status turns it into KeyExchangeSucceeded; FAILED and CANCELED statuses discard
     * it.
     */
    var keyExchangeInformation: KeyExchangeInformation? = null

    val isConnected: Boolean
        get() = connection != null

    /**
     * True once any Result is stored; keeps connectKES from restarting and keeps
     * onConnectionDropped and close from overwriting a finished outcome.
     */
    private val kesCompleted: Boolean
        get() = _result.value != null

    /**
     * Captured once at construction; used in log messages and to build the OUTER-antenna copy
     * passed to isPairingAvailable.
     */
    private val vehicleIdentifier = vehicle.identifier
    /**
     * Serializes the bodies of connection jobs so only one connect sequence runs at a time; a job
     * that gets the lock after another one succeeded sees connection set and exits.
     */
    private val isConnectingMutex = Mutex()

    /**
     * Possible Results for the key exchange.
     */
    sealed class Result {
        /**
         * Indicates that outer antenna pairing was not requested within the static info response or the
         * key exchange service is not available on the vehicle.
         */
        data object NoOuterPairingRequired: Result()

        /**
         * Indicates that a key exchange should happen, but key exchange information for outer antenna already exists.
         */
        data object OuterPairingRequiredButExistsAlready: Result()

        /**
         * Indicates that the key exchange was successful including the [keyExchangeInformationForOuterAntenna].
         */
        data class KeyExchangeSucceeded(val keyExchangeInformationForOuterAntenna: KeyExchangeInformation): Result()

        /**
         * Indicates that the key exchange was canceled.
         */
        data object KeyExchangeCanceled: Result()

        /**
         * Indicates that the key exchange failed.
         */
        data class KeyExchangeFailed(val genXError: GenXError): Result()
    }

    /**
     * Null until the exchange ends. As a StateFlow it keeps only the latest value, so a late
     * collector of result sees the current outcome at once, and equal consecutive values are not
     * emitted twice.
     */
    private val _result = MutableStateFlow<Result?>(null)

    /**
     * Result emits as soon as key exchange completed (when success, failure or cancel occurred)
     */
    val result: Flow<Result> = _result.filterNotNull()

    /**
     * Connects the KES to the vehicle to continue with key exchange.
     */
    fun connectKES() {
        LCCLog.log(LogMessage("GenX", LogLevel.Verbose, { "connectKES()" }, null, correctedClassFromThisDoNotUse(), Thread.currentThread().name))
        // Three guards turn the call into a logged no-op: a still active connection job, an
        // already stored connection, or an already set result. A new job is launched only when
        // none applies.
        if (connectionJob?.isActive == true) {
            logWarn("GenX", null) { "connectKES(): Connection establishment already in progress" }
            return
        }
        if (isConnected) {
            logWarn("GenX", null) { "connectKES(): Connection already existing" }
            return
        }
        if (kesCompleted) {
            logWarn("GenX", null) { "connectKES(): KES already completed" }
            return
        }
        // The job reference is stored after launch returns; the job clears this field itself when
        // it ends.
        this.connectionJob = setupConnectionJobWithRetry()
    }

    /**
     * Suspends until the combined connection state and car2PhoneMode stay unchanged for 200 ms in
     * a state that allows connecting outside pairingActive. It then starts vehicle.connect and
     * returns a deferred that the connect callback completes with the Connection or the error. For
     * example, a connectable state that reverts after 150 ms is dropped by debounce, and the wait
     * continues.
     */
    @OptIn(FlowPreview::class)
    suspend fun connect(): Deferred<kotlin.Result<Vehicle.Connection>> {
        // Created with connectionJob as parent, so cancelling that job, as close() does, also
        // cancels a caller awaiting this deferred.
        val result = CompletableDeferred<kotlin.Result<Vehicle.Connection>>(connectionJob)
        LCCLog.log(LogMessage("GenX", LogLevel.Verbose, { "connect(): Waiting for vehicle ${vehicle} to not longer be in mode ${Car2PhoneMode.pairingActive} and to be connectable" }, null, correctedClassFromThisDoNotUse(), Thread.currentThread().name))
        vehicle.connectionState
            .combine(vehicle.car2PhoneMode, ::Pair)
            .debounce(timeoutMillis = 200L)
            .first { (connectionState, car2PhoneMode) ->
                connectionState.isConnectAllowed() && car2PhoneMode != Car2PhoneMode.pairingActive
            }
        LCCLog.log(LogMessage("GenX", LogLevel.Verbose, { "connect(): Vehicle is ready, connect KeyExchangeServiceApp now" }, null, correctedClassFromThisDoNotUse(), Thread.currentThread().name))
        // This object is the connection delegate, so drops and incoming messages of this
        // connection arrive in onConnectionDropped and onConnectionReceived.
        vehicle.connect(connectionDelegate = this, addresses = ADDRESSES) { readyConnection ->
            when (readyConnection) {
                is Success -> {
                    LCCLog.log(LogMessage("GenX", LogLevel.Verbose, { "connect(): Attempt succeeded" }, null, correctedClassFromThisDoNotUse(), Thread.currentThread().name))
                    result.complete(kotlin.Result.success(readyConnection.result))
                }

                is Failure -> {
                    LCCLog.log(LogMessage("GenX", LogLevel.Verbose, { "connect(): Attempt failed" }, null, correctedClassFromThisDoNotUse(), Thread.currentThread().name))
                    result.complete(kotlin.Result.failure(readyConnection.error))
                }
            }
        }
        return result
    }

    /**
     * Makes at most two connect attempts with a 3000 ms pause between them, retrying only when the
     * first failure is GenXError.CoreGenX. For example, a CoreGenX error at t=0 leads to a second
     * attempt at about t=3 s. If that attempt fails with a GenXError, the result becomes
     * KeyExchangeFailed with that error; any other error type becomes
     * KeyExchangeFailed(KeyExchangeClosedUnexpectedly).
     */
    private fun setupConnectionJobWithRetry(): Job {
        return coroutineScope.launch{
            LCCLog.log(LogMessage("GenX", LogLevel.Verbose, { "setupConnectionJobWithRetry()" }, null, this@KeyExchangeServiceApp.correctedClassFromThisDoNotUse(), Thread.currentThread().name))
            isConnectingMutex.withLock {
                // Another job may have connected while this one waited for the mutex; returning
                // here avoids opening a second connection.
                if (connection != null) {
                    this@KeyExchangeServiceApp.logWarn("GenX", null) { "setupConnectionJobWithRetry(): Connection already established" }
                    return@launch
                }
                connect().await().onSuccess { connection ->
                    LCCLog.log(LogMessage("GenX", LogLevel.Info, { "setupConnectionJobWithRetry(): Connected to '${vehicle.vin}' -> Request 'StaticInformation'" }, null, this@KeyExchangeServiceApp.correctedClassFromThisDoNotUse(), Thread.currentThread().name))
                    // Stored before onKESConnected runs, because the static info request it
                    // triggers goes through sendMessage, which needs the stored connection.
                    this@KeyExchangeServiceApp.connection = connection
                    onKESConnected()
                }.exceptionOrNull()?.let { error ->
                    // Only CoreGenX errors lead to a retry of the key exchange
                    if (error !is GenXError.CoreGenX) {
                        // A first failure of any other type ends the exchange at once as
                        // KeyExchangeClosedUnexpectedly, without the delayed second attempt.
                        LCCLog.log(LogMessage("GenX", LogLevel.Error, { "setupConnectionJobWithRetry(): Result of connect must be a GenXError" }, error, this@KeyExchangeServiceApp.correctedClassFromThisDoNotUse(), Thread.currentThread().name))
                        this@KeyExchangeServiceApp._result.value = Result.KeyExchangeFailed(
                            GenXError.KeyExchangeClosedUnexpectedly
                        )
                        this@KeyExchangeServiceApp.connectionJob = null
                        // cancel() only marks the job as cancelled; the cleanup after the let
                        // block still runs, because no suspension point comes before it.
                        this@launch.cancel()
                        return@let
                    }
                    LCCLog.log(LogMessage("GenX", LogLevel.Verbose, { "setupConnectionJobWithRetry(): Failed to connect to '${vehicle.vin}' -> Retry Key Exchange" }, null, this@KeyExchangeServiceApp.correctedClassFromThisDoNotUse(), Thread.currentThread().name))
                    // The pause is a suspension point, so a close() during it cancels the job here
                    // and no second attempt is made.
                    delay(3000L)
                    connect().await().onSuccess { connection ->
                        LCCLog.log(LogMessage("GenX", LogLevel.Info, { "setupConnectionJobWithRetry(): Connected to '${vehicle.vin}' -> Request 'StaticInformation'" }, null, this@KeyExchangeServiceApp.correctedClassFromThisDoNotUse(), Thread.currentThread().name))
                        this@KeyExchangeServiceApp.connection =
                            connection
                        onKESConnected()
                    }.exceptionOrNull()?.let { error ->
                        // After the retry a GenXError is expected and reported as "KeyExchangeFailed"
                        val genXError = error as? GenXError ?: run {
                            LCCLog.log(LogMessage("GenX", LogLevel.Error, { "setupConnectionJobWithRetry(): Result of connect must be a GenXError" }, error, this@KeyExchangeServiceApp.correctedClassFromThisDoNotUse(), Thread.currentThread().name))
                            this@KeyExchangeServiceApp._result.value = Result.KeyExchangeFailed(
                                GenXError.KeyExchangeClosedUnexpectedly
                            )
                            this@KeyExchangeServiceApp.connectionJob = null
                            this@launch.cancel()
                            return@let
                        }
                        // After the failed retry no connection is stored, and the result set next
                        // marks the exchange completed, so connectKES will not start again.
                        this@KeyExchangeServiceApp.connection = null
                        this@KeyExchangeServiceApp.logWarn("GenX", error) { "setupConnectionJobWithRetry(): Failed to retry connect to '${vehicle.vin}' -> Abort key exchange" }
                        _result.value = Result.KeyExchangeFailed(genXError)
                    }
                }
                LCCLog.log(LogMessage("GenX", LogLevel.Debug, { "setupConnectionJobWithRetry(): Cleanup ConnectionJob" }, null, this@KeyExchangeServiceApp.correctedClassFromThisDoNotUse(), Thread.currentThread().name))
                // Clearing the field lets connectKES pass its active-job guard later; it still
                // refuses once a result has been set.
                this@KeyExchangeServiceApp.connectionJob = null
                this.cancel()
            }
        }
    }

    /**
     * Lets the vehicle know that the key exchange was canceled and closes the connection.
     */
    suspend fun sendKESCanceledMessageToVehicleAndCloseConnection() {
        LCCLog.log(LogMessage("GenX", LogLevel.Debug, { "sendKESCanceledMessageToVehicleAndCloseConnection()" }, null, correctedClassFromThisDoNotUse(), Thread.currentThread().name))
        // The CANCELED status is sent and awaited before closing, because sendMessage needs the
        // open connection; if sending fails, sendStatus records KeyExchangeFailed.
        sendStatus(status = OuterAntennaKeyExchangeStatus.CANCELED)
        this.connection?.close()
        connection = null
    }

    private fun onKESConnected() {
        LCCLog.log(LogMessage("GenX", LogLevel.Verbose, { "onKESConnected(): $vehicleIdentifier" }, null, correctedClassFromThisDoNotUse(), Thread.currentThread().name))
        // Covers a close() that ran while connect was still in progress: at that time there was no
        // connection for close() to close.
        if (isClosed && connection != null) {
            logWarn("GenX", null) { "onKESConnected(): KeyExchangeServiceApp was closed, but connection was not closed for vehicle $vehicleIdentifier" }
            // The vehicle still waits for the key exchange, so the canceled status is sent before closing the connection
            coroutineScope.launch { sendKESCanceledMessageToVehicleAndCloseConnection() }
            return
        }
        // Whether the vehicle has registered the static info request address decides if the
        // service exists on it; without it the exchange ends as NoOuterPairingRequired.
        if (vehicle.isAddressRegistered(address = STATIC_INFO_REQUEST)) {
            LCCLog.log(LogMessage("GenX", LogLevel.Verbose, { "onKESConnected(): KeyExchangeService is available on vehicle ${vehicle.vin} -> Request 'StaticInformation'" }, null, correctedClassFromThisDoNotUse(), Thread.currentThread().name))
            sendStaticInformationRequest()
        } else {
            LCCLog.log(LogMessage("GenX", LogLevel.Verbose, { "onKESConnected(): KeyExchangeService is not available on vehicle ${vehicle.vin} -> close connection and notify KES completed" }, null, correctedClassFromThisDoNotUse(), Thread.currentThread().name))
            _result.value = Result.NoOuterPairingRequired
            connection?.close()
        }
    }

    /**
     * Bridges the callback-based Connection.send into a suspend call. It resumes with whatever
     * error the send callback reports, or at once with KeyExchangeClosedUnexpectedly when no
     * connection is stored. Callers treat any non-null value as a failure.
     */
    internal suspend fun sendMessage(message: Message): GenXError? = suspendCompletion { completionHandler ->
        connection?.let { nonNullConnection ->
            LCCLog.log(LogMessage("GenX", LogLevel.Verbose, { "sendMessageAsync(): Send message = $message" }, null, correctedClassFromThisDoNotUse(), Thread.currentThread().name))
            nonNullConnection.send(message = message) { error ->
                completionHandler(error)
            }
            return@suspendCompletion
        }
        val error = GenXError.KeyExchangeClosedUnexpectedly
        LCCLog.log(LogMessage("GenX", LogLevel.Error, { "sendMessageAsync(): Could not send message - connection is not established" }, error, correctedClassFromThisDoNotUse(), Thread.currentThread().name))
        completionHandler(error)
    }

    /**
     * Dispatches on the raw address value: each response address goes to its parser and handler,
     * phone-to-vehicle addresses are only logged as unexpected, and any other address yields false
     * while known ones yield true.
     */
    private fun handleMessage(rawAddress: Long, data: ByteArray): Boolean {
        when (rawAddress) {
            STATIC_INFO_REQUEST.rawValue,
            OUTER_ANTENNA_VEHICLE_KEYS_INFO_REQUEST.rawValue,
            OUTER_ANTENNA_KEY_EXCHANGE_QPM1.rawValue,
            OUTER_ANTENNA_KEY_EXCHANGE_STATUS_SEND.rawValue -> {
                logWarn("GenX", null) { "handleMessage(): Message should not be handled by the client, address = ${rawAddress.toHexString()} - $vehicleIdentifier" }
            }
            STATIC_INFO_RESPONSE.rawValue -> {
                LCCLog.log(LogMessage("GenX", LogLevel.Debug, { "handleMessage(): Received 'staticInfoResponse' - $vehicleIdentifier" }, null, correctedClassFromThisDoNotUse(), Thread.currentThread().name))
                handleStaticInfoResponse(data, vehicleIdentifier)
            }
            OUTER_ANTENNA_VEHICLE_KEYS_INFO_RESPONSE.rawValue -> {
                LCCLog.log(LogMessage("GenX", LogLevel.Debug, { "handleMessage(): Received 'outerAntennaVehicleKeysInfoResponse' - $vehicleIdentifier" }, null, correctedClassFromThisDoNotUse(), Thread.currentThread().name))
                handleOuterAntennaKeyExchangeResponse(data, vehicleIdentifier)
            }
            OUTER_ANTENNA_KEY_EXCHANGE_STATUS_RECEIVED.rawValue -> {
                LCCLog.log(LogMessage("GenX", LogLevel.Debug, { "handleMessage(): Received 'outerAntennaVehicleKeysInfoResponse' - $vehicleIdentifier" }, null, correctedClassFromThisDoNotUse(), Thread.currentThread().name))
                handleOuterAntennaKeyExchangeStatus(data, vehicleIdentifier)
            }
            else -> {
                return false
            }
        }
        return true
    }

    /**
     * A parse failure only logs and returns; the result stays unset and nothing further is sent.
     */
    private fun handleStaticInfoResponse(data: ByteArray, identifier: Vehicle.Identifier) {
        val staticInformationResponse = StaticInformationResponse.fromBytes(data) ?: run {
            LCCLog.log(LogMessage("GenX", LogLevel.Error, { "handleStaticInfoResponse(): Failed to parse 'StaticInformationResponse' - $identifier" }, null, correctedClassFromThisDoNotUse(), Thread.currentThread().name))
            return
        }

        LCCLog.log(LogMessage("GenX", LogLevel.Verbose, { "handleStaticInfoResponse(): Received response = $staticInformationResponse - $identifier" }, null, correctedClassFromThisDoNotUse(), Thread.currentThread().name))
        // Three outcomes: keys not required gives NoOuterPairingRequired; keys required with an
        // existing pairing for the OUTER copy of the identifier gives
        // OuterPairingRequiredButExistsAlready; keys required without such a pairing sends the
        // vehicle key info request and leaves the result unset.
        if (!staticInformationResponse.areOuterAntennaKeysRequired) {
            LCCLog.log(LogMessage("GenX", LogLevel.Info, { "handleStaticInfoResponse(): Outer antenna pairing is not not requested -> Do not send 'VehicleKeyInfoRequest'" }, null, correctedClassFromThisDoNotUse(), Thread.currentThread().name))
            _result.value = Result.NoOuterPairingRequired
        } else if (
            staticInformationResponse.areOuterAntennaKeysRequired &&
            isPairingAvailable(identifier.copy(antenna = Antenna.OUTER))
        ) {
            LCCLog.log(LogMessage("GenX", LogLevel.Info, { "handleStaticInfoResponse(): Outer antenna pairing is requested and pairing for outer antenna exists for $identifier -> Do not send 'VehicleKeyInfoRequest'" }, null, correctedClassFromThisDoNotUse(), Thread.currentThread().name))
            _result.value = Result.OuterPairingRequiredButExistsAlready
        } else {
            LCCLog.log(LogMessage("GenX", LogLevel.Info, { "handleStaticInfoResponse(): Outer antenna pairing is required but does not exist -> Send 'VehicleKeyInfoRequest'" }, null, correctedClassFromThisDoNotUse(), Thread.currentThread().name))
            sendVehicleKeyInfoRequest()
        }
    }

    private fun handleOuterAntennaKeyExchangeResponse(data: ByteArray, identifier: Vehicle.Identifier) {
        // As with the static info response, a parse failure only logs; no key exchange information
        // is stored and no result is set.
        val vehicleKeyInfoResponse = VehicleKeyInfoResponse.fromBytes(data) ?: run {
            LCCLog.log(LogMessage("GenX", LogLevel.Error, { "handleOuterAntennaKeyExchangeResponse(): Failed to parse 'VehicleKeyInfoResponse' - $identifier" }, null, correctedClassFromThisDoNotUse(), Thread.currentThread().name))
            return
        }

        LCCLog.log(LogMessage("GenX", LogLevel.Verbose, { "handleOuterAntennaKeyExchangeResponse(): Received response = $vehicleKeyInfoResponse - $identifier" }, null, correctedClassFromThisDoNotUse(), Thread.currentThread().name))
        // The QR code combines the identifier's VIN with the response fields: the outer antenna
        // public key becomes the remote signing key, the advertisement secret the local
        // transceiver secret, and the LAM secret the remote transceiver secret.
        QRCode(
            qrCodeVersion = vehicleKeyInfoResponse.qrCodeVersion,
            vin = identifier.vin,
            remotePublicSigningKey = vehicleKeyInfoResponse.outerAntennaPublicKey,
            localTransceiverSecret = vehicleKeyInfoResponse.outerAntennaAdvertisementSecret,
            remoteTransceiverSecret = vehicleKeyInfoResponse.outerAntennaLAMSecret,
            major = vehicleKeyInfoResponse.beaconMajor,
            minor = vehicleKeyInfoResponse.beaconMinor
        ).also { qrCode ->
            keyExchangeInformation =
                KeyExchangeInformation(qrCode = qrCode, antenna = Antenna.OUTER)

            // Without this flag nothing more is sent, and the exchange waits for a status message.
            // With it, getQPM1 is awaited in WorkerScope, outside this callback, and a null value
            // fails the exchange.
            if (vehicleKeyInfoResponse.isQPM1Expected) {
                coroutineScope.launch {
                    LCCLog.log(LogMessage("GenX", LogLevel.Debug, { "handleOuterAntennaKeyExchangeResponse(): 'outerAntennaVehicleKeysInfoResponse': QPM1 required, creating QPM1 for QPM0 of qrCode = $qrCode" }, null, correctedClassFromThisDoNotUse(), Thread.currentThread().name))
                    getQPM1(qrCode)?.let { qpm1 ->
                        sendQPM1(qpm1)
                    } ?: run {
                        logWarn("GenX", null) { "handleOuterAntennaKeyExchangeResponse(): Cannot calculate QPM1 therefore fail KES" }
                        _result.value = Result.KeyExchangeFailed(GenXError.KeyExchangeClosedUnexpectedly)
                    }
                }
            }
        }
    }

    private fun handleOuterAntennaKeyExchangeStatus(data: ByteArray, identifier: Vehicle.Identifier) {
        val qrCodePairingStatus = OuterAntennaKeyExchangeStatus.fromBytes(data)
        LCCLog.log(LogMessage("GenX", LogLevel.Verbose, { "handleOuterAntennaKeyExchangeStatus(): Received response = $qrCodePairingStatus - $identifier" }, null, correctedClassFromThisDoNotUse(), Thread.currentThread().name))

        // SUCCEEDED needs the information stored earlier by the vehicle key info response. That
        // information is cleared before the result is set, so it is handed out only once; a
        // SUCCEEDED status with nothing stored fails with KeyExchangeClosedUnexpectedly.
        when (qrCodePairingStatus) {
            null -> {
                LCCLog.log(LogMessage("GenX", LogLevel.Error, { "handleOuterAntennaKeyExchangeStatus(): Failed to parse 'QRCodePairingStatus' - $identifier" }, null, correctedClassFromThisDoNotUse(), Thread.currentThread().name))
                return
            }
            OuterAntennaKeyExchangeStatus.SUCCEEDED -> {
                keyExchangeInformation?.let { keyExchangeInformation ->
                    LCCLog.log(LogMessage("GenX", LogLevel.Verbose, { "handleOuterAntennaKeyExchangeStatus(): Set KeyExchangeResult to ${Result.KeyExchangeSucceeded(keyExchangeInformation)}" }, null, correctedClassFromThisDoNotUse(), Thread.currentThread().name))
                    this.keyExchangeInformation = null
                    _result.value = Result.KeyExchangeSucceeded(keyExchangeInformationForOuterAntenna = keyExchangeInformation)
                    return
                } ?: run {
                    logWarn("GenX", null) { "handleOuterAntennaKeyExchangeStatus(): No KeyExchangeInformation for outer antenna present" }
                    _result.value = Result.KeyExchangeFailed(GenXError.KeyExchangeClosedUnexpectedly)
                    return
                }
            }
            // A FAILED status from the vehicle is reported as KeyExchangeCanceledByVehicle, which
            // differs from the plain KeyExchangeCanceled used for a CANCELED status.
            OuterAntennaKeyExchangeStatus.FAILED -> {
                this.keyExchangeInformation = null
                _result.value = Result.KeyExchangeFailed(GenXError.KeyExchangeCanceledByVehicle)
            }
            OuterAntennaKeyExchangeStatus.CANCELED -> {
                this.keyExchangeInformation = null
                _result.value = Result.KeyExchangeCanceled
            }
        }
    }


    /*
     Send Functions
     */

    private fun sendStaticInformationRequest() {
        LCCLog.log(LogMessage("GenX", LogLevel.Debug, { "sendStaticInformationRequest() - $vehicleIdentifier" }, null, correctedClassFromThisDoNotUse(), Thread.currentThread().name))
        // The one-byte payload comes from isPairingAvailable for the OUTER antenna copy of
        // vehicleIdentifier.
        val hasOuterVehicleKeys = isPairingAvailable(vehicleIdentifier.copy(antenna = Antenna.OUTER)).toByte()
        // The send runs in WorkerScope so the non-suspending onKESConnected can trigger it; any
        // send error becomes KeyExchangeFailed with that error.
        coroutineScope.launch {
            sendMessage(
                message = Message(
                    address = STATIC_INFO_REQUEST,
                    priority = Priority.HIGH,
                    requiresQueuing = true,
                    data = byteArrayOf(hasOuterVehicleKeys)
                )
            )?.let { error ->
                LCCLog.log(LogMessage("GenX", LogLevel.Error, { "sendStaticInformationRequest(): Failed to send message - $vehicleIdentifier" }, error, correctedClassFromThisDoNotUse(), Thread.currentThread().name))
                _result.value = Result.KeyExchangeFailed(genXError = error)
            }
        }
    }

    /**
     * Sends the fixed VehicleKeyInfoRequest payload; its reply is expected on
     * OUTER_ANTENNA_VEHICLE_KEYS_INFO_RESPONSE and handled by
     * handleOuterAntennaKeyExchangeResponse.
     */
    private fun sendVehicleKeyInfoRequest() {
        LCCLog.log(LogMessage("GenX", LogLevel.Debug, { "sendVehicleKeyInfoRequest() - $vehicleIdentifier" }, null, correctedClassFromThisDoNotUse(), Thread.currentThread().name))
        coroutineScope.launch {
            sendMessage(
                message = Message(
                    address = OUTER_ANTENNA_VEHICLE_KEYS_INFO_REQUEST,
                    priority = Priority.HIGH,
                    requiresQueuing = true,
                    data = VehicleKeyInfoRequest.byteArray
                )
            )?.let { error ->
                LCCLog.log(LogMessage("GenX", LogLevel.Error, { "sendVehicleKeyInfoRequest(): Failed to send message - $vehicleIdentifier" }, error, correctedClassFromThisDoNotUse(), Thread.currentThread().name))
                _result.value = Result.KeyExchangeFailed(genXError = error)
            }
        }
    }

    /**
     * Unlike the other send methods this one suspends until the send completes, so the cancel path
     * closes the connection only afterwards. A failure sets KeyExchangeFailed even when a result
     * already exists.
     */
    private suspend fun sendStatus(status: OuterAntennaKeyExchangeStatus) {
        LCCLog.log(LogMessage("GenX", LogLevel.Verbose, { "sendStatus(): Send OuterAntennaKeyExchangeStatus = $status" }, null, correctedClassFromThisDoNotUse(), Thread.currentThread().name))
        val genXError = sendMessage(
            message = Message(
                address = OUTER_ANTENNA_KEY_EXCHANGE_STATUS_SEND,
                priority = Priority.HIGH,
                requiresQueuing = true,
                data = status.byteArray
            )
        )
        genXError?.let {
            LCCLog.log(LogMessage("GenX", LogLevel.Error, { "sendStatus(): Failed to send Status $status - $vehicleIdentifier" }, genXError, correctedClassFromThisDoNotUse(), Thread.currentThread().name))
            _result.value = Result.KeyExchangeFailed(genXError = genXError)
        }
    }

    /**
     * Logs qpm1 in hex, then sends it on the QPM1 address in WorkerScope; a send failure fails the
     * exchange with that error.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private fun sendQPM1(qpm1: ByteArray) {
        LCCLog.log(LogMessage("GenX", LogLevel.Debug, { "sendQPM1(): qpm1 = ${qpm1.toHexString()} - $vehicleIdentifier" }, null, correctedClassFromThisDoNotUse(), Thread.currentThread().name))
        coroutineScope.launch {
            sendMessage(
                message = Message(
                    address = OUTER_ANTENNA_KEY_EXCHANGE_QPM1,
                    priority = Priority.HIGH,
                    requiresQueuing = true,
                    data = qpm1
                )
            )?.let { error ->
                LCCLog.log(LogMessage("GenX", LogLevel.Error, { "sendVehicleKeyInfoRequest(): Failed to send message - $vehicleIdentifier" }, error, correctedClassFromThisDoNotUse(), Thread.currentThread().name))
                _result.value = Result.KeyExchangeFailed(genXError = error)
            }
        }
    }




    /*
    Delegate Functions
     */

    override fun onConnectionDropped(connection: Vehicle.Connection, error: GenXError) {
        logWarn("GenX", error) { "onConnectionDropped(): ${vehicle.identifier}" }
        // The drop error becomes the result only while no result exists, so a drop after success
        // or cancel does not replace the real outcome.
        if (!kesCompleted) {
            _result.value = Result.KeyExchangeFailed(genXError = error)
        }

        // Only the stored connection is closed and cleared; a drop reported for another connection
        // leaves the current one in place.
        if (connection == this@KeyExchangeServiceApp.connection) {
            this@KeyExchangeServiceApp.connection?.close()
            this@KeyExchangeServiceApp.connection = null
        }
    }

    override fun onConnectionReceived(connection: Vehicle.Connection, message: Message) {
        // Every incoming message is dispatched only by its raw address value and its data.
        handleMessage(rawAddress = message.address.rawValue, data = message.data)
    }

    /**
     * Order matters. isClosed is set first, so a connect that finishes concurrently takes
     * onKESConnected's closed branch. Then a missing result becomes KeyExchangeClosedUnexpectedly,
     * and the job is cancelled, which also cancels its connect deferred. Finally any stored
     * connection is closed without sending a CANCELED status.
     */
    override fun close() {
        logWarn("GenX", null) { "close(): ${vehicle.identifier}" }
        isClosed = true
        if (!kesCompleted) {
            logWarn("GenX", null) { "close(): Key exchange service was not completed yet" }
            _result.value = Result.KeyExchangeFailed(genXError = GenXError.KeyExchangeClosedUnexpectedly)
        }

        this.connectionJob?.cancel()
        this.connectionJob = null
        connection?.close()
        connection = null
    }
}
