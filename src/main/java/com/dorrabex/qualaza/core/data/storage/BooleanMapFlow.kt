/*
 * Maps a stream of preferences snapshots to a stream of one boolean value, read by key.
 */
package com.dorrabex.qualaza.core.data.storage

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Boolean mapped flow implementation
 * Single responsibility: Map preferences flow to boolean flow
 */
internal class BooleanMapFlow(
    private val upstream: Flow<Preferences>,
    private val preferencesKey: Preferences.Key<Boolean>,
    private val defaultValue: Boolean
) : Flow<Boolean> {
    /**
     * Each collect call subscribes to upstream anew, and BooleanMapCollector emits the key's value
     * for each snapshot, or the default when the key is missing.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            BooleanMapCollector(
                collector,
                preferencesKey,
                defaultValue
            )
        )
    }
}
