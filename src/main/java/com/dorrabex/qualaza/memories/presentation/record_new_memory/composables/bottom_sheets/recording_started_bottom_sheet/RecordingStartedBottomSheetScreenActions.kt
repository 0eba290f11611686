/*
 * Lists the actions the recording-started sheet screen can emit. OnGotItClick is the only one.
 */
package com.dorrabex.qualaza.memories.presentation.record_new_memory.composables.bottom_sheets.recording_started_bottom_sheet

sealed interface RecordingStartedBottomSheetScreenActions {
    data object OnGotItClick: RecordingStartedBottomSheetScreenActions
}
