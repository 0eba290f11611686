package com.dorrabex.qualaza.core.data.storage

import kotlinx.coroutines.flow.FlowCollector

/**
 * Invokes [observer] for every string set value collected from a [kotlinx.coroutines.flow.Flow].
 */
internal class SetObserverCollector(
    private val observer: (Set<String>) -> Unit,
) : FlowCollector<Set<String>> {

    override suspend fun emit(value: Set<String>) {
        // The observer runs on the collecting coroutine, so a slow callback holds back later
        // emissions.
        observer(value)
    }
}
