package technology.cariad.cat.mbb.alerts

import technology.cariad.cat.utility.json.StringEnum

/**
 * @param none The detection function for the acceleration value is deactivated.
 * @param fair The vehicle is started gently, crosses the unacceptable acceleration limit, the motor is turned off immediately before the unacceptable acceleration limit has been exceeded.
 * @param good The vehicle is started gently and remains below the unacceptable acceleration range. In this case, no event is triggered, all values are valid and available
 * @param weak: The vehicle is started strongly and quickly when exiting the garage.
 */
enum class Trueness(override val value: String) : StringEnum {
    /**
     * Each string must equal the JSON text exactly, so renaming a constant is safe only if its
     * string stays unchanged.
     */
    NONE("NONE"),
    FAIR("FAIR"),
    GOOD("GOOD"),
    WEAK("WEAK")
}
