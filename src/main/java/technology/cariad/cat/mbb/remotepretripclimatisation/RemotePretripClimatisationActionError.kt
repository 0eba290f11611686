/*
 * Lists the failure codes an action can report, each tied to the integer the server sends, so
 * errorCode values map to an entry.
 */
package technology.cariad.cat.mbb.remotepretripclimatisation

import technology.cariad.cat.utility.json.IntEnum

enum class RemotePretripClimatisationActionError(override val value: Int) : IntEnum {
    NO_ERROR(0),
    FAILED_UNKNOWN(1),
    FAILED_TIMEOUT(2),
    FAILED_REJECTED(3),
    FAILED_SYNC_ERROR(4),
    FAILED_CLAMP_15(5),
    FAILED_CHARGE_PLUG(6),
    FAILED_BODY_SHELL(7),
    FAILED_EXTERNAL_POWER(8),
    FAILED_CONTROL_DEVICE(9),
    FAILED_BATTERY_LOW(10),
    FAILED_NOT_IN_PARKING_POSITION(11),
    FAILED_POWER_REDUCTION(12),
    FAILED_NO_FUEL(13),
    FAILED_MAX_OPERATIONS(14),
    FAILED_CHARGING_HAS_PRIORITY(15),
    FAILED_BATTERY_CONDITIONING_HAS_PRIORITY(16),
    /**
     * UNKNOWN sits at 999, apart from the contiguous 0 to 16 run of the other codes.
     */
    UNKNOWN(999),
}
