/*
 * Holds one shared preview lambda that draws the animated recording bar inside the preview's theme
 * wrapper.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.top_sheets.memory_recording_in_progress_top_sheet

import androidx.compose.runtime.Composable

internal object ComposableSingletonsMemoryRecordingAnimatedBar {
  val previewContent: @Composable () -> Unit = {
    MemoryRecordingAnimatedBar()
  }

}
