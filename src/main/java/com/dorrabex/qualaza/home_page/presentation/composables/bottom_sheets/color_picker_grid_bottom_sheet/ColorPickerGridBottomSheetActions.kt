/*
 * Lists the sheet's two outcomes: dismissal, or saving a color carried as a Long value.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.color_picker_grid_bottom_sheet

sealed interface ColorPickerGridBottomSheetActions {
    data object OnDismissClick : ColorPickerGridBottomSheetActions
    data class OnSaveClick(val color: Long) : ColorPickerGridBottomSheetActions
}
