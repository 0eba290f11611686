/*
 * Lists the electric potential difference units, each tied to the symbol string matched when a
 * measurement's unit is read from JSON.
 */
package technology.cariad.cat.utility.measurement

import technology.cariad.cat.utility.json.StringEnum

/**
 * ElectricPotentialDifferenceUnit represents an electric potential difference unit.
 */
enum class ElectricPotentialDifferenceUnit(override val value: String) : StringEnum {
    MEGAVOLTS("MV"),
    KILOVOLTS("kV"),
    VOLTS("V"),
    MILLIVOLTS("mV"),
    MICROVOLTS("\u00b5V")
}
