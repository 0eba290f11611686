package com.dorrabex.qualaza.board_diaries.presentation.board_diaries_screen.composables.bottom_sheets.new_board_diary_bottom_sheet

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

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
) {
    companion object {
        /** A filled-in state for previews. */
        fun stub() = NewBoardDiaryBottomSheetState(
            startDate = "Jan 01, 2025",
            endDate = "Jan 31, 2025",
            isTripWithVideosEnabled = true,
            isContinueButtonEnabled = true
        )
    }
}

/**
 * Each null argument keeps the current value, so no field can be cleared here; only resetState
 * restores the empty defaults.
 */
fun MutableStateFlow<NewBoardDiaryBottomSheetState>.update(
    startDate: String? = null,
    endDate: String? = null,
    tripWithVideos: Boolean? = null,
    isContinueButtonEnabled: Boolean? = null
) {
    /**
     * update retries the lambda if another writer changed the value in between, so concurrent
     * calls keep each other's fields.
     */
    update {
        it.copy(
            startDate = startDate ?: it.startDate,
            endDate = endDate ?: it.endDate,
            isTripWithVideosEnabled = tripWithVideos ?: it.isTripWithVideosEnabled,
            isContinueButtonEnabled = isContinueButtonEnabled ?: it.isContinueButtonEnabled
        )
    }
}

fun MutableStateFlow<NewBoardDiaryBottomSheetState>.resetState() {
    update {
        NewBoardDiaryBottomSheetState()
    }
}
