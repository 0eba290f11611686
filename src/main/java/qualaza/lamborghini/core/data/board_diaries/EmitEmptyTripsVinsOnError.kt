/*
 * Records the error message with Timber and emits an empty string list to this collector.
 */
package qualaza.lamborghini.core.data.board_diaries

import timber.log.Timber

internal suspend fun kotlinx.coroutines.flow.FlowCollector<List<String>?>.emitEmptyTripsVinsOnError(e: Throwable) {
    Timber.e("getTripsVins() error : ${e.message}")
    emit(emptyList<String>())
}
