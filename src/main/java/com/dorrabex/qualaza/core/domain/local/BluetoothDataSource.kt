/*
 * Declares suspending Bluetooth permission checks and requests, an enabled check, and an Intent
 * for turning Bluetooth on.
 */
package com.dorrabex.qualaza.core.domain.local

import android.content.Intent

interface BluetoothDataSource {
    suspend fun isBluetoothScanPermissionGranted(): Boolean
    suspend fun requestBluetoothScanPermission()
    suspend fun isBluetoothPermissionGranted(): Boolean
    suspend fun requestBluetoothPermission()
    fun isBluetoothEnabled(): Boolean
    fun enableBluetooth(): Intent
}
