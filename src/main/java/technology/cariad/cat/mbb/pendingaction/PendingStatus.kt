/*
 * Maps each pending-action state to the integer code IntEnum exposes for it.
 */
package technology.cariad.cat.mbb.pendingaction

import technology.cariad.cat.utility.json.IntEnum

enum class PendingStatus(override val value: Int) : IntEnum {
    IN_PROGRESS(1),
    FAILED(2),
    FINISHED(3),
    SUSPENDED(4);
}
