/*
 * Models user actions on the user guide sheet; the close action carries no data.
 */
package com.dorrabex.qualaza.memories.presentation.memories_screen.composables.bottom_sheets.user_guide

sealed interface MemoriesUserGuideBottomSheetActions {
    data object OnCloseGuideClick: MemoriesUserGuideBottomSheetActions
}
