/*
 * Collects spans in call order as the receiver for RichTextScope. Each clickableSpan overload
 * funnels into the five-argument one, filling in defaultSpanStyle or defaultSpanColor for whatever
 * the caller left out, so only that overload appends. boldSpan always uses mainTextSpanStyle, and
 * styledSpan stores exactly what it is given.
 */
package com.dorrabex.lamborghini_design_system.components.rich_text.dsl

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

@ClickableTextDsl
class RichTextContent internal constructor(
    private val mainTextSpanStyle: TextStyle,
    private val defaultSpanStyle: TextStyle,
    private val defaultSpanColor: Color
) : RichTextScope {

    /**
     * Nothing removes entries, so each call adds exactly one span and duplicates are kept.
     */
    internal val spans: MutableList<RichTextSpan> = mutableListOf()

    override fun clickableSpan(
        text: String,
        style: TextStyle,
        color: Color,
        enabled: Boolean,
        onClick: () -> Unit
    ) {
        spans += ClickableSpan(
            text = text,
            style = style,
            color = color,
            enabled = enabled,
            onClick = onClick
        )
    }

    /**
     * Example: clickableSpan("Terms", s) { } is stored as ClickableSpan("Terms", s,
     * defaultSpanColor, true, callback), with true taken from the interface default.
     */
    override fun clickableSpan(
        text: String,
        style: TextStyle,
        enabled: Boolean,
        onClick: () -> Unit
    ) = clickableSpan(
        text = text,
        style = style,
        color = defaultSpanColor,
        enabled = enabled,
        onClick = onClick
    )

    override fun clickableSpan(
        text: String,
        color: Color,
        enabled: Boolean,
        onClick: () -> Unit
    ) = clickableSpan(
        text,
        defaultSpanStyle,
        color,
        enabled,
        onClick,
    )

    override fun clickableSpan(
        text: String,
        enabled: Boolean,
        onClick: () -> Unit
    ) = clickableSpan(
        text,
        defaultSpanStyle,
        defaultSpanColor,
        enabled,
        onClick
    )

    /**
     * Callers cannot choose a style here; every bold span shares mainTextSpanStyle.
     */
    override fun boldSpan(text: String) {
        spans += BoldSpan(text = text, style = mainTextSpanStyle)
    }

    /**
     * No defaults apply here; style and color are stored as given.
     */
    override fun styledSpan(
        text: String,
        style: TextStyle,
        color: Color
    ) {
        spans += StyledSpan(text = text, style = style, color = color)
    }

}
