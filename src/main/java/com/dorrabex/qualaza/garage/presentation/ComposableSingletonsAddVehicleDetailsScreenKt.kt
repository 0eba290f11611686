/*
 * Holds two composable lambdas for the add-vehicle-details screen as single shared instances. One
 * is a header text and the other is a preview rendering of AddVehicleDetailsScreen. Neither lambda
 * takes parameters, so each instance can be reused wherever it is needed without being rebuilt.
 */
package com.dorrabex.qualaza.garage.presentation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.garage.presentation.actions.AddVehicleDetailsScreenActions
import com.dorrabex.qualaza.garage.presentation.states.AddVehicleState
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

internal object ComposableSingletonsAddVehicleDetailsScreenKt {
    /**
     * The text color comes from the DARK component theme rather than the current theme, so the
     * header keeps the same label color whatever surrounds it. The add-vehicle screen's header
     * uses the same key and styling.
     */
    @JvmField
    internal val headerTitle: @Composable () -> Unit =
        {
            Text(
                text = TranslationProvider.translateString("add_vehicle_header"),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.body1.regular,
            )
        }

    /**
     * Renders with a default AddVehicleState and no-op callbacks. Each callback is wrapped in
     * remember so the same lambda instance is kept across recompositions.
     */
    @JvmField
    internal val addVehicleDetailsScreenPreview: @Composable () -> Unit =
        {
            AddVehicleDetailsScreen(
                state = AddVehicleState(),
                onInteraction = remember<(AddVehicleDetailsScreenActions.Interaction) -> Unit> {
                    { it: AddVehicleDetailsScreenActions.Interaction ->

                    }
                },
                onNavigation = remember<(AddVehicleDetailsScreenActions.Navigation) -> Unit> {
                    { it: AddVehicleDetailsScreenActions.Navigation ->

                    }
                },
            )
        }
}
