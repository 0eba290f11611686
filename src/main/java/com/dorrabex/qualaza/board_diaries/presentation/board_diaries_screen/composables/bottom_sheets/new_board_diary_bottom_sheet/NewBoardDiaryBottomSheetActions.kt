package com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen.composables.bottom_sheets.new_board_diary_bottom_sheet

/** NewBoardDiaryBottomSheetActions are the user actions for the new board diary bottom sheet. */
sealed interface NewBoardDiaryBottomSheetActions {

    /** The on close button click event. */
    data object OnCloseButtonClick : NewBoardDiaryBottomSheetActions

    /** The on start date click event. */
    data object OnStartDateClick : NewBoardDiaryBottomSheetActions

    /** The on end date click event. */
    data object OnEndDateClick : NewBoardDiaryBottomSheetActions

    /** The on trip with videos change event. */
    data object OnTripWithVideosChange : NewBoardDiaryBottomSheetActions

    /** The on continue button click event. */
    data object OnContinueBtnClick : NewBoardDiaryBottomSheetActions
}
