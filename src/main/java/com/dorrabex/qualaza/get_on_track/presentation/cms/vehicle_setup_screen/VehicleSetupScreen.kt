/*
 * Shows a vehicle setup screen: a navigation bar, a heading, a description, and one tappable row
 * for each circuit advice held in the view model's state. The root composable collects that state,
 * sends a screen-view event once, and passes callbacks to the stateless screen. Tapping a row
 * hands that advice's sections to the shared CMS view model and then asks the caller to navigate
 * to the CMS screen.
 */
package com.dorrabex.qualaza.get_on_track.presentation.cms.vehicle_setup_screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.presentation.cms_dynamic_screen.CmsDynamicScreenViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentActions
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.home_page.domain.models.Section
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionsList
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import org.koin.compose.viewmodel.koinViewModel

@Composable
 fun VehicleSetupScreenRoot(
    cmsViewModel: CmsDynamicScreenViewModel,
    viewModel: VehicleSetupViewModel = koinViewModel(),
    onNavigation: (VehicleSetupActions.Navigation) -> Unit,
    onCmsNavigation: (DynamicContentActions.Navigation) -> Unit
) {

    // Each new value from the view model's state flow causes a recomposition, so the advice rows
    // follow the latest state.
    val state by viewModel.state.collectAsState()

    // The Unit key runs this effect once, when the root enters composition, and not again on
    // recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Club.Screen.ClubBenefits)
    }

    // The sections are stored in cmsViewModel before OnGoToCms is emitted, so they are already set
    // when navigation happens; reversing the two calls would navigate before the items are
    // updated.
    VehicleSetupScreen(
        state = state,
        updateViewModel = {
            cmsViewModel.updateCmsItems(it)
            onNavigation(VehicleSetupActions.Navigation.OnGoToCms)
        },
        onCmsNavigation = onCmsNavigation,
        onNavigation = onNavigation
    )
}

@Composable
private fun VehicleSetupScreen(
    state: VehicleSetupState = VehicleSetupState(),
    updateViewModel: (List<Section>) -> Unit,
    onCmsNavigation: (DynamicContentActions.Navigation) -> Unit,
    onNavigation: (VehicleSetupActions.Navigation) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeSystem.onSurface.base11)
    ) {
        LamboNavBar {
            startItems {
                backIcon(onClick = {
                    onNavigation(VehicleSetupActions.Navigation.OnGoBack)
                })
                defaultTitle(TranslationProvider.translateString("track_detail_vehicle_setup"))
            }
        }
        // Giving this column weight(1f) bounds it to the height left below the nav bar, which lets
        // verticalScroll scroll the content inside it.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(Tokens.paddings.p3)
        ) {
            Text(
                text = TranslationProvider.translateString("track_detail_vehicle_setup"),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.h3
            )
            SpacerP2()
            Text(
                text = TranslationProvider.translateString("vehicle_setup_desc"),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.body2.regular
            )
            SpacerP3()

            // Each advice produces one row and one spacer; with an empty list, only the heading
            // and description are shown. A null title shows as blank text and null sections send
            // an empty list, and both the row click and the trailing icon take the same action.
            state.circuitAdvices.forEach { list ->
                LamboQuickActionsList(
                    onClick = { updateViewModel(list.sections ?: emptyList()) },
                    title = list.title ?: "",
                    trailingIcon = R.drawable.ic_arrow_right,
                    onTrailingClick = { updateViewModel(list.sections ?: emptyList()) }
                )
                SpacerP2()
            }
        }
    }
}

@PreviewLightDark
@Composable
private fun VehicleSetupScreenPreview() {
    // This preview uses the default state, so it renders no advice rows.
    VehicleSetupScreen(
        state = VehicleSetupState(),
        updateViewModel = {},
        onCmsNavigation = {},
        onNavigation = {}
    )
}
