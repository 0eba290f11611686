/*
 * Logs the throwable's message through Timber, then emits an empty, non-null list of trip entities
 * to this collector.
 */
package qualaza.lamborghini.core.data.board_diaries

import qualaza.lamborghini.core.model.network.board_diaries.BDTripEntity

import timber.log.Timber

internal suspend fun kotlinx.coroutines.flow.FlowCollector<List<BDTripEntity>?>.emitEmptyLastTripsForVinOnError(e: Throwable) {
    Timber.e("getLastTripsForVin() error : ${e.message}")
    emit(emptyList<BDTripEntity>())
}
