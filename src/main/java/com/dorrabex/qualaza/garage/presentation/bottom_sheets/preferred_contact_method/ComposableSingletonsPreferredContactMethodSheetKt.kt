/*
 * Holds one shared composable lambda that draws the close icon in the light-theme active
 * interactive colour, with the content description "close".
 */
package com.dorrabex.qualaza.garage.presentation.bottom_sheets.preferred_contact_method

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.dorrabex.qualaza.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

internal object ComposableSingletonsPreferredContactMethodSheetKt {
    /**
     * Stored once as a value, so every use gets the same lambda instance instead of building a new
     * one.
     */
    internal val `lambda$-1589894084`: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "close",
                tint =
                    Tokens.colorSchemeThemed(ComponentTheme.LIGHT)
                        .interactive.base.active2,
            )
        }
}
