/*
 * Logs the throwable's message through Timber, then emits an empty string list to this collector.
 */
package qualaza.lamborghini.core.data.board_diaries

import timber.log.Timber

internal suspend fun kotlinx.coroutines.flow.FlowCollector<List<String>?>.emitEmptyBoardDiariesVinsOnError(e: Throwable) {
    Timber.e("getBoardDiariesVins() error : ${e.message}")
    emit(emptyList<String>())
}
