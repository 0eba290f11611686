/*
 * Shows a scrollable screen of Squadra Corse tips: a nav bar, a heading, a description and one
 * tappable row per circuit advice taken from SquadraCorseTipsViewModel's state. The root
 * composable collects that state, sends one analytics screen view, and builds the row callback
 * that opens a CMS screen. That callback hands the tapped advice's sections to the shared
 * CmsDynamicScreenViewModel before asking the caller to navigate, so the two view models work in
 * sequence. The private screen only renders state and forwards taps.
 */
package com.dorrabex.qualaza.get_on_track.presentation.cms.squadra_corse_tips_screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.material3.Text
import org.koin.compose.viewmodel.koinViewModel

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
import com.dorrabex.lamborghini_design_system.components.navigation_bar.dsl.LamboNavBarScope
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionsList
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun SquadraCorseTipsScreenRoot(
    cmsViewModel: CmsDynamicScreenViewModel,
    viewModel: SquadraCorseTipsViewModel = koinViewModel(),
    onNavigation: (SquadraCorseTipsActions.Navigation) -> Unit,
    onCmsNavigation: (DynamicContentActions.Navigation) -> Unit
) {
    // Collecting the StateFlow as Compose state makes the screen recompose whenever the view model
    // emits a new SquadraCorseTipsState.
    val state by viewModel.state.collectAsState()
    // Keyed on Unit, so the screen view is sent once when this composable enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(
            AnalyticsValues.Club.Screen.ClubBenefits
        )
    }

    // The row callback is remembered with cmsViewModel and onNavigation as keys, so it is rebuilt
    // only when one of them changes.
    SquadraCorseTipsScreen(
        state = state,
        updateViewModel = remember(cmsViewModel, onNavigation) {
            { id: List<Section> ->
                cmsViewModel.updateCmsItems(id)
                // Runs after updateCmsItems, so the sections are already handed to cmsViewModel
                // when the caller navigates to the CMS screen.
                onNavigation(SquadraCorseTipsActions.Navigation.OnGoToCms)
            }
        },
        onNavigation = onNavigation,
        onCmsNavigation = onCmsNavigation
    )
}

@Composable
private fun SquadraCorseTipsScreen(
    state: SquadraCorseTipsState = SquadraCorseTipsState(),
    updateViewModel: (List<Section>) -> Unit,
    onCmsNavigation: (DynamicContentActions.Navigation) -> Unit,
    onNavigation: (SquadraCorseTipsActions.Navigation) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = Tokens.colorSchemeSystem.onSurface.base11
            )
    ) {
        // The nav bar content lambda is remembered with onNavigation as its key, so it stays the
        // same object across recompositions unless the navigation callback changes.
        LamboNavBar(
            content = remember<LamboNavBarScope.() -> Unit>(onNavigation) {
                {
                    startItems {
                        backIcon { onNavigation(SquadraCorseTipsActions.Navigation.OnGoBack) }
                        defaultTitle(
                            TranslationProvider.translateString(
                                "track_detail_tips_from_squadra_corse_title"
                            )
                        )
                    }
                }
            }
        )
        // weight(1f) gives this column the height left under the nav bar, and verticalScroll lets
        // the advice list grow past the screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(Tokens.paddings.p3)
        ) {
            Text(
                text = TranslationProvider.translateString("track_detail_tips_from_squadra_corse_title"),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.h3
            )
            SpacerP2()
            Text(
                text = TranslationProvider.translateString("tips_from_squadra_corse_desc"),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.body2.regular
            )
            SpacerP3()
            // Emits one row per advice, with SpacerP2 after each row. With an empty list, only the
            // two header texts appear.
            state.circuitAdvices.forEach {
                // A null title shows as an empty string. Null sections become an empty list, so a
                // tap still calls updateViewModel and therefore still navigates.
                LamboQuickActionsList(
                    title = it.title ?: "",
                    trailingIcon = R.drawable.ic_arrow_right,
                    onClick = remember(updateViewModel, it) { { updateViewModel(it.sections ?: listOf()) } },
                    onTrailingClick = remember(updateViewModel, it) { { updateViewModel(it.sections ?: listOf()) } }
                )
                SpacerP2()
            }
        }
    }
}

/**
 * Renders with a default SquadraCorseTipsState and no-op callbacks.
 */
@Preview
@Composable
private fun SquadraCorseTipsScreenPreview() {
    SquadraCorseTipsScreen(
        state = SquadraCorseTipsState(),
        updateViewModel = {},
        onCmsNavigation = {},
        onNavigation = {}
    )
}
