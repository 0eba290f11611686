/*
 * Renders a full-width quote block made of a large opening quote mark, the quote body and,
 * optionally, an attribution name with a position line below it. Every Text gets its color from
 * Tokens.colorSchemeThemed(theme), so one ComponentTheme sets the label and text colors for the
 * whole block.
 */
package com.dorrabex.lamborghini_design_system.components.quote_text

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun LamboQuoteText(
    theme: ComponentTheme = ComponentTheme.DARK,
    text: String,
    isLamboQuote: Boolean = true,
    userName: String? = null,
    userPosition: String? = null,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "“",
            color = Tokens.colorSchemeThemed(theme).typography.label2,
            style = Tokens.typography.h1
        )
        Text(
            text = text,
            color = Tokens.colorSchemeThemed(theme).typography.text2,
            style = Tokens.typography.h7
        )
        // Attribution shows only when isLamboQuote is false and userName is non-null. A position
        // without a name is never shown, and when isLamboQuote is true both userName and
        // userPosition are ignored.
        if (!isLamboQuote && userName != null) {
            SpacerP2()
            Text(
                text = "- $userName",
                color = Tokens.colorSchemeThemed(theme).typography.label2,
                style = Tokens.typography.h7
            )
            // The position is nested under the name check, so it can only appear directly below an
            // attribution line.
            if (userPosition != null) {
                SpacerP1()
                Text(
                    text = userPosition,
                    color = Tokens.colorSchemeThemed(theme).typography.label2,
                    style = Tokens.typography.body2.regular
                )
            }
        }
        // This trailing spacer is always added, with or without attribution, so spacing below the
        // block stays the same.
        SpacerP1()
    }

}

@Preview
@Composable
fun BeyondQuoteSectionPreview() {
    // The preview passes isLamboQuote = false with both name and position, so it exercises the
    // fullest layout.
    LamboQuoteText(
        text = "Both areas offer a unique blend of natural beauty, history, " +
                "and culinary excellence, making Tuscany the perfect destination for those seeking luxury " +
                "and authentic experiences in the heart of the countryside Tuscany, the heart of Italy, " +
                "is famous for its timeless beauty, where nature, history, and culture come together in perfect " +
                "harmony. Val d'Orcia and Chianti are two of the region's most iconic destinations.",
        isLamboQuote = false,
        userName = "Ferruccio Lamborghini",
        userPosition = "Founder of Automobili Lamborghini"
    )
}
