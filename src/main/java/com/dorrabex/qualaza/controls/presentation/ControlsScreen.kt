package com.dorrabex.qualaza.controls.presentation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.html_text.HtmlText
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * The title color is pinned to the DARK theme, so it does not change with the system setting.
 */
val controlsScreenTitleSlot: @Composable () -> Unit = {
    Text(
        text = TranslationProvider.translateString("controls_screen_title"),
        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
        style = Tokens.typography.body1.regular
    )
}

/**
 * The ColumnScope receiver means this slot can only be called inside a Column. The translated text
 * goes through HtmlText, so any markup in it is rendered, centered.
 */
val controlsDisconnectSubtitleSlot: @Composable ColumnScope.() -> Unit = {
    HtmlText(
        text = TranslationProvider.translateString(
            "settings_modal_disconnect_subtitle_vts"
        ),
        style = Tokens.typography.body3.regular,
        color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
        textAlign = TextAlign.Center
    )
}
