package technology.cariad.cat.mbb.status

import technology.cariad.cat.utility.json.IntEnum

/**
 * The status of the lights.
 */
enum class LightStatus(override val value: Int) : IntEnum {

    /** The status of the lights is unsupported. */
    UNSUPPORTED(value = 0),

    /** The status of the lights is invalid. */
    INVALID(value = 1),

    /** The lights are off. */
    OFF(value = 2),

    /** The left lights are on. */
    LEFT_ON(value = 3),

    /** The right lights are on. */
    RIGHT_ON(value = 4),

    /** Both lights are on. */
    BOTH_ON(value = 5)
}
