package com.dorrabex.qualaza.garage.presentation.bottom_sheets

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * The description goes through TranslationProvider with key "Close". The tint always comes from
 * the LIGHT component theme, whatever the app theme is.
 */
private val connectVehicleCloseIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = TranslationProvider.translateString("Close"),
        tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
    )
}
