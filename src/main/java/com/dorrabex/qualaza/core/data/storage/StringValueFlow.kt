package com.dorrabex.qualaza.core.data.storage

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transforms a [Flow] of [Preferences] emissions into a [Flow] of [String] values,
 * mapping each emission through [StringValueCollector] to extract the targeted
 * [preferencesKey] with a [defaultValue] fallback.
 *
 * @param source The [Flow] of [Preferences] emissions.
 * @param preferencesKey Key of the string preference to extract.
 * @param defaultValue Fallback value when the preference is absent.
 */
internal class StringValueFlow(
    private val source: Flow<Preferences>,
    private val preferencesKey: Preferences.Key<String>,
    private val defaultValue: String,
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // A new collector wrapper is built on each collect call, so the flow stays cold and
        // re-collects source for every subscriber.
        source.collect(StringValueCollector(collector, preferencesKey, defaultValue))
    }
}
