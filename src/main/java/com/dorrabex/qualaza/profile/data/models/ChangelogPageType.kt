/*
 * Maps page-type strings, including the hyphenated "bullet-points", to enum constants.
 */
package com.dorrabex.qualaza.profile.data.models

enum class ChangelogPageType(val value: String) {
    Image("image"),
    Video("video"),
    BulletPoints("bullet-points");

    companion object {
        /**
         * Matching ignores case, so "Bullet-Points" yields BulletPoints; null or unknown strings
         * give null.
         */
        fun fromValue(value: String?): ChangelogPageType? {
            return entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
        }
    }
}
