package com.dorrabex.lamborghini_design_system.components.rich_text.dsl

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * A styled span, i.e. custom text that has a [TextStyle].
 * Only [String] can be used as text since a span is a text inside a text. It cannot hold
 * layout element, an image, clickable button...
 *
 * @property    text        The text of the [RichTextSpan]
 * @property    style       The text style that must be applied to that [RichTextSpan].
 * @property    color       The color of the [RichTextSpan].
 */
@ConsistentCopyVisibility
internal data class StyledSpan internal constructor(
    override val text: String,
    override val style: TextStyle,
    val color: Color
) : RichTextSpan
