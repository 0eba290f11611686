/*
 * Maps the parking brake state to integer codes, 0 for inactive and 1 for active.
 */
package technology.cariad.cat.mbb.status

import technology.cariad.cat.utility.json.IntEnum

enum class ParkingBrakeStatusType(override val value: Int) : IntEnum {
    INACTIVE(0),
    ACTIVE(1)
}
