package com.dorrabex.qualaza.core.data.storage

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Builds a transform lambda that writes a Long [value] into the given
 * [MutablePreferences] under [preferencesKey].
 *
 * @param preferencesKey Key of the long preference to write.
 * @param value Long value to store.
 * @return Suspended transform for editing the preferences.
 */
internal fun putLongEdit(
    preferencesKey: Preferences.Key<Long>,
    value: Long,
): suspend (MutablePreferences) -> Unit = { preferences ->
    preferences[preferencesKey] = value
}
