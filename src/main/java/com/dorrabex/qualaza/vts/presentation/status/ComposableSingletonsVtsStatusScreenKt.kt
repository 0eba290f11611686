/*
 * Holds one prebuilt composable that shows the translated "lcvts" label in uppercase with the
 * dark-theme label color. It uses Locale.ROOT so the casing does not change with the device
 * language.
 */
package com.dorrabex.qualaza.vts.presentation.status

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import java.util.Locale
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

internal object `ComposableSingletons$VtsStatusScreenKt` {

  internal val `lambda$_1678853154`: @Composable () -> Unit = {
    Text(
        text = TranslationProvider.translateString("lcvts").uppercase(Locale.ROOT),
        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
        style = Tokens.typography.body1.regular
    )
  }
}
