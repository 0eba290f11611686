/*
 * Configures a slider label: rounding precision, a format string defaulting to "%s", a label
 * format, a reference thumb, and the text styling that SliderLabel requires. Only the font
 * resource has no default.
 */
package com.dorrabex.lamborghini_design_system.slider

import androidx.annotation.FontRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

data class DynamicLabel(
    val roundToPrecision: Int = 0,
    val stringFormat: String = "%s",
    val labelFormat: LabelFormat = LabelFormat.DECIMAL,
    val referenceThumb: ReferenceThumb = ReferenceThumb.FIRST,
    @FontRes
    override val font: Int,
    override val color: Color = Color(color = 0xFF7C7F80),
    override val size: TextUnit = 14.sp,
    override val weight: FontWeight = FontWeight.Normal
): SliderLabel
