/*
 * Binds a channel to the notify and write GATT characteristics found for it in a service, and
 * holds whether notifications have been enabled for it. The companion invoke builds a config only
 * when the service and both characteristics exist. Otherwise it logs which one is absent and
 * returns null.
 */
package technology.cariad.cat.genx.bluetooth

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import kotlin.jvm.Volatile
import technology.cariad.cat.genx.Channel
import technology.cariad.cat.lcclog.logDebug
import technology.cariad.cat.lcclog.logWarn

internal data class ChannelConfig(
    val channel: Channel,
    val notifyCharacteristic: BluetoothGattCharacteristic,
    val writeCharacteristic: BluetoothGattCharacteristic,
    @Volatile private var _notifyCharacteristicEnabled: Boolean = false
) {

    val notifyCharacteristicEnabled get() = _notifyCharacteristicEnabled

    internal fun enabledNotifications() {
        logDebug("GenX", null) {
            "enabledNotifications(): Notifications enabled for channel '$channel'"
        }
        _notifyCharacteristicEnabled = true
    }

    companion object {

        operator fun invoke(channel: Channel, service: BluetoothGattService?): ChannelConfig? {

            val notifyCharacteristic = service?.characteristics?.firstOrNull {
                it.uuid == channel.notifyCharacteristicUUID()
            }
            val writeCharacteristic = service?.characteristics?.firstOrNull {
                it.uuid == channel.writeCharacteristicUUID()
            }

            if (service != null && notifyCharacteristic != null && writeCharacteristic != null) {

                return ChannelConfig(
                    channel = channel,
                    notifyCharacteristic = notifyCharacteristic,
                    writeCharacteristic = writeCharacteristic
                )
            }

            // The flags for a missing characteristic show only when a service exists. A null
            // service logs true, false, false, while a service lacking only the write
            // characteristic logs false, false, true.
            logWarn("GenX", null) {
                "ChannelConfig($channel): Either service (${service == null}), " +
                        "notifyCharacteristic (${service != null && notifyCharacteristic == null}) or " +
                        "writeCharacteristic (${service != null && writeCharacteristic == null}) " +
                        "is null -> Return 'null'."
            }
            return null
        }
    }
}
