/*
 * Builds the manuals search screen. A stateful root collects the view model's state and turns each
 * user interaction into a view model call or a navigation event, and a stateless screen draws that
 * state. The screen puts a text field, the matching manuals, a no-results card and the latest
 * searches into one lazy list. Typing, clearing the field and tapping a latest search all send the
 * same query-update interaction, so each runs the search through the same path.
 */
package com.dorrabex.qualaza.manuals.presentation.manuals_search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel

import coil.compose.rememberAsyncImagePainter

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.cards.CardImageExtraSmall
import com.dorrabex.lamborghini_design_system.components.cards.LamboCardInfo
import com.dorrabex.lamborghini_design_system.components.cards.LamboCardInfoStatus
import com.dorrabex.lamborghini_design_system.components.clear_focus_on_tap_outside.ClearFocusOnTapOutside
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.text_field.defaults.LamboTextFieldDefault
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun ManualsSearchScreenRoot(
    viewModel: ManualsSearchViewModel = koinViewModel(),
    onNavigation: (ManualsSearchActions.Navigation) -> Unit
) {
    // The state is collected with the lifecycle, so updates are gathered only while the owner is
    // at least started. Through the delegate, each read returns the current value.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // The lambda reads the delegated state when it runs, not when it is built, so the
    // OnSearchingTerm check sees the list as it is at that moment.
    val onInteraction = { interaction: ManualsSearchActions.Interaction ->
        when (interaction) {
            is ManualsSearchActions.Interaction.OnUpdateSearchQuery -> viewModel.search(interaction.query)
            is ManualsSearchActions.Interaction.OnSelectManual -> {
                // The current search is recorded before navigating away. The call takes no
                // argument, so whatever it stores comes from the view model itself.
                viewModel.addToLatestSearches()
                onNavigation(ManualsSearchActions.Navigation.GoToManualDetail(interaction.manualId))
            }

            ManualsSearchActions.Interaction.OnSearchingTerm -> {
                // Pressing Done saves the search only when it has matches. For example, a query
                // with zero filtered manuals is not added to the latest searches.
                if (state.filteredManuals.isNotEmpty()) {
                    viewModel.addToLatestSearches()
                }
            }
        }
    }

    ManualsSearchScreen(
        state = state,
        onNavigation = onNavigation,
        onInteraction = onInteraction
    )
}

/**
 * This composable is stateless: it only renders the given state and reports events upward, which
 * is why the preview can drive it with a hand-built state.
 */
@Composable
fun ManualsSearchScreen(
    state: ManualsSearchState,
    onNavigation: (ManualsSearchActions.Navigation) -> Unit,
    onInteraction: (ManualsSearchActions.Interaction) -> Unit
) {
    ClearFocusOnTapOutside {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Tokens.colorSchemeSystem.onSurface.base11)
        ) {
            LamboNavBar {
                startItems {
                    closeIcon {
                        // The close icon in the start slot is the screen's only back action and
                        // emits OnBack.
                        onNavigation.invoke(ManualsSearchActions.Navigation.OnBack)
                    }
                }
            }
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = Tokens.paddings.p3)
            ) {
                item {
                    // Text Field
                    SpacerP4()
                    // The trailing icon shows a search icon while the query is empty and a close
                    // icon otherwise. The icon click clears the query only in the second case, so
                    // tapping the search icon does nothing.
                    LamboTextField(
                        modifier = Modifier.padding(bottom = Tokens.paddings.p1),
                        value = state.searchQuery,
                        trailingIcon = if (state.searchQuery.isEmpty()) R.drawable.ic_search else R.drawable.ic_close,
                        onValueChange = { searchTerm ->
                            onInteraction.invoke(
                                ManualsSearchActions.Interaction.OnUpdateSearchQuery(
                                    searchTerm
                                )
                            )
                        },
                        label = TranslationProvider.translateString("manuals_search_textfield_label"),
                        keyboardActions = KeyboardActions(onDone = {
                            onInteraction(ManualsSearchActions.Interaction.OnSearchingTerm)
                        }),
                        onTrailingIconClick = {
                            if (state.searchQuery.isNotEmpty()) onInteraction.invoke(
                                ManualsSearchActions.Interaction.OnUpdateSearchQuery("")
                            )
                        },
                        colors = LamboTextFieldDefault(ComponentTheme.DARK).colors()
                    )
                    // This spacer separates the field from the results. It stays inside the first
                    // item, so it scrolls together with the field.
                    SpacerP3()
                }

                // Each manual becomes its own lazy item. No key is given, so the items are
                // identified by their position in the list.
                state.filteredManuals.forEach { manual ->
                    item {
                        // A manual with a null description draws no card, but its item still adds
                        // the spacer below. This leaves an empty gap in the list.
                        manual.description?.let {
                            CardImageExtraSmall(
                                onClick = {
                                    onInteraction.invoke(
                                        ManualsSearchActions.Interaction.OnSelectManual(
                                            manual.id
                                        )
                                    )
                                },
                                painter = rememberAsyncImagePainter(manual.filterImg),
                                tag1 = manual.filter,
                                title = it
                            )
                        }
                        // The spacer sits outside the let block, so it is emitted for every
                        // manual, whether or not the manual has a description.
                        SpacerP4()
                    }
                }

                // The no-results card needs an empty result list and a trimmed query longer than
                // two characters. For example, "ab " trims to length 2 and shows nothing, while
                // "abc" with no matches shows the card.
                if (state.filteredManuals.isEmpty() && state.searchQuery.isNotBlank() && state.searchQuery.trim().length > 2) {
                    item {
                        LamboCardInfo(
                            status = LamboCardInfoStatus.ACTION,
                            title = TranslationProvider.translateString("manuals_search_no_results_title"),
                            description = TranslationProvider.translateString(
                                "manuals_search_no_results_subtitle"
                            ),
                            buttonText = TranslationProvider.translateString("contact_support"),
                            onButtonClick = {
                                AnalyticsHelper.sendEvent(
                                    event = AnalyticsValues.Manuals.Event.FiltersNoResultsContactSupport
                                )
                                onNavigation.invoke(ManualsSearchActions.Navigation.GoToContactSupport)
                            }
                        )
                    }
                }

                // The latest searches block depends only on the list being non-empty, so it
                // appears with or without a query and below any results.
                if (state.latestSearches.isNotEmpty()) {
                    item {
                        // The extra top spacer is added only when a query is present. It separates
                        // the block from the results or the no-results card above it.
                        if (state.searchQuery.isNotBlank()) {
                            SpacerP4()
                        }
                        Text(
                            text = TranslationProvider.translateString("manuals_search_latest_searchs_title")
                                .uppercase(),
                            style = Tokens.typography.h6,
                            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
                        )
                        SpacerP1()
                    }
                    // Tapping a saved term sends it as a new query. This fills the field and
                    // reruns the search exactly as typing would.
                    state.latestSearches.forEach { searchTerm ->
                        item {
                            LamboInputFieldBig(
                                modifier = Modifier.padding(bottom = Tokens.paddings.p2),
                                label = searchTerm,
                                labelColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                                leadingIcon = R.drawable.ic_search,
                                leadingIconTint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
                                onClick = {
                                    onInteraction.invoke(
                                        ManualsSearchActions.Interaction.OnUpdateSearchQuery(
                                            searchTerm
                                        )
                                    )
                                }
                            )
                        }
                    }
                }

                // The closing spacer is always the last item, so the final row is not flush with
                // the bottom edge.
                item {
                    // Extra space at the end of the list
                    SpacerP4()
                }
            }
        }
    }
}

/**
 * The preview shows the light and dark themes. Only latestSearches is set, and the other fields
 * come from the state's defaults.
 */
@PreviewLightDark
@Composable
fun ManualsSearchScreenPreview() {
    ManualsSearchScreen(
        state = ManualsSearchState(
            latestSearches = listOf("Search 1", "Search 2")
        ),
        onNavigation = { },
        onInteraction = { }
    )
}
