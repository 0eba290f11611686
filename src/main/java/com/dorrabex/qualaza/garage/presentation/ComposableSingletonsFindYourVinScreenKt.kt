/*
 * Provides one preview lambda that renders FindYourVinScreen with only a navigation callback. That
 * callback is remembered and discards every action, so nothing navigates during preview.
 */
package com.dorrabex.qualaza.garage.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dorrabex.qualaza.garage.presentation.actions.FindYourVinScreenActions

internal object ComposableSingletonsFindYourVinScreenKt {
    @JvmField
    internal val findYourVinScreenPreview: @Composable () -> Unit =
        {
            FindYourVinScreen(
                onNavigation = remember<(FindYourVinScreenActions.Navigation) -> Unit> {
                    { it: FindYourVinScreenActions.Navigation ->

                    }
                },
            )
        }
}
