/*
 * Text span; RichTextContent.boldSpan fills its style with the main text style.
 */
package com.dorrabex.lamborghini_design_system.components.rich_text.dsl

import androidx.compose.ui.text.TextStyle

public data class BoldSpan internal constructor(
    override val text: String,
    override val style: TextStyle
) : RichTextSpan
