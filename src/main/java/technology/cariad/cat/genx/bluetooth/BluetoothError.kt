/*
 * Models the Bluetooth layer's failures as a sealed Throwable hierarchy, so they can be thrown or
 * carried in a Result and matched exhaustively with when.
 */
package technology.cariad.cat.genx.bluetooth

import technology.cariad.cat.genx.Channel

sealed class BluetoothError: Throwable() {

  /**
   * Carries the Channel whose characteristic could not be found.
   */
  data class ChannelNotFound(val channel: Channel) : BluetoothError()

  data object BluetoothScanPermissionRequiredButMissing : BluetoothError()

  data object BluetoothConnectPermissionRequiredButMissing : BluetoothError()

  data object LocationPermissionRequiredButMissing : BluetoothError()

  data object Disabled : BluetoothError()

}
