/*
 * Holds one reusable composable lambda that draws the telemetry screen title.
 */
package com.dorrabex.qualaza.telemetries.presentation.telemetries_screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

internal object ComposableSingletonsTelemetriesScreen {
    /**
     * The text is looked up by the key telemetry_screen_title each time the lambda runs, styled as
     * body1 regular and coloured with the DARK theme's label2.
     */
    val `lambda$-924411027` =
        @Composable {
            Text(
                text = TranslationProvider.translateString("telemetry_screen_title"),
                style = Tokens.typography.body1.regular,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            )
        }
}
