/*
 * Four interaction-state colors; the dark palette fills them from interactiveAccent tokens.
 */
package com.dorrabex.lamborghini_design_system.ui.theme.colors

import androidx.compose.ui.graphics.Color

data class Accent(
    val active: Color,
    val default: Color,
    val disabled: Color,
    val pressed: Color
)
