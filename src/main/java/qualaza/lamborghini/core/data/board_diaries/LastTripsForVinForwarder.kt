/*
 * Passes each nullable list of trip entities unchanged to the wrapped collector, suspending until
 * that collector's emit returns.
 */
package qualaza.lamborghini.core.data.board_diaries

import qualaza.lamborghini.core.model.network.board_diaries.BDTripEntity

internal class LastTripsForVinForwarder(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<List<BDTripEntity>?>
) : kotlinx.coroutines.flow.FlowCollector<List<BDTripEntity>?> {
    override suspend fun emit(value: List<BDTripEntity>?) { downstream.emit(value) }
}
