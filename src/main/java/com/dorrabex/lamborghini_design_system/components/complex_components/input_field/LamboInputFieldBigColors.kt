/*
 * Groups five colors for the big input field into one immutable value, which only code in this
 * module can construct.
 */
package com.dorrabex.lamborghini_design_system.components.complex_components.input_field

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@Stable
data class LamboInputFieldBigColors internal constructor(
    val backgroundColor: Color,
    val pressedColor: Color,
    val disabledColor: Color,
    val textColor: Color,
    val iconPressedColor: Color
)
