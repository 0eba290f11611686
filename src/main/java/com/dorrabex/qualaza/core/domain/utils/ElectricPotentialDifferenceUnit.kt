/*
 * Voltage units from megavolts to microvolts, each with its SI symbol.
 */
package com.dorrabex.qualaza.core.domain.utils

enum class ElectricPotentialDifferenceUnit(val value: String) {
    MEGAVOLTS("MV"),
    KILOVOLTS("kV"),
    VOLTS("V"),
    MILLIVOLTS("mV"),
    MICROVOLTS("µV")
}
