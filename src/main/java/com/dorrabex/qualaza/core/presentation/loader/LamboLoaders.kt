/*
 * Draws a small indeterminate circular spinner with a fixed 2dp stroke.
 */
package com.dorrabex.qualaza.core.presentation.loader

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

/**
 * size is an Int in dp, so 24 gives a 24.dp square; color defaults to a design-system token.
 */
@Composable
fun LamboCircularLoader(
    color: Color = Tokens.colorSchemeSystem.interactive.base.active2,
    size: Int = 24,
) {
    CircularProgressIndicator(
        modifier = Modifier.size(size.dp),
        color = color,
        strokeWidth = 2.dp,
    )
}
