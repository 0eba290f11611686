/*
 * Maps the permissions the app can ask for to Android manifest permission strings.
 * PermissionManager passes these strings to the permission check and to the request launcher.
 */
package com.dorrabex.lamborghini_design_system.permission_manager

import android.Manifest

enum class AppPermission (val code: String) {
    CAMERA(code = Manifest.permission.CAMERA),
    LOCATION(code = Manifest.permission.ACCESS_FINE_LOCATION),
    BACKGROUND_LOCATION(code = Manifest.permission.ACCESS_BACKGROUND_LOCATION),
    BLUETOOTH_CONNECT(code = Manifest.permission.BLUETOOTH_CONNECT),
    BLUETOOTH_SCAN(code = Manifest.permission.BLUETOOTH_SCAN),
    NOTIFICATIONS(code = Manifest.permission.POST_NOTIFICATIONS)
}
