/*
 * Defines the screen title once as a shared composable lambda. It shows the translated
 * "service_and_recall" string in regular body1 typography, with the dark theme's label2 color.
 */
package com.dorrabex.qualaza.vsr.car_history.presentation.active_campaigns

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Being an object property, the lambda is built once and every caller reuses that same instance.
 */
object `ComposableSingletons$CarHistoryActiveCampaignsScreenKt` {
    // Title text of the active campaigns screen
    internal val lambda: @Composable () -> Unit = {
        Text(
            text = TranslationProvider.translateString("service_and_recall"),
            style = Tokens.typography.body1.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
        )
    }
}
