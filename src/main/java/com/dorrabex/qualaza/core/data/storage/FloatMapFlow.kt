/*
 * Maps a stream of preferences snapshots to a stream of one float value, read by key, with a
 * default for a missing key.
 */
package com.dorrabex.qualaza.core.data.storage

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Float mapped flow implementation
 * Single responsibility: Map preferences flow to float flow
 */
internal class FloatMapFlow(
    private val upstream: Flow<Preferences>,
    private val preferencesKey: Preferences.Key<Float>,
    private val defaultValue: Float
) : Flow<Float> {
    /**
     * Each collect call subscribes to upstream anew; with a default of 0.5f, a snapshot that lacks
     * the key emits 0.5f.
     */
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(
            FloatMapCollector(
                collector,
                preferencesKey,
                defaultValue
            )
        )
    }
}
