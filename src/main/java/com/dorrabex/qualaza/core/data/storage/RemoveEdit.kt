package com.dorrabex.qualaza.core.data.storage

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanKey
import androidx.datastore.preferences.core.floatKey
import androidx.datastore.preferences.core.intKey
import androidx.datastore.preferences.core.longKey
import androidx.datastore.preferences.core.stringKey
import androidx.datastore.preferences.core.stringSetKey

// Removes the key under every value type it may have been stored with.
internal fun MutablePreferences.removeEdit(key: String) {
    // Removing an absent key does nothing, so every typed variant is removed without checking
    // which exists.
    remove(stringKey(key))
    remove(intKey(key))
    remove(booleanKey(key))
    remove(floatKey(key))
    remove(longKey(key))
    remove(stringSetKey(key))
}
