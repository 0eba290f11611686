/*
 * Builds a typed key from one name for each of the six supported value types and removes each in
 * turn within the edit.
 */
package com.dorrabex.qualaza.core.data.storage

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

// Removes the key under every value type it may have been stored with.
internal fun MutablePreferences.removeEdit(key: String) {
    // Removing an absent key leaves the preferences unchanged, so no presence check is needed and
    // the call order does not matter.
    remove(stringPreferencesKey(key))
    remove(intPreferencesKey(key))
    remove(booleanPreferencesKey(key))
    remove(floatPreferencesKey(key))
    remove(longPreferencesKey(key))
    remove(stringSetPreferencesKey(key))
}
