/*
 * Renders a plain string as Compose Text with bold, styled and clickable regions declared through
 * a RichTextScope lambda. On each composition the remembered RichTextContent's span list is
 * cleared and refilled, `%`-wrapped markers are removed from the text, and each declared span that
 * can be found is placed on the cleaned text in declaration order. Those matches become style
 * ranges plus "clickableSpan" string annotations carrying an id. A tap is turned into a character
 * position through the last TextLayoutResult, and the id found there selects the span whose
 * onClick runs.
 */
package com.dorrabex.lamborghini_design_system.components.rich_text

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.rich_text.dsl.BoldSpan
import com.dorrabex.lamborghini_design_system.components.rich_text.dsl.ClickableSpan
import com.dorrabex.lamborghini_design_system.components.rich_text.dsl.RichTextContent
import com.dorrabex.lamborghini_design_system.components.rich_text.dsl.RichTextScope
import com.dorrabex.lamborghini_design_system.components.rich_text.dsl.RichTextSpan
import com.dorrabex.lamborghini_design_system.components.rich_text.dsl.SpanMatch
import com.dorrabex.lamborghini_design_system.components.rich_text.dsl.StyledSpan
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * LamboRichText
 *
 * A composable that renders rich text with support for spans (bold, clickable, styled).
 * `%` markers around substrings in `text` are removed before the spans are matched.
 *
 * Example usage:
 * ```
 * LamboRichText(
 *   text = "Ciao mondo ;)",
 *   theme = ComponentTheme.DARK
 * ) {
 *     boldSpan("mondo")
 *     clickableSpan("Ciao") { println("clicked!") }
 * }
 * ```
 *
 * @param modifier The modifier to be applied to the composable.
 * @param text The plain text to render. Substrings wrapped with `%` (e.g., `%mondo%`) are shown without the markers.
 * @param align Text alignment.
 * @param theme ComponentTheme used to resolve the default colors.
 * @param style Base TextStyle for the whole composable.
 * @param color Fallback color for text.
 * @param spans Lambda to define clickable, bold, or styled spans.
 */
@Composable
fun LamboRichText(
    modifier: Modifier = Modifier,
    text: String,
    align: TextAlign? = null,
    theme: ComponentTheme = ComponentTheme.DARK,
    style: TextStyle = Tokens.typography.label1.regular,
    color: Color = Tokens.colorSchemeThemed(theme).typography.text1,
    spans: RichTextScope.() -> Unit
) {
    val linkStyle = Tokens.typography.link1
    val accentColor = Tokens.colorSchemeThemed(theme).interactive.accent.active
    // Filled by onTextLayout; until the first layout it stays null and taps are ignored.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }

    // The same RichTextContent is reused across recompositions and is only rebuilt when linkStyle
    // or accentColor change.
    val richTextScope = remember(linkStyle, accentColor) {
        RichTextContent(style, linkStyle, accentColor)
    }

    // The scope outlives a composition, so the spans of the last one are cleared before the
    // caller declares the current ones.
    richTextScope.spans.clear()
    // The caller's lambda appends spans in declaration order, and matching below depends on that
    // order.
    spans(richTextScope)

    // A marker needs at least one non-`%` character inside, so "Ciao %mondo% ;)" becomes "Ciao
    // mondo ;)" while a lone `%` or "%%" is left unchanged.
    val cleanText = text.replace("%([^%]+)%".toRegex(), "$1")

    val spanMatches: List<SpanMatch> = richTextScope.spans.getSpanMatches(
        completeText = cleanText
    )
    val annotatedString = spanMatches.buildAnnotatedString(
        completeText = cleanText
    )
    // pointerInput(Unit) starts its gesture coroutine once, so it reads these holders to see the
    // string and matches of the latest composition.
    val currentAnnotatedString = rememberUpdatedState(annotatedString)
    val currentSpanMatches = rememberUpdatedState(spanMatches)

    val textModifier = modifier.pointerInput(Unit) {
        detectTapGestures { offset ->
            val layout = layoutResult.value ?: return@detectTapGestures

            // Character index under the tap, which is compared against the annotation ranges.
            val position = layout.getOffsetForPosition(offset)
            // A zero-width query returns annotations whose range covers the position; when ranges
            // overlap only the first one returned is used.
            val clickedSpan: AnnotatedString.Range<String>? = currentAnnotatedString.value.getStringAnnotations(
                "clickableSpan",
                position,
                position
            ).firstOrNull()

            // Every match built here carries a non-null id, so a tap outside any annotation finds
            // no match.
            val spanMatch = currentSpanMatches.value.firstOrNull { it.id == clickedSpan?.item }
            // Bold and styled matches also carry the tag, so they are filtered out here by the
            // cast.
            val clickableSpan = spanMatch?.span as? ClickableSpan
            if (clickableSpan != null && clickableSpan.enabled) {
                clickableSpan.onClick?.invoke()
            }
        }
    }

    Text(
        text = annotatedString,
        modifier = textModifier,
        color = color,
        textAlign = align,
        onTextLayout = { layoutResult.value = it },
        style = style
    )
}

// Create a list to store the ranges of each span
private fun List<RichTextSpan>.getSpanMatches(completeText: String): List<SpanMatch> {
    val spanResult = mutableListOf<SpanMatch>()

    // The list index goes into each id, and a span that is not found adds nothing to the result.
    forEachIndexed { index, spanRaw ->
        val spanText = spanRaw.text.replace("%", "")
        // Searching after the latest earlier match containing this text moves repeated words
        // forward: in the preview the second "qui" starts after "clicca qui" and lands on
        // "accedere qui", and "anche" starts after "anche invece".
        val lastSpan = spanResult.findLast { it.span.text.contains(spanText) }
        // With no such earlier match the search starts at 0, so an unrelated span can land inside
        // text already covered by another span.
        val lastSpanEnd = lastSpan?.end ?: 0
        // Counts earlier matches with the same text; with index 4 and one earlier "qui" the id is
        // "4-1".
        val clicks = spanResult.count { it.span.text == spanText }

        // Case is ignored, so "Qui" in the text would match a span declared as "qui".
        val start = completeText.indexOf(spanText, startIndex = lastSpanEnd, ignoreCase = true)
        // A span missing from the text, such as "span mancante" in the preview, is dropped
        // silently.
        if (start >= 0) {
            val end = start + spanText.length
            val uuid = "${index}-${clicks}"

            // Known span types are copied with the stripped text, so later contains and equality
            // checks compare cleaned strings.
            val span = when (spanRaw) {
                is ClickableSpan -> spanRaw.copy(spanText)
                is BoldSpan -> spanRaw.copy(spanText)
                is StyledSpan -> spanRaw.copy(spanText)
                else -> spanRaw
            }
            spanResult.add(SpanMatch(span, start, end, uuid))
        }
    }

    return spanResult
}

// Create the AnnotatedString with regions based on the span best matches
private fun List<SpanMatch>.buildAnnotatedString(
    completeText: String,
): AnnotatedString {
    // Inside the builder `this` is the AnnotatedString.Builder, so the receiver list needs its own
    // name.
    val spanMatches = this
    return buildAnnotatedString {
        // The whole text is appended once, and every style and annotation is laid over it by
        // range, with start inclusive and end exclusive.
        append(completeText)

        spanMatches.forEach { spanMatch ->
            // Add span styles and annotations
            val style = when (val span = spanMatch.span) {
                is ClickableSpan -> {
                    // Clickable spans keep their own style but take the span's color.
                    span.style.toSpanStyle().copy(color = span.color)
                }

                is BoldSpan -> {
                    // Bold spans force FontWeight.Black on top of the span's style.
                    span.style.toSpanStyle().copy(fontWeight = FontWeight.Black)
                }

                is StyledSpan -> {
                    span.style.toSpanStyle().copy(color = span.color)
                }

                else -> {
                    spanMatch.span.style.toSpanStyle()
                }
            }
            addStyle(style, spanMatch.start, spanMatch.end)

            // Every match gets this tag, whatever its type; the tap handler decides whether a
            // click is acted on.
            addStringAnnotation(
                tag = "clickableSpan",
                annotation = spanMatch.id, // uuid, usato per riconoscere quale span è stato cliccato
                start = spanMatch.start,
                end = spanMatch.end
            )
        }
    }
}

@Preview
@Composable
fun PreviewLamboClickableText() {
    // Snapshot list, so each click recomposes the column and shows a new log line.
    val clickLogs = remember { mutableStateListOf<String>() }

    Column(
        modifier = Modifier
            .background(Color.Black)
            .padding(16.dp)
            .verticalScroll(rememberScrollState())
    ) {

        val h6 = Tokens.typography.h6
        val alertColor = Tokens.colorSchemeSystem.typography.alert1

        // Several spans repeat the same word to show occurrences being taken in order, and the
        // last one is absent from the text.
        LamboRichText(
            modifier = Modifier,
            text = "Per aprire la pagina clicca qui, altrimenti puoi leggere le privacy policy. In definitiva, puoi anche invece accedere qui, o anche qui, oppure anche qui.",
            spans = {
                boldSpan("pagina")

                clickableSpan("qui") {
                    clickLogs.add("Clicked 1st 'qui'\n")
                }

                clickableSpan("privacy policy") {
                    clickLogs.add("Clicked 'privacy policy'\n")
                }

                boldSpan("anche invece")

                clickableSpan("qui") {
                    clickLogs.add("Clicked 2nd 'qui'\n")
                }

                boldSpan("anche")

                clickableSpan("qui") {
                    clickLogs.add("Clicked 3rd 'qui'\n")
                }

                clickableSpan("oppure") {
                    clickLogs.add("Clicked 'oppure'\n")
                }

                styledSpan("anche", h6, alertColor)

                clickableSpan("qui") {
                    clickLogs.add("Clicked 4th 'qui'\n")
                }

                clickableSpan("span mancante") {
                    clickLogs.add("Clicked 'span mancante'\n")
                }

            })

        Spacer16()

        Text("Click logs:", color = Color.White)
        Spacer8()
        // Log lines are shown in the order in which the clicks happened.
        clickLogs.forEach { Text(it, color = Color.White) }
    }
}
