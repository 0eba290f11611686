/*
 * Refreshes the scanner's monitored beacons from the registered set, starts scanning when needed,
 * and reports the outcome through a callback. Monitoring gets the full registered list only if at
 * least one beacon has a UUID other than the pairing beacon's; otherwise it is cleared. The start
 * decision then checks, in order: already scanning, nothing registered, a non-pairing beacon
 * present. A scanner failure becomes a GenXError.BeaconScanner, and the result is posted through
 * the completion handler.
 */
package technology.cariad.cat.genx

import kotlinx.coroutines.CoroutineScope
import technology.cariad.cat.lcclog.LCCLog
import technology.cariad.cat.lcclog.LogLevel
import technology.cariad.cat.lcclog.LogMessage
import technology.cariad.cat.lcclog.correctedClassFromThisDoNotUse
import technology.cariad.cat.lcclog.logWarn
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.completion.postWithCompletionHandler

internal class BeaconScanStarter(
    private val manager: VehicleManagerImpl.BeaconScannerManager,
    private val impl: VehicleManagerImpl,
    private val completionHandler: CompletionHandler,
    private val completion: (GenXError?) -> Unit
) {
    suspend fun start(scope: CoroutineScope) {
        log(
            logLevel = LogLevel.Verbose,
            message = { "startScanning(): Update monitored beacons and start scanning if necessary" }
        )
        if (impl.allBeaconsToScanFor.any {
                it.proximityUUID != VehicleManager.pairingBeaconUUID
            }
        ) {
            manager.beaconScanner.setMonitoredBeacons(impl.allBeaconsToScanFor)
        } else {
            manager.beaconScanner.setMonitoredBeacons(emptyList())
        }
        // Order matters: an active scan yields no error even if the registered set is now empty or
        // pairing-only, since this code leaves the running scan alone.
        val error = if (manager.beaconScanner.scanning) {
            log(
                logLevel = LogLevel.Verbose,
                message = { "startScanning(): Already scanning" }
            )
            null
        } else if (impl.allBeaconsToScanFor.isEmpty()) {
            log(
                logLevel = LogLevel.Verbose,
                message = { "StartScanning(): Do not start scanning when no beacons are registered" }
            )
            null
        } else if (impl.allBeaconsToScanFor.any { it.proximityUUID != VehicleManager.pairingBeaconUUID }
        ) {
            log(
                logLevel = LogLevel.Info,
                message = { "startScanning(): Start beacon scanning for beacons: ${manager.beaconScanner.monitoredBeacons.joinToString()}" }
            )

            // A null return means the scan started, giving a null error; a non-null failure is
            // logged as a warning and wrapped.
            manager.beaconScanner.startScanning()
                ?.also {
                    scope.logWarn(
                        "GenX",
                        it
                    ) { "startScanning(): Failed to start scanning. " }
                }?.let {
                    GenXError.BeaconScanner(it)
                }
        } else {
            // Reached only when the list is non-empty and every entry has the pairing beacon UUID;
            // no scan starts and no error is reported.
            log(
                logLevel = LogLevel.Verbose,
                message = {
                    "startScanning(): " +
                            "Scanning only for the PairingBeacon is not supported yet. " +
                            "This will be integrated with CATLCC-17168"
                }
            )
            null
        }
        // The completion receives the error, or null, on every path, including the skipped ones.
        completionHandler.postWithCompletionHandler {
            completion(error)
        }
    }

    // Logs with the "GenX" tag on behalf of the scanner manager.
    private fun log(logLevel: LogLevel, message: () -> String) {
        LCCLog.log(
            LogMessage(
                "GenX",
                logLevel,
                message,
                null,
                manager.correctedClassFromThisDoNotUse(),
                Thread.currentThread().name
            )
        )
    }
}
