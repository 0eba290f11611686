/*
 * Lists the electric charge units, each tied to the symbol string that is matched when a
 * measurement's unit is read from JSON.
 */
package technology.cariad.cat.utility.measurement

import technology.cariad.cat.utility.json.StringEnum

/**
 * ElectricChargeUnit represents an electric charge units.
 */
enum class ElectricChargeUnit(override val value: String) : StringEnum {
    COULOMBS("C"),
    MEGAAMPERE_HOURS("MAh"),
    KILOAMPERE_HOURS("kAh"),
    AMPERE_HOURS("Ah"),
    MILLIAMPERE_HOURS("mAh"),
    MICROAMPERE_HOURS("\u00b5Ah")
}
