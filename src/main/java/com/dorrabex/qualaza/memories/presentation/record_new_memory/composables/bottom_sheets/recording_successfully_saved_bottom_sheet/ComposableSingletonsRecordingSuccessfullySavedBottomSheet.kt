/*
 * Stores a composable lambda that shows the saved-recording bottom sheet screen and discards every
 * action it emits.
 */
package com.dorrabex.qualaza.memories.presentation.record_new_memory.composables.bottom_sheets.recording_successfully_saved_bottom_sheet

import androidx.compose.runtime.Composable

internal val lambda1353195735: @Composable () -> Unit = {
    RecordingSuccessfullySavedBottomSheetScreen(
        onAction = { }
    )
}
