/*
 * Sets a string preference inside a DataStore edit, replacing any earlier value under that key.
 */
package com.dorrabex.qualaza.core.data.storage

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal fun MutablePreferences.putStringEdit(
    key: Preferences.Key<String>,
    value: String
) {
    this[key] = value
}
