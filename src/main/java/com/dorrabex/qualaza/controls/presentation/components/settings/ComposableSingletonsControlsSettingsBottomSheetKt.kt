package com.dorrabex.qualaza.controls.presentation.components.settings

import androidx.compose.runtime.Composable

/**
 * Holds a shared sample lambda whose empty action handler ignores every action.
 */
object ComposableSingletonsControlsSettingsBottomSheetKt {

    /**
     * Sample content showing [ControlsSettingsBottomSheet] with a no-op action handler.
     */
    internal val lambda96118320: @Composable () -> Unit = {
        ControlsSettingsBottomSheet(false) {}
    }
}
