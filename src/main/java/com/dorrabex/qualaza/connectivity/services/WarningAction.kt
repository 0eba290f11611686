/*
 * Finds a WarningAction by its action string; a null or unknown string gives null.
 */
package com.dorrabex.qualaza.connectivity.services

enum class WarningAction(val action: String)  {
    DEALER("carplay_vehicle_info_dealer_label"),
    VM("vm");

    companion object {
        private val map = values().associateBy { it.action }
        fun fromString(action: String?): WarningAction? {
            return map[action]
        }
    }
}
