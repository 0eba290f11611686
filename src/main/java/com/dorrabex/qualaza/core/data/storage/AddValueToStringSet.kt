/*
 * Adds a string to a given set, then stores that set under a preferences key.
 */
package com.dorrabex.qualaza.core.data.storage

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal fun MutablePreferences.addValueToStringSet(
    currentStringSet: MutableSet<String>,
    value: String,
    preferencesKey: Preferences.Key<Set<String>>
) {
    // A duplicate leaves the set as it was, and the set is still written back.
    currentStringSet.add(value)
    this[preferencesKey] = currentStringSet
}
