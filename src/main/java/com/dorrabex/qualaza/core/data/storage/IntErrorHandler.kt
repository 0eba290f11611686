/*
 * Turns a preferences read failure into a value: an IOException becomes one empty Preferences
 * emission, and any other throwable propagates.
 */
package com.dorrabex.qualaza.core.data.storage

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

internal class IntErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Preferences>, e: Throwable) {
        if (e is IOException) {
            val emptyPreferences = emptyPreferences()
            // With no keys stored, a lookup like IntMapCollector's yields its default.
            collector.emit(emptyPreferences)
        } else {
            // Non-I/O errors, including CancellationException, are rethrown.
            throw e
        }
    }
}
