package com.dorrabex.qualaza.core.data.storage

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferencesKeys

// Removes the key under every value type it may have been stored with.
internal fun MutablePreferences.removeEdit(key: String) {
    // Removing an absent key does nothing, so every typed variant is removed without checking
    // which exists.
    remove(PreferencesKeys.stringKey(key))
    remove(PreferencesKeys.intKey(key))
    remove(PreferencesKeys.booleanKey(key))
    remove(PreferencesKeys.floatKey(key))
    remove(PreferencesKeys.longKey(key))
    remove(PreferencesKeys.stringSetKey(key))
}
