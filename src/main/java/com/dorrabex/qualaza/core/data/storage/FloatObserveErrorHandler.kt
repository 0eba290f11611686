package com.dorrabex.qualaza.core.data.storage

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

import java.io.IOException

import kotlinx.coroutines.flow.FlowCollector

/**
 * Float observe error handling extension
 * Single responsibility: Handle errors during float observe operations
 */
internal suspend fun FlowCollector<Preferences>.handleFloatObserveError(e: Throwable) {
    // An IOException is replaced by one empty preferences value so the flow continues; any other
    // error is rethrown.
    if (e is IOException) {
        this.emit(emptyPreferences())
    } else {
        throw e
    }
}
