/*
 * Lists one-off outcomes, such as save success or fetch failure, and navigation requests; because
 * the interface is sealed, handlers can match every case exhaustively.
 */
package com.dorrabex.qualaza.board_diaries.presentation.edit_board_diary_screen

sealed interface EditBoardDiaryEvents {
    data object OnReturnToBoardDiariesList: EditBoardDiaryEvents
    data object OnProceedWithBackNavigation: EditBoardDiaryEvents
    data object OnFetchDiaryFailed: EditBoardDiaryEvents
    data object OnSaveBoardDiarySuccess: EditBoardDiaryEvents
}
