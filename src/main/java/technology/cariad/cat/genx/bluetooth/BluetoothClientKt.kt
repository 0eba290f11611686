/*
 * Turns BLE objects and numeric codes into log-friendly strings, and maps characteristic UUIDs to
 * the protocol channel they carry. The channel lookup compares against the constants in Bluetooth.
 */
package technology.cariad.cat.genx.bluetooth

import android.bluetooth.BluetoothDevice
import java.util.UUID
import technology.cariad.cat.genx.Channel

/**
 * When the device reports no UUIDs, the safe call makes the last field print as "null".
 */
val BluetoothDevice.info: String
  get() = "[address = $address, name = $name, uuids = ${uuids?.joinToString()}]"

val Int.disconnectionReasonDescription: String
  get() {

    // Connection observer disconnection reason codes
    val description = when (this) {
      10 -> "REASON_TIMEOUT"
      -1 -> "REASON_UNKNOWN"
      0 -> "REASON_SUCCESS"
      1 -> "REASON_TERMINATE_LOCAL_HOST"
      2 -> "REASON_TERMINATE_PEER_USER"
      3 -> "REASON_LINK_LOSS"
      4 -> "REASON_NOT_SUPPORTED"
      5 -> "REASON_CANCELLED"
      else -> "UNKNOWN"
    }

    // The raw code is always appended, so 3 gives "REASON_LINK_LOSS(3)" and an unmapped 42 gives
    // "UNKNOWN(42)".
    return "$description($this)"

  }

/**
 * The code is appended after the label here too, so -5 yields "REASON_TIMEOUT(-5)".
 */
val Int.failReasonDescription: String
  get() {

    // Request failure reason codes
    return when (this) {

      -100 -> "REASON_BLUETOOTH_DISABLED"

      -7 -> "REASON_CANCELLED"
      -6 -> "REASON_VALIDATION"
      -5 -> "REASON_TIMEOUT"
      -4 -> "REASON_REQUEST_FAILED"
      -3 -> "REASON_NULL_ATTRIBUTE"
      -2 -> "REASON_DEVICE_NOT_SUPPORTED"
      -1 -> "REASON_DEVICE_DISCONNECTED"

      else -> "UNKNOWN"

    } + "($this)"

  }

val UUID.channel: Channel?
  get() {
    // The write and notify UUIDs of a pair both resolve to the same channel, and any other UUID
    // yields null.
    when (this) {
      Bluetooth.dataWriteCharacteristicUUID, Bluetooth.dataNotifyCharacteristicUUID -> return Channel.DATA
      Bluetooth.handshakeWriteCharacteristicUUID, Bluetooth.handshakeNotifyCharacteristicUUID -> return Channel.HANDSHAKE
      else -> return null
    }
  }
