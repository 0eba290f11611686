package com.dorrabex.qualaza.core.presentation.text

/**
 * Gives the value for a lowercased placeholder token of a dynamic text, or null when it has none.
 */
interface AsyncTextProvider {
    suspend fun getValueFor(key: String): String?
}
