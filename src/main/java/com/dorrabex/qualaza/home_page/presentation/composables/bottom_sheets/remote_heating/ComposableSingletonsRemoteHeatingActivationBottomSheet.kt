package com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.remote_heating

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.dorrabex.qualaza.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * The close icon always uses the LIGHT palette, whatever the app theme.
 */
internal val remoteHeatingActivationBottomSheetLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_close),
        contentDescription = "close",
        tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
    )
}
