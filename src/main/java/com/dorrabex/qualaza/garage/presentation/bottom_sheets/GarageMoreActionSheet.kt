package com.dorrabex.qualaza.garage.presentation.bottom_sheets

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * The description is looked up with the lowercase key "close". The tint always comes from the
 * LIGHT component theme, whatever the app theme is.
 */
private val moreActionCloseIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = TranslationProvider.translateString("close"),
        tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
    )
}
