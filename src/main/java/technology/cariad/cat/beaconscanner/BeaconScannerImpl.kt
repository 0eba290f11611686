/*
 * Monitors a caller-set list of beacons through the AltBeacon BeaconManager and publishes their
 * proximity and signal on shared flows. Callers set the beacons with setMonitoredBeacons and then
 * call startScanning, which starts monitoring each beacon's region; the monitor notifier starts
 * ranging when a region is entered, and the range notifier turns ranging results into proximity
 * and signal updates. The suspend methods are serialized by a mutex, and most of their manager
 * calls and shared-set changes run on the Main dispatcher. When the app is not resumed, found and
 * lost events are also broadcast under a package-scoped permission, and close detaches the
 * notifiers, stops scanning and cancels the scope.
 */
package technology.cariad.cat.beaconscanner

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.BeaconParser
import org.altbeacon.beacon.MonitorNotifier
import org.altbeacon.beacon.RangeNotifier
import org.altbeacon.beacon.Region
import technology.cariad.cat.beaconscanner.BeaconScanner.Companion.isBluetoothScanPermissionRequiredAndGranted
import technology.cariad.cat.beaconscanner.BeaconScanner.Companion.isFineLocationPermissionRequiredAndGranted
import technology.cariad.cat.beaconscanner.BeaconScanner.Companion.status
import technology.cariad.cat.beaconscanner.BeaconScanner.Status
import technology.cariad.cat.lcclog.logWarn

@Suppress("TooManyFunctions")
internal class BeaconScannerImpl(
    private val context: Context,
    supervisorJob: Job = SupervisorJob(),
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BeaconScanner, CoroutineScope {

    /**
     * Set only inside startScanning and stopScanning while the mutex is held; the public scanning
     * property also requires a non-empty monitored list.
     */
    private var _scanning = false

    /**
     * A child of the given supervisor job, so cancel() in close ends this scanner's coroutines
     * without cancelling the supervisor job that was passed in.
     */
    private val job = Job(supervisorJob)
    /**
     * Coroutines launched without a dispatcher run on ioDispatcher; the handler logs any uncaught
     * exception and then rethrows it.
     */
    override val coroutineContext: CoroutineContext = job +
            ioDispatcher +
            CoroutineName("BeaconScanner") +
            CoroutineExceptionHandler { _, throwable ->
                logWarn("BeaconScanner", throwable) { "handleException(): Uncaught exception occurred in coroutines" }
                throw throwable
            }

    private val mutex = Mutex()

    /**
     * No replay and no buffer, so emit suspends until every current collector has taken the value,
     * and a value emitted with no collectors is dropped.
     */
    private val _beaconProximity = MutableSharedFlow<BeaconProximity>()
    override val beaconProximity: SharedFlow<BeaconProximity> = _beaconProximity.asSharedFlow()

    private val _beaconSignal = MutableSharedFlow<BeaconSignal>()
    override val beaconSignal: SharedFlow<BeaconSignal> = _beaconSignal.asSharedFlow()

    /**
     * Looked up on every access instead of being stored in a field.
     */
    @VisibleForTesting
    @get:SuppressLint("VisibleForTests")
    internal val beaconManager: BeaconManager
        get() = BeaconManager.getInstanceForApplication(context)

    /**
     * Rebuilt on each read by converting every monitored Region back to a Beacon with toBeacon.
     */
    override val monitoredBeacons: List<Beacon>
        get() = monitoredRegions.map { it.toBeacon() }.toList()

    override val foundBeacons: List<Beacon>
        get() = foundRegions.map { it.toBeacon() }.toList()

    /**
     * Reassigned with new immutable sets instead of being mutated, so code that has already read a
     * set keeps a stable snapshot; foundRegions holds the regions whose ranging was started by the
     * monitor notifier.
     */
    @VisibleForTesting
    internal var monitoredRegions: Set<Region> = emptySet()
    @VisibleForTesting
    internal var foundRegions: Set<Region> = emptySet()
    /**
     * Last distance and signal seen per beacon, so updates are emitted only on change; entries are
     * dropped when a beacon is removed and cleared when scanning stops.
     */
    private val beaconDistances = mutableMapOf<Beacon, Double>()
    private val beaconSignals = mutableMapOf<Beacon, BeaconSignal>()

    /**
     * Ignores results for regions no longer monitored and empty results, then uses the first
     * ranged beacon whose three ids match the region's beacon.
     */
    private val rangeNotifier = RangeNotifier { beaconsInRegion, region ->
        if (monitoredRegions.contains(region) && beaconsInRegion.isNotEmpty()) {
            // The module's Beacon for this region, used as the key of the distance and signal
            // caches.
            val fwBeacon = region.toBeacon()
            beaconsInRegion.firstOrNull { beacon ->
                beacon.id1 == fwBeacon.id1 &&
                        beacon.id2 == fwBeacon.id2 &&
                        beacon.id3 == fwBeacon.id3
            }?.let { beacon ->
                updateBeaconProximity(beacon, fwBeacon)
                updateBeaconSignal(beacon, fwBeacon)
            }
        }
    }

    private val monitorNotifier = object : MonitorNotifier {
        override fun didEnterRegion(region: Region) {
            logVerbose { "didEnterRegion(): region = $region" }
            addRegionForRangingBeacons(region)
        }

        override fun didExitRegion(region: Region) {
            logVerbose { "didExitRegion(): region = $region" }
            removeRegionForRangingBeacons(region)
        }

        override fun didDetermineStateForRegion(state: Int, region: Region) {
            logVerbose { "didDetermineStateForRegion(): region = $region, state = $state"}
            // Any state other than INSIDE is handled like an exit.
            when (state) {
                MonitorNotifier.INSIDE -> {
                    addRegionForRangingBeacons(region)
                }

                else -> {
                    removeRegionForRangingBeacons(region)
                }
            }
        }

        private fun addRegionForRangingBeacons(region: Region) {
            // Enter events for regions no longer monitored are ignored, and the foundRegions check
            // means an enter followed by an INSIDE state starts ranging only once.
            if (monitoredRegions.contains(region)) {
                if (!foundRegions.contains(region)) {
                    logInfo { "addRegionForRangingBeacons(): New region = $region found"  }
                    beaconManager.startRangingBeacons(region)
                    foundRegions = foundRegions + region
                    // The lifecycle state is read on Main; the found broadcast is sent only when
                    // the app is not resumed.
                    launch(Dispatchers.Main) {
                        if (!isAppResumed) {
                            logVerbose { "addRegionForRangingBeacons(): App not active. -> Send 'BEACON_FOUND' broadcast." }
                            sendBeaconAvailabilityBroadcast(region.toBeacon(), false)
                        }
                    }
                }
            }
        }

        private fun removeRegionForRangingBeacons(region: Region) {
            // Nothing happens for a region that was never found, so a repeated exit neither stops
            // ranging twice nor emits a second Unknown.
            if (foundRegions.contains(region)) {
                beaconManager.stopRangingBeacons(region)
                foundRegions = foundRegions - region
                if (monitoredRegions.contains(region)) {
                    logInfo { "removeRegionForRangingBeacons(): Region = $region lost"  }
                    // The notifier callback cannot suspend, so the emit runs in a new coroutine on
                    // the scope's dispatcher.
                    launch {
                        _beaconProximity.emit(BeaconProximity.Unknown(region.toBeacon()))
                    }
                    launch(Dispatchers.Main) {
                        if (!isAppResumed) {
                            logVerbose { "removeRegionForRangingBeacons(): App not active. -> Send 'BEACON_LOST' broadcast." }
                            sendBeaconAvailabilityBroadcast(region.toBeacon(), true)
                        }
                    }
                }
            }
        }

        // beaconLost picks the lost or found action; passing a permission to sendBroadcast limits
        // delivery to receivers that hold it.
        fun sendBeaconAvailabilityBroadcast(beacon: Beacon, beaconLost: Boolean) {
            val intentAction = if (beaconLost) {
                BeaconScanner.ACTION_BEACON_LOST
            } else {
                BeaconScanner.ACTION_BEACON_FOUND
            }
            val intent = Intent(intentAction).apply {
                putExtra(BeaconScanner.INTENT_EXTRAS_BEACON, beacon)
            }
            context.sendBroadcast(intent, "${context.packageName}.beaconscanner.permission.BEACONS")
        }
    }

    /**
     * True only in the RESUMED state; a process that is merely STARTED counts as not resumed and
     * gets broadcasts.
     */
    @VisibleForTesting
    internal val isAppResumed: Boolean
        get() = ProcessLifecycleOwner.get().lifecycle.currentState == Lifecycle.State.RESUMED

    /**
     * Parser and notifiers are registered once at construction and stay attached until close
     * removes the notifiers.
     */
    init {
        beaconManager.beaconParsers.add(
            // General BeaconParser setup for iBeacon
            @Suppress("MaxLineLength")
            BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24")
        )
        beaconManager.addMonitorNotifier(monitorNotifier)
        beaconManager.addRangeNotifier(rangeNotifier)
    }

    override val scanning: Boolean
        get() = monitoredBeacons.isNotEmpty() && _scanning

    /**
     * Applies only the difference between old and new lists: with old {A,B} and new {B,C}, A stops
     * monitoring and ranging, its cache entries go and Unknown(A) is emitted if A had been found;
     * C starts monitoring only while scanning; B keeps its state. monitoredRegions is assigned
     * first so notifier callbacks for A are ignored from then on.
     */
    override suspend fun setMonitoredBeacons(beacons: List<Beacon>) = mutex.withLock {
        logVerbose { "setMonitoredBeacons(): beacons = ${beacons.joinToString(prefix = "[", postfix = "]")}" }
        val oldMonitoredRegions: List<Region> = monitoredRegions.toList()
        val newMonitoredRegions: Set<Region> = beacons.map { beacon -> beacon.toRegion() }.toSet()
        monitoredRegions = newMonitoredRegions

        val regionsToBeRemoved = (oldMonitoredRegions - newMonitoredRegions).toSet()
        // Takes the previous found set and removes the dropped regions in one step on Main, so
        // later code knows which removed regions had been found.
        val currentFoundRegions = withContext(Dispatchers.Main) {
            foundRegions.also { foundRegions = it - regionsToBeRemoved }
        }

        regionsToBeRemoved.forEach {
            val fwBeacon = it.toBeacon()
            withContext(Dispatchers.Main) {
                beaconManager.stopMonitoring(it)
                beaconManager.stopRangingBeacons(it)
                beaconDistances.remove(fwBeacon)
                beaconSignals.remove(fwBeacon)
            }
            if (currentFoundRegions.contains(it)) {
                _beaconProximity.emit(BeaconProximity.Unknown(fwBeacon))
            }
        }
        (newMonitoredRegions - oldMonitoredRegions.toSet()).forEach {
            // Read after monitoredRegions was assigned, so after startScanning with an empty list
            // this is true once beacons are set; when not scanning, startScanning later starts
            // monitoring every monitored region.
            if (scanning) {
                withContext(Dispatchers.Main) {
                    beaconManager.startMonitoring(it)
                }
            }
        }
    }

    /**
     * _scanning is left unchanged, but scanning reads false afterwards because the monitored list
     * is empty; Unknown is emitted for every region that had been found.
     */
    override suspend fun clearMonitoredBeacons() = mutex.withLock {
        logVerbose { "clearMonitoredBeacons()" }
        monitoredRegions.forEach {
            withContext(Dispatchers.Main) {
                beaconManager.stopMonitoring(it)
                beaconManager.stopRangingBeacons(it)
            }
        }
        monitoredRegions = emptySet()
        val currentFoundRegions = withContext(Dispatchers.Main) {
            foundRegions.also { foundRegions = emptySet() }
        }
        currentFoundRegions.forEach { region ->
            val fwBeacon = region.toBeacon()
            withContext(Dispatchers.Main) {
                beaconDistances.remove(fwBeacon)
                beaconSignals.remove(fwBeacon)
            }
            _beaconProximity.emit(BeaconProximity.Unknown(fwBeacon))
        }
    }

    /**
     * Returns null at once if already scanning. Otherwise checks, in order, the BLE status, fine
     * location permission and Bluetooth scan permission, and returns the first failure with
     * _scanning still false.
     */
    @SuppressLint("VisibleForTests")
    override suspend fun startScanning(): BeaconScanner.Error? {
        mutex.withLock {
            if (_scanning) {
                return null
            }

            logVerbose { "startScanning()" }
            val currentStatus = status(context)
            if (currentStatus != Status.BleEnabled) {
                return BeaconScanner.Error.InvalidStatus(currentStatus)
            }

            if (isFineLocationPermissionRequiredAndGranted(context).not()) {
                return BeaconScanner.Error.LocationPermissionRequiredButMissing
            }

            if (isBluetoothScanPermissionRequiredAndGranted(context).not()) {
                return BeaconScanner.Error.BluetoothScanPermissionRequiredButMissing
            }

            // Monitoring is started for each monitored region; with an empty list nothing is
            // started, yet _scanning becomes true.
            withContext(Dispatchers.Main) {
                monitoredRegions.forEach {
                    beaconManager.startMonitoring(it)
                }
            }
            _scanning = true
            return null
        }
    }

    /**
     * Does nothing when not scanning; monitoredRegions is kept, so the next startScanning monitors
     * the same beacons again.
     */
    override suspend fun stopScanning() {
        mutex.withLock {
            if (_scanning.not()) {
                return
            }
            logVerbose { "stopScanning()" }
            val currentFoundRegions = withContext(Dispatchers.Main) {
                monitoredRegions.forEach { beaconManager.stopMonitoring(it) }
                foundRegions.forEach { beaconManager.stopRangingBeacons(it) }
                beaconDistances.clear()
                beaconSignals.clear()
                foundRegions.also { foundRegions = emptySet() }
            }
            // The Unknown emits happen outside Main and suspend until collectors take them, before
            // _scanning is reset.
            currentFoundRegions.forEach {
                val beacon = it.toBeacon()
                _beaconProximity.emit(BeaconProximity.Unknown(beacon))
            }
            _scanning = false
        }
    }

    /**
     * Notifiers are removed first, so no manager callbacks update the sets while stopScanning
     * runs.
     */
    override fun close() {
        logVerbose { "close()" }
        beaconManager.removeMonitorNotifier(monitorNotifier)
        beaconManager.removeRangeNotifier(rangeNotifier)
        // Runs stopScanning without blocking the caller and cancels once it finishes. NonCancellable
        // keeps a cancel of the parent job from cutting off the manager stops and final Unknowns.
        launch(NonCancellable) {
            stopScanning()
        }.invokeOnCompletion { cancel("close()") }
    }

    /**
     * Emits a new signal only when it differs from the cached one for this beacon, and caches it
     * before launching the emit.
     */
    private fun updateBeaconSignal(beacon: org.altbeacon.beacon.Beacon, fwBeacon: Beacon) {
        val signal = beacon.signal(fwBeacon)
        if (signal != beaconSignals[fwBeacon]) {
            logVerbose { "didRangeBeaconsInRegion(): The signal of $beacon changed to $signal." }
            beaconSignals[fwBeacon] = signal
            launch {
                _beaconSignal.emit(signal)
            }
        }
    }

    /**
     * A null distance (infinite or NaN) is skipped and leaves the cache unchanged; equal distances
     * are not re-emitted.
     */
    private fun updateBeaconProximity(beacon: org.altbeacon.beacon.Beacon, fwBeacon: Beacon) {
        val distance = beacon.getValidDistance()
        if (distance != null && distance != beaconDistances[fwBeacon]) {
            logVerbose { "didRangeBeaconsInRegion(): The distance of $beacon changed to $distance." }
            beaconDistances[fwBeacon] = distance
            launch {
                _beaconProximity.emit(getProximity(distance, fwBeacon))
            }
        }
    }

    /**
     * Worked values: 0.3 gives Near, 0.5 matches the first range and gives Near, 2.0 gives
     * Immediate, 5.0 gives Immediate, 7.0 gives Far, and -1.0 gives Unknown.
     */
    private fun getProximity(distance: Double, beacon: Beacon): BeaconProximity {
        return when {
            distance < 0 -> {
                BeaconProximity.Unknown(beacon)
            }
            distance >= 0 && distance <= 0.5-> {
                BeaconProximity.Near(beacon)
            }
            distance >= 0.5 && distance <= 5 -> {
                BeaconProximity.Immediate(beacon)
            }
            distance > 5 -> {
                BeaconProximity.Far(beacon)
            }
            else -> {
                BeaconProximity.Unknown(beacon)
            }
        }
    }

    // Distance of the beacon, or null if it is infinite or not a number
    private fun org.altbeacon.beacon.Beacon.getValidDistance(): Double? {
        return if (this.distance.isInfinite() || this.distance.isNaN()) null else this.distance
    }
}
