package com.dorrabex.qualaza.controls.presentation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

/**
 * This title takes its color from colorSchemeSystem, so it follows the system theme instead of
 * being pinned to one theme.
 */
val availableServicesTitleSlot: @Composable () -> Unit = {
    Text(
        text = TranslationProvider.translateString("available_services_title"),
        color = Tokens.colorSchemeSystem.typography.label2,
        style = Tokens.typography.body1.regular
    )
}
