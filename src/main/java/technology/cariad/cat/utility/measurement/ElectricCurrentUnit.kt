/*
 * Lists the electric current units, each tied to the symbol string matched when a measurement's
 * unit is read from JSON.
 */
package technology.cariad.cat.utility.measurement

import technology.cariad.cat.utility.json.StringEnum

/**
 * ElectricCurrentUnit represents an electric current units.
 */
enum class ElectricCurrentUnit(override val value: String) : StringEnum {
    MEGAAMPERES("MA"),
    KILOAMPERES("kA"),
    AMPERES("A"),
    MILLIAMPERES("mA"),
    MICROAMPERES("\u00b5A")
}
