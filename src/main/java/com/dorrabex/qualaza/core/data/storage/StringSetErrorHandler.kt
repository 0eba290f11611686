package com.dorrabex.qualaza.core.data.storage

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

import java.io.IOException

import kotlinx.coroutines.flow.FlowCollector

/**
 * Catches [IOException] for string set flows by emitting empty [Preferences],
 * and rethrows non-[IOException] errors.
 */
internal suspend fun FlowCollector<Preferences>.handleStringSetError(e: Throwable) {
    if (e is IOException) {
        // An empty snapshot makes downstream readers emit their default instead of failing the
        // flow.
        emit(emptyPreferences())
    } else {
        throw e
    }
}
