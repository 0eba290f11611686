/*
 * Fills a produceState value with the diary's two-point routes, and gives an empty list while
 * boardDiary is null.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diary_details

import androidx.compose.runtime.ProduceStateScope
import com.dorrabex.qualaza.core.presentation.components.TwoPointsRouteConfiguration

suspend fun ProduceStateScope<List<TwoPointsRouteConfiguration>>.loadBoardDiaryRoutes(
    state: BoardDiaryDetailsScreenState,
) {
    value = state.boardDiary?.getRoutes().orEmpty()
}
