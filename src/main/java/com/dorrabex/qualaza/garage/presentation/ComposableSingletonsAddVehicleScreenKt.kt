/*
 * Keeps the add-vehicle screen's header text and a preview of AddVehicleScreen as single
 * composable lambda instances, each held in a field of one object.
 */
package com.dorrabex.qualaza.garage.presentation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.garage.presentation.actions.AddVehicleScreenActions
import com.dorrabex.qualaza.garage.presentation.states.AddVehicleState
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

internal object ComposableSingletonsAddVehicleScreenKt {
    /**
     * Uses the same key and styling as the header in the add-vehicle-details object, fixed to the
     * DARK theme's label color. Edits to one copy do not reach the other.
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
     * Renders with a default AddVehicleState. Both callbacks ignore their action and are
     * remembered, so their identity holds across recompositions.
     */
    @JvmField
    internal val addVehicleScreenPreview: @Composable () -> Unit =
        {
            AddVehicleScreen(
                state = AddVehicleState(),
                onInteraction = remember<(AddVehicleScreenActions.Interaction) -> Unit> {
                    { it: AddVehicleScreenActions.Interaction ->

                    }
                },
                onNavigation = remember<(AddVehicleScreenActions.Navigation) -> Unit> {
                    { it: AddVehicleScreenActions.Navigation ->

                    }
                },
            )
        }
}
