/*
 * Closed set of user actions from the trip-selection sheet; only OnCheckTripClick carries data, a
 * trip id, so a when over them can be exhaustive.
 */
package com.dorrabex.qualaza.board_diaries.presentation.composables.select_trip_bottom_sheet

sealed interface SelectTripBottomSheetActions {
    data object OnCreateDiaryClick : SelectTripBottomSheetActions
    data class OnCheckTripClick(val id: String) : SelectTripBottomSheetActions
    data object OnSelectAllClick : SelectTripBottomSheetActions

    data object OnBackClick : SelectTripBottomSheetActions
    data object OnFetchNextPage : SelectTripBottomSheetActions

}
