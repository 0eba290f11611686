/*
 * Checks that a Locale has a non-blank language and country, and languageCode joins them as
 * language-country, e.g. "de-DE".
 */
package technology.cariad.cat.mbb

import java.util.Locale

fun Locale.isValid(): Boolean {
    if (language.isNotBlank()) {
        if (country.isNotBlank()) {
            return true
        }
    }

    return false
}

val Locale.languageCode: String
    get() {
        return "$language-$country"
    }
