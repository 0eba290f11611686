/*
 * Checks one runtime permission for a ComponentActivity and, if it is missing, can ask the user
 * through an activity-result launcher. verifyPermission stores the caller's callback in a shared
 * field, and the launcher's result handler reads it later. Each call therefore replaces the
 * callback of any request still pending.
 */
package com.dorrabex.lamborghini_design_system.permission_manager

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

class PermissionManager(
    private val activity: ComponentActivity
) {
    private val context: Context get() = activity.applicationContext
    private var onResult: ((PermissionStatus) -> Unit)? = null

    /**
     * Registered while the manager is constructed, so the manager must be created before the
     * activity reaches STARTED, or registration throws.
     */
    private val askPermissionActivityResultLauncher: ActivityResultLauncher<String> =
        activity.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { boolean ->
            onResult?.invoke(if (boolean) PermissionStatus.GRANTED else PermissionStatus.DENIED)
        }

    internal fun verifyPermission(
        permission: AppPermission,
        askIfMissing: Boolean,
        onResult: (PermissionStatus) -> Unit
    ) {
        this.onResult = onResult

        // A permission that is already granted reports GRANTED at once, with no request launched.
        if (ContextCompat.checkSelfPermission(context, permission.code) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            onResult(PermissionStatus.GRANTED)
            return
        }

        if (askIfMissing) {
            askPermissionActivityResultLauncher.launch(permission.code)
        } else {
            onResult(PermissionStatus.DENIED)
        }
    }
}
