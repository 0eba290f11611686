/*
 * Translates between integer status codes and GenXError values. The two checkStatus helpers run a
 * call that returns a status: on success they report null, otherwise they build a CoreGenX error
 * carrying the last status message. cgxStatusValue maps an error back to a raw status code where
 * one applies.
 */
package technology.cariad.cat.genx

import technology.cariad.cat.beaconscanner.BeaconScanner
import technology.cariad.cat.genx.bluetooth.BluetoothError

/**
 * Callback form: completion runs exactly once, receiving null when the status is success.
 */
internal inline fun checkStatus(
    completion: (GenXError?) -> Unit,
    statusCall: () -> Int
) {
    val statusCode = statusCall().coreGenXStatus
    if (statusCode == CoreGenXStatus.success) {
        completion(null)
    } else {
        // Fetched straight after statusCall, so the message is the one for this status.
        val statusMessage = statusCode.loadLastStatusMessage()
        completion(GenXError.CoreGenX(statusCode, statusMessage))
    }
}

/**
 * Returning form of the same check, for callers that handle the error themselves.
 */
internal inline fun checkStatus(
    statusCall: () -> Int
): GenXError? {
    val statusCode = statusCall().coreGenXStatus
    return if (statusCode == CoreGenXStatus.success) {
        null
    } else {
        val statusMessage = statusCode.loadLastStatusMessage()
        GenXError.CoreGenX(statusCode, statusMessage)
    }
}

/**
 * Yields null when no status applies, for example InvalidQRCodeData, or a beacon scanner error
 * other than the three missing-permission cases.
 */
@Suppress("CyclomaticComplexMethod")
internal val GenXError.cgxStatusValue: Int?
    get() = when (this) {
        is GenXError.CoreGenX -> status.rawValue
        is GenXError.Bluetooth -> {
            // There is no else branch, so a new BluetoothError subtype needs its own branch here.
            // All three missing-permission cases share the requiredPermissionsMissing code.
            when (bluetoothError) {
                is BluetoothError.ChannelNotFound -> CoreGenXStatus.wrongChannel.rawValue
                is BluetoothError.Disabled -> CoreGenXStatus.clientDisabled.rawValue
                is BluetoothError.LocationPermissionRequiredButMissing,
                BluetoothError.BluetoothScanPermissionRequiredButMissing,
                BluetoothError.BluetoothConnectPermissionRequiredButMissing -> {
                    CoreGenXStatus.requiredPermissionsMissing.rawValue
                }
            }
        }
        is GenXError.BeaconScanner -> {
            when (beaconScannerError) {
                is BeaconScanner.Error.LocationPermissionRequiredButMissing -> {
                    CoreGenXStatus.requiredPermissionsMissing.rawValue
                }

                is BeaconScanner.Error.BluetoothScanPermissionRequiredButMissing -> {
                    CoreGenXStatus.requiredPermissionsMissing.rawValue
                }

                is BeaconScanner.Error.BackgroundPermissionRequiredButMissing -> {
                    CoreGenXStatus.requiredPermissionsMissing.rawValue
                }

                else -> null
            }
        }

        else -> null
    }
