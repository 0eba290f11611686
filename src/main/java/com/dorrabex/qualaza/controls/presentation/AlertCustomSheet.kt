package com.dorrabex.qualaza.controls.presentation

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Close icon for the alert sheet. Screen readers announce the text found under the "close"
 * translation key. The tint is pinned to the LIGHT theme.
 */
val alertCustomSheetCloseIconSlot: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = TranslationProvider.translateString("close"),
        tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT)
            .interactive
            .base
            .active2
    )
}
