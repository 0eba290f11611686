/*
 * Maps raw GATT status integers to named constants through the IntEnum value. getGattStatus and
 * getGattStatusDescription look codes up in this table.
 */
package technology.cariad.cat.genx.bluetooth

import technology.cariad.cat.utility.json.IntEnum

@Suppress("unused")
enum class BluetoothGattStatus(override val value: Int) : IntEnum {

    // Error codes as defined in the Bluetooth core specification
    SUCCESS(0x00),
    INVALID_HANDLE(0x01),
    READ_NOT_PERMITTED(0x02),
    GATT_WRITE_NOT_PERMITTED(0x03),
    INVALID_PDU(0x04),
    INSUFFICIENT_AUTHENTICATION(0x05),
    REQUEST_NOT_SUPPORTED(0x06),
    INVALID_OFFSET(0x07),
    INSUFFICIENT_AUTHORIZATION(0x08),
    PREPARE_QUEUE_FULL(0x09),
    NOT_FOUND(0x0a),
    NOT_LONG(0x0b),
    INSUFFICIENT_KEY_SIZE(0x0c),
    INVALID_ATTRIBUTE_LENGTH(0x0d),
    ERROR_UNLIKELY(0x0e),
    INSUFFICIENT_ENCRYPTION(0x0f),
    UNSUPPORTED_GROUP_TYPE(0x10),
    INSUFFICIENT_RESOURCE(0x11),

    // Implementation-specific error codes
    ILLEGAL_PARAMETER(135),
    NO_RESOURCES(128),
    GATT_INTERNAL_ERROR(129),
    WRONG_STATE(130),
    DB_FULL(131),
    BUSY(132),
    ERROR(133),
    COMMAND_STARTED(134),
    PENDING(136),
    AUTH_FAIL(137),
    MORE(138),
    INVALID_CONFIG(139),
    SERVICE_STARTED(140),
    ENCRYPTED_NO_MITM(141),
    NOT_ENCRYPTED(142),
    CONNECTION_CONGESTED(143),
    /**
     * 0x101 is 257, the only code here above 143.
     */
    FAILURE(0x101);

    /**
     * Prints the value in decimal, for example "BUSY(value=132)".
     */
    override fun toString() =
        "$name(value=$value)"
}
