package com.dorrabex.qualaza.core.data.storage

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Builds a transform lambda that writes an Int [value] into the given
 * [MutablePreferences] under [preferencesKey].
 *
 * @param preferencesKey Key of the int preference to write.
 * @param value Int value to store.
 * @return Suspended transform for editing the preferences.
 */
internal fun putIntEdit(
    preferencesKey: Preferences.Key<Int>,
    value: Int,
): suspend (MutablePreferences) -> Unit = { preferences ->
    preferences[preferencesKey] = value
}
