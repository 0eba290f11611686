/*
 * Wraps a callback and a diary into a no-argument handler that passes the diary's id when invoked.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen

import com.dorrabex.qualaza.board_diaries.presentation.models.BoardDiaryUI

internal class BoardDiaryDetailsClick(
    private val onGoToBoardDiaryDetailsClick: (String) -> Unit,
    private val boardDiary: BoardDiaryUI
) : () -> Unit {

    override fun invoke() {
        onGoToBoardDiaryDetailsClick(boardDiary.id)
    }
}
