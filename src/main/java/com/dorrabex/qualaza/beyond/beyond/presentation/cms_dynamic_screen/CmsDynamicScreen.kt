/*
 * Shows a screen of CMS sections. The root composable takes its view model from Koin, collects its
 * state and passes it to a stateless screen. That screen draws a nav bar with a back button above
 * a scrolling column of sections. The back button sends OnGoBack through onNavigation. Navigation
 * raised by a section goes to onCmsNavigation.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.cms_dynamic_screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentActions
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentFactory
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentInteractionHandler
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

import org.koin.compose.viewmodel.koinViewModel

@Composable
fun CmsDynamicScreenRoot(
    viewModel: CmsDynamicScreenViewModel = koinViewModel<CmsDynamicScreenViewModel>(),
    onNavigation: (CmsDynamicScreenActions.Navigation) -> Unit,
    onCmsNavigation: (DynamicContentActions.Navigation) -> Unit,
) {
    // collectAsState recomposes the screen each time the view model's state flow emits a new
    // value.
    val state by viewModel.state.collectAsState()
    CmsDynamicScreen(
        state = state,
        onCmsNavigation = onCmsNavigation,
        onNavigation = onNavigation
    )
}

@Suppress("ViewModelForwarding")
@Composable
private fun CmsDynamicScreen(
    state: CmsDynamicScreenState = CmsDynamicScreenState(),
    onCmsNavigation: (DynamicContentActions.Navigation) -> Unit,
    onNavigation: (CmsDynamicScreenActions.Navigation) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeSystem.onSurface.base11),
    ) {
        LamboNavBar {
            startItems {
                backIcon {
                    onNavigation.invoke(CmsDynamicScreenActions.Navigation.OnGoBack)
                }
            }
        }
        // weight(1f) gives the scrolling column all the height left below the nav bar, so the nav
        // bar stays fixed while the sections scroll.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(Tokens.paddings.p3, Tokens.paddings.p4),
        ) {
            // An empty cmsItems list draws nothing under the nav bar. Every item is followed by a
            // spacer, including the last one.
            state.cmsItems.forEach { item ->
                DynamicContentFactory.render(
                    item,
                    "",
                    onInteraction = DynamicContentInteractionHandler.Builder().build(),
                    onNavigation = onCmsNavigation
                )
                SpacerP2()
            }
        }
    }
}

@Preview
@Composable
private fun CmsDynamicScreenPreview(
) {
    // The default state has an empty cmsItems list, so the preview shows only the nav bar.
    CmsDynamicScreen(
        onCmsNavigation = {},
        onNavigation = {}
    )
}
