/*
 * Holds one preview lambda that renders RemoveVehicleConfirmationScreen with removeTab set to 0
 * and the state's first positional flag false. The survey screen's preview uses the same state
 * type with removeTab 1, so their states differ only in that value. Both callbacks are remembered
 * no-ops.
 */
package com.dorrabex.qualaza.garage.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dorrabex.qualaza.garage.presentation.actions.RemoveVehicleConfirmationActions
import com.dorrabex.qualaza.garage.presentation.states.RemoveVehicleState

internal object ComposableSingletonsRemoveVehicleConfirmationScreenKt {
    @JvmField
    internal val removeVehicleConfirmationScreenPreview: @Composable () -> Unit =
        {
            RemoveVehicleConfirmationScreen(
                state = RemoveVehicleState(
                    false,
                    removeTab = 0,
                ),
                onInteraction = remember<(RemoveVehicleConfirmationActions.Interaction) -> Unit> {
                    { it: RemoveVehicleConfirmationActions.Interaction ->

                    }
                },
                onNavigation = remember<(RemoveVehicleConfirmationActions.Navigation) -> Unit> {
                    { it: RemoveVehicleConfirmationActions.Navigation ->

                    }
                },
            )
        }
}
