/*
 * Runs one key exchange at a time from a scanned QR code and reports the outcome to a
 * KeyExchangeDelegate. The public startKeyExchange stores the QR code and delegate, makes sure
 * scanning is running, and then starts the native exchange on the dispatcher. When
 * onCGXKeyExchangeSucceeded is called, it creates or refreshes the vehicle for the reported
 * antenna. For the inner antenna it then drives a KeyExchangeServiceApp and handles that app's
 * result flow; for any other antenna it reports success at once. Every ending posts at most one
 * terminal callback, because posting clears keyExchangeDelegate, and resetKeyExchange then tears
 * down the service app, its collection job and the scanning token.
 */
package technology.cariad.cat.genx.keyexchange

import java.lang.ref.WeakReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import technology.cariad.cat.genx.Antenna
import technology.cariad.cat.genx.Dispatcher
import technology.cariad.cat.genx.GenXError
import technology.cariad.cat.genx.KeyExchangeDelegate
import technology.cariad.cat.genx.KeyExchangeInformation
import technology.cariad.cat.genx.QRCode
import technology.cariad.cat.genx.ScanningManager
import technology.cariad.cat.genx.Vehicle
import technology.cariad.cat.genx.VehicleImpl
import technology.cariad.cat.genx.bluetooth.BluetoothError
import technology.cariad.cat.genx.crypto.RemoteCredentials
import technology.cariad.cat.genx.getAntenna
import technology.cariad.cat.genx.vin
import technology.cariad.cat.genx.services.kes.KeyExchangeServiceApp
import technology.cariad.cat.lcclog.LCCLog
import technology.cariad.cat.lcclog.LogLevel
import technology.cariad.cat.lcclog.LogMessage
import technology.cariad.cat.lcclog.correctedClassFromThisDoNotUse
import technology.cariad.cat.lcclog.logWarn
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.completion.postWithCompletionHandler
import technology.cariad.cat.utility.completion.suspendCompletion
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.result.errorOrNull
import technology.cariad.cat.utility.result.resultOrNull
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * The ScanningManager is held weakly, so when it has been collected, starting scanning fails with
 * a Bluetooth Disabled error instead of keeping the manager alive. The lambdas ending in
 * Undispatched run on the calling thread, so this class wraps most of their calls in
 * dispatcher.dispatch.
 */
internal class KeyExchangeManager(
    private val dispatcher: Dispatcher,
    val coroutineScope: CoroutineScope,
    private val scanningManager: WeakReference<ScanningManager>,
    private val delegateCompletionHandler: CompletionHandler,
    val nativeUnregisterVehicleDelegateUndispatched: (identifier: Vehicle.Identifier) -> GenXError?,
    val nativeExchangeKeysDelegateUndispatched: (vin: String, remoteCredentials: RemoteCredentials, qrCodeSpecMajor: Short, qrCodeSpecMinor: Short, qrCodeSpecPatch: Short) -> GenXError?,
    val nativeCancelKeyExchangeDelegateUndispatched: () -> GenXError?,
    val nativeGetQPM1MessageDelegateUndispatched: (qrCode: QRCode) -> ByteArray,
    val getKnownVehiclesDelegate: () -> List<VehicleImpl>,
    val createVehicleDelegateUndispatched: (vehicleCredentials: VehicleImpl.VehicleCredentialsInfo) -> Result<VehicleImpl, GenXError>
) {

    /**
     * Fair lock that guards some reads and writes of the delegate, the active QR code and the
     * service app; other paths touch the same fields without it.
     */
    private val keyExchangeLock = ReentrantLock(true)
    /**
     * A non-null value means a terminal callback is still owed. post and postKeyExchangeSucceeded
     * clear it after scheduling their callback, so any later terminal post finds null and sends
     * nothing.
     */
    private var keyExchangeDelegate: KeyExchangeDelegate? = null
    /**
     * Only cancelKeyExchange clears this; resetKeyExchange leaves it set. The in-progress check
     * needs both this and the delegate, so a value left over from a finished exchange does not
     * block the next start.
     */
    private var qrCodeOfActiveKeyExchange: QRCode? = null
    /**
     * Exists only while the inner-antenna follow-up runs. While it is non-null, a new native
     * exchange is refused and a new inner setup returns early.
     */
    private var keyExchangeServiceApp: KeyExchangeServiceApp? = null
    /**
     * Collects the service app's result flow into handleKeyExchangeServiceResult; resetKeyExchange
     * cancels it.
     */
    private var keyExchangeResultCollectionJob: Job? = null
    /**
     * True when the vehicle was created only for this exchange, so it must be unregistered once
     * the exchange ends. It stays false when an existing vehicle was updated in place, and
     * resetKeyExchange sets it back to false.
     */
    private var unregisterVehicleAfterKES = false
    /**
     * Non-null means this manager already holds a scan, so startScanningIfNecessary skips a new
     * request; resetKeyExchange closes it.
     */
    private var scanningToken: ScanningManager.ScanningToken? = null

    // Logs under the "GenX" tag, attributed to the receiver's class
    private fun Any.log(level: LogLevel, throwable: Throwable? = null, message: () -> String) {
        LCCLog.log(
            LogMessage("GenX", level, message, throwable, correctedClassFromThisDoNotUse(), Thread.currentThread().name)
        )
    }

    /**
     * Maps each service-app result to one ending, and every branch resets the exchange afterwards.
     * The cancel path posts nothing to the delegate, the failed path posts a failure, and the
     * other paths post a success.
     */
    private fun handleKeyExchangeServiceResult(
        result: KeyExchangeServiceApp.Result,
        keyExchangeInformation: KeyExchangeInformation,
        vehicle: VehicleImpl
    ) {
        log(LogLevel.Verbose) { "handleKeyExchangeServiceResult(): result = $result" }
        when (result) {
            is KeyExchangeServiceApp.Result.NoOuterPairingRequired,
            is KeyExchangeServiceApp.Result.OuterPairingRequiredButExistsAlready -> {
                handleKeyExchangeServiceFinishedWithoutFurtherAction(
                    keyExchangeInformation = keyExchangeInformation,
                    vehicle = vehicle
                )
                // resetKeyExchange cancels the collection job that is running this very handler,
                // so no later result from the same app is processed.
                resetKeyExchange()
            }
            is KeyExchangeServiceApp.Result.KeyExchangeFailed -> {
                handleKeyExchangeServiceFailed(
                    error = result.genXError,
                    vehicle = vehicle
                )
                resetKeyExchange()
            }
            is KeyExchangeServiceApp.Result.KeyExchangeCanceled -> {
                handleKeyExchangeServiceCanceled(vehicle = vehicle)
                resetKeyExchange()
            }
            is KeyExchangeServiceApp.Result.KeyExchangeSucceeded -> {
                val vehicleIdentifier = keyExchangeInformation.vehicleIdentifier
                // Holds the inner-antenna information plus the outer one when the result carries
                // it; for example, both present gives two entries, and a null outer value gives
                // one.
                val allNewVehicles = listOfNotNull(
                    keyExchangeInformation,
                    result.keyExchangeInformationForOuterAntenna
                )

                log(LogLevel.Verbose) { "handleKeyExchangeServiceResult(): Key exchange finished with new KeyExchangeInformation: ${allNewVehicles.joinToString()}" }

                // The unregister step, the success post and the reset all run in this single
                // dispatched block. The flag is therefore read before resetKeyExchange clears it.
                dispatcher.dispatch {
                    log(LogLevel.Verbose) { "handleKeyExchangeServiceResult(): Unregister $vehicleIdentifier" }

                    // Only a vehicle created for this exchange is unregistered, and only when the
                    // information carries an identifier.
                    if (unregisterVehicleAfterKES && vehicleIdentifier != null) {
                        log(LogLevel.Verbose) { "handleKeyExchangeServiceResult(): vehicle $vehicleIdentifier was created for the KeyExchangeServiceApp only and will be unregistered now" }
                        val error = nativeUnregisterVehicleDelegateUndispatched(vehicleIdentifier)
                        if (error != null) {
                            logWarn("GenX", error) { "handleKeyExchangeServiceResult(): Unregister $vehicleIdentifier failed" }
                        }
                    }

                    postKeyExchangeSucceeded(newVehicleInformation = allNewVehicles)
                    resetKeyExchange()
                }
            }
        }
    }

    /**
     * Reports success with the single inner-antenna entry, after first unregistering the vehicle
     * if it was created only for this exchange.
     */
    private fun handleKeyExchangeServiceFinishedWithoutFurtherAction(
        keyExchangeInformation: KeyExchangeInformation,
        vehicle: VehicleImpl
    ) {
        log(LogLevel.Verbose) { "handleKeyExchangeServiceFinishedWithoutFurtherAction(): Key exchange finished without further pairing required" }

        // The caller calls resetKeyExchange right after this returns, and reset clears the flag.
        // The value is copied now so that the dispatched block still sees it.
        val unregisterVehicle = unregisterVehicleAfterKES
        dispatcher.dispatch {
            if (unregisterVehicle) {
                log(LogLevel.Verbose) { "handleKeyExchangeServiceFinishedWithoutFurtherAction(): vehicle ${vehicle.identifier} was created for the KeyExchangeServiceApp only and will be unregistered now" }
                val error = nativeUnregisterVehicleDelegateUndispatched(vehicle.identifier)
                if (error != null) {
                    logWarn("GenX", error) { "handleKeyExchangeServiceFinishedWithoutFurtherAction(): Unregistering vehicle failed" }
                }
            }

            postKeyExchangeSucceeded(newVehicleInformation = listOf(keyExchangeInformation))
        }
    }

    /**
     * Unlike the other endings, this unregisters the vehicle whatever the flag says, so a known
     * vehicle that was updated in place is removed as well. It then posts the failure for the
     * vehicle's VIN.
     */
    private fun handleKeyExchangeServiceFailed(
        error: GenXError,
        vehicle: VehicleImpl
    ) {
        logWarn("GenX", error) { "handleKeyExchangeServiceFailed(): Delete registered vehicle for ${vehicle.identifier}" }

        dispatcher.dispatch {
            val unregisterError = nativeUnregisterVehicleDelegateUndispatched(vehicle.identifier)
            unregisterError?.also {
                logWarn("GenX", it) { "handleKeyExchangeServiceFailed(): Unregistering vehicle failed" }
            }

            post(
                vin = vehicle.vin,
                error = error
            )
        }
    }

    /**
     * No delegate callback is posted on cancellation; the only effect is unregistering a vehicle
     * that was created just for this exchange.
     */
    private fun handleKeyExchangeServiceCanceled(vehicle: VehicleImpl) {
        logWarn("GenX", null) { "handleKeyExchangeServiceCanceled(): Delete registered vehicle for ${vehicle.identifier}" }

        // Copied before dispatching for the same reason as in the no-further-action path: the
        // caller resets right after this returns.
        val unregisterVehicle = unregisterVehicleAfterKES
        dispatcher.dispatch {
            if (unregisterVehicle) {
                log(LogLevel.Verbose) {
                    "handleKeyExchangeServiceCanceled(): vehicle ${vehicle.identifier} was created for the KeyExchangeServiceApp only and will be unregistered now"
                }
                val error = nativeUnregisterVehicleDelegateUndispatched(vehicle.identifier)
                error?.also {
                    logWarn("GenX", it) { "handleKeyExchangeServiceCanceled(): Unregistering vehicle failed" }
                }
            }
        }
    }

    /**
     * Runs entirely on the dispatcher. If another exchange is active, the failure goes to the new
     * delegate passed in here, not the stored one, so the running exchange is left untouched.
     */
    internal fun startKeyExchange(qrCode: QRCode, delegate: KeyExchangeDelegate) {
        dispatcher.dispatch {
            log(LogLevel.Verbose) { "startKeyExchange(): qrCode = $qrCode" }

            val isKeyExchangeInProgress = keyExchangeLock.withLock {
                keyExchangeDelegate != null && qrCodeOfActiveKeyExchange != null
            }
            if (isKeyExchangeInProgress) {
                logWarn("GenX", null) { "startKeyExchange(): Another key exchange is already in progress" }
                delegateCompletionHandler.post {
                    delegate.onKeyExchangeFailed(
                        vin = qrCode.vin,
                        error = GenXError.KeyExchangeAlreadyInProgress
                    )
                }
                return@dispatch
            }

            // The new exchange is recorded before scanning starts. From this point, a second start
            // is refused and close can report against this QR code.
            keyExchangeLock.withLock {
                qrCodeOfActiveKeyExchange = qrCode
                keyExchangeDelegate = delegate
            }

            // On success, scanning continues into the private overload that starts the native
            // exchange. On failure, the stored delegate receives the error and resetKeyExchange
            // releases any scanning token.
            startScanningIfNecessary(
                startScanningSucceeded = {
                    startKeyExchange(qrCode)
                },
                startScanningFailed = { error ->
                    keyExchangeLock.withLock {
                        logWarn("GenX", null) { "startKeyExchange(): KeyExchange could not start because scanning could not be started" }
                        post(
                            vin = qrCode.vin,
                            error = error
                        )
                        resetKeyExchange()
                    }
                }
            )
        }
    }

    /**
     * Takes one of two paths. If the service app exists, the cancellation runs in a coroutine and
     * the completion always receives null. Otherwise the native cancel runs on the dispatcher and
     * its error is passed on. Both paths clear the delegate and the QR code without posting any
     * delegate callback.
     */
    internal fun cancelKeyExchange(
        completionHandler: CompletionHandler = WorkerHandler,
        completion: (GenXError?) -> Unit
    ) {
        log(LogLevel.Verbose) { "cancelKeyExchange()" }

        // Captured by the dispatched blocks; only the native-cancel branch assigns it.
        var error: GenXError? = null

        val keyExchangeServiceApp = keyExchangeLock.withLock {
            this.keyExchangeServiceApp
        }
        if (keyExchangeServiceApp != null) {
            coroutineScope.launch {
                log(LogLevel.Verbose) { "cancelKeyExchange(): KeyExchangeServiceApp was setup and Key Exchange via KeyExchangeServiceApp will be canceled" }

                if (keyExchangeServiceApp.isConnected) {
                    log(LogLevel.Verbose) { "cancelKeyExchange(): KeyExchangeServiceApp is connected, KES Canceled message will be sent" }
                    // Sent before the dispatched cleanup, because resetKeyExchange closes the
                    // service app.
                    keyExchangeServiceApp.sendKESCanceledMessageToVehicleAndCloseConnection()
                }

                dispatcher.dispatch {
                    val vehicle = keyExchangeServiceApp.vehicle
                    // A vehicle that was updated in place has the flag set to false, so it stays
                    // registered.
                    if (vehicle is VehicleImpl && unregisterVehicleAfterKES) {
                        log(LogLevel.Verbose) {
                            "cancelKeyExchange(): vehicle ${vehicle.identifier} was created for the KeyExchangeServiceApp only and will be unregistered now"
                        }
                        val unregisterError = nativeUnregisterVehicleDelegateUndispatched(vehicle.identifier)
                        unregisterError?.also {
                            logWarn("GenX", it) { "cancelKeyExchange(): Failed to unregister ${vehicle.identifier}" }
                        }
                    }
                    resetKeyExchange()
                    keyExchangeDelegate = null
                    qrCodeOfActiveKeyExchange = null
                    // Copies the captured var into a val so that the posted completion gets the
                    // value as it was at this point.
                    val result = error
                    completionHandler.postWithCompletionHandler { completion(result) }
                }
            }
        } else {
            log(LogLevel.Verbose) {
                "cancelKeyExchange(): KeyExchangeServiceApp was not setup yet, initial KeyExchange with the antenna is canceled"
            }
            dispatcher.dispatch {
                error = nativeCancelKeyExchangeDelegateUndispatched()
                resetKeyExchange()
                keyExchangeDelegate = null
                qrCodeOfActiveKeyExchange = null
                val result = error
                completionHandler.postWithCompletionHandler { completion(result) }
            }
        }
    }

    /**
     * Returns null when it succeeds or when no exchange is active, and returns the registration
     * error when the vehicle could not be created. The delegate field is checked here without
     * taking the lock.
     */
    internal fun onCGXKeyExchangeSucceeded(
        vin: String,
        cgxAntenna: Int,
        remoteCredentials: RemoteCredentials
    ): GenXError? {
        log(LogLevel.Verbose) { "onCGXKeyExchangeSucceeded(): vin = $vin, cgxAntenna = $cgxAntenna, remoteCredentials.publicKey = ${remoteCredentials.publicKey}" }

        if (keyExchangeDelegate == null) {
            log(LogLevel.Error) { "onCGXKeyExchangeSucceeded(): called although no Key Exchange is in progress." }
            return null
        }

        val qrCode = keyExchangeLock.withLock {
            qrCodeOfActiveKeyExchange
        } ?: run {
            log(LogLevel.Error) { "onCGXKeyExchangeSucceeded(): called although no Key Exchange is in progress." }
            return null
        }

        val antenna = cgxAntenna.getAntenna()
        // The vehicle's identity is its VIN plus antenna, so the inner and outer antennas of one
        // VIN are looked up as separate vehicles.
        val identifier = Vehicle.Identifier(vin = vin, antenna = antenna)
        val knownVehiclesWithIdentifier = getKnownVehiclesDelegate().firstOrNull { it.identifier == identifier }

        // Suppose the VIN with its inner antenna is already known and the update succeeds: the
        // result is Success with that vehicle, and the flag stays false, so it is kept afterwards.
        // If the update fails, the vehicle is unregistered and created again, and the flag is set
        // to true. An unknown vehicle is simply created, also with the flag set to true.
        val createOrRefreshResult = if (knownVehiclesWithIdentifier != null) {
            log(LogLevel.Verbose) { "onCGXKeyExchangeSucceeded(): Vehicle is already known, values will be updated" }
            unregisterVehicleAfterKES = false

            val updatedVehicleInformation = Vehicle.AntennaInformation(
                remoteCredentials = remoteCredentials,
                beaconMajor = qrCode.major,
                beaconMinor = qrCode.minor
            )
            val error = knownVehiclesWithIdentifier.updateVehicleInformation(
                antennaInformation = updatedVehicleInformation
            )
            if (error == null) {
                Success(knownVehiclesWithIdentifier)
            } else {
                logWarn("GenX", error) { "onCGXKeyExchangeSucceeded(): Vehicle is already known, but beacon and RemoteCredentials could not be updated -> Unregister and register new vehicle" }
                unregisterVehicleAfterKES = true
                val unregisterError = nativeUnregisterVehicleDelegateUndispatched(identifier)
                unregisterError?.also {
                    logWarn("GenX", it) { "onCGXKeyExchangeSucceeded(): Unregister $identifier failed" }
                }

                val vehicleInformation = Vehicle.AntennaInformation(
                    remoteCredentials = remoteCredentials,
                    beaconMajor = qrCode.major,
                    beaconMinor = qrCode.minor
                )
                val vehicleCredentialsInfo = VehicleImpl.VehicleCredentialsInfo(
                    identifier = identifier,
                    antennaInformation = vehicleInformation
                )
                createVehicleDelegateUndispatched(vehicleCredentialsInfo)
            }
        } else {
            log(LogLevel.Verbose) { "onCGXKeyExchangeSucceeded(): Vehicle is not known, vehicle will be created" }
            unregisterVehicleAfterKES = true

            val vehicleInformation = Vehicle.AntennaInformation(
                remoteCredentials = remoteCredentials,
                beaconMajor = qrCode.major,
                beaconMinor = qrCode.minor
            )
            val vehicleCredentialsInfo = VehicleImpl.VehicleCredentialsInfo(
                identifier = identifier,
                antennaInformation = vehicleInformation
            )
            createVehicleDelegateUndispatched(vehicleCredentialsInfo)
        }

        // The INNER antenna continues with the key exchange service app; every other antenna value
        // counts as outer and finishes at once. On failure, the delegate receives the error and
        // the state is reset, and the same error is also returned to the caller.
        return when (createOrRefreshResult) {
            is Success -> {
                val newVehicle = createOrRefreshResult.result
                if (cgxAntenna.getAntenna() == Antenna.INNER) {
                    onInnerCGXKeyExchangeSucceeded(
                        keyExchangeInformation = KeyExchangeInformation(
                            qrCode = qrCode,
                            antenna = cgxAntenna.getAntenna()
                        ),
                        vehicle = newVehicle
                    )
                } else {
                    onOuterCGXKeyExchangeSucceeded(
                        keyExchangeInformation = KeyExchangeInformation(
                            qrCode = qrCode,
                            antenna = cgxAntenna.getAntenna()
                        ),
                        vehicle = newVehicle
                    )
                }
                null
            }

            is Failure -> {
                logWarn("GenX", createOrRefreshResult.error) { "onCGXKeyExchangeSucceeded(): Failed to register vehicle ${qrCode.vin}" }
                onCGXKeyExchangeFailed(
                    vin = qrCode.vin,
                    error = createOrRefreshResult.error
                )
                createOrRefreshResult.error
            }
        }
    }

    /**
     * Posts the failure, which clears the delegate, and then tears down the service app, the
     * collection job and the scanning token.
     */
    internal fun onCGXKeyExchangeFailed(vin: String, error: GenXError) {
        logWarn("GenX", error) { "onCGXKeyExchangeFailed(): KeyExchange Failed for vin = $vin" }
        post(
            vin = vin,
            error = error
        )
        resetKeyExchange()
    }

    /**
     * post only notifies a delegate that is still set. After an exchange has finished, the
     * leftover QR code therefore produces no callback, and only the reset runs.
     */
    fun close() {
        log(LogLevel.Verbose) { "close()" }
        qrCodeOfActiveKeyExchange?.vin?.also { vin ->
            post(
                vin = vin,
                error = GenXError.KeyExchangeClosedUnexpectedly
            )
        }
        resetKeyExchange()
    }

    /**
     * Builds the service app with two callbacks. One supplies the QPM1 bytes by switching to the
     * dispatcher and suspending until the native call returns. The other reports whether a vehicle
     * identifier is known. Result collection is launched in coroutineScope before connectKES is
     * called.
     */
    private fun onInnerCGXKeyExchangeSucceeded(keyExchangeInformation: KeyExchangeInformation, vehicle: VehicleImpl) {
        log(LogLevel.Verbose) { "onInnerCGXKeyExchangeSucceeded(): $keyExchangeInformation" }
        // If an app is left over from a previous exchange, this returns without posting anything
        // to the delegate.
        if (keyExchangeServiceApp != null) {
            log(LogLevel.Error) { "onInnerCGXKeyExchangeSucceeded(): KeyExchangeServiceApp has been not reset after last KeyExchange" }
            return
        }
        val kesa = KeyExchangeServiceApp(
            vehicle,
            { qrCode ->
                suspendCompletion { complete ->
                    dispatcher.dispatch {
                        log(LogLevel.Info) { "getQPM1(): Get QPM1 for $qrCode" }
                        complete(
                            nativeGetQPM1MessageDelegateUndispatched(qrCode)
                        )
                    }
                }
            },
            { vehicleIdentifier ->
                getKnownVehiclesDelegate().any { it.identifier == vehicleIdentifier }
            }
        )
        log(LogLevel.Verbose) { "onInnerCGXKeyExchangeSucceeded(): Setup and try to connect 'KeyExchangeServiceApp'" }
        keyExchangeServiceApp = kesa
        keyExchangeResultCollectionJob = kesa.result
            .onEach { result ->
                handleKeyExchangeServiceResult(
                    result = result,
                    keyExchangeInformation = keyExchangeInformation,
                    vehicle = vehicle
                )
            }
            .launchIn(coroutineScope)

        kesa.connectKES()
    }

    /**
     * Runs on the calling thread without dispatching. It unregisters a vehicle created only for
     * this exchange, reports success with the single outer-antenna entry, and resets.
     */
    private fun onOuterCGXKeyExchangeSucceeded(keyExchangeInformation: KeyExchangeInformation, vehicle: VehicleImpl) {
        log(LogLevel.Verbose) { "onOuterCGXKeyExchangeSucceeded(): keyExchangeInformation = $keyExchangeInformation, vehicle = $vehicle" }

        val keyExchangeServiceApp = keyExchangeLock.withLock {
            this.keyExchangeServiceApp
        }
        if (keyExchangeServiceApp != null) {
            logWarn("GenX", null) { "onOuterCGXKeyExchangeSucceeded(): Outer key exchange succeeded but KeyExchangeServiceApp of ${keyExchangeServiceApp.vehicle.identifier} is still existing -> This should never be the case" }
        }

        if (unregisterVehicleAfterKES) {
            log(LogLevel.Verbose) { "handleKeyExchangeServiceCanceled(): vehicle ${vehicle.identifier} was created for the KeyExchangeServiceApp only and will be unregistered now" }
            val error = nativeUnregisterVehicleDelegateUndispatched(vehicle.identifier)
            error?.also {
                logWarn("GenX", it) { "handleKeyExchangeServiceCanceled(): Unregistering vehicle failed" }
            }
        }

        postKeyExchangeSucceeded(newVehicleInformation = listOf(keyExchangeInformation))
        resetKeyExchange()
    }

    /**
     * Refuses to start while a service app is active, then builds RemoteCredentials from the QR
     * code's fields. A null error from the native call means the exchange started; any other value
     * is reported as a failure and the state is reset.
     */
    private fun startKeyExchange(qrCode: QRCode) {
        log(LogLevel.Verbose) { "startKeyExchange(): qrCode = $qrCode" }
        val keyExchangeServiceApp = keyExchangeLock.withLock {
            this.keyExchangeServiceApp
        }
        if (keyExchangeServiceApp != null) {
            log(LogLevel.Error) { "startKeyExchange(): Another key exchange for the inner antenna is already in progress." }
            onCGXKeyExchangeFailed(
                vin = qrCode.vin,
                error = GenXError.KeyExchangeAlreadyInProgress
            )
            return
        }

        dispatcher.dispatch {
            val error = nativeExchangeKeysDelegateUndispatched(
                qrCode.vin,
                RemoteCredentials(
                    qrCode.remotePublicSigningKey,
                    qrCode.remoteTransceiverSecret,
                    qrCode.localTransceiverSecret
                ),
                qrCode.qrCodeVersion.major.toShort(),
                qrCode.qrCodeVersion.minor.toShort(),
                qrCode.qrCodeVersion.patch.toShort()
            )

            if (error == null) {
                postKeyExchangeStarted()
            } else {
                log(LogLevel.Error, error) { "startKeyExchange(): Failed to start key exchange for ${qrCode.vin}" }
                onCGXKeyExchangeFailed(
                    vin = qrCode.vin,
                    error = error
                )
            }
        }
    }

    /**
     * There are three outcomes. If a token is already held, success is reported immediately. If a
     * manager is available, the outcome is reported later from its callback. If the manager has
     * been collected, the callback-free path below reports a Bluetooth Disabled error.
     */
    private fun startScanningIfNecessary(
        startScanningSucceeded: () -> Unit,
        startScanningFailed: (GenXError) -> Unit
    ) {
        if (scanningToken == null) {
            log(LogLevel.Verbose) { "startScanningIfNecessary(): Start scanning" }
            val scanningManager = scanningManager.get()
            if (scanningManager != null) {
                // When the scan result carries neither an error nor a token, neither callback is
                // invoked.
                scanningManager.startScanningForClients { scanningTokenResult ->
                    val error = scanningTokenResult.errorOrNull
                    val token = scanningTokenResult.resultOrNull

                    if (error != null) {
                        logWarn("GenX", error) { "startScanningIfNecessary(): Could not start Scanning" }
                        startScanningFailed(error)
                        return@startScanningForClients
                    }

                    if (token != null) {
                        log(LogLevel.Verbose) { "startScanningIfNecessary(): Scanning started" }
                        // Storing the token makes later starts take the already-active branch
                        // until resetKeyExchange closes it.
                        scanningToken = scanningTokenResult.resultOrNull
                        startScanningSucceeded()
                    }
                }
                return
            }
        } else {
            log(LogLevel.Verbose) { "startScanningIfNecessary(): Scanning already active" }
            startScanningSucceeded()
            return
        }
        val error = GenXError.Bluetooth(BluetoothError.Disabled)
        log(LogLevel.Error, error) { "startScanningIfNecessary(): Could not start Scanning because ScanningManager is not available" }
        startScanningFailed(error)
    }

    /**
     * Unlike the terminal posts, this leaves the delegate set, because a success or failure
     * callback is still owed.
     */
    private fun postKeyExchangeStarted() {
        log(LogLevel.Verbose) { "postKeyExchangeStarted()" }
        keyExchangeDelegate?.also { delegate ->
            delegateCompletionHandler.post {
                delegate.onKeyExchangeStarted()
            }
        }
    }

    /**
     * Reports a failure. The delegate is captured before the field is cleared, so the posted
     * callback still reaches it while any later terminal post becomes a no-op.
     */
    private fun post(vin: String, error: GenXError) {
        logWarn("GenX", error) { "postKeyExchangeFailed(): $vin" }
        keyExchangeDelegate?.also { delegate ->
            delegateCompletionHandler.post {
                delegate.onKeyExchangeFailed(vin = vin, error = error)
            }
        }
        keyExchangeDelegate = null
    }

    /**
     * Reports success, and clears the delegate in the same way as post so that no second terminal
     * callback is sent.
     */
    private fun postKeyExchangeSucceeded(newVehicleInformation: List<KeyExchangeInformation>) {
        log(LogLevel.Info) { "postKeyExchangeSucceeded(): new vehicles: ${newVehicleInformation.joinToString()}" }
        keyExchangeDelegate?.also { delegate ->
            delegateCompletionHandler.post {
                delegate.onKeyExchangeSucceeded(newVehicleInformation = newVehicleInformation)
            }
        }
        keyExchangeDelegate = null
    }

    /**
     * Leaves keyExchangeDelegate and qrCodeOfActiveKeyExchange untouched. Each resource is closed
     * and then nulled, so a repeated call only clears the flag again.
     */
    private fun resetKeyExchange() {
        log(LogLevel.Verbose) { "resetKeyExchange()" }
        unregisterVehicleAfterKES = false
        keyExchangeResultCollectionJob?.cancel()
        keyExchangeResultCollectionJob = null
        keyExchangeServiceApp?.close()
        keyExchangeServiceApp = null
        scanningToken?.close()
        scanningToken = null
    }
}
