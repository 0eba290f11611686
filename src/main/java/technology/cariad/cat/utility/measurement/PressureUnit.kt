/*
 * Lists the three pressure units, each paired with its StringEnum text value.
 */
package technology.cariad.cat.utility.measurement

import technology.cariad.cat.utility.json.StringEnum

/**
 * Supported pressure units.
 */
enum class PressureUnit(override val value: String) : StringEnum {

    KILOPASCAL(value = "kPa"),
    BAR(value = "bar"),
    PSI(value = "psi")

}
