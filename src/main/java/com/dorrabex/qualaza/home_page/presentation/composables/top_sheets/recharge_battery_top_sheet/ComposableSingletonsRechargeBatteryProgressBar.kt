/*
 * Defines a composable lambda that stacks four RechargeBatteryProgressBar calls in a left-aligned
 * column, 8 dp apart, each with a fixed progress value.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.top_sheets.recharge_battery_top_sheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

internal val rechargeBatteryProgressBarLambda: @Composable () -> Unit = {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
        // Each progress is a lambda returning a constant, rising from 45f to 100f across the four
        // bars.
        RechargeBatteryProgressBar(progress = { 45f })
        RechargeBatteryProgressBar(progress = { 60f })
        RechargeBatteryProgressBar(progress = { 95f })
        RechargeBatteryProgressBar(progress = { 100f })
    }
}
