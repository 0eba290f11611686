/*
 * Keeps the Beyond screen title as one shared composable lambda, so every use draws the same
 * translated label.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Holds the title text of the Beyond screen.
 */
object ComposableSingletonsBeyondScreen {
  /**
   * The colour always comes from the dark theme, whatever theme is active around the title.
   */
  internal val beyondTitle: @Composable () -> Unit = {
    Text(
      text = TranslationProvider.translateString("beyond"),
      color =
        Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
      style = Tokens.typography.label1.regular,
    )

  }

}
