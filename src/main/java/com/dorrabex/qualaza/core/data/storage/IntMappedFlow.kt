/*
 * Exposes one Int key of a Preferences flow as a Flow<Int> by wrapping the caller's collector in
 * an IntMapCollector and collecting the upstream with it.
 */
package com.dorrabex.qualaza.core.data.storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntMappedFlow(
    private val upstream: Flow<Preferences>,
    private val preferencesKey: Preferences.Key<Int>,
    private val defaultValue: Int
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collect call starts its own upstream collection, so two collectors mean two
        // subscriptions.
        upstream.collect(
            IntMapCollector(
                collector = collector,
                preferencesKey = preferencesKey,
                defaultValue = defaultValue
            )
        )
    }
}
