package com.dorrabex.qualaza.core.data.storage

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

/**
 * Float mapped flow collector
 * Single responsibility: Collect and map preferences to float values
 */
internal class FloatMapCollector(
    private val collector: FlowCollector<Float>,
    private val preferencesKey: Preferences.Key<Float>,
    private val defaultValue: Float
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key, as in empty preferences, yields defaultValue; a stored value is forwarded
        // unchanged.
        collector.emit(value[preferencesKey] ?: defaultValue)
    }
}
