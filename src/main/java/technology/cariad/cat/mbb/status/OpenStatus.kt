/*
 * Maps an open or closed state, plus not-supported and invalid cases, to integer codes 0 to 3.
 */
package technology.cariad.cat.mbb.status

import technology.cariad.cat.utility.json.IntEnum

enum class OpenStatus(override val value: Int) : IntEnum {
    NOT_SUPPORTED(0),
    INVALID(1),
    OPEN(2),
    CLOSED(3)
}
