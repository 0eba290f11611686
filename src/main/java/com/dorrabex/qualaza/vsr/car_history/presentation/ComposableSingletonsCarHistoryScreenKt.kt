/*
 * Holds the car history screen title as a composable lambda stored in a `val`, so the same lambda
 * instance is reused. It renders the translated "car_history" string with the dark theme's label
 * colour and regular body1 typography.
 */
package com.dorrabex.qualaza.vsr.car_history.presentation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

internal object ComposableSingletonsCarHistoryScreenKt {
    val carHistoryTitle: @Composable () -> Unit = {
        Text(
            text = TranslationProvider.translateString("car_history"),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            style = Tokens.typography.body1.regular
        )
    }
}
