/*
 * Holds one composable lambda that renders LamboCardImageGrid with an empty image list and a click
 * handler that does nothing.
 */
package com.dorrabex.lamborghini_design_system.components.cards

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$LamboCardImageGridKt` {
    internal val lambda_1: @Composable () -> Unit = {
        LamboCardImageGrid(
            imageUrls = emptyList(),
            onClick = {},
        )
    }
}
