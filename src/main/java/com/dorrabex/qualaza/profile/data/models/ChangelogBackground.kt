/*
 * Maps background style strings to enum constants.
 */
package com.dorrabex.qualaza.profile.data.models

enum class ChangelogBackground(val value: String) {
    Yellow("yellow"),
    White("white"),
    Black("black"),
    BlackExagon("black-exagon"),
    YellowExagon("yellow-exagon"),
    WhiteExagon("white-exagon");

    companion object {
        fun fromValue(value: String?): ChangelogBackground? {
            // Matches value ignoring case, so "YELLOW" yields Yellow; null or unknown strings
            // return null.
            return entries.find { it.value.equals(value, ignoreCase = true) }
        }
    }
}
