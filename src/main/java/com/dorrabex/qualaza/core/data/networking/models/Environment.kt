/*
 * Lists the selectable backend environments, each with a display string.
 */
package com.dorrabex.qualaza.core.data.networking.models

enum class Environment(val value: String) {
    DEV("DEV"),
    UAT("UAT"),
    PRE_LIVE("PRE LIVE"),
    PROD("PROD");

    companion object {
        /**
         * Matches on the display string, not the enum name: "PRE LIVE" gives PRE_LIVE, while
         * "PRE_LIVE" or any unknown text falls back to PROD.
         */
        fun fromValue(value: String): Environment =
            entries.firstOrNull { it.value == value } ?: PROD
    }
}
