/*
 * Describes the public contract of a Bluetooth beacon scanner. Instances expose found and
 * monitored beacons, a scanning flag, and proximity and signal flows. The companion builds
 * instances, probes Bluetooth availability, checks permissions and redirects AltBeacon logging,
 * all without needing an instance. startScanning reports a blocking condition by returning an
 * Error instead of throwing it. Logging setup acts on the process-wide AltBeacon LogManager, so it
 * affects every scanner at once.
 */
package technology.cariad.cat.beaconscanner

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import java.io.Closeable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow

import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.BleNotAvailableException
import org.altbeacon.beacon.logging.LogManager
import org.altbeacon.beacon.logging.Logger

import technology.cariad.cat.lcclog.LCCLog
import technology.cariad.cat.lcclog.LogLevel
import technology.cariad.cat.lcclog.LogMessage
import technology.cariad.cat.lcclog.correctedClassFromThisDoNotUse
import technology.cariad.cat.lcclog.logWarn

/**
 * Extends Closeable, so a scanner can be released with use {} or an explicit close().
 */
interface BeaconScanner : Closeable {

    /**
     * Sealed so that a when over the three outcomes of status() is exhaustive: BLE present and on,
     * present but off, or absent.
     */
    sealed class Status {
        data object BleEnabled : Status()

        data object BleNotEnabled : Status()

        /**
         * Keeps the exception AltBeacon threw, so callers can inspect why BLE is unavailable.
         */
        data class NotAvailable(val reason: BleNotAvailableException) : Status()
    }

    /**
     * Subclasses Throwable so an Error can be thrown or attached to a log entry, although
     * startScanning hands it back as a return value.
     */
    sealed class Error: Throwable() {
        data class InvalidStatus(val status: Status):
            Error() {
            /**
             * A data object's toString is its name. For example, InvalidStatus(BleNotEnabled)
             * yields "Status 'BleNotEnabled' is not 'BleEnabled'."
             */
            override val message = "Status '$status' is not '${Status.BleEnabled}'."
        }

        data object LocationPermissionRequiredButMissing: Error() {
            override val message = "The permission 'android.permission.ACCESS_FINE_LOCATION' is required but missing."
        }

        data object BackgroundPermissionRequiredButMissing: Error() {
            override val message = "The permission 'android.permission.ACCESS_BACKGROUND_LOCATION' is required but missing"
        }

        data object BluetoothScanPermissionRequiredButMissing: Error() {
            override val message = "The permission 'android.permission.BLUETOOTH_SCAN' is required but missing"
        }
    }

    val foundBeacons: List<Beacon>

    val monitoredBeacons: List<Beacon>

    val scanning: Boolean

    val beaconProximity: Flow<BeaconProximity>

    val beaconSignal: Flow<BeaconSignal>

    suspend fun clearMonitoredBeacons()

    suspend fun setMonitoredBeacons(beacons: List<Beacon>)

    //region Scanning
    /**
     * Returns the error that prevented scanning, or null when scanning started.
     */
    suspend fun startScanning(): Error?
    suspend fun stopScanning()
    //endregion

    companion object {
        // Key under which a beacon is stored in a broadcast intent's extras, paired with the two
        // action strings below.
        const val INTENT_EXTRAS_BEACON = "EXTRA_BEACON"
        // The found and lost actions differ only in their suffix, so receivers must filter on the
        // exact string.
        const val ACTION_BEACON_FOUND = "technology.cariad.cat.beaconscanner.action.BEACON_FOUND"
        const val ACTION_BEACON_LOST = "technology.cariad.cat.beaconscanner.action.BEACON_LOST"

        // As an operator invoke on the companion, this lets callers write BeaconScanner(context)
        // like a constructor. Each call without a job argument creates a fresh SupervisorJob, and
        // Dispatchers.IO is always passed to BeaconScannerImpl.
        operator fun invoke(context: Context, supervisorJob: Job = SupervisorJob()): BeaconScanner = BeaconScannerImpl(context, supervisorJob, Dispatchers.IO)

        // Builds a fresh status on each call from the application-wide BeaconManager, so it
        // reflects the adapter state at the moment of the call.
        fun status(context: Context): Status {
            return try {
                val beaconManager = BeaconManager.getInstanceForApplication(context)
                // False means the hardware supports BLE but Bluetooth is switched off. Missing BLE
                // support surfaces as the exception caught below instead.
                val bleEnabled = beaconManager.checkAvailability()
                if (bleEnabled) {
                    Status.BleEnabled
                } else {
                    Status.BleNotEnabled
                }
            } catch (e: BleNotAvailableException) {
                Status.NotAvailable(e)
            }
        }

        //region Logging
        fun enableVerboseLogging() {
            // Sets a global AltBeacon flag independent of enableLogging. Without enableLogging,
            // verbose output goes to whatever logger AltBeacon already has.
            LogManager.setVerboseLoggingEnabled(true)
        }

        // Routes AltBeacon library logging into LCCLog.
        fun enableLogging() {
            // Replaces the global AltBeacon logger, so calling this again installs a new adapter
            // in place of the old one.
            LogManager.setLogger(object: Logger {
                // Formats only when there are arguments. For example, "found %d beacons" with arg
                // 3 gives "found 3 beacons", which the callers below turn into "found 3 beacons
                // [Scan]" for tag "Scan". A null message becomes "", and a null tag appears as
                // "[null]".
                private fun formattedMessage(message: String?, vararg arg: Any?): String {
                    return when {
                        arg.isEmpty() -> {
                            message ?: ""
                        }
                        message == null -> {
                            ""
                        }
                        else -> {
                            String.format(message, *arg)
                        }
                    }
                }

                // The message is passed as a lambda, so formatting runs only when LCCLog invokes
                // it. Each overload records module name, level, class and current thread name.
                override fun v(tag: String?, message: String?, vararg arg: Any?) {
                    LCCLog.log(
                        LogMessage(
                            moduleName = "BeaconScanner",
                            message = { formattedMessage(message, *arg) + " [$tag]" },
                            logLevel = LogLevel.Verbose,
                            className = correctedClassFromThisDoNotUse(),
                            threadName = Thread.currentThread().name,
                            throwable = null
                        )
                    )
                }

                // A null throwable delegates to the plain overload, so both forms produce the same
                // record. The d, i, w and e pairs below follow the same rule.
                override fun v(throwable: Throwable?, tag: String?, message: String?, vararg arg: Any?) {
                    if (throwable == null) {
                        v(tag, message, *arg)
                    } else {
                        LCCLog.log(
                            LogMessage(
                            moduleName = "BeaconScanner",
                            message = { formattedMessage(message, *arg) + " [$tag]" },
                            logLevel = LogLevel.Verbose,
                            className = correctedClassFromThisDoNotUse(),
                            threadName = Thread.currentThread().name,
                            throwable = throwable
                            )
                        )
                    }
                }

                // Same shape as v, but recorded at Debug level.
                override fun d(tag: String?, message: String?, vararg arg: Any?) {
                    LCCLog.log(
                        LogMessage(
                        moduleName = "BeaconScanner",
                        message = { formattedMessage(message, *arg) + " [$tag]" },
                        logLevel = LogLevel.Debug,
                        className = correctedClassFromThisDoNotUse(),
                        threadName = Thread.currentThread().name,
                        throwable = null
                        )
                    )
                }

                override fun d(throwable: Throwable?, tag: String?, message: String?, vararg arg: Any?) {
                    if (throwable == null) {
                        d(tag, message, *arg)
                    } else {
                        LCCLog.log(
                            LogMessage(
                            moduleName = "BeaconScanner",
                            message = { formattedMessage(message, *arg) + " [$tag]" },
                            logLevel = LogLevel.Debug,
                            className = correctedClassFromThisDoNotUse(),
                            threadName = Thread.currentThread().name,
                            throwable = throwable
                            )
                        )
                    }
                }

                // Same shape as v, but recorded at Info level.
                override fun i(tag: String?, message: String?, vararg arg: Any?) {
                    LCCLog.log(
                        LogMessage(
                        moduleName = "BeaconScanner",
                        message = { formattedMessage(message, *arg) + " [$tag]" },
                        logLevel = LogLevel.Info,
                        className = correctedClassFromThisDoNotUse(),
                        threadName = Thread.currentThread().name,
                        throwable = null
                        )
                    )
                }

                override fun i(
                    throwable: Throwable?,
                    tag: String?,
                    message: String?,
                    vararg arg: Any?
                ) {
                    if (throwable == null) {
                        i(tag, message, *arg)
                    } else {
                        LCCLog.log(
                            LogMessage(
                            moduleName = "BeaconScanner",
                            message = { formattedMessage(message, *arg) + " [$tag]" },
                            logLevel = LogLevel.Info,
                            className = correctedClassFromThisDoNotUse(),
                            threadName = Thread.currentThread().name,
                            throwable = throwable
                            )
                        )
                    }
                }

                // Warnings go through the logWarn helper instead of building a LogMessage
                // directly, and the null throwable is passed explicitly.
                override fun w(tag: String?, message: String?, vararg arg: Any?) {
                    logWarn("BeaconScanner", null) { formattedMessage(message, *arg) + " [$tag]" }
                }

                override fun w(
                    throwable: Throwable?,
                    tag: String?,
                    message: String?,
                    vararg arg: Any?
                ) {
                    if (throwable == null) {
                        w(tag, message, *arg)
                    } else {
                        logWarn("BeaconScanner", throwable) { formattedMessage(message, *arg) + " [$tag]" }
                    }
                }

                // Same shape as v, but recorded at Error level.
                override fun e(tag: String?, message: String?, vararg arg: Any?) {
                    LCCLog.log(
                        LogMessage(
                        moduleName = "BeaconScanner",
                        message = { formattedMessage(message, *arg) + " [$tag]" },
                        logLevel = LogLevel.Error,
                        className = correctedClassFromThisDoNotUse(),
                        threadName = Thread.currentThread().name,
                        throwable = null
                        )
                    )
                }

                override fun e(
                    throwable: Throwable?,
                    tag: String?,
                    message: String?,
                    vararg arg: Any?
                ) {
                    if (throwable == null) {
                        e(tag, message, *arg)
                    } else {
                        LCCLog.log(
                            LogMessage(
                            moduleName = "BeaconScanner",
                            message = { formattedMessage(message, *arg) + " [$tag]" },
                            logLevel = LogLevel.Error,
                            className = correctedClassFromThisDoNotUse(),
                            threadName = Thread.currentThread().name,
                            throwable = throwable
                            )
                        )
                    }
                }
            })
        }
        //endregion

        //region Permissions/status
        fun isBluetoothScanPermissionRequiredAndGranted(context: Context): Boolean {
            // True when BLUETOOTH_SCAN is not required on this platform version, or is granted to
            // this context's process.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                // BLUETOOTH_SCAN is a runtime permission only from Android 12 (API 31, S), so
                // earlier versions report it as granted without querying.
                return true
            }
            // Checks only this app's own grant and never prompts the user; requesting the
            // permission is left to the caller.
            return context.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
        }

        // No runtime check is made; always reported as granted.
        fun isFineLocationPermissionRequiredAndGranted(context: Context): Boolean {
            return true
        }

        // No runtime check is made; always reported as granted.
        fun isBackgroundLocationPermissionRequiredAndGranted(context: Context): Boolean {
            return true
        }
        //endregion
    }
}
