/*
 * Converts a string to the BusinessLine entry whose value equals it exactly, or null when none
 * matches.
 */
package com.dorrabex.qualaza.home_page.domain.models

fun String.toBusinessLine(): BusinessLine? {
    return BusinessLine.entries.find { it.value == this }
}
