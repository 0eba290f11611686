/*
 * Keeps a preview of RemoveVehicleSurveyScreen and a removal title as single composable lambdas.
 * The preview's state sets removeTab to 1, whereas the confirmation screen's preview uses 0. Its
 * first positional flag is false.
 */
package com.dorrabex.qualaza.garage.presentation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.garage.presentation.actions.RemoveVehicleSurveyActions
import com.dorrabex.qualaza.garage.presentation.states.RemoveVehicleState
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

internal object ComposableSingletonsRemoveVehicleSurveyScreenKt {
    /**
     * Both callbacks are remembered, so each stays the same instance across recompositions. Their
     * empty bodies mean no interaction or navigation takes effect.
     */
    @JvmField
    internal val removeVehicleSurveyScreenPreview: @Composable () -> Unit =
        {
            RemoveVehicleSurveyScreen(
                state = RemoveVehicleState(
                    false,
                    removeTab = 1,
                ),
                onInteraction = remember<(RemoveVehicleSurveyActions.Interaction) -> Unit> {
                    { it: RemoveVehicleSurveyActions.Interaction ->

                    }
                },
                onNavigation = remember<(RemoveVehicleSurveyActions.Navigation) -> Unit> {
                    { it: RemoveVehicleSurveyActions.Navigation ->

                    }
                },
            )
        }

    /**
     * This duplicates the title in the remove-vehicle screen's object, with the same key
     * remove_car_screen_title, the same DARK label color and the same body1 regular style.
     */
    @JvmField
    internal val removeVehicleTitle: @Composable () -> Unit =
        {
            Text(
                text = TranslationProvider.translateString("remove_car_screen_title"),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.body1.regular,
            )
        }
}
