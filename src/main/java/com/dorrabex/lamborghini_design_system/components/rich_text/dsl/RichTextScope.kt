/*
 * Public builder API: four clickableSpan overloads differ only in whether style and colour are
 * given, and each has enabled defaulting to true.
 */
package com.dorrabex.lamborghini_design_system.components.rich_text.dsl

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

public interface RichTextScope {

    public fun clickableSpan(text: String, style: TextStyle, enabled: Boolean = true, onClick: () -> Unit)

    public fun clickableSpan(text: String, enabled: Boolean = true, onClick: () -> Unit)

    public fun clickableSpan(text: String, color: Color, enabled: Boolean = true, onClick: () -> Unit)

    /**
     * The only overload that takes both style and colour; RichTextContent routes the other three
     * here.
     */
    public fun clickableSpan(
        text: String,
        style: TextStyle,
        color: Color,
        enabled: Boolean = true,
        onClick: () -> Unit
    )

    public fun boldSpan(text: String)

    public fun styledSpan(text: String, style: TextStyle, color: Color)

}
