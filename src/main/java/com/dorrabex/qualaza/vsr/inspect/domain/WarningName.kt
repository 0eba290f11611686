package com.dorrabex.qualaza.vsr.inspect.domain

/**
 * Keys are text keys, except BATTERY, whose key is a code.
 */
enum class WarningName(val key: String) {
    WINDOWS("windows_warning"),
    LIGHT("light_warning"),
    DOORS("doors_warning"),
    TRUNK("trunk_warning"),
    BONNET("bonnet_warning"),
    BATTERY("0xA220"),// warning code instead of a text key
    SUNROOF("sunroof_warning"),
    CAPOTE("capote_warning")
}
