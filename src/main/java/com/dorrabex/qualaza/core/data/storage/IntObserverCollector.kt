/*
 * Bridges a flow of Ints to a plain callback, invoking the observer once per emitted value.
 */
package com.dorrabex.qualaza.core.data.storage

import kotlinx.coroutines.flow.FlowCollector

internal class IntObserverCollector(private val observer: (value: Int) -> Unit) :
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        observer(value)
    }
}
