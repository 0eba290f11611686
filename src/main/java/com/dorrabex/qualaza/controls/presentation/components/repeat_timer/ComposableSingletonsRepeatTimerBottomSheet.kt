package com.dorrabex.qualaza.controls.presentation.components.repeat_timer

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * Composable preview of the Repeat Timer Bottom Sheet component.
 */
@Composable
@Preview(showBackground = true)
fun RepeatTimerBottomSheetContent() {
    // Two days is a partial week, so the preview shows a selection rather than the daily case.
    val state = RepeatTimerState(listOf(RepeatTimerDaysFrequency.MONDAY, RepeatTimerDaysFrequency.TUESDAY))
    RepeatTimerBottomSheet(
        state,
        { },
    )
}
