/*
 * Lists four timer slots whose IntEnum value is their number, 1 to 4.
 */
package technology.cariad.cat.mbb.remotedeparturetime

import technology.cariad.cat.utility.json.IntEnum

/**
 * Defines the timer id
 */
enum class TimerId(
    override val value: Int
) : IntEnum {
    TIMER_1(1), TIMER_2(2), TIMER_3(3), TIMER_4(4)
}
