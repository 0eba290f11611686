/*
 * Stops beacon scanning when no vehicle is registered, then reports success. The scanner and
 * scanning state are touched only when noVehicleRegistered is true. In every case, the completion
 * is posted once through the completion handler with a null error.
 */
package technology.cariad.cat.genx

import technology.cariad.cat.lcclog.LCCLog
import technology.cariad.cat.lcclog.LogLevel
import technology.cariad.cat.lcclog.LogMessage
import technology.cariad.cat.lcclog.correctedClassFromThisDoNotUse
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.completion.postWithCompletionHandler

internal suspend fun VehicleManagerImpl.BeaconScannerManager.stopScanning(noVehicleRegistered: Boolean, completionHandler: CompletionHandler, completion: (GenXError?) -> Unit) {
    if (noVehicleRegistered) {
        LCCLog.log(
            LogMessage(
                "GenX",
                LogLevel.Info,
                { "unregisterGenTwoVehicle(): No vehicle registered. -> Stop beacon scanning." },
                null,
                correctedClassFromThisDoNotUse(),
                Thread.currentThread().name
            )
        )
        resetScanningState()
        beaconScanner.stopScanning()
    }
    // Posted after the optional stop, so when no vehicle is registered the callback runs after the
    // stop request has been made; null means no error.
    completionHandler.postWithCompletionHandler { completion(null) }
}
