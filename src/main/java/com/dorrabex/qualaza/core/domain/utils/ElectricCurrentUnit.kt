/*
 * Current units with their SI symbols; MA and mA differ only by case.
 */
package com.dorrabex.qualaza.core.domain.utils

enum class ElectricCurrentUnit(val value: String) {
    MEGAAMPERES("MA"),
    KILOAMPERES("kA"),
    AMPERES("A"),
    MILLIAMPERES("mA"),
    MICROAMPERES("µA")
}
