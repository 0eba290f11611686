/*
 * Power units, watt and kilowatt, each with its SI symbol.
 */
package com.dorrabex.qualaza.core.domain.utils

enum class PowerUnit(val value: String) {
    WATT("W"),
    KILOWATT("kW")
}
