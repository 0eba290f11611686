/*
 * Wraps an upstream flow so that collecting it yields each upstream value with a backend-dependent
 * element appended, via SpinVersionMapCollector.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.ownership.vehicle.LamboBackend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpinVersionMapFlow<T>(
    private val upstream: Flow<T>,
    private val lamboBackend: LamboBackend,
    private val spinVersion: Int
) : Flow<List<Int>> {

    /**
     * Collect the upstream.
     */
    override suspend fun collect(collector: FlowCollector<List<Int>>) {
        // Each collect call collects upstream again in the caller's coroutine; nothing is
        // buffered.
        upstream.collect(SpinVersionMapCollector(collector, lamboBackend, spinVersion))
    }
}
