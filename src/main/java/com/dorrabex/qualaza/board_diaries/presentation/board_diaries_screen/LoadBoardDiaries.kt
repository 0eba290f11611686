/*
 * Suspends until the view model's fetchBoardDiaries call returns.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen

internal suspend fun loadBoardDiaries(viewModel: BoardDiariesViewModel) {
    viewModel.fetchBoardDiaries()
}
