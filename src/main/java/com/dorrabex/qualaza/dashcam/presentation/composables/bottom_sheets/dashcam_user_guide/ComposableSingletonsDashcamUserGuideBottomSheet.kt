package com.dorrabex.qualaza.dashcam.presentation.composables.bottom_sheets.dashcam_user_guide

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * INTERNAL USE ONLY
 */
internal object `ComposableSingletons$DashcamUserGuideBottomSheetKt` {

    /**
     * Wraps the received dismiss function in a new lambda, so the root screen can call it to close
     * the sheet.
     */
    internal val `lambda$145863449`: @Composable ColumnScope.(() -> Unit) -> Unit =
        { dismissBottomSheet ->
            DashcamUserGuideBottomSheetScreenRoot(
                { dismissBottomSheet() },
            )
        }

    /**
     * Shows the plain guide screen with an empty callback, so closing does nothing here.
     */
    internal val `lambda$1475850200`: @Composable () -> Unit = {
        DashcamUserGuideBottomSheetScreen(
            {},
        )
    }
}
