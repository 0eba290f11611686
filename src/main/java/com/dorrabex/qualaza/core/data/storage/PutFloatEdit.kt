package com.dorrabex.qualaza.core.data.storage

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Builds a transform lambda that writes a Float [value] into the given
 * [MutablePreferences] under [preferencesKey].
 *
 * @param preferencesKey Key of the float preference to write.
 * @param value Float value to store.
 * @return Suspended transform for editing the preferences.
 */
internal fun putFloatEdit(
    preferencesKey: Preferences.Key<Float>,
    value: Float,
): suspend (MutablePreferences) -> Unit = { preferences ->
    preferences[preferencesKey] = value
}
