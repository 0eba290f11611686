/*
 * Forwards each nullable board diary, null included, unchanged to the wrapped collector,
 * suspending until it returns.
 */
package qualaza.lamborghini.core.data.board_diaries

import qualaza.lamborghini.core.domain.entities.BoardDiary

internal class BoardDiaryForwarder(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<BoardDiary?>
) : kotlinx.coroutines.flow.FlowCollector<BoardDiary?> {
    override suspend fun emit(value: BoardDiary?) { downstream.emit(value) }
}
