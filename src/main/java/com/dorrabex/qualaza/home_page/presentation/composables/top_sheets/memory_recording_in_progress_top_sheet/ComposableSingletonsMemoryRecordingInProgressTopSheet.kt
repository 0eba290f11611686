/*
 * Holds a preview lambda that calls the in-progress top sheet with true, lambdas returning fixed
 * sample time, distance and speed strings, and two empty callbacks.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.top_sheets.memory_recording_in_progress_top_sheet

import androidx.compose.runtime.Composable

internal object ComposableSingletonsMemoryRecordingInProgressTopSheet {
  val previewContent: @Composable () -> Unit = {
    MemoryRecordingInProgressTopSheet(
      true,
      {
        "00:32:06"
      },
      {
        "5.01km"
      },
      {
        "53km/h"
      },
      {},
      {}
    )
  }

}
