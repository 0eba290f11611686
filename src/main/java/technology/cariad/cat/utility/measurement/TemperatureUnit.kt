/*
 * Lists the four temperature units; each value is the text paired with it as a StringEnum.
 */
package technology.cariad.cat.utility.measurement

import technology.cariad.cat.utility.json.StringEnum

/**
 * Supported temperature units.
 */
enum class TemperatureUnit(override val value: String) : StringEnum {

    DECI_KELVIN(value = "dK"),
    KELVIN(value = "K"),
    CELSIUS(value = "C"),
    FAHRENHEIT(value = "F")

}
