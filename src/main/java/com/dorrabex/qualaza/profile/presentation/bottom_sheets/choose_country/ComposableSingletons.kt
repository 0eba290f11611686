/*
 * Holds one composable lambda that draws the close icon, tinted from the light component theme of
 * the design tokens.
 */
package com.dorrabex.qualaza.profile.presentation.bottom_sheets.choose_country

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

internal object ComposableSingletons {
    /**
     * The lambda is built once, when the object is first used, so every caller gets the same
     * instance rather than a new one on each recomposition.
     */
    val chooseCountryCloseIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_close),
            "close icon",
            tint = Tokens
                .colorSchemeThemed(ComponentTheme.LIGHT)
                .typography
                .label2,
        )
    }
}
