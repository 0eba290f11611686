/*
 * Holds a fixed composable that shows ModifyDashcamActionButtons with constant flags and no-op
 * callbacks.
 */
package com.dorrabex.qualaza.dashcam.presentation.composables

import androidx.compose.runtime.Composable

val modifyDashcamActionButtonsLambda: @Composable () -> Unit = {
    ModifyDashcamActionButtons(
        true,
        false,
        {},
        {}
    )
}
