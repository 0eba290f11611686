/*
 * Maps padding strings from text to enum constants without regard to letter case.
 */
package com.dorrabex.qualaza.profile.data.models

enum class ChangelogPadding(val value: String) {
    Margin("margin"),
    Anchor("anchor");

    companion object {
        /**
         * Returns null for null or unmatched input; for example, "MARGIN" yields Margin.
         */
        fun fromValue(value: String?): ChangelogPadding? {
            return entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
        }
    }
}
