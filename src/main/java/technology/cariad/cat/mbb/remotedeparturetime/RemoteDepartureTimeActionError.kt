/*
 * Maps integer failure codes to error constants, with UNKNOWN set apart at 999.
 */
package technology.cariad.cat.mbb.remotedeparturetime

import technology.cariad.cat.utility.json.IntEnum

enum class RemoteDepartureTimeActionError(override val value: Int) : IntEnum {
    FAILED_UNKNOWN(1),
    FAILED_TIMEOUT(2),
    FAILED_REJECTED(3),
    FAILED_SYNC_ERROR(4),
    UNKNOWN(999)
}
