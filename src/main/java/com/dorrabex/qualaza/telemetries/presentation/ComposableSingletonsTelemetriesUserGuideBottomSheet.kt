/*
 * Wraps the user guide bottom sheet root as a ColumnScope extension for column-based sheet
 * content, and renders its content in a Compose preview with an empty callback.
 */
package com.dorrabex.qualaza.telemetries.presentation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Suppress("ktlint:standard:function-naming")
@Composable
fun ColumnScope.bottomSheetRootContent(onDismiss: () -> Unit) {
    TelemetriesUserGuideBottomSheetRoot(
        onDismiss = { onDismiss() }
    )
}

@Preview
@Suppress("ktlint:standard:function-naming")
@Composable
fun bottomSheetContentPreview() {
    TelemetriesUserGuideBottomSheetContent(
        {}
    )
}
