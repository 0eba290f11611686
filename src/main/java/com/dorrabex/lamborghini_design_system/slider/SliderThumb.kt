package com.dorrabex.lamborghini_design_system.slider

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * With no content given, the thumb draws DefaultThumb at 24 dp. label may be null.
 */
data class SliderThumb (
    val label: DynamicLabel? = null,
    val content: @Composable (() -> Unit) = { DefaultThumb(size = 24.dp) }
)
