/*
 * Defines two composable lambdas. One draws the stopwatch icon without a content description. The
 * other renders RechargeBatteryTopSheet in its recharging state, with fixed sample values and a
 * no-op expand callback.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.top_sheets.recharge_battery_top_sheet

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dorrabex.qualaza.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

internal val rechargeBatteryTopSheetLambda1: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_stopwatch),
        contentDescription = null,
        tint = Tokens.colorSchemeThemed(
            ComponentTheme.DARK
        ).typography.text1
    )
}
internal val rechargeBatteryTopSheetLambda2: @Composable () -> Unit = {
    RechargeBatteryTopSheet(
        isRecharging = true,
        percentage = 82,
        remainingTime = "46 min",
        onExpandTopSheet = {},
        progress = { 63f }
    )
}
