/*
 * Wraps a collector, forwarding every value except Result.Loading downstream and dropping loading
 * states without emitting anything.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.utils.Result

import kotlinx.coroutines.flow.FlowCollector

internal class ValetAlertFilterNotCollector<T>(private val downstream: FlowCollector<T>) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value !is Result.Loading<*>) {
            downstream.emit(value)
        }
    }
}
