/*
 * Renders a text block from content data: an uppercased title, an optional subtitle and an HTML
 * body that can collapse to a shortened form behind a translated toggle. BeyondTextSection decides
 * which parts appear and what spacing goes between them. It then hands the body to LamboReadMore,
 * which keeps the expanded or collapsed flag as remembered local state and picks the full or cut
 * text on each recomposition. The preview shows one section on a dark surface.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.html_text.HtmlText
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Default colours are read from the given theme each time the function is called without them. The
 * modifier parameter is not applied to this outer column; it goes only to LamboReadMore's column
 * around the body.
 */
@Composable
fun BeyondTextSection(
    theme: ComponentTheme,
    modifier: Modifier = Modifier,
    title: String,
    body: String,
    subtitle: String?,
    titleColor: Color = Tokens.colorSchemeThemed(theme).typography.label2,
    titleStyle: TextStyle = Tokens.typography.h5,

    bodyColor: Color = Tokens.colorSchemeThemed(theme).typography.text2,
    bodyStyle : TextStyle = Tokens.typography.body2.regular,
    maxChars: Int = 700,
) {
    // animateContentSize lets this column's height change smoothly when the body below expands or
    // collapses.
    Column(
        modifier = Modifier.fillMaxWidth().animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // --- Title ---
        if (title.isNotEmpty()) {
            Text(
                text = title.uppercase(),
                color = titleColor,
                style = titleStyle,
            )

            // The gap under the title is added only when a subtitle or body follows, so a title
            // alone leaves no trailing space. An empty title removes both the title and this gap.
            val tovisualize = !subtitle.isNullOrEmpty() || body.isNotEmpty()
            if (tovisualize) {
                SpacerP3()
            }
        }

        // --- Content Box ---
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
            horizontalAlignment = Alignment.Start

            ) {
            // isNullOrEmpty also smart-casts subtitle to a non-null String, so it can be passed to
            // Text directly.
            if (!subtitle.isNullOrEmpty()) {
                Text(
                    text = subtitle,
                    color = Tokens.colorSchemeThemed(theme).typography.label2,
                    style = Tokens.typography.h6
                )
            }
            // An empty body skips LamboReadMore entirely, so no toggle is ever shown for it.
            if (body.isNotEmpty()) {
                LamboReadMore(
                    theme = theme,
                    modifier = modifier,
                    body = body,
                    bodyColor = bodyColor,
                    bodyStyle = bodyStyle,
                    maxChars = maxChars
                )
            }

        }
    }
}

@Composable
fun LamboReadMore(
    theme: ComponentTheme,
    modifier: Modifier = Modifier,
    body: String,
    bodyColor: Color = Tokens.colorSchemeThemed(theme).typography.text2,
    bodyStyle : TextStyle = Tokens.typography.label1.regular,
    maxChars: Int = 700,

    ) {
    // The flag is not keyed on body, so it keeps its value across recompositions and starts
    // collapsed each time the composable enters composition.
    var isExpanded by remember { mutableStateOf(false) }

    // Over maxChars, the text is cut at maxChars and then back to the last space so no word is
    // split. With no space, the hard cut stays. Example: "Hello world again" with maxChars 8 gives
    // "Hello wo", then "Hello...". A cut left inside a tag is moved back to before that tag.
    // Keyed on body and maxChars so the cut is recomputed only when they change.
    val shortText = remember(body, maxChars) {
        // The length test counts raw characters, including HTML tag markup, toward maxChars.
        if (body.length > maxChars) {
            val truncated = body.take(maxChars)
            val wordCut = truncated.substringBeforeLast(" ", truncated)
            // Example: a word cut of "see <a" has '<' at index 4 and no '>' (-1), so 4 > -1 and it
            // becomes "see ".
            val safeCut = if (wordCut.lastIndexOf('<') > wordCut.lastIndexOf('>')) wordCut.substringBeforeLast("<") else wordCut
            "$safeCut..."
        } else body
    }
    Column(
        modifier = modifier.fillMaxWidth().animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // --- Body text ---
        HtmlText(
            text = if (isExpanded) body else shortText,
            style = bodyStyle,
            color = bodyColor,
        )

        // --- "Read more / Read less" toggle ---
        if (body.length > maxChars) {
            // The toggle uses the same length test as the cut, so a body of at most maxChars shows
            // plain, without a link.
            SpacerP2()
            // Tapping flips isExpanded. That recomposes HtmlText with the other string and swaps
            // the label between the "read_less" and "read_more" translations.
            Text(
                text = if (isExpanded) TranslationProvider.translateString("read_less") else TranslationProvider.translateString("read_more"),
                modifier = Modifier.clickable { isExpanded = !isExpanded },
                color = Tokens.colorSchemeThemed(theme).interactive.accent.active,
                style = Tokens.typography.link1,
            )
        }
    }
}



@PreviewScreenSizes
@PreviewLightDark
@Composable
fun BeyondTextSectionPreview() {
    LamborghiniTheme {
        Column(modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).surface0),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
        ) {
            // The sample body is well under the default 700 characters, so this preview never
            // shows the toggle.
            BeyondTextSection(
                title = "Track Your Progress",
                body = "Monitor your workouts and track your progress with detailed statistics and real-time feedback from your connected Lamborghini.",
                subtitle = "This is subtitle",
                theme = ComponentTheme.DARK,
            )

        }
    }
}
