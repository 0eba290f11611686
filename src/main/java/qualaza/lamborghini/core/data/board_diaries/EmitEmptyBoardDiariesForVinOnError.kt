/*
 * Logs the throwable's message through Timber, then emits an empty, non-null diary list to this
 * collector.
 */
package qualaza.lamborghini.core.data.board_diaries

import qualaza.lamborghini.core.domain.entities.BoardDiary

import timber.log.Timber

internal suspend fun kotlinx.coroutines.flow.FlowCollector<List<BoardDiary>?>.emitEmptyBoardDiariesForVinOnError(e: Throwable) {
    Timber.e("getBoardDiariesForVin() error : ${e.message}")
    emit(emptyList<BoardDiary>())
}
