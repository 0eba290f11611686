/*
 * Renders a PDF as a scrollable list of page bitmaps below a navigation bar with a back icon and a
 * translated title. The root composable collects the view model's state and forwards back clicks
 * to the caller's callback. The private screen only draws state and emits actions, which lets the
 * preview call it with default state and a no-op handler.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.accessories_catalog_pdf_viewer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.lambo_pdf_viewer.LamboPdfViewer
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun AccessoriesCataloguePdfViewerScreenRoot(
    onGoBackClick: () -> Unit,
    viewModel: AccessoriesCataloguePdfViewerViewModel = koinViewModel()
) {
    // Collection pauses when the lifecycle drops below started, and each newly emitted state
    // recomposes this function through the delegate.
    val state by viewModel.accessoriesCataloguePdfViewerScreenState.collectAsStateWithLifecycle()

    // Navigation stays outside the screen: the back action is passed on to the caller's lambda
    // rather than handled here.
    AccessoriesCataloguePdfViewerScreen(state = state, onAction = { action ->
        when (action) {
            AccessoriesCataloguePdfViewerScreenActions.OnGoBackClick -> onGoBackClick()
        }
    })
}

@Composable
private fun AccessoriesCataloguePdfViewerScreen(
    state: AccessoriesCataloguePdfViewerScreenState,
    onAction: (AccessoriesCataloguePdfViewerScreenActions) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeSystem.onSurface.base11),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LamboNavBar(
            modifier = Modifier.fillMaxWidth()
        ) {
            startItems {
                backIcon {
                    onAction(AccessoriesCataloguePdfViewerScreenActions.OnGoBackClick)
                }
                defaultTitle(
                    text = TranslationProvider.translateString("vehicle_configuration_accessories")
                )
            }
        }

        // Weight gives the viewer all the height left under the nav bar, and the remembered list
        // state keeps the scroll position across recompositions.
        LamboPdfViewer(
            modifier = Modifier.weight(1f),
            pdfPageImageBitmaps = state.pdfPageImageBitmaps,
            lazyListState = rememberLazyListState()
        )
    }

}

@PreviewAllDevices
@Composable
fun AccessoriesCataloguePdfViewerScreenPreview() {
    // Default state has an empty page list, so the preview shows no pages.
    AccessoriesCataloguePdfViewerScreen(
        state = AccessoriesCataloguePdfViewerScreenState(), onAction = {})
}
