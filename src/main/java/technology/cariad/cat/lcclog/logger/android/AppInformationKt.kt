/*
 * Reads the app's own version from PackageManager, falling back to "Unknown" or -1 when the
 * package is not found.
 */
@file:JvmName("AppInformationKt")

package technology.cariad.cat.lcclog.logger.android

import android.content.Context
import android.content.pm.PackageManager

fun Context.versionName(): String = try {
    packageManager.getPackageInfo(packageName, 0).versionName ?: "Unknown"
} catch (_: PackageManager.NameNotFoundException) {
    "Unknown"
}

fun Context.versionCode(): Long = try {
    packageManager.getPackageInfo(packageName, 0).longVersionCode
} catch (_: PackageManager.NameNotFoundException) {
    -1L
}
