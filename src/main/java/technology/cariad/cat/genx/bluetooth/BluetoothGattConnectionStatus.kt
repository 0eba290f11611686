package technology.cariad.cat.genx.bluetooth

import technology.cariad.cat.utility.json.IntEnum

/**
 * A wrapper enum class that helps to convert status codes passed to Bluetooth gatt callbacks
 * into a more readable form.
 *
 * @param value status code as it gets passed to Android's Bluetooth callbacks.
 */
@Suppress("unused")
enum class BluetoothGattConnectionStatus(override val value: Int) : IntEnum {
    UNKNOWN(0x00),
    GENERAL_L2CAP_FAILURE(0x01),
    CONNECTION_TIMEOUT(0x08),
    CONNECTION_TERMINATE_PEER_USER(0x13),
    CONNECTION_TERMINATE_LOCAL_HOST(0x16),
    CONNECTION_FAIL_ESTABLISH(0x3E),
    CONNECTION_LMP_TIMEOUT(0x22),
    CONNECTION_FAIL_CANCEL(0x100);

    override fun toString() =
        "$name(value=$value)"
}
