package com.dorrabex.qualaza.garage.presentation.bottom_sheets.choose_sales_person

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dorrabex.qualaza.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

// Close icon shown in the sales person chooser sheet
internal val closeIconLambda: @Composable () -> Unit = { ->
    Icon(
        painter = painterResource(R.drawable.ic_close),
        contentDescription = "close",
        tint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2
    )
}
