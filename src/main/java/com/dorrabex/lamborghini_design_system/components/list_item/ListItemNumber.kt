package com.dorrabex.lamborghini_design_system.components.list_item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * A composable that displays a numbered list item with annotated text content.
 *
 * @param modifier Modifier applied to the item
 * @param theme Color theme for the item
 * @param number Number or identifier displayed (e.g., "01.", "02.", etc.)
 * @param text Annotated text content to display
 */
@Composable
fun ListItemNumber(
    modifier: Modifier = Modifier,
    theme: ComponentTheme = ComponentTheme.DARK,
    number: String = "01.",
    text: AnnotatedString,
) {
    Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Top alignment keeps the number level with the first line when the text wraps. The
        // vertical padding separates the content from the divider.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = Tokens.paddings.p2),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The number has no weight and is measured first, so its width follows its content.
            // Numbers of different widths, such as "9." and "10.", shift where the text begins.
            Text(
                text = number,
                color = Tokens.colorSchemeThemed(theme).typography.text1,
                style = Tokens.typography.h7
            )
            Spacer8()
            // weight(1f) gives this text all the width left after the number and spacer, so it
            // wraps in its own column instead of running under the number.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = Tokens.colorSchemeThemed(theme).typography.text4,
                style = Tokens.typography.body3.regular
            )
        }
        // The divider is drawn under every item, the last one included, so stacked items are
        // separated without extra code at the call site.
        HorizontalDivider(
            color = Tokens.colorSchemeThemed(theme).stroke1,
            thickness = 1.dp
        )
    }
}

/**
 * A composable that displays a numbered list item with standard text.
 *
 * @param modifier Modifier applied to the item
 * @param theme Color theme for the item
 * @param number Number or identifier displayed (e.g., "01.", "02.", etc.)
 * @param text String content to display
 */
@Composable
fun ListItemNumber(
    modifier: Modifier = Modifier,
    theme: ComponentTheme = ComponentTheme.DARK,
    number: String = "01.",
    text: String,
) {
    // This has the same layout as the AnnotatedString overload, and a plain String argument
    // selects this one. Keep both in step when changing spacing or colors.
    Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = Tokens.paddings.p2),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = number,
                color = Tokens.colorSchemeThemed(theme).typography.text1,
                style = Tokens.typography.h7
            )
            Spacer8()
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = Tokens.colorSchemeThemed(theme).typography.text4,
                style = Tokens.typography.body3.regular
            )
        }
        HorizontalDivider(
            color = Tokens.colorSchemeThemed(theme).stroke1,
            thickness = 1.dp
        )
    }
}

/**
 * A composable that displays a numbered list item with rich text formatting, including bold text.
 *
 * @param modifier Modifier applied to the item
 * @param theme Color theme for the item
 * @param number Number or identifier displayed (e.g., "01.", "02.", etc.)
 * @param text Rich text content to display
 * @param textToBold Text content to be displayed in bold within the main text
 */
@Composable
fun ListItemNumberRichText(
    modifier: Modifier = Modifier,
    theme: ComponentTheme = ComponentTheme.DARK,
    number: String = "01.",
    text: String,
    textToBold: String,
) {
    Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = Tokens.paddings.p2),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = number,
                color = Tokens.colorSchemeThemed(theme).typography.text1,
                style = Tokens.typography.h7
            )
            Spacer8()
            // This uses the same style and color as the plain overloads, so rich and plain items
            // look alike apart from the bold span.
            LamboRichText(
                text = text,
                theme = theme,
                style = Tokens.typography.body3.regular,
                color = Tokens.colorSchemeThemed(theme).typography.text4,
            ) {
                boldSpan(textToBold)
            }
        }
        HorizontalDivider(
            color = Tokens.colorSchemeThemed(theme).stroke1,
            thickness = 1.dp
        )
    }
}

@Preview
@Composable
private fun ListItemNumberPreview() = LamborghiniTheme(true) {
    Column {
        // This relies on the default number "01." and the DARK theme.
        ListItemNumber(
            text = "This is a list item when the number is part of the text",
        )

        // The number is any string, so a non-numeric marker such as "·" works as a bullet.
        ListItemNumber(
            number = "·",
            text = "This is a list item when the number is part of the text",
        )

        ListItemNumberRichText(
            number = "·",
            text = "This is a list item with rich text where **the second part** of the text highlighted",
            textToBold = " the second part"
        )
    }
}
