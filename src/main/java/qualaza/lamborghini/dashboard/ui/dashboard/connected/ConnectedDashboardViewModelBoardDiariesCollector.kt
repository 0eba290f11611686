/*
 * Forwards each emitted board-diary list unchanged to outer's _boardDiaries through postValue,
 * with no filtering or deduplication.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

import qualaza.lamborghini.core.domain.entities.BoardDiary
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectedDashboardViewModelBoardDiariesCollector(private val outer: ConnectedDashboardViewModel) : FlowCollector<List<BoardDiary>> {
    override suspend fun emit(value: List<BoardDiary>) {
      outer._boardDiaries.postValue(value)
    }
  }
