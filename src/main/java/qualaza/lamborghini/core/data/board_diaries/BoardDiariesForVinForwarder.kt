/*
 * Passes each nullable list of board diaries unchanged to the wrapped collector, suspending until
 * that collector's emit returns.
 */
package qualaza.lamborghini.core.data.board_diaries

import qualaza.lamborghini.core.domain.entities.BoardDiary

internal class BoardDiariesForVinForwarder(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<List<BoardDiary>?>
) : kotlinx.coroutines.flow.FlowCollector<List<BoardDiary>?> {
    override suspend fun emit(value: List<BoardDiary>?) { downstream.emit(value) }
}
