package com.dorrabex.lamborghini_design_system.components.rich_text.dsl

/**
 *  Information about how a [RichTextSpan] in a [RichText] match a [String].
 *
 *  @param  span        The matched span.
 *  @param  start       The start character index of the match in the text.
 *  @param  end         The end character index of the match in the text.
 *  @param  id          The identifier of the match in the text.
 */
internal data class SpanMatch(
    val span: RichTextSpan,
    val start: Int,
    val end: Int,
    val id: String
)
