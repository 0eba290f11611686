package com.dorrabex.qualaza.core.data.storage

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Builds a transform lambda that writes a Boolean [value] into the given
 * [MutablePreferences] under [preferencesKey].
 *
 * @param preferencesKey Key of the boolean preference to write.
 * @param value Boolean value to store.
 * @return Suspended transform for editing the preferences.
 */
internal fun putBooleanEdit(
    preferencesKey: Preferences.Key<Boolean>,
    value: Boolean,
): suspend (MutablePreferences) -> Unit = { preferences ->
    preferences[preferencesKey] = value
}
