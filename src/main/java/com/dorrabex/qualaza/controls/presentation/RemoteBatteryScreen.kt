package com.dorrabex.qualaza.controls.presentation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dorrabex.qualaza.connectivity.services.routines.RoutinesServiceState
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Same translation key and DARK theme styling as batteryDetailsTitleSlot. Changing one title
 * leaves the other unchanged.
 */
val remoteBatteryTitleSlot: @Composable () -> Unit = {
    Text(
        text = TranslationProvider.translateString("remote_charging_title"),
        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
        style = Tokens.typography.body1.regular
    )
}

/**
 * Preview only: it uses a default RoutinesServiceState and an empty charging callback.
 */
val remoteBatteryPreviewContent: @Composable () -> Unit = {
    RemoteBatteryScreen(
        routinesServiceState = RoutinesServiceState(),
        onChargingAction = {}
    )
}
