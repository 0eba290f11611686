/*
 * Lists the user actions the filter bottom sheet can emit: opening or clearing the from and to
 * dates, typing a driver name, and cancelling, closing or confirming the filters; only the driver
 * name action carries data.
 */
package com.dorrabex.qualaza.filters.presentation

sealed interface FilterBottomSheetActions {
    data object OnFromClick : FilterBottomSheetActions
    data object OnToClick : FilterBottomSheetActions
    data object ResetFromClick : FilterBottomSheetActions
    data object ResetToClick : FilterBottomSheetActions
    data class OnUpdateDriverName(val newText: String) : FilterBottomSheetActions
    data object OnCancelFiltersClick : FilterBottomSheetActions
    data object OnCloseFiltersClick : FilterBottomSheetActions
    data object OnContinueClick : FilterBottomSheetActions
}
