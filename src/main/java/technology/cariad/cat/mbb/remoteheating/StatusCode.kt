/*
 * Integer-backed remote-heating status codes, each exposing its number through IntEnum's value.
 */
package technology.cariad.cat.mbb.remoteheating

import technology.cariad.cat.utility.json.IntEnum

enum class StatusCode(override val value: Int): IntEnum {
    NORMAL(0),
    FAILED_IGNITION_ON(5),
    FAILED_CONTROL_DEVICE_ERROR(9),
    FAILED_BATTERY_LEVEL_LOW(10),
    FAILED_FUEL_LEVEL_LOW(13),
    UNKNOWN(999),
}
