package com.dorrabex.qualaza.dashcam.presentation.composables.bottom_sheets.dashcam_delete_confirmation

import androidx.compose.runtime.Composable

/**
 * Holds the preview content as a single lambda instance, created when the object is first used.
 */
object `ComposableSingletons$DeleteDashcamConfirmationBottomSheetKt` {
    // Preview content: the bottom sheet in its default state with a no-op action handler
    internal val `lambda$-581275651`: @Composable () -> Unit = {
        DeleteDashcamConfirmationBottomSheetScreen(
            state = DeleteDashcamConfirmationBottomSheetState(),
            onAction = {}
        )
    }
}
