/*
 * Shows circuit advices from the view model's state in two collapsible groups, "learning" and
 * "tracktips", below a navigation bar and an intro text. CircuitAdvicesScreenRoot sends a
 * screen-view event, collects the state and passes it to the stateless CircuitAdvicesScreen. That
 * screen filters the advices by type and gives each non-empty group to Section, which keeps its
 * own expanded flag. When an advice is tapped, its sections go to the shared
 * CmsDynamicScreenViewModel first, and only then does the app navigate to the CMS screen, so that
 * screen has its content when it opens.
 */
package com.dorrabex.qualaza.get_on_track.presentation.cms.circuit_advices_screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.presentation.cms_dynamic_screen.CmsDynamicScreenViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentActions
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.get_on_track.domain.models.CircuitAdvices
import com.dorrabex.qualaza.home_page.domain.models.Section
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionsList
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import org.koin.compose.viewmodel.koinViewModel

@Composable
fun CircuitAdvicesScreenRoot(
    viewModel: CircuitAdvicesViewModel = koinViewModel(),
    cmsViewModel: CmsDynamicScreenViewModel,
    onNavigation: (CircuitAdvicesActions.Navigation) -> Unit,
    onCmsNavigation: (DynamicContentActions.Navigation) -> Unit
) {
    // Keyed on Unit, so the event is sent once each time this composable enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Club.Screen.ClubBenefits)
    }
    // The screen recomposes each time the view model emits a new state.
    val state = viewModel.state.collectAsState()

    CircuitAdvicesScreen(
        state = state.value,
        onCmsNavigation = onCmsNavigation,
        onNavigation = onNavigation,
        onItemClick = { items ->
            cmsViewModel.updateCmsItems(items)
            onNavigation(CircuitAdvicesActions.Navigation.OnGoToCms)
        }
    )
}

@Composable
private fun CircuitAdvicesScreen(
    onItemClick: (List<Section>) -> Unit,
    state: CircuitAdvicesState = CircuitAdvicesState(),
    onCmsNavigation: (DynamicContentActions.Navigation) -> Unit,
    onNavigation: (CircuitAdvicesActions.Navigation) -> Unit,
){
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeSystem.onSurface.base11)
    ){
        LamboNavBar {
            startItems {
                backIcon {
                    onNavigation.invoke(CircuitAdvicesActions.Navigation.OnGoBack)
                }
                defaultTitle(
                    text = TranslationProvider.translateString("track_detail_circuit_advices")
                )
            }
        }

        // weight(1f) gives this column the height left below the nav bar, and verticalScroll needs
        // that bounded height to scroll.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(Tokens.paddings.p3)
        ) {
            Text(
                text = TranslationProvider.translateString("track_detail_circuit_advices"),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.h3
            )
            SpacerP2()

            Text(
                text = TranslationProvider.translateString("circuit_advices_desc"),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.body2.regular,
            )
            SpacerP2()

            // The match ignores case and surrounding whitespace, so " Learning " counts as
            // learning. An advice whose type is null or has any other value shows in neither
            // group. Both filters run again on every recomposition.
            val learning =
                state.circuitAdvices.filter {
                    it.circuitAdviceType?.lowercase()?.trim() == "learning"
            }
            val tracktips =
                state.circuitAdvices.filter {
                    it.circuitAdviceType?.lowercase()?.trim() == "tracktips"
                }

            // An empty group is not drawn at all, so with no matching advices only the title and
            // description appear.
            if (learning.isNotEmpty()) {
                Section(
                    title = TranslationProvider.translateString("circuit_advices_learning"),
                    items = learning,
                    onClick = { items ->
                        onItemClick.invoke(items)
                    }
                )
                SpacerP2()
            }
            if (tracktips.isNotEmpty()) {
                Section(
                    title = TranslationProvider.translateString("circuit_advices_track_tips"),
                    items = tracktips,
                    onClick = { items ->
                        onItemClick.invoke(items)
                    }
                )
            }
        }
    }
}

@Composable
private fun Section(title: String, items: List<CircuitAdvices>, onClick: (List<Section>) -> Unit = {}){
    var expanded by remember { mutableStateOf(false) }
    // The whole card toggles the group, so a tap anywhere on it opens or closes the list.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeSystem.onSurface.base10, Tokens.shapes.radius2)
            .clickableOpacityEffect { expanded = !expanded }
            .padding(Tokens.paddings.p3)
    ){
        Column {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
            ){
                Text(
                    text = title.uppercase(),
                    color = Tokens.colorSchemeSystem.typography.label2,
                    style = Tokens.typography.h6
                )

                // The icon shows minus when the group is open and plus when it is closed.
                Icon(
                    painter = painterResource(
                        if(expanded) R.drawable.ic_minus
                        else R.drawable.ic_plus
                    ),
                    contentDescription = null,
                    modifier = Modifier.clickableOpacityEffect {
                        // This toggles the same flag as the card's own click handler.
                        expanded = !expanded
                    },
                    tint = Tokens.colorSchemeSystem.typography.label2
                )
            }
            // The item list slides in when expanded becomes true and out when it becomes false,
            // and the header stays visible.
            AnimatedVisibility(expanded){
                Column {
                    SpacerP3()
                    // A null title is shown as an empty string. Null sections are passed on as an
                    // empty list, so the CMS screen then gets no content. Tapping the row and
                    // tapping the trailing arrow both send the same sections.
                    items.forEachIndexed { index, item ->

                        LamboQuickActionsList(
                            title = item.title?:"",
                            trailingIcon = R.drawable.ic_arrow_right,
                            onClick = {
                                onClick.invoke(item.sections ?: emptyList())
                            },
                            onTrailingClick = {
                                onClick.invoke(item.sections ?: emptyList())
                            }
                        )
                        // The spacer goes only between items: with three items, indexes 0 and 1
                        // get one and index 2 does not.
                        if (index < items.size - 1) {
                            SpacerP2()
                        }
                    }
                }
            }
        }
    }
}

/**
 * The preview uses the default state and no-op callbacks, so no view model or navigation is needed
 * to render it.
 */
@Preview("CircuitAdvicesScreen")
@Composable
private fun CircuitAdvicesScreenPreview() {
    CircuitAdvicesScreen(
        onItemClick = {},
        state = CircuitAdvicesState(),
        onCmsNavigation = {},
        onNavigation = {}
    )
}
