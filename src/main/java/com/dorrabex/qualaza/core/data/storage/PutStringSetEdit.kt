/*
 * Writes a string set under the key in an edit, replacing rather than merging with any stored set.
 */
package com.dorrabex.qualaza.core.data.storage

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal fun MutablePreferences.putStringSetEdit(
    key: Preferences.Key<Set<String>>,
    value: Set<String>
) {
    this[key] = value
}
