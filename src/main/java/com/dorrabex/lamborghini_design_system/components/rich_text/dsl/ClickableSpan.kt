/*
 * Span with its own colour, enabled flag and click callback; the internal constructor stops other
 * modules from building it directly.
 */
package com.dorrabex.lamborghini_design_system.components.rich_text.dsl

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

public data class ClickableSpan internal constructor(
    override val text: String,
    override val style: TextStyle,
    val color: Color,
    val enabled: Boolean,
    val onClick: () -> Unit
) : RichTextSpan
