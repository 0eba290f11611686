/*
 * Defines ten timer profile identifiers, whose values run from 1 to 10 in declaration order and
 * are exposed through the IntEnum value property.
 */
package technology.cariad.cat.mbb.remotedeparturetime

import technology.cariad.cat.utility.json.IntEnum

public enum class TimerProfileId(public override val value: Int) : IntEnum {
    PROFILE_1(value = 1),
    PROFILE_2(value = 2),
    PROFILE_3(value = 3),
    PROFILE_4(value = 4),
    PROFILE_5(value = 5),
    PROFILE_6(value = 6),
    PROFILE_7(value = 7),
    PROFILE_8(value = 8),
    PROFILE_9(value = 9),
    PROFILE_10(value = 10),
}
