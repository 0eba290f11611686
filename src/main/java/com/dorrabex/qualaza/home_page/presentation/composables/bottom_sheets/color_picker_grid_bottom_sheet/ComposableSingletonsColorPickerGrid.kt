/*
 * Holds a composable that renders ColorPickerGrid and prints each selected color to standard
 * output.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.color_picker_grid_bottom_sheet

import androidx.compose.runtime.Composable

internal val colorPickerGridContent: @Composable () -> Unit = {
    ColorPickerGrid { color: Long ->
        println("Selected color: $color")
    }
}
