/*
 * Holds two fixed composable lambdas: one forwards a dismiss callback to the guide sheet root, the
 * other draws the guide screen with an empty callback.
 */
package com.dorrabex.qualaza.memories.presentation.memories_screen.composables.bottom_sheets.user_guide

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal object ComposableSingletons {
 val bottomSheetContent: @Composable ColumnScope.(onDismiss: () -> Unit) -> Unit = { onDismiss ->
  MemoriesUserGuideBottomSheetScreenRoot(onDismiss)
 }
 val userGuidePreviewContent: @Composable () -> Unit = {
  MemoriesUserGuideBottomSheetScreen({ })
 }
}
