/*
 * Holds the immutable state for the board diary details screen: the loaded diary, car visuals and
 * three display flags.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diary_details

import com.dorrabex.qualaza.board_diaries.presentation.models.DetailedBoardDiaryUI

/**
 * The defaults give a state with nothing loaded and every flag false.
 */
data class BoardDiaryDetailsScreenState(
    val boardDiary: DetailedBoardDiaryUI? = null,
    val carImage: String? = null,
    val carLogo: String? = null,
    val hexColor: Long? = null,

    val areSegmentsExpanded: Boolean = false,
    val shouldTakeMapSnapshot: Boolean = false,
    val isLoading: Boolean = false
)
