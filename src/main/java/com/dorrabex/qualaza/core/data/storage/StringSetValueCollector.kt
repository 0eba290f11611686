package com.dorrabex.qualaza.core.data.storage

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [Preferences] from the source flow, extracts the [preferencesKey] string set,
 * applies the [defaultValue] fallback, and emits the resolved set to [collector].
 */
internal class StringSetValueCollector(
    private val collector: FlowCollector<Set<String>>,
    private val preferencesKey: Preferences.Key<Set<String>>,
    private val defaultValue: Set<String>,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Only an absent key falls back to defaultValue; a stored empty set is emitted as it is.
        collector.emit(value[preferencesKey] ?: defaultValue)
    }
}
