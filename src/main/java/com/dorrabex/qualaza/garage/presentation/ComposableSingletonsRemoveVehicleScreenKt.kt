/*
 * Provides a preview of RemoveVehicleScreen and the removal title text, each stored once as a
 * composable lambda in a field of this object. The preview passes a two-vehicle list as the
 * state's second positional argument, next to a false flag. The title uses the same key and
 * styling as the one in the removal survey screen's object.
 */
package com.dorrabex.qualaza.garage.presentation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.garage.presentation.actions.RemoveVehicleScreenActions
import com.dorrabex.qualaza.garage.presentation.states.RemoveVehicleState
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

internal object ComposableSingletonsRemoveVehicleScreenKt {
    /**
     * The sample vehicles match the two in the garage preview field for field, and differ from
     * each other only in id, year, VIN and accent color. The callbacks are remembered and drop
     * every action, so interactions change nothing in the preview.
     */
    @JvmField
    internal val removeVehicleScreenPreview: @Composable () -> Unit =
        {
            RemoveVehicleScreen(
                state = RemoveVehicleState(
                    false,
                    listOf<GarageVehicle>(
                        GarageVehicle(
                            "1",
                            null,
                            null,
                            "2024",
                            vin = "NIDNJSJ2342JOJNVJN23",
                            imageUrl = null,
                            nickname = null,
                            accentColor = 0xFF626262,
                        ),
                        GarageVehicle(
                            "2",
                            null,
                            null,
                            "2023",
                            vin = "NIDNJSJ2342JOJNVJN24",
                            imageUrl = null,
                            nickname = null,
                            accentColor = 0xFF3745AF,
                        ),
                    ),
                ),
                onInteraction = remember<(RemoveVehicleScreenActions.Interaction) -> Unit> {
                    { it: RemoveVehicleScreenActions.Interaction ->

                    }
                },
                onNavigation = remember<(RemoveVehicleScreenActions.Navigation) -> Unit> {
                    { it: RemoveVehicleScreenActions.Navigation ->

                    }
                },
            )
        }

    /**
     * The DARK theme's label color is fixed here, independent of any theme around it.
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
