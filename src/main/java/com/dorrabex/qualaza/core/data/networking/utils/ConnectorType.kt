package com.dorrabex.qualaza.core.data.networking.utils

/**
 * Enum representing different connector types used within the app.
 *
 * HERE is a third-party map service activated only for certain connectors (e.g., MBB, ODP).
 */
enum class ConnectorType(val value: String) {
    MBB("MBB"),
    SDP("SDP"),
    ODP("ODP"),
    ODP_74("ODP_74")
    ;

    /**
     * Whether to use the HERE connector in requests.
     */
    fun useHereConnector(): Boolean =
        when (this) {
            // MBB and ODP use the HERE connector, while SDP and ODP_74 do not.
            SDP,
            ODP_74 -> false

            else -> true
        }


    companion object {
        /**
         * Returns the corresponding [ConnectorType] from a string value.
         * Defaults to [MBB] if the value does not match any known connector type.
         */
        fun fromString(string: String?): ConnectorType {
            // uppercase() is locale-invariant, so "odp_74" matches ODP_74. Null or unknown input,
            // such as "xyz", falls back to MBB.
            return entries.firstOrNull { it.value == string?.uppercase() } ?: MBB
        }
    }
}
