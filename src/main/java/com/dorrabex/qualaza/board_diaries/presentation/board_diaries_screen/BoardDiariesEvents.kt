/*
 * Events for the board diaries screen; its one case signals a failed diaries fetch.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen

sealed interface BoardDiariesEvents {
    data object OnFetchBoardDiariesFailure : BoardDiariesEvents
}
