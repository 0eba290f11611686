package com.dorrabex.qualaza.vts.presentation.first_activation.bottom_sheet

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.dorrabex.qualaza.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

// Close icon shown in the security question sheet
internal val closeIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_close),
        contentDescription = "close",
        tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active
    )
}
