/*
 * Removes every entry from mutable preferences in one call.
 */
package com.dorrabex.qualaza.core.data.storage

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.clearAll() {
    clear()
}
