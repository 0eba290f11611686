/*
 * Builds the Get On Track screen in Compose: a root composable wires the view model, analytics and
 * navigation, and a stateless screen draws either a scrollable circuit list or a map. State flows
 * down from viewModel.uiState through GetOnTrackScreen into the list or map view. User actions
 * flow back up as Interaction values through the InteractionsHandler into the root's
 * when-branches, which call the view model, open the filter sheet or forward navigation. Card and
 * marker taps skip that path and call onNavigation directly. The preview renders the stateless
 * screen with default state and no-op callbacks.
 */
package com.dorrabex.qualaza.get_on_track.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.LamboClusterItem
import com.dorrabex.qualaza.core.presentation.components.LamboMap
import com.dorrabex.qualaza.core.presentation.components.MarkerConfiguration
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerBig
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.capitalize
import com.dorrabex.qualaza.get_on_track.presentation.composables.GetOnTrackCircuitCard
import com.dorrabex.qualaza.media_gallery.domain.models.PlaceCategory
import com.dorrabex.lamborghini_design_system.components.clear_focus_on_tap_outside.ClearFocusOnTapOutside
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.modals.SimpleChoice
import com.dorrabex.lamborghini_design_system.components.modals.chipsBottomSheet
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.pull_to_refresh_box.LamboPullToRefreshBox
import com.dorrabex.lamborghini_design_system.components.quick_actions.QuickActionBig
import com.dorrabex.lamborghini_design_system.components.tabs.TabBar
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import org.koin.androidx.compose.koinViewModel

/**
 * Stateful entry point that owns the view model link, one-shot effects and the mapping from each
 * Interaction to view model calls, analytics or navigation. It then hands everything to the
 * stateless GetOnTrackScreen.
 */
@Composable
fun GetOnTrackScreenRoot(
    viewModel: GetOnTrackViewModel = koinViewModel(),
    onNavigation: (GetOnTrackScreenActions.Navigation) -> Unit
) {
    // Each new uiState emission recomposes this function, so the handler lambdas below read the
    // latest state when they run.
    val state by viewModel.uiState.collectAsState()

    // Remembered flag that limits the search analytics event to the first focus while this
    // composable stays in composition. It is never set back to false, so later focus events send
    // nothing.
    var searchFocused by remember {
        mutableStateOf(false)
    }

    // Receiver for chipsBottomSheet, which is called as an extension on this scope from the
    // filters branch.
    val scope = rememberCoroutineScope()
    // Runs once when the screen enters composition and reads currentTab at that moment, so the
    // first screen view matches the tab shown on entry. Later tab changes send their screen views
    // from the OnShowListView and OnShowMapView branches instead.
    LaunchedEffect(Unit) {
        when (state.currentTab) {
            GetOnTrackTab.List -> AnalyticsHelper.sendScreenView(
                AnalyticsValues.GetOnTrack.Screen.ListPage
            )
            GetOnTrackTab.Map -> AnalyticsHelper.sendScreenView(
                AnalyticsValues.GetOnTrack.Screen.MapPage
            )
        }
    }

    // Initial load on entry uses the default isRefreshing. Pull-to-refresh passes true instead.
    LaunchedEffect(Unit) {
        viewModel.refresh()
    }

    // Built again on every recomposition, not remembered, so the filter branch sees the current
    // favoritesFilterSelected when it builds the sheet.
    val interactionHandler = InteractionsHandler(
        onHandleInteraction = { interaction: GetOnTrackScreenActions.Interaction ->
            when (interaction) {
                // The screen view is sent before the tab changes, so analytics records the switch
                // even when the list tab is already selected.
                GetOnTrackScreenActions.Interaction.OnShowListView -> {
                    AnalyticsHelper.sendScreenView(AnalyticsValues.GetOnTrack.Screen.ListPage)
                    viewModel.onTabSelected(GetOnTrackTab.List)
                }

                GetOnTrackScreenActions.Interaction.OnShowMapView -> {
                    AnalyticsHelper.sendScreenView(AnalyticsValues.GetOnTrack.Screen.MapPage)
                    viewModel.onTabSelected(GetOnTrackTab.Map)
                }

                is GetOnTrackScreenActions.Interaction.OnSearchValueChange -> {
                    viewModel.onSearchValueChange(interaction.value)
                }

                // Opens a sheet with a single favourites chip. The chip starts selected when
                // favoritesFilterSelected is true. Reset always clears the filter. Apply sets it
                // to whether any chip is selected.
                GetOnTrackScreenActions.Interaction.OnFiltersClick -> {
                    scope.chipsBottomSheet(
                        title = TranslationProvider.translateString("get_on_track_filters_modal_title").capitalize(),
                        chips = listOf(
                            SimpleChoice(
                                TranslationProvider.translateString("get_on_track_favourites")
                            )
                        ),
                        selectedChips = if (state.favoritesFilterSelected) {
                            listOf(
                                SimpleChoice(TranslationProvider.translateString("get_on_track_favourites"))
                            )
                        } else {
                            listOf()
                        },
                        applyButtonText = TranslationProvider.translateString(
                            "gallery_apply_filters_button"
                        ),
                        resetButtonText = TranslationProvider.translateString(
                            "gallery_remove_filters_button"
                        ),
                        onResetClick = {
                            viewModel.onFavoriteFilterSelected(false)
                        },
                        onApplyClick = {
                            if (it.isNotEmpty()) {
                                // With only one chip offered, a non-empty selection means
                                // favourites. For example, deselecting the chip and tapping apply
                                // passes an empty list and sets the filter to false.
                                viewModel.onFavoriteFilterSelected(true)
                            } else {
                                viewModel.onFavoriteFilterSelected(false)
                            }
                        }
                    )
                }

                GetOnTrackScreenActions.Interaction.OnRefresh -> {
                    // Pull-to-refresh passes true so the view model can drive the refresh
                    // indicator through state.isRefreshing.
                    viewModel.refresh(isRefreshing = true)
                }

                GetOnTrackScreenActions.Interaction.OnBackClick -> {
                    onNavigation(GetOnTrackScreenActions.Navigation.OnBackClick)
                }

                GetOnTrackScreenActions.Interaction.OnSearchQueryHasFocus -> {
                    // The first focus sends SearchCta and sets the flag, so every later focus in
                    // this composition is ignored.
                    if (!searchFocused) {
                        AnalyticsHelper.sendEvent(AnalyticsValues.GetOnTrack.Event.SearchCta)
                        searchFocused = true
                    }
                }
            }
        },
        eventForInteraction = { interaction: GetOnTrackScreenActions.Interaction ->
            when (interaction) {
                // Supplies the analytics event paired with each interaction, or null when there is
                // none. Search typing, refresh and focus map to null; the focus event is sent by
                // hand above so it fires only once. The tab CTAs here are separate from the screen
                // views sent in the handler.
                GetOnTrackScreenActions.Interaction.OnBackClick -> AnalyticsValues.GetOnTrack.Event.BackCta
                GetOnTrackScreenActions.Interaction.OnFiltersClick -> AnalyticsValues.GetOnTrack.Event.FiltersCta
                GetOnTrackScreenActions.Interaction.OnRefresh -> null
                is GetOnTrackScreenActions.Interaction.OnSearchValueChange -> null
                GetOnTrackScreenActions.Interaction.OnShowListView -> AnalyticsValues.GetOnTrack.Event.ListCta
                GetOnTrackScreenActions.Interaction.OnShowMapView -> AnalyticsValues.GetOnTrack.Event.MapCta
                GetOnTrackScreenActions.Interaction.OnSearchQueryHasFocus -> null
            }
        }
    )

    GetOnTrackScreen(
        state = state,
        onNavigation = onNavigation,
        onInteraction = interactionHandler
    )
}

/**
 * Stateless layout. It only reads state and emits Interaction values upward, or Navigation values
 * for card and marker taps, which is why the preview can render it with empty callbacks.
 */
@Composable
private fun GetOnTrackScreen(
    state: GetOnTrackScreenState,
    onNavigation: (GetOnTrackScreenActions.Navigation) -> Unit,
    onInteraction: (GetOnTrackScreenActions.Interaction) -> Unit
) {
    // Remembered here rather than in the list view, so the list scroll position persists across
    // switches to the map tab and back.
    val scrollState = rememberScrollState()
    // Always reads the newest state.currentTab, so the scroll modifier, tab bar and content switch
    // below stay in step.
    val currentTab by rememberUpdatedState(state.currentTab)

    ClearFocusOnTapOutside {
        // The indicator follows state.isRefreshing. The pull gesture only emits OnRefresh, and the
        // root turns that into refresh(isRefreshing = true).
        LamboPullToRefreshBox(
            isRefreshing = state.isRefreshing,
            onRefresh = {
                onInteraction(GetOnTrackScreenActions.Interaction.OnRefresh)
            }
        ) {
            Column {

                LamboNavBar {
                    startItems {
                        backIcon {
                            onInteraction(GetOnTrackScreenActions.Interaction.OnBackClick)
                        }
                        custom {
                            Image(
                                painter = painterResource(R.drawable.img_lamborghini_logo),
                                contentDescription = null
                            )
                        }
                    }
                }

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
                        .then(
                            // Only the list tab scrolls; the map handles its own gestures
                            if (currentTab == GetOnTrackTab.List) Modifier.verticalScroll(scrollState) else Modifier
                        )
                ) {
                    Column {
                        SpacerP4()

                        Column(
                            modifier = Modifier.padding(horizontal = Tokens.paddings.p3)
                        ) {
                            Text(
                                text = TranslationProvider.translateString("get_on_track_title"),
                                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1, style = Tokens.typography.h3
                            )

                            SpacerP3()

                            Text(
                                text = TranslationProvider.translateString("get_on_track_desc"),
                                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                                style = Tokens.typography.body3.regular,
                            )

                            SpacerP3()

                            // Tapping a tab only emits an interaction. The highlighted tab changes
                            // once the view model updates currentTab and this recomposes.
                            TabBar(
                                selectedTab = currentTab,
                                tabs = {
                                    tab(GetOnTrackTab.List) {
                                        onInteraction(GetOnTrackScreenActions.Interaction.OnShowListView)
                                    }
                                    tab(GetOnTrackTab.Map) {
                                        onInteraction(GetOnTrackScreenActions.Interaction.OnShowMapView)
                                    }
                                }
                            )
                        }

                        // The search field and filter button appear only on the list tab, since
                        // only the list view shows filteredTracks. The map plots the unfiltered
                        // tracks.
                        if (currentTab == GetOnTrackTab.List) {
                            SpacerP3()

                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = Tokens.paddings.p3)
                                    .height(IntrinsicSize.Min),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // A null search value shows as empty text. The trailing icon is a
                                // search glass when the value is null or empty and a close icon
                                // otherwise. Tapping it in either state sends an empty search
                                // value, which clears the query.
                                LamboTextField(
                                    modifier = Modifier.weight(1f),
                                    value = state.searchValue ?: "",
                                    label = TranslationProvider.translateString("vm_search_placeholder"),
                                    trailingIcon = if (state.searchValue.isNullOrEmpty())
                                        R.drawable.ic_search
                                    else
                                        R.drawable.ic_close,
                                    onFocusChanged = {
                                        if (it) {
                                            // Only gaining focus is reported. Losing focus sends
                                            // nothing.
                                            onInteraction(GetOnTrackScreenActions.Interaction.OnSearchQueryHasFocus)
                                        }
                                    },
                                    onTrailingIconClick = {
                                        onInteraction(GetOnTrackScreenActions.Interaction.OnSearchValueChange(""))
                                    },
                                    onValueChange = {
                                        onInteraction(GetOnTrackScreenActions.Interaction.OnSearchValueChange(it))
                                    }
                                )

                                SpacerP2()

                                // The button turns to the light theme while the favourites filter
                                // is active, which signals that a filter is applied. It is always
                                // enabled.
                                QuickActionBig(
                                    iconRes = R.drawable.ic_filter,
                                    theme = if (
                                        state
                                            .favoritesFilterSelected
                                    ) ComponentTheme.LIGHT else ComponentTheme.DARK,
                                    enabled = true
                                ) {
                                    onInteraction(GetOnTrackScreenActions.Interaction.OnFiltersClick)
                                }
                            }
                        }
                    }

                    SpacerP4()

                    // Exhaustive over both tabs, so adding a tab value forces a branch here.
                    when (currentTab) {
                        GetOnTrackTab.Map -> GetOnTrackMapView(
                            state = state,
                            onNavigation = onNavigation
                        )

                        GetOnTrackTab.List -> GetOnTrackListView(
                            state = state,
                            onNavigation = onNavigation
                        )
                    }
                }
            }
        }
    }
}

/**
 * Lists a card for each entry in state.filteredTracks, then adds loading placeholders. The list
 * does not scroll by itself and relies on the parent's verticalScroll.
 */
@Composable
private fun GetOnTrackListView(
    state: GetOnTrackScreenState,
    onNavigation: (GetOnTrackScreenActions.Navigation) -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = Tokens.paddings.p3)
    ) {
        // Each card click sends the EpCircuit event, then navigates with that track's id.
        state.filteredTracks.forEach { track ->
            GetOnTrackCircuitCard(
                track = track,
                measurementSystem = state.measurementSystem,
                onClick = {
                    AnalyticsHelper.sendEvent(AnalyticsValues.GetOnTrack.Event.EpCircuit)
                    onNavigation(GetOnTrackScreenActions.Navigation.OnGoToTrackDetails(track.id))
                }
            )
            SpacerP4()
        }
        // Shimmers are appended after any cards already shown rather than replacing them. For
        // example, 2 loaded tracks while loading gives 2 cards followed by 3 shimmers.
        if (state.isLoading) {
            repeat(3) {
                LamboShimmerBig()
                SpacerP3()
            }
        }
    }
}

/**
 * Plots every track in state.tracks, ignoring the search and favourites filters, as clustered map
 * items. It also adds a user marker only when userPosition is non-null.
 */
@Composable
private fun GetOnTrackMapView(
    state: GetOnTrackScreenState,
    onNavigation: (GetOnTrackScreenActions.Navigation) -> Unit
) {
    LamboMap(
        mapConfiguration = state.mapConfiguration,
        markerConfiguration = state.userPosition?.let {  location ->
            MarkerConfiguration(position = location)
        },
        clusterItems = state.tracks.map { track ->
            LamboClusterItem(
                id = track.id,
                itemPosition = LatLng(track.latitude, track.longitude),
                itemTitle = track.name,
                itemSnippet = track.name,
                category = PlaceCategory.CAFE
            )
        },
        onClusterItemClick = {
            onNavigation(GetOnTrackScreenActions.Navigation.OnGoToTrackDetails(it.id))
        },
        clusterItemContent = {}
    )
}

/**
 * Renders the stateless screen with a default GetOnTrackScreenState and no-op callbacks, so no
 * view model or Koin setup is needed.
 */
@Preview
@Composable
fun GetOnTrackScreenPreview() {
    val state = GetOnTrackScreenState()
    GetOnTrackScreen(
        state = state,
        onNavigation = {},
        onInteraction = {}
    )
}
