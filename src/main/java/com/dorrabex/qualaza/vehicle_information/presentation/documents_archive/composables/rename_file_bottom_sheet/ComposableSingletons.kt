package com.dorrabex.qualaza.vehicle_information.presentation.documents_archive.composables.rename_file_bottom_sheet

import androidx.compose.runtime.Composable

/**
 * Composable lambda showing the bottom sheet content with a default state
 */

internal object ComposableSingletons {
    /**
     * Renders the sheet from a default state with a no-op action handler.
     */
    internal val lambda1211251817: @Composable () -> Unit = {
        RenameFileBottomSheetContent(
            RenameFileBottomSheetState(),
            { }
        )
    }
}
