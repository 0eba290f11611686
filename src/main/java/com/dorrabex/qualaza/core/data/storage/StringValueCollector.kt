package com.dorrabex.qualaza.core.data.storage

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [Preferences] from the source flow, extracts the [preferencesKey] value,
 * applies the [defaultValue] fallback, and emits the resolved string to [collector].
 */
internal class StringValueCollector(
    private val collector: FlowCollector<String>,
    private val preferencesKey: Preferences.Key<String>,
    private val defaultValue: String,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Every Preferences snapshot yields exactly one string downstream, whether the key is
        // stored or absent.
        collector.emit(value[preferencesKey] ?: defaultValue)
    }
}
