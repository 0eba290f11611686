/*
 * Events for the diary details screen: a built web-view URL or a failed diary fetch.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diary_details

sealed interface BoardDiaryDetailsEvents {

    data class OnWebViewUrlConstructed(val url: String) : BoardDiaryDetailsEvents

    data object OnFetchBoardDiaryFailure : BoardDiaryDetailsEvents
}
