/*
 * User actions the board diaries screen can dispatch, from navigation clicks to paging and tab
 * changes; only the details click and tab selection carry data, a diary id or the chosen tab.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen

import com.dorrabex.qualaza.board_diaries.presentation.utils.BoardDiariesTabBarElements

sealed interface BoardDiariesScreenActions {
    data object OnCreateNewBoardDiaryClick : BoardDiariesScreenActions
    data class  OnGoToBoardDiaryDetailsClick(val id: String) : BoardDiariesScreenActions
    data object OnLoadNextBoardDiariesPage : BoardDiariesScreenActions
    data object OnSettingsClick : BoardDiariesScreenActions
    data object OnGoBackClick : BoardDiariesScreenActions
    data object OnUserGuideClick : BoardDiariesScreenActions
    data class OnTabSelected(val tab: BoardDiariesTabBarElements) : BoardDiariesScreenActions
}
