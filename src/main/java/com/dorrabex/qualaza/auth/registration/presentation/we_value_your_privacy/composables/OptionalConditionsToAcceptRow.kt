/*
 * Draws a full-width row that pairs a design-system checkbox with rich text containing one
 * clickable span. The checkbox and the span report taps through separate callbacks, so toggling
 * consent and following the span stay independent actions. A preview at the end shows the row
 * unchecked inside the app theme.
 */
package com.dorrabex.qualaza.auth.registration.presentation.we_value_your_privacy.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.components.selections.LamboCheckbox
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Stateless: the checkbox shows isChecked exactly as passed and only reports taps through
 * onCheckBoxClick, so the caller must flip its own state for the box to change; theme falls back
 * to DARK when omitted.
 */
@Composable
fun OptionalConditionsToAcceptRow(
    isChecked: Boolean,
    onCheckBoxClick: () -> Unit,
    text: String,
    clickableText: String,
    theme: ComponentTheme = ComponentTheme.DARK,
    onClickableTextClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        LamboCheckbox(
            checked = isChecked,
            onClick = onCheckBoxClick,
            theme = theme
        )
        Spacer8()
        LamboRichText(
            text = text
        ) { // this : RichTextScope
            // Taps on the clickableText span run onClickableTextClick and never touch
            // onCheckBoxClick, so the checked state is left as it was.
            clickableSpan(clickableText) {
                onClickableTextClick()
            }
        }
    }
}

@Preview
@Composable
fun OptionalConditionsToAcceptRowPreview() {
    LamborghiniTheme {
        // The body text comes from the translation key while the span text is a fixed literal, and
        // theme is left at its DARK default.
        OptionalConditionsToAcceptRow(
            isChecked = false,
            onCheckBoxClick = {},
            text = TranslationProvider.translateString("data_for_marketing"),
            clickableText = "marketing purposes",
            onClickableTextClick = {}
        )
    }
}
