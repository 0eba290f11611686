/*
 * Copies the VIN from the current screen state to the clipboard, then shows a translated
 * confirmation flash bar.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.your_configuration_screen

import androidx.compose.runtime.State
import androidx.compose.ui.platform.Clipboard

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.setText
import com.dorrabex.lamborghini_design_system.events.flashBar

import kotlinx.coroutines.CoroutineScope

internal suspend fun copyVinToClipboard(
    clipboard: Clipboard,
    scope: CoroutineScope,
    state: State<YourConfigurationScreenState>,
) {
    val vin = state.value.vehicleConfiguration?.vin
    // With no configuration or no VIN, an empty string is copied and the flash bar still shows.
    clipboard.setText(vin.orEmpty())
    scope.flashBar(TranslationProvider.translateString("copied_on_the_clipboard"))
}
