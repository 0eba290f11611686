/*
 * Copies the dashboard VIN from the home screen state to the clipboard, then raises a translated
 * flash bar on the given scope. invoke suspends until the clipboard write finishes.
 */
package com.dorrabex.qualaza.home_page.presentation.dashboard_variants

import androidx.compose.ui.platform.Clipboard
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.setText
import com.dorrabex.qualaza.home_page.presentation.states.HomePageScreenState
import com.dorrabex.lamborghini_design_system.events.flashBar
import kotlinx.coroutines.CoroutineScope

internal class CopyVinToClipboard(
    private val clipboard: Clipboard, private val uiState: HomePageScreenState,
    private val coroutineScope: CoroutineScope
) {
    suspend operator fun invoke() {
        // The VIN is read when invoke runs. A null VIN writes an empty string, and the flash bar
        // still follows.
        clipboard.setText(uiState.myDashboard.vin ?: "")
        coroutineScope.flashBar(TranslationProvider.translateString("copied_on_the_clipboard"))
    }
}
