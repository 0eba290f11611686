/*
 * Holds a tri-state checkbox's check, border and box colors for each state; the fields are var, so
 * a value can be changed after it is built.
 */
package com.dorrabex.lamborghini_design_system.components.selections.defaults

import androidx.compose.ui.graphics.Color

data class LamboTriStateCheckboxColors(
    var checkColor: Color,
    var borderEnabledColor: Color,
    var borderDisabledColor: Color,
    var borderPressedColor: Color,
    var borderErrorColor: Color,
    var boxEnabledColor: Color,
    var boxDisabledColor: Color,
    var boxPressedColor: Color,
    var boxErrorColor: Color,


    )
