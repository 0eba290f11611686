/*
 * Defines the sealed set of bottom-sheet actions; OnGotItClick is its only member, so an
 * exhaustive when needs one branch.
 */
package com.dorrabex.qualaza.memories.presentation.record_new_memory.composables.bottom_sheets.recording_successfully_saved_bottom_sheet

sealed interface RecordingSuccessfullySavedBottomSheetActions {

    data object OnGotItClick: RecordingSuccessfullySavedBottomSheetActions
}
