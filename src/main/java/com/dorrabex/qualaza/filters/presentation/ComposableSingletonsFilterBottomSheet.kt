/*
 * Holds a composable lambda that draws the filter bottom sheet closed, with empty default state,
 * fixed title texts, bottom-sheet behaviour on and an action handler that ignores every action.
 */
package com.dorrabex.qualaza.filters.presentation

import androidx.compose.runtime.Composable

internal object ComposableSingletonsFilterBottomSheet {

    val lambda2063566070: @Composable () -> Unit = {
        FilterBottomSheet(
            state = FilterBottomSheetState(),
            isSheetOpen = false,
            sheetTitle = "subtitle",
            sectionTitle = "first section",
            isBottomSheetBehaviour = true,
            onAction = {},
        )
    }
}
