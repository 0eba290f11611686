/*
 * Renders one row of a spec list: a title above a bold value on the left, and on the right either
 * a small tag or, when no tag is given, a tappable rich-text link, with an optional divider
 * underneath. Colors come from Tokens.colorSchemeThemed(theme), and the default tag colors are
 * built from the same theme. The preview at the end shows the plain, link and tag variants.
 */
package com.dorrabex.lamborghini_design_system.components.list_item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dorrabex.lamborghini_design_system.components.common.Spacer
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagSmall
import com.dorrabex.lamborghini_design_system.components.tags.defaults.LamboTagsColors
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Lambo list item with text
 *
 * Example usage:
 * ```
 * ListItemText(
 *  title = "HEIGHT",
 *  value = "1400 MM"
 * )
 * ```
 *
 * Example usage with tag:
 * ```
 * ListItemText(
 *  title = "GTB SPEED POWERTRAIN",
 *  value = "641 KW",
 *  tag = "PREMIUM"
 * )
 * ```
 */
@Suppress(names = ["kotlin:S107"])
@Composable
fun ListItemText(
    modifier: Modifier = Modifier,
    title: String,
    value: String,
    tag: String? = null,
    theme: ComponentTheme = ComponentTheme.DARK,
    showDivider: Boolean = true,
    tagColors: LamboTagsColors = LamboTagsColors(
        backgroundColor = Tokens
                .colorSchemeThemed(theme)
                .onSurface.base8,
        textColor = Tokens
                .colorSchemeThemed(theme)
                .typography.label2
    ),
    richText: String? = null,
    onClick: (() -> Unit)? = null
) {
    // The outer column stacks the content row above the bottom spacing and the divider.
    Column(modifier = modifier.fillMaxWidth()) {
        // For example, tag = "PREMIUM" gives Top alignment, while richText = "READ MORE" with no
        // tag gives Bottom, so the link lines up with the value line.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            // Bottom-aligned when only the rich text is shown next to the texts
            verticalAlignment =
                if (richText != null && tag == null) Alignment.Bottom else Alignment.Top
        ) {
            // The weight(1f) gives the text column all width left after the trailing element, so a
            // long value wraps instead of pushing the tag or link out.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,

            ) {
                Text(
                    text = title,
                    color = Tokens.colorSchemeThemed(theme).typography.text4,
                    style = Tokens.typography.label3.regular
                )
                Spacer8()
                Text(
                    text = value,
                    color = Tokens.colorSchemeThemed(theme).typography.label2,
                    style = Tokens.typography.body3.bold
                )
            }
            Spacer24()
            // A tag takes precedence over the rich text: when both are passed, only the tag is
            // drawn.
            if (tag != null) {
                LamboTagSmall(text = tag, theme = ComponentTheme.DARK, colors = tagColors)
            }

            // This is the complement of the tag branch, so at most one trailing element appears.
            if (tag == null && richText != null) {

                LamboRichText(
                    text = richText,
                    spans = {
                        clickableSpan(richText) {
                            // With onClick left null the link is still drawn, but tapping it does
                            // nothing.
                            onClick?.invoke()
                        }
                    }
                )
            }
        }
        Spacer8()
        // With the divider on, 8 dp plus 2 dp of space sit above a 1 dp line; with it off, only
        // the 8 dp spacer remains.
        if (showDivider) {
            Spacer(2.dp)
            HorizontalDivider(
                thickness = 1.dp,
                color = Tokens.colorSchemeThemed(theme).stroke3
            )
        }
    }
}

/**
 * The preview renders the three variants inside LamborghiniTheme(true), separated by 16 dp.
 */
@Preview
@Composable
private fun ListItemTextPreview() {
    LamborghiniTheme(true) {
        Surface {
            Column {
                ListItemText(
                    title = "HEIGHT",
                    value = "1400 MM"
                )
                Spacer16()
                ListItemText(
                    title = "INTERACTIVE HEIGHT",
                    value = "2303.87 X 2909.37 MM",
                    richText = "READ MORE",
                    showDivider = false
                )
                Spacer16()
                ListItemText(
                    title = "GTB SPEED POWERTRAIN",
                    value = "641 KW",
                    tag = "PREMIUM"
                )
            }
        }
    }
}
