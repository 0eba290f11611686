/*
 * Lists known process hint strings and matches free text against them without regard to case.
 */
package com.dorrabex.qualaza.connectivity.services.vts

/**
 * Each hint text is spelled the same as its constant name.
 */
enum class VTSxProcessHints(val hint: String) {
    ContractMissing("ContractMissing"),
    VehicleIncomplete("VehicleIncomplete"),
    DriverCardsMissing("DriverCardsMissing"),
    ConfigurationIncomplete("ConfigurationIncomplete");

    companion object {
        /**
         * Scans entries in declaration order; null never matches and returns false, while
         * "contractmissing" returns true.
         */
        fun isHintError(string: String?): Boolean {
            for (hints in entries)
                if (hints.hint.equals(string, ignoreCase = true))
                    return true
            return false
        }

        /**
         * Uses the same match as isHintError but returns the entry, or null when none matches.
         */
        fun fromString(string: String): VTSxProcessHints? {
            for (hints in entries)
                if (hints.hint.equals(string, ignoreCase = true))
                    return hints
            return null
        }
    }
}
