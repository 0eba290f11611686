package com.dorrabex.qualaza.controls.presentation

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dorrabex.qualaza.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Close icon slot for the remove alerts sheet. Its tint is fixed to the LIGHT theme's interactive
 * active2 color.
 */
val removeAlertsBottomSheetCloseIconSlot: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = "Close",
        tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT)
            .interactive
            .base
            .active2
    )
}
