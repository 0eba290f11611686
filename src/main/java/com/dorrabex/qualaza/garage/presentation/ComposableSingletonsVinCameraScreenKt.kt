/*
 * Holds one preview lambda that renders VinCameraScreen with cameraTab set to QR_CODE. Every other
 * state field takes its default.
 */
package com.dorrabex.qualaza.garage.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dorrabex.qualaza.garage.domain.models.VinCameraTab
import com.dorrabex.qualaza.garage.presentation.actions.VinCameraScreenActions
import com.dorrabex.qualaza.garage.presentation.states.VinCameraScreenState

internal object ComposableSingletonsVinCameraScreenKt {
    /**
     * The interaction and navigation callbacks are remembered no-ops, so the preview's state never
     * changes in response to input.
     */
    @JvmField
    internal val vinCameraScreenPreview: @Composable () -> Unit =
        {
            VinCameraScreen(
                state = VinCameraScreenState(
                    cameraTab = VinCameraTab.QR_CODE,
                ),
                onInteraction = remember<(VinCameraScreenActions.Interaction) -> Unit> {
                    { it: VinCameraScreenActions.Interaction ->

                    }
                },
                onNavigation = remember<(VinCameraScreenActions.Navigation) -> Unit> {
                    { it: VinCameraScreenActions.Navigation ->

                    }
                },
            )
        }
}
