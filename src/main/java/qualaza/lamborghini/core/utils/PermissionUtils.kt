/*
 * Extension helpers that check and request Android runtime permissions for location, background
 * location, Bluetooth, camera and storage. Checks go through checkSelfPermission, and
 * version-dependent permissions count as granted below the API level that defines them. Request
 * helpers call the activity's requestPermissions with one of the codes here, so results arrive in
 * the activity's onRequestPermissionsResult, where the code tells the groups apart.
 */
package qualaza.lamborghini.core.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * requestLocationPermission and requestPilopaPermission both use REQUEST_GPS_PERMISSIONS_CODE, so
 * their results cannot be told apart by code alone.
 */
const val REQUEST_WRITE_READ_STORAGE = 79
const val REQUEST_CAMERA_CODE = 78
const val REQUEST_GPS_PERMISSIONS_CODE = 77


/**
 * True only when both location permissions are granted and, from API 31, both Bluetooth scan and
 * connect as well; below 31 the Bluetooth part counts as granted.
 */
fun Context.isPilopaPermissionGranted(): Boolean {
    val sdkAdditionalPermissionGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        this.isPermissionGranted(Manifest.permission.BLUETOOTH_SCAN) && this.isPermissionGranted(
            Manifest.permission.BLUETOOTH_CONNECT
        )
    } else {
        true
    }
    return this.isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION) &&
            this.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION) &&
            sdkAdditionalPermissionGranted
}


/**
 * Background location exists only from API 29, so earlier versions need just the two foreground
 * location permissions.
 */
fun Context.isGPSBackgroundPermissionGranted(): Boolean {
    return this.isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION) &&
            this.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION) &&
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                this.isPermissionGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            } else {
                true
            }
}


fun Context.isPositionPermissionGranted(): Boolean {
    return ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.ACCESS_COARSE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
}

fun Context.isCameraPermissionGranted(): Boolean {
    return ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED
}

fun FragmentActivity.requestCameraPermission() {
    requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_CODE)
}

fun Context.isPermissionGranted(permission: String): Boolean {
    return ContextCompat.checkSelfPermission(
        this,
        permission
    ) == PackageManager.PERMISSION_GRANTED
}

/**
 * Collects only the permissions not yet granted and asks for all of them in one request.
 */
fun FragmentActivity.requestPilopaPermission() {
    val pilopaPermissions: MutableList<String> = mutableListOf()
    if (!isPermissionGranted(
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    ) {
        pilopaPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
    }
    if (!isPermissionGranted(
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    ) {
        pilopaPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
    }
    // On API 29, background location is requested together with the foreground ones. From API 30
    // it is added only once both foreground location permissions are granted, so a first call asks
    // for foreground access and a later call asks for background.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        if (!isPermissionGranted(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || isPositionPermissionGranted())
        ) {
            pilopaPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        if (!isPermissionGranted(Manifest.permission.BLUETOOTH_SCAN))
            pilopaPermissions.add(Manifest.permission.BLUETOOTH_SCAN)
        if (!isPermissionGranted(Manifest.permission.BLUETOOTH_CONNECT))
            pilopaPermissions.add(Manifest.permission.BLUETOOTH_CONNECT)
    }
    this.requestPermissions(
        pilopaPermissions.toTypedArray<String>(),
        REQUEST_GPS_PERMISSIONS_CODE
    )
}

/**
 * Returns true only on API 29 or later when background location is not granted and the system
 * reports that no rationale should be shown; below 29 it is always false.
 */
fun FragmentActivity.shouldShowRequestPermissionRationale(): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        !this.isPermissionGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
    } else false
}

fun FragmentActivity.requestLocationPermission() {
    requestPermissions(
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ), REQUEST_GPS_PERMISSIONS_CODE
    )
}

fun FragmentActivity.requestWritePermission() {
    requestPermissions(
        arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ), REQUEST_WRITE_READ_STORAGE
    )
}
