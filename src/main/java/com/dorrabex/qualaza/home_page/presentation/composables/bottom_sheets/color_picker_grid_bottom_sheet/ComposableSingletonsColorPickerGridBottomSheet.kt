/*
 * Holds a composable that renders ColorPickerGridBottomSheet with a handler that ignores every
 * dispatched action.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.color_picker_grid_bottom_sheet

import androidx.compose.runtime.Composable

internal val colorPickerGridBottomSheetContent: @Composable () -> Unit = {
    ColorPickerGridBottomSheet(onActionDispatched = {})
}
