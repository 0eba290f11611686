/*
 * Converts Bluetooth adapter state codes and BLE scan failure codes into readable labels for
 * logging. Every code outside the mapped set still gets a label that keeps its raw number.
 */
package technology.cariad.cat.genx.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback.SCAN_FAILED_ALREADY_STARTED
import android.bluetooth.le.ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED
import android.bluetooth.le.ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED
import android.bluetooth.le.ScanCallback.SCAN_FAILED_INTERNAL_ERROR
import android.bluetooth.le.ScanCallback.SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES
import android.bluetooth.le.ScanCallback.SCAN_FAILED_SCANNING_TOO_FREQUENTLY

val Int.readableBluetoothState: String
  get() {

    // BluetoothAdapter.STATE_ON becomes "ON", and an unmapped value such as 99 becomes
    // "Unknown(99)".
    when (this) {

      // BLE-only adapter states (not part of the public SDK)
      15 -> return "BLE_ON"
      14 -> return "BLE_TURNING_ON"
      16 -> return "BLE_TURNING_OFF"
      BluetoothAdapter.STATE_ON -> return "ON"
      BluetoothAdapter.STATE_OFF -> return "OFF"
      BluetoothAdapter.STATE_TURNING_ON -> return "TURNING_ON"
      BluetoothAdapter.STATE_TURNING_OFF -> return "TURNING_OFF"

      else -> return "Unknown($this)"

    }
  }

/**
 * Unlike the other labels, the last two keep the SCAN_FAILED_ prefix. An unmapped code such as 7
 * yields "Unknown(7)".
 */
val Int.readableScanError: String
  get() {
    return when (this) {
      SCAN_FAILED_ALREADY_STARTED -> "ALREADY_STARTED"
      SCAN_FAILED_APPLICATION_REGISTRATION_FAILED -> "APPLICATION_REGISTRATION_FAILED"
      SCAN_FAILED_INTERNAL_ERROR -> "INTERNAL_ERROR"
      SCAN_FAILED_FEATURE_UNSUPPORTED -> "FEATURE_UNSUPPORTED"
      SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES -> "SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES"
      SCAN_FAILED_SCANNING_TOO_FREQUENTLY -> "SCAN_FAILED_SCANNING_TOO_FREQUENTLY"
      else -> "Unknown($this)"
    }
  }
