/*
 * Scans for BLE advertisements that carry inner or outer antenna service data and turns each newly
 * seen device into a BluetoothClient, which is kept, keyed by device address, only when the
 * delegate accepts it. Start and stop share a single permit (scanningSemaphore). The public
 * methods take it synchronously, and the startScan and stopScan coroutines on the main scope
 * release it after calling the scanner, so starts and stops never overlap. Each start arms a
 * 30-second watchdog that restarts the scanner once if no callback arrives; any scan result or
 * scan failure cancels it. A broadcast receiver registered in init stops scanning and prunes
 * clients when Bluetooth turns off, and restarts scanning when it turns on again if a scan had
 * been requested.
 */
package technology.cariad.cat.genx.bluetooth

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.text.toHexString
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import technology.cariad.cat.genx.Antenna
import technology.cariad.cat.genx.ClientManager
import technology.cariad.cat.genx.ClientManagerDelegate
import technology.cariad.cat.genx.CoreGenXStatus
import technology.cariad.cat.genx.Dispatcher
import technology.cariad.cat.genx.GenXError
import technology.cariad.cat.genx.Logging
import technology.cariad.cat.genx.logDebug
import technology.cariad.cat.genx.logError
import technology.cariad.cat.genx.logInfo
import technology.cariad.cat.genx.logVerbose
import technology.cariad.cat.genx.logWarn

/**
 * Manager to handle all Bluetooth connected devices.
 *
 * @param context Context used to access Bluetooth and to register the Bluetooth state receiver.
 * @param bluetoothConnectRetryCount Retry n times on connection failure.
 * @param bluetoothConnectRetryDelay Time to wait after a connect try has failed.
 */
internal class BluetoothConnectionManager(
    val context: Context,
    val bluetoothScanMode: Bluetooth.ScanMode,
    override val dispatcher: Dispatcher,
    val bluetoothConnectRetryCount: Int,
    val bluetoothConnectRetryDelay: Int,
) : ClientManager {

    /**
     * Read at every callback. While it is null, discovered clients are closed rather than stored,
     * and scan errors are only logged. close() clears it.
     */
    override var delegate: ClientManagerDelegate? = null
    /**
     * Evaluated on every call, so blocks queued on the dispatcher see the adapter state at the
     * time they run, not at the time they were queued.
     */
    override fun isEnabled(): Boolean {
        return Bluetooth.isBleEnabled(context)
    }

    // Immediate: called on the main thread, startScan's and stopScan's coroutines run at once and
    // release the scan permit before returning, so a following start or stop on the main thread
    // does not wait for a coroutine queued behind it.
    private val mainScope = MainScope() + Dispatchers.Main.immediate

    /**
     * Keyed by Bluetooth device address. Entries are added only in onScanResult, after the
     * delegate accepts a client. They are removed by removeClient, deviceDisconnected,
     * deviceShouldBeRemovedAfterAdvertisementStopped and close, which run on the dispatcher and on
     * the receiver and caller threads.
     */
    internal val clients: ConcurrentHashMap<String, BluetoothClient> = ConcurrentHashMap()
    /**
     * Single permit for start and stop. startScanningForClients, stopScanningForClients and
     * onBluetoothTurnedOff acquire it. It is released either on their early-return paths or at the
     * end of the startScan or stopScan coroutine. Any new caller must end in one of these two
     * ways, or the next start or stop blocks forever.
     */
    private val scanningSemaphore = Semaphore(1)
    /**
     * Set to true only when startScanningForClients passes every check, and set to false by stop
     * and close. Scan results are dropped while it is false, and it decides whether Bluetooth
     * turning on restarts the scan.
     */
    private var scanningWasRequested: Boolean = false
    /**
     * Set to true by the first handled scan result or by SCAN_FAILED_ALREADY_STARTED, never by
     * startScan itself. A non-forced start is therefore ignored only after the scanner has
     * answered.
     */
    internal val scanning = AtomicBoolean(false)
    /**
     * Serializes the handling of scan results, so the lookup and insert into clients for one
     * address cannot interleave and create two clients for the same device. Every return path of
     * the dispatched block releases it.
     */
    private val scanResultSemaphore = Semaphore(1)
    /**
     * Watchdog job from startTimerToRestartScanIfNotResponsive, or null when none is armed.
     */
    private var noResponseCancellationJob: Job? = null

    /**
     * The same instance is passed to every startScan and stopScan call; the scanner identifies
     * which scan to stop by this callback object.
     */
    private val scanCallback = object : ScanCallback() {

        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            // Any result counts as an answer from the scanner, so the watchdog is cancelled before
            // the work is queued. Later results find the job already null.
            cancelNoResponseCancellationJob()
            dispatcher.dispatch {
                // Blocks the dispatcher thread until the previous result has been fully handled.
                scanResultSemaphore.acquire()
                if (!isEnabled()) {
                    logWarn { "onScanResult(): Received Scan result came in before BT got turned 'OFF' -> Ignore Scan result" }
                    scanResultSemaphore.release()
                    return@dispatch
                }
                if (!scanningWasRequested) {
                    logWarn { "onScanResult(): Received Scan result but scanning was not requested" }
                    scanResultSemaphore.release()
                    return@dispatch
                }
                // Only the false-to-true transition is logged; later results leave the flag true
                // silently.
                if (!scanning.getAndSet(true)) {
                    logDebug { "onScanResult(): Scanning started." }
                }
                if (Logging.isScanResponseLoggingEnabled) {
                    logInfo { "onScanResult(): callbackType = $callbackType, result = $result" }
                }
                // Inner data takes priority, and an empty array counts as no data. Example: inner
                // data is empty and outer data is present. Then innerData ?: outerData picks the
                // empty inner array, takeIf yields null, and the result is dropped even though
                // outer data exists.
                val innerData: ByteArray? =
                    result?.scanRecord?.serviceData?.get(Bluetooth.innerAntennaServiceDataUUID)
                val outerData: ByteArray? =
                    result?.scanRecord?.serviceData?.get(Bluetooth.outerAntennaServiceDataUUID)
                val data =
                    (innerData ?: outerData)?.takeIf { it.isNotEmpty() }
                if (result == null || data == null) {
                    scanResultSemaphore.release()
                    return@dispatch
                }
                // Uses the same null test as the data choice above, so the antenna and service
                // UUID match the bytes that were picked.
                val (uuid, antenna) = if (innerData != null) {
                    Bluetooth.innerAntennaServiceUUID.uuid to Antenna.INNER
                } else {
                    Bluetooth.outerAntennaServiceUUID.uuid to Antenna.OUTER
                }
                val device = result.device
                logVerbose { "onScanResult(): Advertisement Data: ${data.toHexString()}, RSSI: ${result.rssi}, Device ID: ${device.info}, Antenna: $antenna" }
                // A known device only gets fresh advertisement bytes; the antenna and service it
                // was first seen with are kept.
                val client = clients[device.address]
                if (client != null) {
                    client.updateAdvertisement(data)
                    logVerbose { "onScanResult(): Discovered existing client - device = ${device.info}" }
                } else {
                    logVerbose { "onScanResult(): Discovered potential new client - device = ${device.info}" }
                    // The client is built before the delegate decides. When the delegate is null
                    // or rejects it, the client is closed and not stored, so the device is offered
                    // again on its next advertisement.
                    val newClient = BluetoothClient(
                        context = context,
                        connectionManager = this@BluetoothConnectionManager,
                        dispatcher = dispatcher,
                        antenna = antenna,
                        serviceID = uuid,
                        bluetoothDevice = device,
                        bluetoothConnectRetryCount = bluetoothConnectRetryCount,
                        bluetoothConnectRetryDelay = bluetoothConnectRetryDelay
                    )
                    if (delegate?.onClientManagerDiscovered(newClient, data) == true) {
                        logInfo { "onScanResult(): Discovered new bluetooth client - device = ${device.info}" }
                        clients[device.address] = newClient
                    } else {
                        newClient.close()
                    }
                }
                scanResultSemaphore.release()
            }
        }

        // Runs directly on the callback thread, not through the dispatcher. scanningWasRequested
        // is left unchanged, so Bluetooth turning back on still restarts the scan after a failure.
        override fun onScanFailed(errorCode: Int) {
            cancelNoResponseCancellationJob()
            // Treats an already running scan with the same settings as an active scan instead of
            // as an error.
            if (errorCode == ScanCallback.SCAN_FAILED_ALREADY_STARTED) {
                logDebug { "onScanFailed(): Scanning already started with the same settings." }
                scanning.set(true)
            } else {
                logWarn { "onScanFailed(): errorCode = ${errorCode.readableScanError} ($errorCode)" }
                scanning.set(false)
                if (delegate != null) {
                    reportCoreGenXScanError(
                        CoreGenXStatus.clientScanFailed,
                        "errorCode = ${errorCode.readableScanError} ($errorCode)."
                    )
                } else {
                    logWarn { "onScanFailed(): Failed to delegate the scan failure (errorCode = ${errorCode.readableScanError} ($errorCode)) due to missing delegate." }
                }
            }
        }
    }

    /**
     * Null when registration failed in init or after close, so close only unregisters a receiver
     * that was actually registered.
     */
    private var bluetoothStateReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                // Missing extras default to STATE_OFF, so an intent without them neither stops nor
                // restarts scanning.
                val state = intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE,
                    BluetoothAdapter.STATE_OFF
                )
                val prevState = intent.getIntExtra(
                    BluetoothAdapter.EXTRA_PREVIOUS_STATE,
                    BluetoothAdapter.STATE_OFF
                )
                logDebug { "onReceive(): Bluetooth state switched from ${prevState.readableBluetoothState} to ${state.readableBluetoothState}" }
                
                // notify delegate at first and then handle state
                propagateClientManagerState()
                // Stopping happens at STATE_TURNING_OFF, before the adapter reaches STATE_OFF.
                // STATE_OFF and STATE_TURNING_ON only propagate the state.
                when (state) {
                    BluetoothAdapter.STATE_ON -> {
                        onBluetoothTurnedOn()
                    }
                    BluetoothAdapter.STATE_TURNING_OFF -> {
                        onBluetoothTurnedOff()
                    }
                    else -> {}
                }
            }
        }

        private fun onBluetoothTurnedOff() {
            logInfo { "onBluetoothTurnedOff(): Bluetooth state turned 'OFF'." }
            // The permit is taken here and released by the stopScan coroutine. When the flag is
            // false, for example because a start has not yet produced a result, the scanner is not
            // stopped.
            if (scanning.get()) {
                logVerbose { "onBluetoothTurnedOff(): Stop scanning" }
                scanningSemaphore.acquireUninterruptibly()
                stopScan()
            }
            // Runs whether or not a scan was stopped. Clients whose delegate agrees, or that have
            // no delegate, are closed and reported unreachable.
            removeAllClientsThatShouldBeRemoved()
        }

        private fun onBluetoothTurnedOn() {
            logInfo { "onBluetoothTurnedOn(): Bluetooth state turned 'ON'." }
            if (scanningWasRequested) {
                logInfo { "onBluetoothTurnedOn(): Bluetooth state turned 'ON' while already scanning. -> Start scanning again" }
                // forceStart skips the already-scanning check. An error from the restart is only
                // logged, because there is no caller to return it to.
                startScanningForClients(forceStart = true)?.let {
                    logWarn(throwable = it) { "onBluetoothTurnedOn(): Failed to restart scanning after state turned 'ON'" }
                }
            }
        }
    }

    /**
     * If registration fails, the receiver stays null and adapter state changes are no longer
     * followed.
     */
    init {
        try {
            context.registerReceiver(bluetoothStateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        } catch (e: Exception) {
            logError(throwable = e) { "init(): Cannot register Bluetooth state change receiver" }
            bluetoothStateReceiver = null
        }
    }

    @SuppressLint("MissingPermission")
    override fun startScanningForClients(): GenXError? {
        logDebug { "startScanningForClients()" }
        // Public calls never force a start, so they are ignored while scanning is true.
        return startScanningForClients(forceStart = false)
    }

    @SuppressLint("MissingPermission")
    internal fun startScanningForClients(forceStart: Boolean): GenXError? {
        // Blocks the caller until any earlier start or stop coroutine has released the permit.
        // Each error branch below releases it itself; the success branch hands it to the startScan
        // coroutine.
        scanningSemaphore.acquireUninterruptibly()
        logVerbose { "startScanningForClients(): forceStart = $forceStart" }

        val bluetoothEnabled = Bluetooth.isBleEnabled(context)
        // The delegate gets the current state on every start attempt, before any check runs.
        propagateClientManagerState()

        // The checks run in order and the first failure wins. With BLE off and location permission
        // missing, Disabled is returned. When scanning is already true and the start is not
        // forced, null is returned even if BLE is now off.
        if (!forceStart && scanning.get()) {
            logDebug { "startScanningForClients(): Already scanning. -> Ignore" }
            scanningSemaphore.release()
            return null
        } else if (!bluetoothEnabled) {
            logWarn { "startScanningForClients(): BLE not enabled. -> Error" }
            scanningSemaphore.release()
            return GenXError.Bluetooth(BluetoothError.Disabled)
        } else if (Bluetooth.isFineLocationPermissionRequiredAndGranted(context).not()) {
            logWarn { "startScanningForClients(): '${Manifest.permission.ACCESS_FINE_LOCATION}' required but missing. -> Error" }
            scanningSemaphore.release()
            return GenXError.Bluetooth(BluetoothError.LocationPermissionRequiredButMissing)
        } else if (Bluetooth.isBluetoothScanPermissionRequiredAndGranted(context).not()) {
            logWarn { "startScanningForClients(): '${Manifest.permission.BLUETOOTH_SCAN}' required but missing. -> Error" }
            scanningSemaphore.release()
            return GenXError.Bluetooth(BluetoothError.BluetoothScanPermissionRequiredButMissing)
        } else if (Bluetooth.isBluetoothConnectPermissionRequiredAndGranted(context).not()) {
            logWarn { "startScanningForClients(): '${Manifest.permission.BLUETOOTH_CONNECT}' required but missing. -> Error" }
            scanningSemaphore.release()
            return GenXError.Bluetooth(BluetoothError.BluetoothConnectPermissionRequiredButMissing)
        } else {
            // Set before the scan is issued, so results from this scan are not dropped as
            // unrequested.
            scanningWasRequested = true

            val outerAntennaFilter = ScanFilter.Builder()
                .setServiceUuid(Bluetooth.outerAntennaServiceUUID)
                .build()

            val innerAntennaFilter = ScanFilter.Builder()
                .setServiceUuid(Bluetooth.innerAntennaServiceUUID)
                .build()

            // The scanner reports a result that matches either filter, so devices advertising
            // either antenna service are returned.
            val scanFilters = listOf(outerAntennaFilter, innerAntennaFilter)
            val settings = ScanSettings.Builder()
                .setScanMode(bluetoothScanMode.value)
                .build()
            // Returning null means only that the scan was scheduled. A refusal by the scanner
            // arrives later through onScanFailed or reportCoreGenXScanError.
            startScan(scanFilters, settings)
        }
        return null

    }

    private fun startScan(scanFilters: List<ScanFilter>, settings: ScanSettings) {
        mainScope.launch {
            try {
                // The permission is checked again here. A false result makes error() throw
                // IllegalStateException, which lands in the same catch as a scanner failure caused
                // by BLE being disabled.
                if (Bluetooth.isBluetoothScanPermissionRequiredAndGranted(
                        context
                    )
                ) {
                    // With no adapter or scanner, the start is skipped silently; the watchdog is
                    // still armed and the permit is still released.
                    context.bluetoothAdapter?.run {
                        bluetoothLeScanner?.startScan(
                            scanFilters,
                            settings,
                            scanCallback
                        )
                    }
                } else {
                    error("'Bluetooth.isBluetoothScanPermissionRequiredAndGranted(context)' returned false. -> Missing check?")
                }
                startTimerToRestartScanIfNotResponsive(scanFilters, settings)
                logDebug { "startScan(): triggering coroutine job to observe the ScanCallback response" }
            } catch (e: IllegalStateException) {
                logWarn(throwable = e) { "startScanningForClients(): BLE has been disabled while scheduling 'startScan'. -> Propagate state change and notify error." }
                propagateClientManagerState()
                scanning.set(false)
                if (delegate != null) {
                    reportCoreGenXScanError(
                        CoreGenXStatus.clientScanFailed,
                        "BLE disabled while scheduling 'startScan'"
                    )
                } else {
                    logWarn { "startScanningForClients(): Failed to delegate the scan failure (message = 'BLE disabled while scheduling 'startScan'') due to missing delegate." }
                }
            }
            // Released on success and after an IllegalStateException, which completes the start
            // begun in startScanningForClients.
            scanningSemaphore.release()
        }
    }

    /**
     * After 30 seconds with no scan result or failure, stops and restarts the scanner once with
     * the same filters and settings. No new watchdog is armed after the restart, and the scanning
     * flag and the permit are left untouched.
     */
    private fun startTimerToRestartScanIfNotResponsive(
        scanFilters: List<ScanFilter>,
        settings: ScanSettings
    ) {
        noResponseCancellationJob = mainScope.launch {
            logVerbose { "startTimerToRestartScanIfNotResponsive(): Job started to listen to BLE ScanCallback response" }
            // delay is a cancellation point, so cancelling the job during the wait prevents both
            // the stop and the restart.
            delay(30.seconds)
            logVerbose { "startTimerToRestartScanIfNotResponsive(): no response to the BLE ScanCallback response after 30s" }
            context.bluetoothAdapter?.run {
                bluetoothLeScanner?.stopScan(scanCallback)
            }
            logVerbose { "startTimerToRestartScanIfNotResponsive(): stopping the scan after 30 seconds of no response for the BLE ScanCallback" }
            context.bluetoothAdapter?.run {
                bluetoothLeScanner?.startScan(
                    scanFilters,
                    settings,
                    scanCallback
                )
            }
            logVerbose { "startTimerToRestartScanIfNotResponsive(): re-starting the scan after 30 seconds of no response for the BLE ScanCallback" }
        }
    }

    @SuppressLint("MissingPermission")
    override fun stopScanningForClients(): GenXError? {
        logDebug { "stopScanningForClients()" }
        scanningSemaphore.acquireUninterruptibly()
        // Cleared first, so results still in flight are dropped. The clients are pruned even when
        // one of the checks below fails.
        scanningWasRequested = false
        removeAllClientsThatShouldBeRemoved()
        // Each error branch marks scanning as false and releases the permit itself; the success
        // branch hands the permit to stopScan.
        if (!Bluetooth.isBleEnabled(context)) {
            logWarn { "stopScanningForClients(): BLE not enabled. -> Error" }
            propagateClientManagerState()
            scanning.set(false)
            scanningSemaphore.release()
            return GenXError.Bluetooth(BluetoothError.Disabled)
        } else if (Bluetooth.isBluetoothScanPermissionRequiredAndGranted(context)
                .not()
        ) {
            logWarn { "stopScanningForClients(): '${Manifest.permission.BLUETOOTH_SCAN}' required but missing. -> Error" }
            scanning.set(false)
            scanningSemaphore.release()
            return GenXError.Bluetooth(BluetoothError.BluetoothScanPermissionRequiredButMissing)
        } else {
            stopScan()
        }
        return null

    }

    /**
     * Cancels the watchdog at once. The scanner stop, the scanning flag reset and the permit
     * release happen on the main scope: at once on the main thread, later from other threads.
     */
    internal fun stopScan() {
        // Precondition: the caller must hold scanningSemaphore, because the coroutine releases it.
        // stopScanningForClients and onBluetoothTurnedOff both acquire it before calling.
        logVerbose { "stopScan()" }
        cancelNoResponseCancellationJob()
        mainScope.launch {
            try {
                if (Bluetooth.isBluetoothScanPermissionRequiredAndGranted(
                        context
                    )
                ) {
                    context.bluetoothAdapter?.run {
                        bluetoothLeScanner?.stopScan(scanCallback)
                    }
                } else {
                    error("'Bluetooth.isBluetoothScanPermissionRequiredAndGranted(context)' returned false. -> Missing check?")
                }
                logDebug { "stopScan(): Scanning stopped." }
            } catch (e: IllegalStateException) {
                // Reported as clientDisabled, whereas a failed start reports clientScanFailed.
                logWarn(throwable = e) { "stopScan(): BLE has been disabled while scheduling 'stopScan'. -> Propagate state change and notify error." }
                propagateClientManagerState()
                if (delegate != null) {
                    reportCoreGenXScanError(
                        CoreGenXStatus.clientDisabled,
                        "BLE disabled while scheduling 'stopScan'"
                    )
                } else {
                    logWarn { "stopScan(): Failed to delegate the scan failure (message = 'BLE disabled while scheduling 'stopScan'') due to missing delegate." }
                }
            }
            // Runs on both the success path and the IllegalStateException path, so a stop always
            // leaves scanning false.
            scanning.set(false)
            scanningSemaphore.release()
        }
    }

    /**
     * Removes the entry only: the client is not closed and the delegate is not told. Keys are
     * device addresses, so any other identifier removes nothing.
     */
    override fun removeClient(identifier: String) {
        clients.remove(identifier)
        logInfo { "removeClient(): Removed client with identifier = $identifier." }
    }

    @SuppressLint("MissingPermission")
    override fun close() {
        logVerbose { "close()" }
        if (scanningWasRequested && Bluetooth.isBluetoothScanPermissionRequiredAndGranted(context)) {
            try {
                context.bluetoothAdapter?.run {
                    bluetoothLeScanner?.stopScan(scanCallback)
                }
            } catch (e: IllegalStateException) {
                logWarn(throwable = e) { "close(): Cannot stop scanning" }
            }
        }
        scanningWasRequested = false
        scanning.set(false)
        // Releasing both permits lets threads blocked in a start, a stop or a queued scan result
        // continue.
        scanningSemaphore.release()
        scanResultSemaphore.release()

        // Clients are closed and dropped without being reported as unreachable.
        clients.values.forEach(BluetoothClient::close)
        clients.clear()

        bluetoothStateReceiver?.let {
            try {
                context.unregisterReceiver(it)
            } catch (e: Exception) {
                logError(throwable = e) { "close(): Cannot unregister Bluetooth state change receiver" }
            }
        }
        bluetoothStateReceiver = null
        // The delegate is closed and dropped, so callbacks after close find no delegate and only
        // log.
        delegate?.close()
        delegate = null
        cancelNoResponseCancellationJob()
    }

    /**
     * Does nothing when there is no delegate. The delegate is captured now, while isEnabled is
     * read when the dispatched block runs.
     */
    internal fun propagateClientManagerState() {
        val delegate = delegate ?: return
        dispatcher.dispatch {
            delegate.onClientManagerUpdatedState(isEnabled = isEnabled())
        }
    }

    /**
     * Closes the client only if it is still in the map, and does not notify the delegate.
     */
    internal fun deviceDisconnected(bluetoothClient: BluetoothClient) {
        val device = bluetoothClient.bluetoothDevice
        logInfo { "deviceDisconnected(): device = ${device.info}" }
        clients.remove(device.address)?.close()
    }

    internal fun removeAllClientsThatShouldBeRemoved() {
        logVerbose { "removeAllClientsThatShouldBeRemoved()" }
        clients
            .filter {
                // A client without its own delegate counts as removable. filter copies the
                // matching entries into a new map first, so the removals in forEach do not change
                // the collection being iterated.
                it.value.delegate?.shouldClientBeRemovedAfterAdvertisementStopped() ?: true
            }
            .forEach {
                deviceShouldBeRemovedAfterAdvertisementStopped(it.value)
            }
    }

    /**
     * Removes and closes the stored client by address. The delegate is then told about the given
     * client even when it was no longer in the map.
     */
    internal fun deviceShouldBeRemovedAfterAdvertisementStopped(bluetoothClient: BluetoothClient) {
        val device = bluetoothClient.bluetoothDevice
        logInfo { "deviceShouldBeRemovedAfterAdvertisementStopped(): device = ${device.info}" }
        clients.remove(device.address)?.close()
        delegate?.onClientManagerBecameUnreachable(bluetoothClient)
    }

    /**
     * Calling it when no job is armed does nothing. It runs on scan callbacks, stopScan and close.
     */
    internal fun cancelNoResponseCancellationJob() {
        noResponseCancellationJob?.let {
            logVerbose { "cancelNoResponseCancellationJob(): cancelling the noResponseCancellationJob" }
            it.cancel()
        }
        noResponseCancellationJob = null
    }

    /**
     * The delegate is captured before dispatch, so a later close() does not stop an error already
     * queued. With no delegate, the error is dropped here, which is why callers check the delegate
     * first so they can log.
     */
    internal fun reportCoreGenXScanError(status: CoreGenXStatus, message: String) {
        delegate?.let { coreGenXBluetoothManagerDelegate ->
            dispatcher.dispatch {
                coreGenXBluetoothManagerDelegate.onClientManagerEncounteredError(
                    GenXError.CoreGenX(
                        status,
                        message
                    )
                )
            }
        }
    }
}
