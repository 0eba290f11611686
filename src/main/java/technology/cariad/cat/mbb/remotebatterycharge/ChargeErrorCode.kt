/*
 * Maps integer charge failure codes to named constants through IntEnum's value. The codes run from
 * 1 to 19 and then jump to 25, so 0, 20 to 24, and any other number have no matching constant.
 */
package technology.cariad.cat.mbb.remotebatterycharge

import technology.cariad.cat.utility.json.IntEnum

/**
 * A charge error code.
 */
enum class ChargeErrorCode(override val value: Int) :
    IntEnum {
    FAILED_UNKNOWN(1),
    FAILED_TIMEOUT(2),
    FAILED_REJECTED(3),
    FAILED_SYNC_ERROR(4),
    FAILED_CLAMP_15(5),
    FAILED_PLUG_AUTOLOCK(6),
    FAILED_EXTERNAL_POWER(7),
    FAILED_CONTROL_DEVICE(8),
    FAILED_NOT_IN_PARKING_POSITION(9),
    FAILED_CONSERVATION_CHARGING(10),
    FAILED_PLUG_NOT_CONNECTED(11),
    FAILED_BATTERY_TEMPERATURE_TOO_LOW(12),
    FAILED_BATTERY_TEMPERATURE_TOO_LOW_AWC(13),
    FAILED_GENERAL_CONTROL_AWC(14),
    FAILED_CHARGING_INTERNAL_AWC(15),
    FAILED_CHARGING_EXTERNAL_AWC(16),
    FAILED_METAL_OBJECT_DETECTED_AWC(17),
    FAILED_EXT_POWER_AWC(18),
    FAILED_NO_PARKING_POS_AWC(19),
    FAILED_BOTH_FLAPS_OPEN(25);
}
