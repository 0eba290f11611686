package com.dorrabex.qualaza.core.data.storage

import kotlinx.coroutines.flow.FlowCollector

/**
 * Float observer collector
 * Single responsibility: Collect float flow and invoke observer
 */
internal class FloatObserverCollector(private val observer: (Float) -> Unit) :
    FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        // The observer runs in the collecting coroutine, so an exception here ends collection.
        observer.invoke(value)
    }
}
