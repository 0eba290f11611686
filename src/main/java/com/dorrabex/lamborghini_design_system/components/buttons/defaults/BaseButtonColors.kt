/*
 * Holds the colors a button uses for its resting, pressed and disabled states. borderColor stays
 * Color.Unspecified unless a caller sets it.
 */
package com.dorrabex.lamborghini_design_system.components.buttons.defaults

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class BaseButtonColors(
    val backgroundColor: Color,
    val pressedColor: Color,
    val disabledTextColor: Color,
    val disabledColor: Color,
    val iconTint: Color,
    val textColor: Color,
    val borderColor: Color = Color.Unspecified
)
