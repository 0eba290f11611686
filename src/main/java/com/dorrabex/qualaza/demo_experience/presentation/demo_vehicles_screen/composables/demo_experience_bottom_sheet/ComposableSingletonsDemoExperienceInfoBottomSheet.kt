/*
 * Keeps two composable lambdas in top-level values, so each is created once and shared.
 */
package com.dorrabex.qualaza.demo_experience.presentation.demo_vehicles_screen.composables.demo_experience_bottom_sheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Forwards the caller's dismiss callback to the sheet root through a new wrapping lambda.
 */
@Suppress("ktlint")
internal val lambda1419095078: @Composable ColumnScope.(() -> Unit) -> Unit = { onDismiss: () -> Unit ->
        DemoExperienceInfoBottomSheetRoot { onDismiss() }
    }

/**
 * Both callbacks are no-ops, so events from this sheet are ignored.
 */
@Suppress("ktlint")
internal val lambda2067616757: @Composable () -> Unit = {
        DemoExperienceInfoBottomSheet(
            { },
            { },
        )
    }
