/*
 * Exposes one Long key of a Preferences flow as a Flow<Long> by wrapping the caller's collector in
 * a LongMapCollector and collecting the upstream with it.
 */
package com.dorrabex.qualaza.core.data.storage

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongMappedFlow(
    private val upstream: Flow<Preferences>,
    private val preferencesKey: Preferences.Key<Long>,
    private val defaultValue: Long
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Each collect call starts its own upstream collection, so two collectors mean two
        // subscriptions.
        upstream.collect(
            LongMapCollector(
                collector = collector,
                preferencesKey = preferencesKey,
                defaultValue = defaultValue
            )
        )
    }
}
