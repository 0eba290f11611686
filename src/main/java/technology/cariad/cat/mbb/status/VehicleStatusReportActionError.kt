/*
 * Error codes for a status report action, each stored as an integer.
 */
package technology.cariad.cat.mbb.status

import technology.cariad.cat.utility.json.IntEnum

enum class VehicleStatusReportActionError(override val value: Int) : IntEnum {
    ACTION_FAILED(1);
}
