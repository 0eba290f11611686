/*
 * Shows the translated "remote_parking" text as regular body1, colored with label2 from the DARK
 * component theme.
 */
package com.dorrabex.qualaza.pilopa.presentation.tutorial_intro

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun RemoteParkingLabel() {
    // The color theme is fixed to DARK here, whatever theme surrounds the label.
    Text(
        text = TranslationProvider.translateString("remote_parking"),
        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
        style = Tokens.typography.body1.regular
    )
}
