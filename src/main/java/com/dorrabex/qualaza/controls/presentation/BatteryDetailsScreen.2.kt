package com.dorrabex.qualaza.controls.presentation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dorrabex.qualaza.connectivity.services.RemoteBatteryServiceState
import com.dorrabex.qualaza.connectivity.services.VsrServiceState
import com.dorrabex.qualaza.connectivity.services.routines.RoutinesServiceState
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Uses the same "remote_charging_title" key as remoteBatteryTitleSlot, so both screens show the
 * same title. Its color is pinned to DARK.
 */
val batteryDetailsTitleSlot: @Composable () -> Unit = {
    Text(
        text = TranslationProvider.translateString("remote_charging_title"),
        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
        style = Tokens.typography.body1.regular
    )
}

/**
 * Preview only: it passes default-constructed states and a no-op action, so it shows those
 * defaults and charging taps do nothing.
 */
val batteryDetailsPreviewContent: @Composable () -> Unit = {
    BatteryDetailsScreen(
        vsrServiceState = VsrServiceState(),
        remoteBatteryServiceState = RemoteBatteryServiceState(),
        routinesServiceState = RoutinesServiceState(),
        executeChargingAction = {}
    )
}
