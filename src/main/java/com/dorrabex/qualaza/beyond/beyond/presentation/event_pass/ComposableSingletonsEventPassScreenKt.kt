/*
 * A shared lazy-item composable showing the upcoming-events title, looked up by translation key
 * and uppercased, in h6 style.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.event_pass

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Suppress("ktlint:standard:class-naming")
internal object ComposableSingletonsEventPassScreenKt {
    /**
     * The color is fixed to the DARK component theme's label2, whatever theme surrounds it, and
     * uppercase() ignores the device locale.
     */
    val lambda222925610: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = TranslationProvider.translateString("beyond_upcoming_events_title").uppercase(),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            style = Tokens.typography.h6
        )
    }
}
