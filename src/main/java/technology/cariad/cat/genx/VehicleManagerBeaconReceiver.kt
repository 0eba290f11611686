/*
 * Relays beacon found and lost broadcasts from the beacon scanner as GenX's own in-range and
 * out-of-range broadcasts, but only while the app process is not resumed. onReceive maps the
 * incoming action to an outgoing action and log labels, reads the Beacon parcelable, copies it
 * into a new intent under GenX's extra key, then checks the process lifecycle before sending. The
 * outgoing broadcast carries a receiver permission built from the host package name, so only
 * receivers holding that permission get it.
 */
package technology.cariad.cat.genx

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import technology.cariad.cat.beaconscanner.Beacon
import technology.cariad.cat.beaconscanner.BeaconScanner
import technology.cariad.cat.lcclog.LCCLog
import technology.cariad.cat.lcclog.LogLevel
import technology.cariad.cat.lcclog.LogMessage
import technology.cariad.cat.lcclog.correctedClassFromThisDoNotUse
import technology.cariad.cat.lcclog.logWarn

/**
 * Receives out of package broadcasts with the following actions:
 * * technology.cariad.cat.beaconscanner.action.BEACON_LOST
 * * technology.cariad.cat.beaconscanner.action.BEACON_FOUND
 *
 * They will be forwarded to in-package GenX based broadcasts with the following actions:
 * * [VehicleManager.ACTION_BEACON_IN_RANGE]
 * * [VehicleManager.ACTION_BEACON_OUT_OF_RANGE]
 */
class VehicleManagerBeaconReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        LCCLog.log(
            LogMessage(
                "GenX",
                LogLevel.Verbose,
                { "onReceive(): Action = ${intent.action}" },
                null,
                correctedClassFromThisDoNotUse(),
                Thread.currentThread().name
            )
        )
        // Each mapping branch assigns these three values exactly once; unknown actions return
        // before them, so nothing is forwarded for those.
        val beaconBroadcastAction: String
        val beaconBroadcastName: String
        val beaconState: String

        when (intent.action) {
            BeaconScanner.ACTION_BEACON_LOST -> {
                beaconBroadcastAction = VehicleManager.ACTION_BEACON_OUT_OF_RANGE
                beaconBroadcastName = "BEACON_OUT_OF_RANGE"
                beaconState = "Lost"
            }

            BeaconScanner.ACTION_BEACON_FOUND -> {
                beaconBroadcastAction = VehicleManager.ACTION_BEACON_IN_RANGE
                beaconBroadcastName = "BEACON_IN_RANGE"
                beaconState = "Found"
            }

            else -> {
                logWarn("GenX", null) { "onReceive(): Received unknown action: '${intent.action}' -> Ignore" }
                return
            }
        }

        // API 33 and later use the typed lookup, while older versions use the deprecated untyped
        // one. If the extra is missing, beacon is null and a broadcast is still built with it.
        val beacon: Beacon? = when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            true -> intent.getParcelableExtra(
                /* name = */ BeaconScanner.INTENT_EXTRAS_BEACON,
                /* clazz = */ Beacon::class.java
            )

            else -> @Suppress("DEPRECATION") intent.getParcelableExtra(
                BeaconScanner.INTENT_EXTRAS_BEACON
            )
        }

        // The intent names no package or component. Which receivers get it is limited only by the
        // permission passed to sendBroadcast below.
        val beaconIntent = Intent(beaconBroadcastAction).apply {
            putExtra(VehicleManager.INTENT_EXTRAS_BEACON, beacon)
        }

        // RESUMED on the process lifecycle means the app is in the foreground, so the broadcast is
        // skipped and only logged. Every other state sends it, including STARTED, where the app is
        // visible but not resumed.
        when (ProcessLifecycleOwner.get().lifecycle.currentState) {
            Lifecycle.State.RESUMED -> {
                LCCLog.log(
                    LogMessage(
                        "GenX",
                        LogLevel.Verbose,
                        {
                            "onReceive(): " +
                                    "$beaconState beacon = $beacon. -> " +
                                    "App is active -> " +
                                    "Do not send $beaconBroadcastName broadcast."
                        },
                        null,
                        correctedClassFromThisDoNotUse(),
                        Thread.currentThread().name
                    )
                )
            }

            else -> {
                LCCLog.log(
                    LogMessage(
                        "GenX",
                        LogLevel.Debug,
                        {
                            "onReceive(): " +
                                    "$beaconState beacon = $beacon. -> " +
                                    "Sending the '$beaconBroadcastName' broadcast."
                        },
                        null,
                        correctedClassFromThisDoNotUse(),
                        Thread.currentThread().name
                    )
                )

                // For a package named com.example.app, the required permission is
                // com.example.app.genx.permission.BEACON_RANGING.
                context.sendBroadcast(
                    /* intent = */ beaconIntent,
                    /* receiverPermission = */ "${context.packageName}.genx.permission.BEACON_RANGING"
                )
            }
        }
    }
}
