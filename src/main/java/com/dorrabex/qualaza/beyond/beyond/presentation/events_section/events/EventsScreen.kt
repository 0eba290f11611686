/*
 * Builds the events tab in Compose: EventsScreenRoot connects EventsViewModel and an
 * activity-scoped BeyondSearchScreenViewModel to the stateless EventsScreen and turns its
 * EventsActions into view model calls, analytics and navigation. EventsScreen draws one LazyColumn
 * holding a search/filter header, an optional "for you" pager, the upcoming events, the past
 * events, an empty-state card and loading shimmers. Paging runs on two paths: reaching the end of
 * the list sends OnLoadMore, and reaching the last pager page sends OnLoadMoreForYou. Search text
 * can reach the view model from the header or from the shared search view model's events, which
 * are accepted only when their caller is EVENTS.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.events

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.beyond.beyond.domain.models.futureEvents
import com.dorrabex.qualaza.beyond.beyond.domain.models.pastEvents
import com.dorrabex.qualaza.beyond.beyond.domain.utl.beyondFormatDateInterval
import com.dorrabex.qualaza.beyond.beyond.presentation.composables.BeyondScreenHeader
import com.dorrabex.qualaza.beyond.beyond.presentation.search_screen.BeyondSearchCaller
import com.dorrabex.qualaza.beyond.beyond.presentation.search_screen.BeyondSearchEvents
import com.dorrabex.qualaza.beyond.beyond.presentation.search_screen.BeyondSearchScreenData
import com.dorrabex.qualaza.beyond.beyond.presentation.search_screen.BeyondSearchScreenViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.sheets.beyondFiltersBottomSheet
import com.dorrabex.qualaza.beyond.beyond.presentation.utils.BeyondTabBarElements
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerBig
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.lamborghini_design_system.components.cards.CardImage
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.pager.LamboHorizontalPager
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.compose.viewmodel.koinViewModel

/**
 * Stateful entry point for the events tab. The search view model is resolved against the hosting
 * activity, so the search screen reached through GoToSearchScreen can share the same instance and
 * report text changes back through its events flow.
 */
@Composable
fun EventsScreenRoot(
    viewModel: EventsViewModel = koinViewModel(),
    searchViewModel: BeyondSearchScreenViewModel = koinViewModel(viewModelStoreOwner = LocalActivity.current as ComponentActivity),
    onTabSelected: (BeyondTabBarElements) -> Unit,
    onNavigation: (EventsActions.Navigation) -> Unit
) {
    // The lambdas below read state.value when an action fires, not when they are created, so they
    // always use the latest search text and filter values.
    val state = viewModel.state.collectAsState()
    val scopeBottomSheet = rememberCoroutineScope()
    // A Unit key makes this run once each time the root enters composition, so the screen view is
    // sent again only after the screen leaves composition and comes back.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Events.Screen.MainPage)
    }

    ObserveAsEvents(searchViewModel.events) { event ->
        when (event) {

            is BeyondSearchEvents.onTextSearchChanged -> {
                // The search view model is shared with other tabs, so text meant for another
                // caller is ignored and does not change this list.
                if (event.caller == BeyondSearchCaller.EVENTS) {
                    viewModel.updateSearchText(event.text)
                }
            }

        }
    }

    EventsScreen(
        uiState = state.value,
        onActions = {
            when (it) {

                // Paging for the main list; OnLoadMoreForYou below pages the "for you" pager
                // separately.
                EventsActions.Actions.OnLoadMore -> viewModel.loadEventsNextPage()

                EventsActions.Actions.OnLoadMoreForYou -> viewModel.loadNextPageForYou()

                is EventsActions.Actions.OnTextChange -> viewModel.updateSearchText(it.text)

                EventsActions.Actions.OnTextSearchClick ->
                {
                    // The query and caller are stored before navigating, so the search screen
                    // opens with the current text; a null searchText is sent as an empty string.
                    searchViewModel.setData(
                        data = BeyondSearchScreenData(
                            searchQuery = state.value.searchText ?: "",
                            caller = BeyondSearchCaller.EVENTS
                        )
                    )
                    onNavigation(EventsActions.Navigation.GoToSearchScreen)
                }

                // Sends the filter analytics event, then opens the bottom sheet with the current
                // tags, selected tags and date range so it opens with the filters that are already
                // applied.
                EventsActions.Actions.OnFilterOpen -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Events.Event.FilterCta)
                    // The sheet returns (tags, from, to), but updateAndSearchFilter takes (from,
                    // to, tags), so the arguments are reordered here on purpose.
                    scopeBottomSheet.beyondFiltersBottomSheet(
                        flow = "events",
                        tagList = state.value.tagsList ?: emptyList(),
                        filteredTagList = state.value.filterTags,
                        selectedDateFrom = state.value.filterFromDate,
                        selectedDateTo = state.value.filterToDate,
                        onApplyFilter = { tags, from, to ->
                            viewModel.updateAndSearchFilter(from, to, tags)
                        }
                    )
                }

            }
        },
        onNavigation = onNavigation,
        onTabSelected = onTabSelected
    )
}

/**
 * Stateless layout that renders only from uiState and reports user intent through the three
 * callbacks, which lets the preview below run with a default EventsState.
 */
@Composable
fun EventsScreen(
    uiState: EventsState,
    onTabSelected: (BeyondTabBarElements) -> Unit,
    onActions: (EventsActions.Actions) -> Unit,
    onNavigation: (EventsActions.Navigation) -> Unit
) {

    // The Saver keeps the first visible index and offset across configuration changes and back
    // navigation, so returning to the tab does not jump back to the top.
    val listState = rememberSaveable(saver = LazyListState.Saver) {
        LazyListState(
            0,
            0
        )
    }

    // Keyed on listState, so the collector is started once and keeps watching for as long as the
    // list state is the same object.
    LaunchedEffect(listState) {
        // snapshotFlow emits only when the boolean changes, so OnLoadMore fires once each time the
        // end is reached and not on every scroll frame. Example: with 12 items the last index is
        // 11, so seeing index 11 gives true. With no items, totalItems is -1 and lastVisibleItem
        // is null, so the result is false. If every item fits on screen, the result is true on the
        // first layout.
        snapshotFlow {
            val lastVisibleItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
            // totalItemsCount counts every row of the LazyColumn, including the header, spacers,
            // titles and shimmers, not only events.
            val totalItems = listState.layoutInfo.totalItemsCount - 1
            lastVisibleItem != null && lastVisibleItem >= totalItems
        }.collect { isAtEnd ->
            if (isAtEnd) {
                onActions(EventsActions.Actions.OnLoadMore)
            }
        }
    }

    // Scrolling is turned off during the initial load, so the user cannot scroll through the
    // shimmer placeholders.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11
            ),
        state = listState,
        contentPadding = PaddingValues(
            start = 0.dp,
            top = Tokens.paddings.p2,
            end = 0.dp,
            bottom = 0.dp
        ),
        userScrollEnabled = !uiState.isLoading,
        content = {

            item {
                // The header shows the current search text and the filter-applied state. Typing,
                // tapping the field and tapping the filter button each map to one action that the
                // root handles.
                BeyondScreenHeader(
                    modifier = Modifier
                        .padding(horizontal = Tokens.paddings.p3),
                    flow = "events",
                    textForSearch = uiState.searchText ?: "",
                    isFilterApplied = uiState.isFilterApplied(),
                    onFilterClick = {
                        onActions(EventsActions.Actions.OnFilterOpen)
                    },
                    currentTabSelected = BeyondTabBarElements.EVENTS,
                    onSearchText = {
                        onActions(EventsActions.Actions.OnTextChange(it))
                    },
                    onTextFieldClick = {
                        onActions(EventsActions.Actions.OnTextSearchClick)
                    })

            }



            if (uiState.listOfEventsForYou.isNotEmpty() || uiState.isLoadingEventsForYou) {
                // Spacer above the pager, added only when the pager section is shown.
                item {
                    Box(modifier = Modifier.height(Tokens.paddings.p3))
                }

                item {
                    // A single shimmer stands in for the whole pager while the "for you" events
                    // load.
                    if (uiState.isLoadingEventsForYou) {
                        LamboShimmerBig(
                            modifier = Modifier.padding(horizontal = Tokens.paddings.p3)
                        )
                    } else {
                        // rememberUpdatedState lets the pageCount lambda of the once-remembered
                        // PagerState read the latest list size, so pages added by OnLoadMoreForYou
                        // appear without resetting the current page.
                        val eventsForYou = rememberUpdatedState(uiState.listOfEventsForYou)
                        val pagerState = remember { PagerState(pageCount = { eventsForYou.value.size }) }
                        // Each card uses the first tag with a non-null defaultText and the
                        // formatted start-to-finish interval. A null id becomes an empty string,
                        // so tapping still navigates.
                        LamboHorizontalPager(
                            modifier = Modifier.fillMaxWidth(),
                            pagerState = pagerState,
                            pageSize = PageSize.Fill,
                            listToPage = uiState.listOfEventsForYou,
                            contentPadding = PaddingValues(horizontal = Tokens.paddings.p3),
                            pageSpacing = Tokens.paddings.p3,
                            dotHorizontalArrangement = Alignment.Start,
                            dotSpacing = Tokens.paddings.p3,
                            onLastPageReached = { onActions(EventsActions.Actions.OnLoadMoreForYou) },
                            content = { item ->
                                CardImage(
                                    modifier = Modifier.height(562.dp),
                                    title = item.title ?: "",
                                    titleMaxLines = 2,
                                    subtitleMaxLines = 3,
                                    subtitle = item.subtitle ?: "",
                                    imageUrl = item.image ?: "",
                                    imageHeight = 278.dp,
                                    tag = item.tags?.firstNotNullOfOrNull { it.defaultText },
                                    overline = beyondFormatDateInterval(item.startDate, item.finishDate),
                                    primaryLabel = TranslationProvider.translateString("beyond_discover_more"),
                                    onPrimaryClick =  { onNavigation(EventsActions.Navigation.GoToEventsDetails(item.id ?: "")) },
                                    onClick =  { onNavigation(EventsActions.Navigation.GoToEventsDetails(item.id ?: "")) }
                                )

                            }
                        )
                    }

                    // This bottom spacer sits in the same item as the pager or shimmer, so it
                    // appears in both cases.
                    Box(modifier = Modifier.height(Tokens.paddings.p5))
                }
            }

            item {
                // The upcoming title is hidden while loading and when there are no future events.
                // An active search swaps the title text for the "best results" wording.
                if (!uiState.isLoading) {
                    if (uiState.listOfEvents.futureEvents().isNotEmpty()) {
                        //TITLE
                        Text(
                            modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                            text = if (uiState.searchText.isNullOrEmpty()) {
                                TranslationProvider.translateString("beyond_upcoming_events_title")
                                    .uppercase()
                            } else {
                                TranslationProvider.translateString("best_results").uppercase()
                            },
                            style = Tokens.typography.h6,
                            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                        )
                        Box(modifier = Modifier.height(Tokens.paddings.p4))
                    }
                }

            }

            if (uiState.isLoading) {
                // Three shimmer rows stand in for event cards during the initial load.
                items(count = 3) {
                    LamboShimmerBig(
                        modifier = Modifier.padding(horizontal = Tokens.paddings.p3)
                    )
                }
            }

            val futureEvents = uiState.listOfEvents.futureEvents()
            items(futureEvents.size) { i -> EventItemContent(futureEvents, onNavigation)(this, i) }

            item {
                //TITLE EVENTS
                if (uiState.listOfEvents.pastEvents().isNotEmpty()) {
                    // The past-events title is shown only when at least one past event exists, and
                    // it does not depend on the loading flag.
                    Text(
                        modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                        text = TranslationProvider.translateString("beyond_past_events_title")
                            .uppercase(),
                        style = Tokens.typography.h6,
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                    )
                    Box(
                        modifier = Modifier.height(Tokens.paddings.p4)
                    )
                }
            }

            item {
                if (!uiState.isLoading) {
                    // The empty card checks the whole list, so it shows only when there are
                    // neither future nor past events, and never while loading.
                    if (uiState.listOfEvents.isEmpty()) {
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Uses CardTicket below with translated title and subtitle keys.
                            CardTicket(
                                modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                                title = TranslationProvider.translateString("events_screen_no_events_title"),
                                subtitle = TranslationProvider.translateString("events_screen_no_events_subtitle")
                            )
                            SpacerP2()
                        }
                    }
                }
            }

            val pastEvents = uiState.listOfEvents.pastEvents()
            items(pastEvents.size) { i -> EventItemContentWithImage(pastEvents, onNavigation)(this, i) }

            if (uiState.isLoadingMore) {
                // Trailing shimmer shown while a further page of the main list loads, with no
                // horizontal padding, unlike the other shimmers.
                item {
                    LamboShimmerBig()
                }
            }
        }
    )

}

/**
 * Rounded informational card on a dark surface; a null title or subtitle is left out instead of
 * showing empty text, and the title is uppercased.
 */
@Composable
fun CardTicket(
    modifier: Modifier = Modifier,
    title: String?,
    subtitle: String?,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(
                RoundedCornerShape(
                    Tokens.borders.radius2
                )
            )
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base9)
            .padding(Tokens.paddings.p3),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3),
        horizontalAlignment = Alignment.Start,
    ) {

        title?.let {
            Text(
                text = it.uppercase(),
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
            )
        }

        subtitle?.let {
            Text(
                text = it,
                style = Tokens.typography.body3.regular,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1
            )
        }



    }
}

/**
 * Preview with a default EventsState and no-op callbacks, so it shows whatever the default state
 * leads the screen to show.
 */
@Preview
@Composable
fun EventsScreenPreview() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        EventsScreen(EventsState(), onTabSelected = {}, onActions = {}, onNavigation = {})
    }
}
