/*
 * Converts each Preferences snapshot into one Int, read from a single key, and forwards it
 * downstream.
 */
package com.dorrabex.qualaza.core.data.storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class IntMapCollector(
    private val collector: FlowCollector<Int>,
    private val preferencesKey: Preferences.Key<Int>,
    private val defaultValue: Int
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Missing key falls back: with defaultValue 0 and no entry, 0 is emitted; a stored 7 emits
        // 7.
        val storedValue = value[preferencesKey] ?: defaultValue
        collector.emit(storedValue)
    }
}
