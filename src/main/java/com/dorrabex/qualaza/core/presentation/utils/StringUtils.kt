/*
 * Regex and String helpers: capitalizeEachWord splits on single spaces, drops empty pieces and
 * capitalizes each remaining word's first letter.
 */
package com.dorrabex.qualaza.core.presentation.utils

import java.util.Locale

val REPLACABLE_TEXT_REGEX = Regex("\\*\\([^)]*\\)\\*")

fun String.capitalize(): String =
    replaceFirstChar { firstCharacter ->
        if (firstCharacter.isLowerCase()) {
            firstCharacter.titlecase(
                Locale.ROOT,
            )
        } else {
            firstCharacter.toString()
        }
    }

fun String.capitalizeEachWord(): String {
    // Runs of spaces collapse to one, so "a  b" becomes "A B".
    return split(" ")
        .filter { it.isNotEmpty() }
        .joinToString(" ") { it.capitalize() }
}
