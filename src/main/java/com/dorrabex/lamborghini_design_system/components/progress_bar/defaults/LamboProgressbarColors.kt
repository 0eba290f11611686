/*
 * Holds the background and progress colors a progress bar is drawn with; both fields are mutable
 * vars.
 */
package com.dorrabex.lamborghini_design_system.components.progress_bar.defaults

import androidx.compose.ui.graphics.Color

data class LamboProgressbarColors(
    var backgroundColor: Color,
    var progressColor: Color
)
