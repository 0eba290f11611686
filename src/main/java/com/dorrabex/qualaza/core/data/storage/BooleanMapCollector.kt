package com.dorrabex.qualaza.core.data.storage

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

/**
 * Boolean mapped flow collector
 * Single responsibility: Collect and map preferences to boolean values
 */
internal class BooleanMapCollector(
    private val collector: FlowCollector<Boolean>,
    private val preferencesKey: Preferences.Key<Boolean>,
    private val defaultValue: Boolean
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key, as in empty preferences, yields defaultValue; a stored value is forwarded
        // unchanged.
        collector.emit(value[preferencesKey] ?: defaultValue)
    }
}
