/*
 * Renders a titled text block whose HTML content switches between a short summary and the full
 * body when the user taps a localized link below it. A single remembered boolean drives both the
 * HtmlText content and the link label, so the two always change together. The column animates its
 * size, so each toggle grows or shrinks the block smoothly. The title and body colors default to
 * values from the theme, and the link color always comes from the theme.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.html_text.HtmlText
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import java.util.Locale

/**
 * The link color is always read from theme, so passing a custom titleColor or bodyColor leaves the
 * link styled by the theme.
 */
@Composable
fun BeyondReadMoreSection(
    theme: ComponentTheme,
    modifier: Modifier = Modifier,
    title: String,
    body: String,
    summary: String,
    titleColor: Color = Tokens.colorSchemeThemed(theme).typography.label2,
    titleStyle: TextStyle = Tokens.typography.h5,
    bodyColor: Color = Tokens.colorSchemeThemed(theme).typography.text2,
    bodyStyle: TextStyle = Tokens.typography.label1.regular,
) {
    // Shows the full body when expanded, otherwise only the summary
    var expanded by remember { mutableStateOf(false) }
    // animateContentSize sits after fillMaxWidth, so only the height change caused by swapping
    // summary and body is animated.
    Column(
        modifier = modifier.fillMaxWidth().animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Locale.ROOT keeps the casing independent of the device locale, which matters for letters
        // such as the Turkish dotted i.
        Text(
            text = title.uppercase(Locale.ROOT),
            color = titleColor,
            style = titleStyle
        )
        SpacerP2()
        HtmlText(
            text = if (expanded) body else summary,
            style = bodyStyle,
            color = bodyColor,
        )
        SpacerP2()
        // Both labels are looked up on every recomposition, so the text follows whatever
        // TranslationProvider returns at that moment.
        Text(
            text = if (expanded) TranslationProvider.translateString("read_less") else TranslationProvider.translateString(
                "read_more"
            ),
            modifier = Modifier
                .clickable {
                    // Plain remember does not survive recreation, so the section returns to
                    // collapsed when it leaves composition.
                    expanded = !expanded
                },
            color = Tokens.colorSchemeThemed(theme).interactive.accent.active,
            style = Tokens.typography.link1)
    }
}

@Preview(showBackground = true)
@Composable
fun BeyondReadMoreSectionPreview() {
    // The body is longer than the summary, so tapping the link in the preview visibly changes the
    // height.
    BeyondReadMoreSection(
        theme = ComponentTheme.DARK,
        title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
        body = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Donec suscipit auctor dui, sed efficitur nisl. Donec a nunc eget nisl efficitur commodo. Donec suscipit auctor dui, sed efficitur nisl. Donec a nunc eget nisl efficitur commodo.",
        summary = "Lorem ipsum dolor sit amet, consectetur adipiscing elit."
    )
}
