/*
 * Bundles a text field's resolved colors; borderColor takes a Boolean and returns a Color, so it
 * is chosen per call.
 */
package com.dorrabex.lamborghini_design_system.components.text_field.defaults

import androidx.compose.ui.graphics.Color

data class LamboTextFieldColors(
    var backgroundColor: Color,
    var textColor: Color,
    var floatingTextColor: Color,
    var leadingColor: Color,
    var trailingColor: Color,
    var helperTextColor: Color,
    var borderColor: (Boolean) -> Color,
)
