/*
 * Shows the values page. The root composable collects the view model's UI state and builds an
 * interaction handler that forwards navigation, then hands both to the stateless screen. The
 * screen logs a screen view once and draws a nav bar with a back action. Below it is a lazy list
 * whose first item is the hero with an optional title. While state.isLoading is true, that item is
 * followed by a progress indicator and scrolling is turned off; otherwise the content's sections
 * are rendered through the shared factory.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.for_you_section.discover_our_values

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.beyond.beyond.presentation.composables.DynamicHero
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentActions
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentFactory
import com.dorrabex.qualaza.beyond.beyond.presentation.factory.dynamic_content_cms.DynamicContentInteractionHandler
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun DiscoverOurValuesScreenRoot(
    model: DiscoverOurValuesViewModel = koinViewModel(),
    onNavigation: (DynamicContentActions.Navigation) -> Unit
) {
    // collectAsState recomposes the screen each time uiState emits a new value.
    val state by model.uiState.collectAsState()
    // The built handler is passed where the screen expects its interaction callback, so
    // interactions raised by rendered sections go through it. onNavigation is also passed on
    // directly, for the back button and for the factory.
    val interactionHandler = DynamicContentInteractionHandler.Builder()
        .setOnNavigationListener(onNavigation)
        .build()
    DiscoverOurValuesScreen(state, interactionHandler, onNavigation)
}

@Composable
fun DiscoverOurValuesScreen(
    state: DiscoverOurValuesState,
    onInteraction: (DynamicContentActions.Interaction) -> Unit,
    onNavigation: (DynamicContentActions.Navigation) -> Unit
) {

    // Keyed on Unit, the effect runs once when the screen enters composition, not on every
    // recomposition, so one screen view is sent per visit.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Beyond.Screen.DiscoverValuesPage)
    }

    /* ---------- Layout ---------- */
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11),
        Arrangement.Top,
        Alignment.Start
    ) {
        LamboNavBar {
            startItems {
                backIcon {
                    onNavigation(DynamicContentActions.Navigation.GoBack)
                }
            }
        }

        LazyColumn(
            userScrollEnabled = !state.isLoading
        ) {
            item {
                DynamicHero(
                    title = TranslationProvider.translateString("beyond_discover_values").uppercase(),
                    imageUrl = state.content?.image
                )

                SpacerP2()
                // The title and its trailing spacer are emitted only when both content and its
                // title are non-null.
                state.content?.title?.let { title ->
                    Text(
                        text = title,
                        modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                        style = Tokens.typography.h5
                    )
                    SpacerP3()
                }
            }
            if (!state.isLoading) {
                // orEmpty turns null content or null sections into an empty list, so no section
                // items are added and only the hero item remains.
                val sections = state.content?.sections.orEmpty()

                items(sections) { section ->
                    Column(
                        modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The gap after a section depends on the Boolean that render returns. When
                        // it returns false, no spacer is added.
                        if (
                            DynamicContentFactory.render(
                                item = section,
                                sectionTitle = TranslationProvider.translateString("beyond_discover_values").uppercase(),
                                onInteraction = onInteraction,
                                onNavigation = onNavigation
                            )
                        ) {
                            SpacerP2()
                        }

                    }


                }
            }
            // This is the opposite condition of the sections block above, so the spinner and the
            // sections never appear together.
            if (state.isLoading) {
                item {
                    CircularProgressIndicator(
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base4,
                        modifier = Modifier
                            .padding(Tokens.paddings.p2)
                            .fillMaxWidth()
                            .height(50.dp)
                            .wrapContentWidth()
                    )
                }

            }
        }
    }
}


@Preview
@Composable
fun DiscoverOurValuesScreenPreview() {
    // Uses the state's default constructor values with no-op callbacks for interaction and
    // navigation.
    val state = DiscoverOurValuesState()
    DiscoverOurValuesScreen(state, {}, {})
}
