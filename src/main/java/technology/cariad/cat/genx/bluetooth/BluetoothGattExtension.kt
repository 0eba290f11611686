/*
 * Turns on notifications for a GATT characteristic and turns raw status integers into enum values
 * and readable text. Notifications are enabled in two steps: the characteristic is registered
 * locally, and then the enable value is written to its notification descriptor. If either step
 * fails, the local registration is undone. The status helpers look up the raw integer in the
 * matching enum and fall back to text for codes the enum does not list.
 */
package technology.cariad.cat.genx.bluetooth

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor

import technology.cariad.cat.genx.MODULE_NAME
import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.extensions.fromInt

/**
 * Returns true only once the descriptor write has been queued; Android reports the result of the
 * write later through the GATT callback.
 */
internal fun BluetoothGatt.enableNotification(characteristic: BluetoothGattCharacteristic): Boolean =
    characteristic.uuid.let { characteristicUUID ->

        if (!setCharacteristicNotification(characteristic, true)) {
            L.w(MODULE_NAME) { "enableNotification(): Failed for characteristic = $characteristicUUID" }
            return false
        }

        val descriptorUUID = Bluetooth.characteristicUpdateNotificationDescriptorUUID
        val descriptor = characteristic.getDescriptor(descriptorUUID)

        if (descriptor == null) {
            L.w(MODULE_NAME) { "enableNotification(): Failed, no descriptor found with uuid = $descriptorUUID for characteristic = $characteristicUUID" }

            // Clean state and return
            setCharacteristicNotification(characteristic, false)
            return false
        } else {
            // The value must be set before the write, because writeDescriptor(descriptor) sends
            // whatever value the descriptor currently holds.
            descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE

            if (!writeDescriptor(descriptor)) {
                L.w(MODULE_NAME) { "enableNotification(): Failed, could not write descriptor for characteristic = $characteristicUUID" }

                // Clean state and return
                setCharacteristicNotification(characteristic, false)
                return false
            } else {
                L.d(MODULE_NAME) { "enableNotification(): Notifications for have been requested for characteristic = $characteristicUUID" }
                return true
            }
        }
    }

fun Int.getConnectionStatus() =
    BluetoothGattConnectionStatus::class
        .fromInt(this)

/**
 * Example: 0x08 gives "CONNECTION_TIMEOUT(value=8)", and 0x05 gives "Unknown
 * BluetoothGattConnectionStatus (5)".
 */
fun Int.getConnectionStatusDescription() =
    if (getConnectionStatus() == null) {
        "Unknown BluetoothGattConnectionStatus ($this)"
    } else {
        getConnectionStatus().toString()
    }

fun Int.getGattStatus() =
    BluetoothGattStatus::class
        .fromInt(this)

/**
 * Example: 133 gives "ERROR(value=133)", and 0x12 gives "Unknown BluetoothGattStatus (18)".
 */
fun Int.getGattStatusDescription() =
    if (getGattStatus() == null) {
        "Unknown BluetoothGattStatus ($this)"
    } else {
        getGattStatus().toString()
    }
