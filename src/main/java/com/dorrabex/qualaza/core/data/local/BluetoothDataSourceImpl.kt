/*
 * Answers Bluetooth questions for the domain layer: whether the connect and scan permissions are
 * held, whether the adapter is on, and which system intent turns it on. Permission checks and
 * requests turn the callback-based verifyPermission into suspend functions by resuming a
 * cancellable continuation with whether the status equals GRANTED. Checks pass askIfMissing =
 * false and requests pass true. Requests discard the Boolean they receive, so a caller learns the
 * outcome only through a later check.
 */
package com.dorrabex.qualaza.core.data.local

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent

import com.dorrabex.qualaza.core.domain.local.BluetoothDataSource
import com.dorrabex.lamborghini_design_system.events.verifyPermission
import com.dorrabex.lamborghini_design_system.permission_manager.AppPermission
import com.dorrabex.lamborghini_design_system.permission_manager.PermissionStatus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

class BluetoothDataSourceImpl(
    private val context: Context,
    private val scope: CoroutineScope
) : BluetoothDataSource {

    /**
     * Checks without prompting (askIfMissing = false) and suspends until onResult reports a status; a
     * callback that never fires leaves the caller suspended.
     */
    override suspend fun isBluetoothPermissionGranted(): Boolean {
        return suspendCancellableCoroutine { continuation ->
            scope.verifyPermission(
                permission = AppPermission.BLUETOOTH_CONNECT,
                askIfMissing = false,
                onResult = { status ->
                    continuation.resumeWith(Result.success(status == PermissionStatus.GRANTED))
                }
            )
        }
    }

    /**
     * This follows the same pattern as the connect check but for the scan permission; any status
     * other than GRANTED yields false.
     */
    override suspend fun isBluetoothScanPermissionGranted(): Boolean {
        return suspendCancellableCoroutine { continuation ->
            scope.verifyPermission(
                permission = AppPermission.BLUETOOTH_SCAN,
                askIfMissing = false,
                onResult = { status ->
                    continuation.resumeWith(Result.success(status == PermissionStatus.GRANTED))
                }
            )
        }
    }

    override fun isBluetoothEnabled(): Boolean {
        // The safe cast and the nullable adapter let a missing Bluetooth service or adapter report
        // false instead of throwing.
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        val bluetoothAdapter = bluetoothManager?.adapter
        return bluetoothAdapter?.isEnabled ?: false
    }

    override suspend fun requestBluetoothPermission() {
        // Suspends until onResult fires; the resumed Boolean is dropped, so this only returns Unit
        // once the prompt or check has finished.
        suspendCancellableCoroutine<Boolean> {
            scope.verifyPermission(
                permission = AppPermission.BLUETOOTH_CONNECT,
                askIfMissing = true,
                onResult = { status -> it.resumeWith(Result.success(status == PermissionStatus.GRANTED)) }
            )
        }
    }

    override suspend fun requestBluetoothScanPermission() {
        suspendCancellableCoroutine<Boolean> {
            scope.verifyPermission(
                permission = AppPermission.BLUETOOTH_SCAN,
                askIfMissing = true,
                onResult = { status -> it.resumeWith(Result.success(status == PermissionStatus.GRANTED)) }
            )
        }
    }

    /**
     * Only builds the intent; the caller must start it with an activity launch for the system
     * enable prompt to appear.
     */
    override fun enableBluetooth(): Intent {
        return Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
    }
}
