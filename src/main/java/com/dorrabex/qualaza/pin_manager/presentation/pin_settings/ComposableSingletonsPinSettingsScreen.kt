/*
 * Shows the PIN settings screen title as one Text whose string is looked up by the "pin_settings"
 * key in the translation provider.
 */
package com.dorrabex.qualaza.pin_manager.presentation.pin_settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Colour always comes from the dark theme, whatever theme is active.
 */
@Composable
internal fun PinSettingsTitle() {
    // Only the colour is taken from the dark scheme; the body1 regular style comes from the shared
    // typography tokens.
    Text(
        text = TranslationProvider.translateString("pin_settings"),
        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
        style = Tokens.typography.body1.regular,
    )
}
