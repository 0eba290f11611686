/*
 * Looks up the system BluetoothManager and its adapter from a Context, returning null instead of
 * throwing when none is available.
 */
package technology.cariad.cat.genx.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context

val Context.bluetoothManager: BluetoothManager?
  get() {

    val service = getSystemService(Context.BLUETOOTH_SERVICE)

    // A null service or a service of another type both lead to null.
    return if (service is BluetoothManager) {
      service
    } else {
      null
    }

  }

val Context.bluetoothAdapter: BluetoothAdapter?
  get() {

    return bluetoothManager?.adapter

  }
