/*
 * Converts each Preferences snapshot into one Long, read from a single key, and forwards it
 * downstream.
 */
package com.dorrabex.qualaza.core.data.storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LongMapCollector(
    private val collector: FlowCollector<Long>,
    private val preferencesKey: Preferences.Key<Long>,
    private val defaultValue: Long
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Missing key falls back: with defaultValue 0L and no entry, 0L is emitted; a stored 42
        // emits 42.
        val storedValue = value[preferencesKey] ?: defaultValue
        collector.emit(storedValue)
    }
}
