/*
 * Holds two composable lambdas created once and reused. One draws the translated vehicle
 * information title in the dark theme's label colour, using regular body type. The other draws the
 * whole screen from a default, empty state, with an interaction handler that ignores every event.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.vehicle_info_screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Because this is an object, each lambda is built once and shared by every caller, so
 * recomposition gets the same instance each time.
 */
internal object ComposableSingletonsVehicleInformationScreenKt {
    // Screen title shown in the top bar
    val `lambda$-542489674`: @Composable () -> Unit = {
        Text(
            text = TranslationProvider.translateString("vehicle_information_title"),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            style = Tokens.typography.body1.regular,
        )
    }

    // Preview content with an empty state and a no-op action handler
    val `lambda$-1160827396`: @Composable () -> Unit = {
        VehicleInformationScreen(
            VehicleInformationScreenState(),
            { _: VehicleInformationScreenActions.Interaction -> },
        )
    }
}
