/*
 * Provides one shared composable that renders the translated history title with the design
 * system's regular body1 style and label2 typography color.
 */
package com.dorrabex.qualaza.marketplace.presentation.orders_history

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

object `ComposableSingletons$OrdersHistoryScreenKt` {
    /**
     * The translation is looked up on every composition, so the text follows the provider's
     * current strings.
     */
    internal val `lambda$1230110539`: @Composable () -> Unit = @Composable {
        Text(
            text = TranslationProvider.translateString(key = "marketplace_screen_history_title"),
            style = Tokens.typography.body1.regular,
            color = Tokens.colorSchemeSystem.typography.label2
        )
    }
}
