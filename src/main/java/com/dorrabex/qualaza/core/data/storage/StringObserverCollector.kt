/*
 * Bridges a flow of Strings to a plain callback, invoking the observer once per emitted value.
 */
package com.dorrabex.qualaza.core.data.storage

import kotlinx.coroutines.flow.FlowCollector

internal class StringObserverCollector(private val observer: (value: String) -> Unit) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        observer(value)
    }
}
