/*
 * Forwards each upstream value downstream as a list of ints with one extra trailing element: -1
 * for the SDP backend, otherwise spinVersion.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.ownership.vehicle.LamboBackend
import kotlinx.coroutines.flow.FlowCollector

class SpinVersionMapCollector<T>(
    private val downstream: FlowCollector<List<Int>>,
    private val lamboBackend: LamboBackend,
    private val spinVersion: Int
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Values must be a MutableList<Int> at runtime; that list itself is appended to and passed
        // on, e.g. [3, 5] with spinVersion 2 becomes [3, 5, 2].
        downstream.emit(
            (value as MutableList<Int>).apply {
                // The SDP backend gets -1 instead of a spin version
                this += when (LamboBackend.fromString(lamboBackend.value)) {
                    LamboBackend.SDP -> -1
                    else -> spinVersion
                }
            }
        )
    }
}
