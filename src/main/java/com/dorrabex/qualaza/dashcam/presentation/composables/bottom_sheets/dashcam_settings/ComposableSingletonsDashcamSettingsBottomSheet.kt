/*
 * Stores one composable lambda that shows the dashcam settings bottom sheet screen with an empty
 * callback and fixed flag values.
 */
package com.dorrabex.qualaza.dashcam.presentation.composables.bottom_sheets.dashcam_settings

import androidx.compose.runtime.Composable

/**
 * INTERNAL USE ONLY
 */
internal object `ComposableSingletons$DashcamSettingsBottomSheetKt` {

    /**
     * The three booleans are passed by position, so their meaning follows the screen's parameter
     * order.
     */
    internal val `lambda$_89666087`: @Composable () -> Unit = {
        DashcamSettingsBottomSheetScreen(
            {},
            false,
            false,
            true,
        )
    }
}
