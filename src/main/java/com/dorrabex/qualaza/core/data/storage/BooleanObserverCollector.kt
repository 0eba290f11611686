package com.dorrabex.qualaza.core.data.storage

import kotlinx.coroutines.flow.FlowCollector

/**
 * Boolean observer collector
 * Single responsibility: Collect boolean flow and invoke observer
 */
internal class BooleanObserverCollector(private val observer: (Boolean) -> Unit) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The observer runs in the collecting coroutine, so an exception here ends collection.
        observer.invoke(value)
    }
}
