package com.dorrabex.qualaza.core.data.storage

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transforms a [Flow] of [Preferences] emissions into a [Flow] of string sets,
 * mapping each emission through [StringSetValueCollector] to extract the targeted
 * [preferencesKey] set with a [defaultValue] fallback.
 *
 * @param source The [Flow] of [Preferences] emissions.
 * @param preferencesKey Key of the string set preference to extract.
 * @param defaultValue Fallback set when the preference is absent.
 */
internal class StringSetValueFlow(
    private val source: Flow<Preferences>,
    private val preferencesKey: Preferences.Key<Set<String>>,
    private val defaultValue: Set<String>,
) : Flow<Set<String>> {

    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        // Each collect starts a separate collection of source with its own wrapper, and repeated
        // equal sets are emitted again rather than filtered out.
        source.collect(StringSetValueCollector(collector, preferencesKey, defaultValue))
    }
}
