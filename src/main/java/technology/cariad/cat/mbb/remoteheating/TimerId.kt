/*
 * Names three timer slots, carried as the numbers 1 to 3 through IntEnum's value.
 */
package technology.cariad.cat.mbb.remoteheating

import technology.cariad.cat.utility.json.IntEnum

enum class TimerId(override val value: Int): IntEnum {
    TIMER_1(1),
    TIMER_2(2),
    TIMER_3(3),
}
