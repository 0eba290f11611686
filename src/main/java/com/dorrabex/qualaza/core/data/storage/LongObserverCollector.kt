/*
 * Bridges a flow of Longs to a plain callback, invoking the observer once per emitted value.
 */
package com.dorrabex.qualaza.core.data.storage

import kotlinx.coroutines.flow.FlowCollector

internal class LongObserverCollector(private val observer: (value: Long) -> Unit) :
    FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        observer(value)
    }
}
