/*
 * Finishes a registration update by unregistering each vehicle that is in the old map but not in
 * the new one, then restarting beacon scanning. Each unregistration is awaited by suspending until
 * its callback resumes the coroutine, so they run strictly one after another. On the first error,
 * completion receives it and scanning is not restarted.
 */
package technology.cariad.cat.genx

import kotlin.coroutines.suspendCoroutine
import technology.cariad.cat.lcclog.LCCLog
import technology.cariad.cat.lcclog.LogLevel
import technology.cariad.cat.lcclog.LogMessage
import technology.cariad.cat.lcclog.correctedClassFromThisDoNotUse
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.completion.postWithCompletionHandler

internal suspend fun VehicleManagerImpl.unregisterRemovedVehicles(oldVehicles: MutableMap<Vehicle.Identifier, VehicleImpl>, newVehicles: MutableMap<Vehicle.Identifier, VehicleImpl>, completionHandler: CompletionHandler, completion: (GenXError?) -> Unit) {
    // Subtracting a key set keeps the old entries whose identifiers are absent from newVehicles.
    // For example, old {A, B, C} and new {B, D} leaves {A, C}. Vehicles only in the new map are
    // not handled here.
    val unregisteredVehicles: Map<Vehicle.Identifier, VehicleImpl> = oldVehicles - newVehicles.keys
    unregisteredVehicles.forEach { (registeredVehicleIdentifier) ->
        LCCLog.log(
            LogMessage(
                "GenX",
                LogLevel.Verbose,
                { "registerVehicles(): Unregister vehicle $registeredVehicleIdentifier, because it was not registered again" },
                null,
                correctedClassFromThisDoNotUse(),
                Thread.currentThread().name
            )
        )
        // suspendCoroutine bridges the callback API. UnregisterVehicleContinuation resumes with
        // the callback's error or null, and the callback must fire exactly once.
        val unregisterResult: GenXError? =
            suspendCoroutine { continuation ->
                unregisterVehicle(
                    registeredVehicleIdentifier,
                    completionHandler,
                    UnregisterVehicleContinuation(continuation)
                )
            }
        // The first failed unregistration ends the update and is reported
        if (unregisterResult != null) {
            completionHandler.postWithCompletionHandler { completion(unregisterResult) }
            return
        }
    }
    LCCLog.log(
        LogMessage(
            "GenX",
            LogLevel.Verbose,
            { "registerVehicles(): Start beacon scanning after registered vehicles have changed (${newVehicles.size} vehicles registered)" },
            null,
            correctedClassFromThisDoNotUse(),
            Thread.currentThread().name
        )
    )
    // Reached only when every removal succeeded, including when none were needed. From here,
    // startScanning is responsible for delivering completion.
    beaconScannerManager.startScanning(completionHandler, completion)
}
