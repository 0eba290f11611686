package com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen.composables.bottom_sheets.new_board_diary_bottom_sheet

/**
 * NewBoardDiaryBottomSheetState represents the UI state for the new board diary bottom sheet.
 *
 * @property startDate The start date string value to show in the text input.
 * @property endDate The end date string value to show in the text input.
 * @property isTripWithVideosEnabled A boolean value to show if the trip with videos switch is on or off.
 * @property isContinueButtonEnabled A boolean value to show if the continue button is enabled or disabled.
 */
data class NewBoardDiaryBottomSheetState(
    val startDate: String = "",
    val endDate: String = "",
    val isTripWithVideosEnabled: Boolean = false,
    val isContinueButtonEnabled: Boolean = false
)
