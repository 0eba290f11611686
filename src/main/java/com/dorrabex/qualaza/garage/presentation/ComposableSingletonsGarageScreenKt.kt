/*
 * Supplies the garage screen's title text and a preview that renders GarageScreen with sample
 * state, each kept as one composable lambda in a field of this object. The preview builds its
 * state inline, so the sample data is created again on each run of the lambda. The two callbacks
 * are remembered and do nothing.
 */
package com.dorrabex.qualaza.garage.presentation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.garage.domain.models.GarageAllVehicles
import com.dorrabex.qualaza.garage.domain.models.GarageTab
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.garage.presentation.actions.GarageScreenActions
import com.dorrabex.qualaza.garage.presentation.states.GarageScreenState
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

internal object ComposableSingletonsGarageScreenKt {
    /**
     * The title text is looked up under the key garage_title. It is colored from the DARK theme's
     * label2 regardless of the screen's own theme.
     */
    @JvmField
    internal val garageTitle: @Composable () -> Unit =
        {
            Text(
                text = TranslationProvider.translateString("garage_title"),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.body1.regular,
            )
        }

    /**
     * In the sample state, the first positional flag is false. Only the first list passed to
     * GarageAllVehicles holds vehicles, and the other three lists are empty. The two sample
     * vehicles differ only in id, year, VIN and accent color. Both leave their second, third,
     * image and nickname fields null, so the preview covers vehicles without images or nicknames.
     */
    @JvmField
    internal val garageScreenPreview: @Composable () -> Unit =
        {
            GarageScreen(
                state = GarageScreenState(
                    false,
                    listVehicles = GarageAllVehicles(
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
                        emptyList(),
                        emptyList(),
                        emptyList(),
                    ),
                    garageTab = GarageTab.MY_LAMBO,
                ),
                onInteraction = remember<(GarageScreenActions.Interaction) -> Unit> {
                    { it: GarageScreenActions.Interaction ->

                    }
                },
                onNavigation = remember<(GarageScreenActions.Navigation) -> Unit> {
                    { it: GarageScreenActions.Navigation ->

                    }
                },
            )
        }
}
