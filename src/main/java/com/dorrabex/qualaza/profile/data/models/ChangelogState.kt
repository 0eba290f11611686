/*
 * Enumerates changelog states, each paired with its display text.
 */
package com.dorrabex.qualaza.profile.data.models

enum class ChangelogState(val value: String) {
    Draft("Draft"),
    InReview("In review"),
    Published("Published"),
    Rejected("Rejected"),
    Unpublished("Unpublished");

    companion object {
        fun fromValue(value: String?): ChangelogState? {
            // Matching ignores case, so "in review" yields InReview, while null or unmatched text
            // returns null.
            return entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
        }
    }
}
