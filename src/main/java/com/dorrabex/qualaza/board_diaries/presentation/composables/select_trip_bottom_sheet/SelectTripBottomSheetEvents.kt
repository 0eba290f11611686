/*
 * Closed set of one-off results: creation success carries the new id, while failure and reload
 * carry nothing.
 */
package com.dorrabex.qualaza.board_diaries.presentation.composables.select_trip_bottom_sheet

sealed interface SelectTripBottomSheetEvents {
    data class OnBoardDiaryCreationSuccess(val id: String) : SelectTripBottomSheetEvents
    data object OnBoardDiaryCreationFail : SelectTripBottomSheetEvents
    data object OnReloadBoardDiary : SelectTripBottomSheetEvents
}
